/*
 * Runs the upload screen for an insurance letter: the ObmeTix arrives through a sticky EnterEvent,
 * is uploaded as a diary task, and is then created or updated on the server. Progress from the
 * upload manager drives a progress bar while a main-thread interval timer animates a plane and two
 * clouds. After each recipient's save, toMembers shrinks and upload() runs again; once it is
 * empty, the local draft is deleted and events are posted. In family-tree mode an insurance panel
 * with share and back buttons is shown; otherwise the activity closes after one second. A WeChat
 * share result reports the share to the server and reloads the config.
 */
package com.seltanex.soltefen.views.letter.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.LetterInboxHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.ForFuture.beans.EventBus.DeleteTCDraftEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.future_letter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.relation.invite.InviteRelationActivity;
import com.seltanex.soltefen.views.letter.consignee.InsuranceConfigHelper;
import com.seltanex.soltefen.views.timecaps.event.TimecapNewEvent;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LetterInsuranceUploadActivity extends SNSBaseActivity
        implements ITHUploadTaskListener, IWXAPIEventHandler {

    @BindView(R.id.pgbUpload)
    THHorizontalProgressBar pgb;
    @BindView(R.id.ivCloud1)
    View ivCloud1;
    @BindView(R.id.ivCloud2)
    View ivCloud2;
    @BindView(R.id.ivPlane)
    View ivPlane;
    @BindView(R.id.ivDone)
    View ivDone;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.btnToBox)
    View btnToBox;
    @BindView(R.id.btnToShare)
    TextView btnToShare;
    @BindView(R.id.btnRetry)
    View btnRetry;
    @BindView(R.id.tvInsuranceTitle)
    TextView tvInsuranceTitle;
    @BindView(R.id.tvInsuranceContent)
    TextView tvInsuranceContent;
    @BindView(R.id.layoutPlane)
    View layoutPlane;
    @BindView(R.id.layoutInsurance)
    View layoutInsurance;

    private THDiaryUploadTask mUploadTask;
    private ObmeTix tc;
    /**
     * Queue of members to save for; the head is uploaded, removed on server success, and the done
     * screen appears once it is empty.
     */
    private List<IMember> toMembers = new ArrayList<>();
    /**
     * Total recipients, fixed on the first pass; doneCount counts server saves. Both feed the
     * progress formulas below.
     */
    private int allCount = 0;
    private int doneCount = 0;
    /**
     * Last value shown, so that late task progress can't move the bar backwards.
     */
    private int curProgress;
    private Subscription timer;
    /**
     * Integer arithmetic gives 16 ms per tick. Then delta = 360*16/2400 in long math = 2, so the
     * plane advances 2 degrees per tick and a full cycle takes 180 ticks.
     */
    private long interval = 1000/60;
    private long period = 2400;
    private int amplitude = DeviceUtils.dpToPx(15);
    private double delta = 360L*interval/period;
    private double angle = 0;
    /**
     * Distance the clouds scroll over one 360-degree cycle, two screen widths.
     */
    private float cloudW = DeviceUtils.screenWPixels * 2;
    private String shareUrl;
    /**
     * Server ids of the saved letter, kept for postInsuranceShared.
     */
    private long remoteBabyId;
    private String remoteTCId;
    /**
     * Set only by the share button, so member add or invite events navigate to the letter list
     * only after the user chose to invite relatives.
     */
    private boolean inviteRelatives = false;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The ObmeTix comes only through the sticky EnterEvent posted by launchActivity. It is
        // removed here so it is used once. With no event the activity finishes.
        EnterEvent event = EventBus.getDefault().removeStickyEvent(EnterEvent.class);
        if (event == null) {
            finish();
        } else {
            tc = event.tc;
            // Only the current user's member is queued, so the first pass sets allCount to 1.
            toMembers.add(MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId()));
        }

        // Registered even when finish() was called above; onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval timer so it no longer moves views of a destroyed activity.
        stopAnim();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_letter_insurance_upload;
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBar();
        pgb.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.horizontal_pb_letter));
        showProgress(0);

        // Shows the cached config first; updateConfig later replaces the texts with the server
        // copy.
        refreshConfig(InsuranceConfigHelper.getModel());
        layoutPlane.setVisibility(View.VISIBLE);
        layoutInsurance.setVisibility(View.GONE);
    }

    /**
     * Each text is replaced only when its config field is non-null, so missing fields keep the
     * layout defaults.
     */
    private void refreshConfig(ObmeTixAccidents config) {
        if (config != null && config.save_page != null) {
            if (config.save_page.save_success != null) {
                // The placeholder gets curTotalAmount integer-divided by 10000, e.g. 250000 gives
                // "…25…".
                tvTitle.setText(config.save_page.save_success.replace("%{total_amount}", "" + tc.curTotalAmount / 10000));
            }

            if (config.save_page.invite_title != null) {
                tvInsuranceTitle.setText(config.save_page.invite_title);
            }

            if (config.save_page.invite_content != null) {
                // Turns the two-character sequence backslash-n from the config into real line
                // breaks.
                tvInsuranceContent.setText(config.save_page.invite_content.replace("\\n", "\n"));
            }

            if (config.save_page.more_button != null) {
                btnToShare.setText(config.save_page.more_button.name);
                shareUrl = config.save_page.more_button.open_url;
            }
        }
    }

    private void updateConfig() {
        // Looks up the baby id of the current user's member, stores the server result in the
        // helper's cache and refreshes the texts on the main thread.
        Observable<ObmeTixAccidents> ob = BabyServerFactory.getObmeTixAccidents(MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId()));
        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ObmeTixAccidents>() {
                    @Override
                    public void onNext(ObmeTixAccidents c) {
                        InsuranceConfigHelper.updateFromServer(c);
                        refreshConfig(c);
                    }
                });

    }

    @Override
    protected void loadDataOnCreate() {
        // Also the retry path: refetches config, restarts the upload from the queue head and
        // restarts the animation.
        updateConfig();

        upload();

        startAnim();
    }

    private void upload() {
        // Empty queue means every recipient was saved, or none was queued.
        if (toMembers.size() == 0) {
            stopAnim();
            // Places the done icon at the plane's current bobbing offset so it appears where the
            // plane was.
            ivDone.setTranslationY(ivPlane.getTranslationY());
            ivDone.setVisibility(View.VISIBLE);
            if (Global.isFamilyTree()) {
                btnToShare.setVisibility(View.VISIBLE);
                btnToBox.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
                layoutPlane.setVisibility(View.GONE);
                layoutInsurance.setVisibility(View.VISIBLE);

                // Stored flag that an insurance letter has been saved at least once by this user.
                SoltefenKVProvider.getInstance().putUserKVBoolean("INSURANCE_LETTER_ONCE_SAVED", true);
            } else {
                Observable
                        .timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                finish();
                            }
                        });
            }

            // Runs in both modes: removes the local draft by tc.id and posts draft-delete, post
            // and new-timecap events.
            ObmeTixDBA.getInstance().deleteObmeTix(tc.id, false);
            EventBus.getDefault().post(new DeleteTCDraftEvent(tc));
            EventBus.getDefault().post(new PostObmeTixEvent(tc));
            EventBus.getDefault().post(new TimecapNewEvent());
        } else {
            ivDone.setVisibility(View.GONE);
            btnToShare.setVisibility(View.GONE);
            btnToBox.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
            // Set only while zero, so a retry keeps the original total and the progress math stays
            // the same.
            if (allCount == 0) {
                allCount = toMembers.size();
            }

            upload(toMembers.get(0));
        }
    }


    /**
     * Points tc at this member's baby and rebuilds receiver_list from tc.to_members, adding each
     * receiver's mail and phone from LetterInboxHelper when present.
     */
    private void upload(IMember member) {
        tc.baby_id = member.getBabyId();
        tc.receiver_list = new ArrayList<>();
        for (IMember m : tc.to_members) {
            String phone = null, email = null;
            LetterInboxHelper.Inbox inbox = LetterInboxHelper.getInbox(m.getMId());
            if (inbox != null) {
                if (!TextUtils.isEmpty(inbox.mail)) {
                    email = inbox.mail;
                }
                // A phone is sent only when both code and number are non-empty; it is their plain
                // concatenation.
                if (!TextUtils.isEmpty(inbox.phoneCode) && !TextUtils.isEmpty(inbox.phone)) {
                    phone = inbox.phoneCode + inbox.phone;
                }
            }
            ObmeTix.Receiver receiver = new ObmeTix.Receiver(Long.valueOf(m.getMId()), phone, email);
            tc.receiver_list.add(receiver);
        }
        // On a retry the previous task is set to state 400 before a new task replaces it.
        if (mUploadTask != null) {
            mUploadTask.setState(400);
        }
        mUploadTask = new THDiaryUploadTask(tc);
        mUploadTask.addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addDiaryTask(mUploadTask);
    }

    private void onObmeTixUploadDone() {
        // Runs on the io scheduler: processSomeData() prepares tc, then tc.id picks create (empty
        // id) or update.
        Observable<ObmeTix> ob = Single.just(tc)
                .map(tc -> {
            tc.processSomeData();
            if (TextUtils.isEmpty(tc.id))
                return ObmeTixServerFactory.createObmeTixToServer(tc);
            else
                return ObmeTixServerFactory.updateObmeTixToServer(tc);
        }).toObservable();
        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ObmeTix>() {
                    @Override
                    public void onNext(ObmeTix waterMarkedObmeTix) {
                        if (waterMarkedObmeTix != null) {
                            remoteBabyId = waterMarkedObmeTix.baby_id;
                            remoteTCId = waterMarkedObmeTix.id;

                            // The returned copy's type is overwritten with the local type before
                            // saving and posting.
                            waterMarkedObmeTix.type = tc.type;
                            if (!Global.isFamilyTree()) {
                                ObmeTixFactory.saveObmeTix(waterMarkedObmeTix);
                            }

                            EventBus.getDefault().post(new PostObmeTixEvent(waterMarkedObmeTix));

                            // The queue head is dropped only after a non-null server result, so a
                            // failed member stays first for retry.
                            toMembers.remove(0);
                            doneCount ++;
                            // With allCount 1 and doneCount now 1 this shows 100, which hides the
                            // bar.
                            showProgress(100 - allCount + doneCount);

                            // 继续保存下一个，全部完成后由upload()显示完成界面
                            upload();
                        } else {
                            // A null server result shows the failure hint and the retry button.
                            stopAnim();
                            tvHint.setText(R.string.upload_obmetix_failed);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress, int state, String serialNo) {
        // State 300 carries task progress, 200 hands off to the server save, and states 600 to 699
        // show the failure toast and the retry button through the UI thread.
        switch (state) {
            case 300: {
                Single.just((int)progress)
                        .map(new Func1<Integer, Object>() {
                            @Override
                            public Object call(Integer progress) {
                                //每个上传任务从0~100计算，现在需要根据上传数量重新计算progress值
                                int convertedProgress = (progress - allCount) + doneCount;
                                if(convertedProgress > curProgress){
                                    showProgress(convertedProgress);
                                }
                                return null;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<>());
            }
            break;

            case 200:
                onObmeTixUploadDone();
                break;

            default:
                // 6xx为上传失败
                if (state >= 600 && state <= 699) {
                    THToast.show(R.string.upload_obmetix_failed);
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            stopAnim();
                            tvHint.setText(R.string.upload_obmetix_failed);
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
        }
    }

    /**
     * At 100 the bar is hidden and the hint cleared; otherwise the hint shows the percent.
     */
    private void showProgress(int progress) {
        curProgress = progress;
        pgb.setProgress(progress);

        if (progress == 100) {
            pgb.setVisibility(View.INVISIBLE);
            tvHint.setText(null);
        } else {
            pgb.setVisibility(View.VISIBLE);
            tvHint.setText(ResourceUtils.getString(R.string.letter_uploading, progress + "%"));
        }
    }

    private void startAnim() {
        // Cancels any running timer first, so repeated starts such as retries never run two
        // animations.
        stopAnim();
        timer =  Observable
                .interval(interval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Angle wraps at 360, e.g. 358 + 2 becomes 0, so the sine bob and the
                        // cloud scroll restart together.
                        angle = (angle + delta) % 360;
                        float y = (float) Math.sin(Math.toRadians(angle)) * amplitude;
                        ivPlane.setTranslationY(y);
                        // x runs from 0 to cloudW per cycle: cloud 1 slides from cloudW to 0 while
                        // cloud 2 slides from 0 to -cloudW.
                        float x = (float)(cloudW/360f * angle);
                        ivCloud1.setTranslationX(cloudW - x);
                        ivCloud2.setTranslationX(-x);
                    }
                });
    }

    private void stopAnim() {
        if (timer != null) {
            timer.unsubscribe();
            timer = null;
        }
    }

    @OnClick({R.id.btnRetry, R.id.btnToBox, R.id.btnToShare})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnToShare:
                THStatisticsUtils.recordEvent(null, "letter_insurance_saved_invite_relatives");
                inviteRelatives = true;
                InviteRelationActivity.launchForInsurance(this);
                break;

            case R.id.btnToBox:
                THStatisticsUtils.recordEvent(null, "letter_insurance_saved_back_letters");
                toLetters();
                break;

            case R.id.btnRetry:
                // Retry reruns the whole load sequence.
                loadDataOnCreate();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        if (inviteRelatives) {
            toLetters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberInviteEvent event) {
        if (inviteRelatives) {
            toLetters();
        }
    }

    private void toLetters() {
        FamilyLetterCollectionActivity.start(this);
    }

    public static void launchActivity(Context context, ObmeTix tc) {
        // With a null letter or null to_members nothing is posted or started.
        if (tc != null && tc.to_members != null) {
            Intent launcher = new Intent(context, LetterInsuranceUploadActivity.class);
            // Posted sticky before startActivity so getIntentDataInActivityBase can remove it when
            // the activity is created.
            EventBus.getDefault().postSticky(new EnterEvent(tc));
            context.startActivity(launcher);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful send-to-WeChat response reports the share.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && baseResp.errCode == 0) {
            postInsuranceShared();
        }
        // Clears the handler after any response, so later WeChat callbacks no longer reach this
        // activity.
        WXEntryActivity.registerWXAPIEventHandler(null);
    }

    private void postInsuranceShared() {
        // Uses the ids from the last successful server save; on success the config is refetched,
        // on failure nothing happens.
        ObmeTixServerFactory.tcInsuranceShared(remoteBabyId, remoteTCId, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int status, ResponseBody model) {
                updateConfig();
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError serverError) {

            }
        });
    }

    /**
     * Sticky event that carries the letter into the activity.
     */
    static class EnterEvent {
        ObmeTix tc;

        EnterEvent(ObmeTix tc) {
            this.tc = tc;
        }
    }
}
