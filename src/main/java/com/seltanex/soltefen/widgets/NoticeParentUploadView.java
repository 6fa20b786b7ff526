/*
 * Shows a per-baby banner that asks the user to send an upload hint for another relation, and
 * records when it was shown and closed. checkHasNoticeParentUpload runs the eligibility checks on
 * an IO thread. It stores the show time when the checks pass and hands a NoticeParentInfo to the
 * caller on the main thread. setData fills the texts from that info. The button sends the hint
 * through BabyServerFactory, slides a result panel in, and after two seconds hides the banner and
 * stores the close time. Both timestamps live in the user key-value store under a prefix plus the
 * baby id, so each baby keeps its own pair. The listener is told about a close at most once and is
 * then cleared.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticeParentUploadView extends FrameLayout {
    /**
     * Key prefixes. The baby id is appended, so "…CLOSE_TIME_" + 12 stores the close time of baby
     * 12 only.
     */
    private static final String NOTICE_PARENT_UPLOAD_CLOSE_TIME = "NOTICE_PARENT_UPLOAD_CLOSE_TIME_";
    private static final String NOTICE_PARENT_UPLOAD_SHOW_TIME = "NOTICE_PARENT_UPLOAD_SHOW_TIME_";

    @BindView(R.id.notice_parent_upload_tips)
    LinearLayout mTips;

    @BindView(R.id.notice_parent_upload_result)
    LinearLayout mResult;

    @BindView(R.id.notice_parent_upload_resultTV)
    TextView mResultTV;

    @BindView(R.id.notice_parent_upload_content)
    TextView contentTV;

    @BindView(R.id.notice_parent_upload_btn)
    TextView doneBtn;

    String mBabyName;
    NoticeParentInfo mInfo;

    private NoticeParentUploadViewEvent mListener;

    // Not closed today and shown within the last 10 minutes
    public static boolean isShowing(long babyId) {
        long time = System.currentTimeMillis();
        long closed = SoltefenKVProvider.getInstance().getUserKVLong(NOTICE_PARENT_UPLOAD_CLOSE_TIME+babyId, 0);
        long show = SoltefenKVProvider.getInstance().getUserKVLong(NOTICE_PARENT_UPLOAD_SHOW_TIME+babyId, 0);

        return !DateHelper.isToday(closed)
                && (time - show < 10 * 60 * 1000);
    }

    /**
     * Bound by the generated binder to both the button and the close view. Both paths end with the
     * close time stored and the listener notified and cleared.
     */
    @OnClick({R.id.notice_parent_upload_btn, R.id.notice_parent_upload_close})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.notice_parent_upload_close :
                setVisibility(GONE);
                // Storing the close time keeps isShowing and checkHasNoticeParentUpload from
                // offering the banner again until the stored day is no longer today.
                closeNoticeParentUpload(mInfo.babyId);

                if(mListener != null) {
                    mListener.onNoticeParentClose();
                    mListener = null;
                }
                break;
            case R.id.notice_parent_upload_btn :
                // The hint is sent only when a relation was found. The slide animation below runs
                // either way, and the server result is not read here.
                if(mInfo != null && !TextUtils.isEmpty(mInfo.relation)) {
                    BabyServerFactory.uploadHint(mInfo.babyId, mInfo.relation, mInfo.day)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber());
                }

                // The result panel starts one screen width to the left. Over 500 ms it moves to 0
                // while the tips panel moves one width to the right, so the two swap places.
                mResult.setTranslationX(-DeviceUtils.screenWPixels);
                mResult.setVisibility(View.VISIBLE);

                mResult.animate().translationX(0).setDuration(500).start();
                mTips.animate().translationX(DeviceUtils.screenWPixels).setDuration(500).start();
                // mInfo is captured at click time, so the close time after the 2-second delay goes
                // to that baby even if setData changes mInfo meanwhile. The reset restores the
                // tips panel and hides the result panel, so the next time the view is shown it
                // starts from the tips.
                Observable.just(mInfo)
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<NoticeParentInfo>() {
                            @Override
                            public void onNext(NoticeParentInfo o) {
                                setVisibility(GONE);
                                mTips.setTranslationX(0);
                                mTips.setVisibility(View.VISIBLE);
                                mResult.setVisibility(View.GONE);
                                closeNoticeParentUpload(o.babyId);

                                if(mListener != null) {
                                    mListener.onNoticeParentClose();
                                    mListener = null;
                                }
                            }
                        });
                break;
        }
    }

    public void closeNoticeParentUpload(long babyId) {
        long time = System.currentTimeMillis();
        SoltefenKVProvider.getInstance().putUserKVLong(NOTICE_PARENT_UPLOAD_CLOSE_TIME+babyId, time);
    }

    public void setListener(NoticeParentUploadViewEvent event) {
        mListener = event;
    }

    /**
     * info must not be null, because its day and relation are read directly. Panels are reset only
     * when the baby id changes, so repeated data for the same baby keeps the current panel.
     */
    public void setData(String babyName, NoticeParentInfo info, boolean female) {
        if(mInfo != null && info != null && mInfo.babyId != info.babyId) {
            mTips.setVisibility(View.VISIBLE);
            mResult.setVisibility(View.GONE);
        }

        mBabyName = babyName;
        mInfo = info;
        // The female flag picks the her/his string. The result goes through Html.fromHtml, so the
        // content resource may hold markup.
        String content = Global.getString(R.string.notice_parent_upload_content, babyName, info.day, female?Global.getString(R.string.cap_her):Global.getString(R.string.cap_his));
        contentTV.setText(Html.fromHtml(content));
        doneBtn.setText(Global.getString(R.string.notice_parent_upload_button, StringHelper.getRelationVisibleByKey(info.relation)));
        mResultTV.setText(Global.getString(R.string.notice_parent_upload_done, StringHelper.getRelationVisibleByKey(info.relation)));
    }

    /**
     * The callback always gets an info object. It has a null relation and day 0 unless every check
     * passes, in this order: the baby is the user's own, and it was not closed today. It was not
     * shown today more than 10 minutes ago. It has at least 30 events. Its event timestamp is
     * positive and at least 7 days (604800000 ms) old. Its prime-uploader relation differs from
     * the user's own relation.
     */
    public static void checkHasNoticeParentUpload(long babyId, final DataCallback<NoticeParentInfo> callback) {
        Observable.just(babyId)
                .map(new Func1<Long, NoticeParentInfo>() {
                    @Override
                    public NoticeParentInfo call(Long aLong) {
                        NoticeParentInfo info = new NoticeParentInfo(aLong, null, 0);

                        if(!BabyProvider.getInstance().isMyBaby(aLong))
                            return info;

                        long time = System.currentTimeMillis();
                        long closed = SoltefenKVProvider.getInstance().getUserKVLong(NOTICE_PARENT_UPLOAD_CLOSE_TIME+aLong, 0);
                        long show = SoltefenKVProvider.getInstance().getUserKVLong(NOTICE_PARENT_UPLOAD_SHOW_TIME+aLong, 0);

                        // A show stored today is allowed again while it is under 10 minutes old.
                        // Each check that passes rewrites the show time, so the window counts from
                        // the latest such check.
                        if (DateHelper.isToday(closed)
                                || (DateHelper.isToday(show) && time - show > 10 * 60 * 1000)) {
                            return info;
                        }

                        if(NEventsFactory.getInstance().getEventCount(aLong, 0L) < 30)
                            return info;

                        long momentTime = NEventsFactory.getInstance().getEventTimestamp(aLong);
                        if(momentTime <= 0 || System.currentTimeMillis() - momentTime < 7 * 24 * 60 * 60 * 1000)
                            return info;

                        // day is set before the relation test, so an info returned by that test
                        // can carry a day but still has a null relation.
                        info.day = DateHelper.getDatesBetween(momentTime, System.currentTimeMillis());

                        String relation = NMomentFactory.getInstance().getPrimeUploaderByBabyId(aLong);
                        Baby baby = BabyProvider.getInstance().getBabyById(aLong);
                        if(baby.relation.equalsIgnoreCase(relation)) {
                            return info;
                        } else {
                            info.relation = relation;
                        }

                        // The show time is written only after all checks pass. Early returns leave
                        // it unchanged.
                        SoltefenKVProvider.getInstance().putUserKVLong(NOTICE_PARENT_UPLOAD_SHOW_TIME+aLong, time);

                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NoticeParentInfo>(){
                    @Override
                    public void onNext(NoticeParentInfo info) {
                        // The callback may be null; the result is then dropped.
                        if(callback != null)
                            callback.dataLoadSuccess(info);
                    }
                });
    }

    /**
     * Called after either close path finishes; setListener has to be called again to hear a later
     * close.
     */
    public interface NoticeParentUploadViewEvent {
        void onNoticeParentClose();
    }


    /**
     * Result of the eligibility check. A null relation and day 0 mean no banner should be shown.
     */
    public static class NoticeParentInfo {
        public long babyId;
        public String relation;
        public int day;

        public NoticeParentInfo(long babyId, String relation, int day) {
            this.babyId = babyId;
            this.relation = relation;
            this.day = day;
        }
    }

    public NoticeParentUploadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflation must come before ButterKnife.bind, since binding looks up the child ids and
        // fails when they are missing.
        LayoutInflater.from(getContext()).inflate(R.layout.notice_parent_upload, this, true);

        ButterKnife.bind(this);
    }
}
