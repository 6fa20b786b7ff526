/*
 * Binds the home list's header card, which shows one of several upload prompts for a baby: a
 * notice-parent card, a new-baby upload guide, a row of three recommended photos with a "+N"
 * count, or a quick diary box with audio and video shortcuts. setUnuploadedPhotosShow picks the
 * variant from the notice data, the baby's creation time and the number of recommendations. The
 * close, read and dismiss taps clear the adapter's mUploadPhotosGuide and call it again with no
 * recommendations. The diary box keeps its text and privacy choice in GlobalData, so a draft
 * survives rebinding, and it publishes through NMomentServerFactory with a global flag that blocks
 * repeat posts.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.events.HomeListDiaryGuideFocusGetEvent;
import com.seltanex.soltefen.views.home.list.adapters.HomeListRVAdapter;
import com.seltanex.soltefen.views.upload.queue.AVUploadActivity;
import com.seltanex.soltefen.widgets.NewBabyUploadGuideView;
import com.seltanex.soltefen.widgets.NoticeParentUploadView;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UploadNewPhotosGuideViewHolder extends BaseViewHolder
        implements NoticeParentUploadView.NoticeParentUploadViewEvent {
    @BindView(R.id.moment_header_uploadNewPhotoLL)
    LinearLayout mRoot;
    @BindView(R.id.moment_header_uploadNewPhotoTopLL)
    LinearLayout mTopLL;
    @BindView(R.id.moment_header_uploadNewPhotoTopTV)
    TextView tipsTV;
    @BindView(R.id.moment_header_uploadNewPhotoTopTipsTV)
    TextView dateTV;
    @BindView(R.id.moment_header_uploadNewPhotoMidLL)
    LinearLayout mMidLL;
    @BindView(R.id.moment_header_uploadNewPhoto1)
    ImageView iv1;
    @BindView(R.id.moment_header_uploadNewPhoto2)
    ImageView iv2;
    @BindView(R.id.moment_header_uploadNewPhoto3)
    ImageView iv3;
    @BindView(R.id.moment_header_uploadNewPhoto3TV)
    TextView tv3;

    @BindView(R.id.moment_header_uploadNewPhotoTopClose)
    ImageView mCloseBtn;
    @BindView(R.id.moment_header_uploadBtn)
    TextView mBottomTV;
    @BindView(R.id.moment_header_uploadNewBabyVS)
    ViewStub mNewBabyGuideVS;
    /**
     * Set only after mNewBabyGuideVS is inflated in setUnuploadedPhotosShow, so it is null until
     * then and every use checks it first.
     */
    NewBabyUploadGuideView mNewBabyGuideView;
    @BindView(R.id.moment_header_noticeParentUploadVS)
    ViewStub mNoticeParentUploadVS;
    /**
     * Inflated from mNoticeParentUploadVS the first time the notice card is shown. Later calls
     * only toggle its visibility, because a ViewStub can inflate only once.
     */
    NoticeParentUploadView mNoticeParentUploadView;
    /**
     * Supplied through setNoticeParentUploadData and reset to null by onNoticeParentClose. The
     * notice card shows only while this data matches mBabyId and has a positive day count.
     */
    private NoticeParentUploadView.NoticeParentInfo mNoticeParentUploadData;

    @BindView(R.id.moment_header_uploadNewPhotoAVTipsRoot)
    LinearLayout mAVTipsRoot;
    @BindView(R.id.moment_header_uploadAVBtn)
    RelativeLayout mAVRoot;
    @BindView(R.id.moment_header_uploadAVAudioBtn)
    ImageView mAVAudioBtn;
    @BindView(R.id.moment_header_uploadAVAudioBtn1)
    View mAVAudioBtn1;
    @BindView(R.id.moment_header_uploadAVAudioBtn2)
    View mAVAudioBtn2;
    @BindView(R.id.moment_header_uploadAVVideoBtn)
    ImageView mAVVideoBtn;
    @BindView(R.id.moment_header_uploadAVVideoBtn1)
    View mAVVideoBtn1;
    @BindView(R.id.moment_header_uploadAVVideoBtn2)
    View mAVVideoBtn2;
    @BindView(R.id.moment_header_uploadNewPhotoDiaryPrivacyIcon)
    ImageView mDiaryPrivacyIcon;
    @BindView(R.id.moment_header_uploadNewPhotoDiaryPrivacyBtn)
    TextView mDiaryPrivacyBtn;
    @BindView(R.id.moment_header_uploadNewPhotoAVTextHintTV)
    EditText mDiaryET;
    /**
     * Key listener kept so setDiaryETFocusState can restore typing after it sets a null listener
     * to make the unfocused field read-only.
     */
    private KeyListener forETEllipsize = mDiaryET.getKeyListener();
    PopupWindow mPopupWindow;
    HomeListRVAdapter mAdapter;
    private PrivacyAdapter mPrivacyAdapter;

    /**
     * Starts as the current baby and is replaced on each setUnuploadedPhotosShow call. Statistics,
     * uploads, the privacy adapter and publishing all use this id.
     */
    long mBabyId = BabyProvider.getInstance().getCurrentBabyId();

    /**
     * The last recommendation event passed in, kept so onNoticeParentClose can redraw with the
     * same recommendations.
     */
    private RecommendUploadEvent bean;
    private boolean isNewCreateBaby;

    public UploadNewPhotosGuideViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only this constructor stores the adapter that the click handlers clear, and attaches the
     * touch listeners and the diary focus listener.
     */
    public UploadNewPhotosGuideViewHolder(View itemView, HomeListRVAdapter adapter) {
        super(itemView);
        mAdapter = adapter;

        mAVAudioBtn.setOnTouchListener(avBtnToucnListener);
        mAVAudioBtn1.setOnTouchListener(avBtnToucnListener);
        mAVAudioBtn2.setOnTouchListener(avBtnToucnListener);
        mAVVideoBtn.setOnTouchListener(avBtnToucnListener);
        mAVVideoBtn1.setOnTouchListener(avBtnToucnListener);
        mAVVideoBtn2.setOnTouchListener(avBtnToucnListener);

        // Fires on both focus gain and focus loss, so the quick-diary statistic is recorded each
        // time. Losing focus also saves the current draft through GlobalData.
        mDiaryET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setDiaryETFocusState(hasFocus);
                THStatisticsUtils.recordEvent(mBabyId , "upload_timeline_quick_diary");
                if(!hasFocus){
                    GlobalData.saveDiaryDraft();
                }
            }
        });
    }

    /**
     * Switches the diary field between an editor and a one-line preview. When focused, the saved
     * key listener makes it editable, it grows to at least 8 lines, the caret moves to the end,
     * the watcher starts copying edits into GlobalData, the privacy controls appear, and an event
     * carrying the field is posted. When unfocused, a null key listener blocks typing, and the
     * line limit, watcher and privacy controls are undone.
     */
    private void setDiaryETFocusState(boolean hasFocus){
        if(hasFocus){
            mDiaryET.setKeyListener(forETEllipsize);
            mDiaryET.setSingleLine(false);
            mDiaryET.setMinLines(8);
            mDiaryET.setSelection(mDiaryET.getText().length());
            mDiaryET.addTextChangedListener(mDiaryTextWatcher);
            mDiaryPrivacyBtn.setVisibility(View.VISIBLE);
            mDiaryPrivacyIcon.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new HomeListDiaryGuideFocusGetEvent(mDiaryET));
        }else{
            mDiaryET.setKeyListener(null);
            mDiaryET.setSingleLine(true);
            mDiaryET.setMinLines(1);
            mDiaryET.removeTextChangedListener(mDiaryTextWatcher);
            mDiaryPrivacyBtn.setVisibility(View.GONE);
            mDiaryPrivacyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first variant that matches. The notice card comes first if its data fits this
     * baby. Next is the new-baby guide, if the baby was created under 24 hours ago and has at
     * least one recommendation. Next is the photo row, if there are 3 or more recommendations.
     * Otherwise the diary box shows, or nothing at all when showType is "X", the baby is unknown
     * or it needs payment. A babyId of -1 means the current baby.
     */
    public void setUnuploadedPhotosShow(long babyId, RecommendUploadEvent bean, String showType) {
        this.bean = bean;
        mBabyId = babyId;
        if (mBabyId == -1) {
            mBabyId = BabyProvider.getInstance().getCurrentBabyId();
        }
        Baby angelin = BabyProvider.getInstance().getBabyById(mBabyId);

        isNewCreateBaby = false;
        // Creation time is stored under CREATE_BABY_<id>, and 0 means none is recorded. The window
        // is 24*60*60*1000 = 86,400,000 ms. A baby created 3 hours ago (10,800,000 ms) counts as
        // new; one created 25 hours ago does not.
        long lastCreateTS = SoltefenKVProvider.getInstance().getUserKVLong("CREATE_BABY_" + mBabyId, 0);
        if (lastCreateTS > 0) {
            if (System.currentTimeMillis() - lastCreateTS < 24 * 60 * 60 * 1000) {
                isNewCreateBaby = true;
            }
        }

        // The holder is rebound many times, so the guide, the AV tips and the notice card are
        // reset before a branch turns its own parts back on.
        if (null != mNewBabyGuideView)
            mNewBabyGuideView.recycle();
        mAVTipsRoot.setVisibility(View.GONE);
        if (mNoticeParentUploadView != null)
            mNoticeParentUploadView.setVisibility(View.GONE);
        // Defaults to a visible card with a 10 dp bottom gap. The hide branch and the pre-Lollipop
        // block set the margin back to 0 so no blank gap remains.
        mRoot.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        param.bottomMargin = DeviceUtils.dpToPx(10);
        mRoot.setLayoutParams(param);

        int recommendPhotoCount = 0;
        // A null event or a null data list counts as zero recommendations, which skips both the
        // new-baby branch and the photo-row branch.
        if (null != bean && null != bean.getData()) {
            recommendPhotoCount = bean.getData().size();
        }

        // angelin must be non-null here because setData below reads its display name and gender.
        if (mNoticeParentUploadData != null &&
                mNoticeParentUploadData.babyId == mBabyId &&
                mNoticeParentUploadData.day > 0 &&
                angelin != null &&
                NoticeParentUploadView.isShowing(mBabyId)) {
            if (null == mNoticeParentUploadView) {
                View view = mNoticeParentUploadVS.inflate();
                mNoticeParentUploadView = (NoticeParentUploadView) view.findViewById(R.id.notice_parent_upload_root);
            } else {
                mNoticeParentUploadView.setVisibility(View.VISIBLE);
            }
            mNoticeParentUploadView.setData(angelin.getDisplayName(), mNoticeParentUploadData, angelin.isGirl());
            mNoticeParentUploadView.setListener(this);
            mTopLL.setVisibility(View.GONE);
            mMidLL.setVisibility(View.GONE);
            mBottomTV.setVisibility(View.GONE);
            mCloseBtn.setVisibility(View.GONE);
        } else if (isNewCreateBaby && recommendPhotoCount > 0) {
            ViewHelper.setTextViewDrawable(tipsTV, 0, 0, 0, 0);
            String babyName = "";
            if (angelin != null)
                babyName = angelin.name;
            tipsTV.setText(Global.getString(R.string.homeUploadNewPhoto, babyName));

            if (null == mNewBabyGuideView) {
                View view = mNewBabyGuideVS.inflate();
                mNewBabyGuideView = (NewBabyUploadGuideView) view.findViewById(R.id.new_baby_upload_guide_view_root);
                mNewBabyGuideView.setData(dateTV, mBabyId);
            }
            mNewBabyGuideView.showNewBabyUploadGuide(bean);
            mTopLL.setVisibility(View.VISIBLE);
            mMidLL.setVisibility(View.GONE);
            mBottomTV.setVisibility(View.GONE);
            mCloseBtn.setVisibility(View.GONE);
            return;
        } else {
            if (recommendPhotoCount >= 3) {
                String babyName = "";
                if (angelin != null)
                    babyName = angelin.name;
                tipsTV.setText(Global.getString(R.string.homeUploadNewPhoto, babyName));

                // The device check decides which three entries fill the slots: either the last
                // three (for 5 items, indices 4, 3 and 2) or the first three (0, 1 and 2). The
                // count is at least 3 here, so every index is in range.
                if (DeviceUtils.isXiaomi()) {
                    ImageLoaderHelper.getInstance().show(bean.getData().get(recommendPhotoCount - 1).picture, iv1);
                    ImageLoaderHelper.getInstance().show(bean.getData().get(recommendPhotoCount - 2).picture, iv2);
                    ImageLoaderHelper.getInstance().show(bean.getData().get(recommendPhotoCount - 3).picture, iv3);
                } else {
                    ImageLoaderHelper.getInstance().show(bean.getData().get(0).picture, iv1);
                    ImageLoaderHelper.getInstance().show(bean.getData().get(1).picture, iv2);
                    ImageLoaderHelper.getInstance().show(bean.getData().get(2).picture, iv3);
                }
                ViewHelper.setTextViewDrawable(tipsTV, R.drawable.image_icon_new_photos, 0, 0, 0);
                mTopLL.setVisibility(View.VISIBLE);
                mMidLL.setVisibility(View.VISIBLE);
                mBottomTV.setVisibility(View.VISIBLE);
                mCloseBtn.setVisibility(View.VISIBLE);

                if (null != mNewBabyGuideView)
                    mNewBabyGuideView.setVisibility(View.GONE);

                // Photos beyond the three shown become a badge: 7 recommendations give tvCount 4
                // and the text "+4". Exactly 3 hide the badge, and the statistic is recorded only
                // when there is overflow.
                int tvCount = recommendPhotoCount - 3;
                if (tvCount > 0) {
                    THStatisticsUtils.recordEvent(mBabyId, "upload_timeline_ai_tip");
                    tv3.setText("+" + tvCount);
                    tv3.setVisibility(View.VISIBLE);
                } else {
                    tv3.setVisibility(View.GONE);
                }
            } else {
                mTopLL.setVisibility(View.GONE);

                // Hides the whole card and zeroes its margin so the list shows no blank header.
                // Failing this test guarantees angelin is non-null in the else branch, where its
                // display name is read.
                if ("X".equals(showType) || angelin == null || angelin.isNeedMoney()) {
                    RecyclerView.LayoutParams param1 = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
                    mRoot.setVisibility(View.GONE);
                    param1.bottomMargin = 0;
                    mRoot.setLayoutParams(param1);
                } else {
                    // With fewer than 3 recommendations the adapter's guide is dropped and the
                    // quick diary box is shown instead, starting collapsed.
                    mAdapter.mUploadPhotosGuide = null;
                    mMidLL.setVisibility(View.GONE);
                    mBottomTV.setVisibility(View.GONE);
                    mCloseBtn.setVisibility(View.GONE);

                    mDiaryET.setHint(Global.getString(R.string.av_diary_hint, angelin.getDisplayName()));
                    mAVTipsRoot.setVisibility(View.VISIBLE);
                    setDiaryETFocusState(false);
                    // The draft is loaded from storage only when the in-memory cache is empty.
                    // Privacy falls back to the last choice saved under DIARY_LAST_PRIVACY, or to
                    // "public".
                    if(GlobalData.HOME_DIARY_CACHE_TEXT == null){
                        GlobalData.getDiaryDraft();
                    }
                    mDiaryET.setText(GlobalData.HOME_DIARY_CACHE_TEXT);
                    if(GlobalData.HOME_DIARY_PRIVACY == null){
                        GlobalData.HOME_DIARY_PRIVACY =
                                SoltefenKVProvider.getInstance().getUserKV().getString("DIARY_LAST_PRIVACY", "public");
                    }
                    refreshDiaryPrivacyState();

                    if(null != mNewBabyGuideView)
                        mNewBabyGuideView.setVisibility(View.GONE);
                }
            }
        }

        // Below Lollipop, with fewer than 3 recommendations the top row and the diary box are
        // hidden and the margin is zeroed. Otherwise the AV button row is hidden and the photo row
        // keeps its 10 dp margin.
        if (!DeviceUtils.isUpAsLollipop()) {
            if (recommendPhotoCount < 3) {
                mTopLL.setVisibility(View.GONE);
                mAVTipsRoot.setVisibility(View.GONE);
                RecyclerView.LayoutParams param1 = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
                param1.bottomMargin = 0;
                mRoot.setLayoutParams(param1);
            } else {
                mAVRoot.setVisibility(View.GONE);
                mTopLL.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams param1 = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
                param1.bottomMargin = DeviceUtils.dpToPx(10);
                mRoot.setLayoutParams(param1);
            }
        }
    }

    /**
     * Shows the display name of the value held in GlobalData.HOME_DIARY_PRIVACY, so the label
     * follows both the restored default and choices made in the dialog.
     */
    private void refreshDiaryPrivacyState(){
        String name = PrivacyAdapter.getPrivacyName(GlobalData.HOME_DIARY_PRIVACY);
        mDiaryPrivacyBtn.setText(name);
    }

    /**
     * Marks the recommendation read. After 1.5 s it clears the adapter's guide and redraws with no
     * recommendations, on the main thread. The empty Observable only supplies the delayed
     * completion.
     */
    @OnClick(R.id.moment_header_uploadNewPhotoLL)
    void clickGuide(View v) {
        THStatisticsUtils.recordEvent(mBabyId, "upload_ai_tip_click_upload");
        RecommendUploadHelper.read();
        Observable.empty().delay(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber() {
            @Override
            public void onCompleted() {
                mAdapter.mUploadPhotosGuide = null;
                setUnuploadedPhotosShow(mBabyId, null, null);
            }
        });
    }

    /**
     * Dismisses the recommendation, recycles the new-baby guide and redraws without
     * recommendations, which lands in the diary-box or hidden branch.
     */
    @OnClick(R.id.moment_header_uploadNewPhotoTopClose)
    void clickClose(View v) {
        if (null != mNewBabyGuideView)
            mNewBabyGuideView.recycle();
        RecommendUploadHelper.dismiss();
        mAdapter.mUploadPhotosGuide = null;
        setUnuploadedPhotosShow(mBabyId, null, null);
        THStatisticsUtils.recordEvent(mBabyId, "upload_ai_tip_close");
    }

    /**
     * Each listed control first passes checkBabyVIP; if the baby is unknown or out of space, the
     * policy screen opens and nothing else runs. Audio opens the diary writer, video opens the
     * upload screen, the blank area focuses the diary, and the privacy and publish buttons are
     * handled below.
     */
    @OnClick({R.id.moment_header_uploadAVAudioBtn,
            R.id.moment_header_uploadAVAudioBtn1,
            R.id.moment_header_uploadAVAudioBtn2,
            R.id.moment_header_uploadAVVideoBtn,
            R.id.moment_header_uploadAVVideoBtn1,
            R.id.moment_header_uploadAVVideoBtn2,
            R.id.moment_header_uploadNewPhotoDiaryBottomBlank,
            R.id.moment_header_uploadNewPhotoDiaryPrivacyBtn,
            R.id.moment_header_uploadNewPhotoDiaryPublishBtn})
    void clickAVUpload(View v){
        if(checkBabyVIP(v.getContext())){
            return;
        }

        switch (v.getId()){
            case R.id.moment_header_uploadAVAudioBtn:
            case R.id.moment_header_uploadAVAudioBtn1:
            case R.id.moment_header_uploadAVAudioBtn2:
                DiaryActivity.launchWriteDiary(v.getContext(), mBabyId, true);
                break;
            case R.id.moment_header_uploadAVVideoBtn:
            case R.id.moment_header_uploadAVVideoBtn1:
            case R.id.moment_header_uploadAVVideoBtn2:
                AVUploadActivity.launchActivity(v.getContext(), "video", mBabyId);
                break;
            case R.id.moment_header_uploadNewPhotoDiaryBottomBlank:
                // Focusing fires the focus listener, which expands the field. The caret then moves
                // to the end, and the context is cast to HomeBaseActivity to show the keyboard.
                mDiaryET.requestFocus();
                mDiaryET.setSelection(mDiaryET.getText().length());
                ((HomeBaseActivity)mDiaryET.getContext()).showSoftInput(mDiaryET);
                break;
            case R.id.moment_header_uploadNewPhotoDiaryPrivacyBtn:
                // Built once per holder, for mBabyId.
                if(null == mPrivacyAdapter){
                    mPrivacyAdapter = new PrivacyAdapter();
                    mPrivacyAdapter.setBabyIds(mBabyId);
                }
                AlertDialog dialog = new AlertDialog.Builder(v.getContext()).setAdapter(mPrivacyAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice goes to GlobalData for this session and to the user store
                        // under DIARY_LAST_PRIVACY, which setUnuploadedPhotosShow reads as the
                        // default later.
                        GlobalData.HOME_DIARY_PRIVACY = mPrivacyAdapter.getPrivacy(which);
                        SoltefenKVProvider.getInstance().putUserKVString("DIARY_LAST_PRIVACY", GlobalData.HOME_DIARY_PRIVACY);
                        refreshDiaryPrivacyState();
                    }
                }).show();
                // Copies the shown dialog's window attributes and overrides only the width,
                // setting it to 300 dp.
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                p.copyFrom(dialog.getWindow().getAttributes());
                p.width = DeviceUtils.dpToPx(300);
                dialog.getWindow().setAttributes(p);
                break;
            case R.id.moment_header_uploadNewPhotoDiaryPublishBtn:
                //防止多次点击导致重复提交
                if((null != GlobalData.DIARY_FAST_PUBLISHING) && GlobalData.DIARY_FAST_PUBLISHING){
                    break;
                }
                // DIARY_FAST_PUBLISHING is null when idle and true while a post is in flight; both
                // callbacks reset it to null.
                GlobalData.DIARY_FAST_PUBLISHING = null;

                String diary = mDiaryET.getText().toString();
                // The first tap on an empty, unfocused field only focuses it and shows the
                // keyboard. The network check comes before the empty-text check, so an offline tap
                // shows the no-network toast even when the field is empty.
                if(!mDiaryET.hasFocus() && TextUtils.isEmpty(diary)) {
                    mDiaryET.requestFocus();
                    ((HomeBaseActivity) mDiaryET.getContext()).showSoftInput(mDiaryET);
                    break;
                }
                if (!NetworkUtils.isNetAvailable()) {
                    THToast.show(R.string.diary_no_network);
                    break;
                }

                if (TextUtils.isEmpty(mDiaryET.getText())) {
                    THToast.show(R.string.prompt_comment_send_empty);
                    break;
                }
                // Set before the request, so repeat taps stop at the guard above until a callback
                // clears it. On success the draft, text and focus are cleared and a
                // pull-to-refresh event reloads the list. On failure only the flag is cleared, so
                // the text is kept.
                GlobalData.DIARY_FAST_PUBLISHING = true;
                NMomentServerFactory.postTxtDiary(mBabyId, mDiaryET.getText().toString(), GlobalData.HOME_DIARY_PRIVACY, new DataCallback<NMoment>() {
                    @Override
                    public void dataLoadSuccess(NMoment data, Object... param) {
                        THToast.show(R.string.send_success);
                        GlobalData.clearDiaryDraft();
                        mDiaryET.setText("");
                        mDiaryET.clearFocus();
                        EventBus.getDefault().post(new PullDownToRefreshEvent());
                        GlobalData.DIARY_FAST_PUBLISHING = null;
                    }

                    @Override
                    public void dataLoadFail(Object... param) {
                        GlobalData.DIARY_FAST_PUBLISHING = null;
                    }
                });
                // Shown as soon as the request is started, before any callback runs.
                THToast.show(R.string.newyear_upload_ing);
                THStatisticsUtils.recordEvent(mBabyId, "upload_quick_diary_post");
                break;
        }
    }

    /**
     * Down and move events paint the shared AV background with the audio or video highlight; any
     * other action restores the plain background. Returning false leaves the event unconsumed, so
     * the view's own click handling, and with it clickAVUpload, still runs.
     */
    private View.OnTouchListener avBtnToucnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                switch (view.getId()) {
                    case R.id.moment_header_uploadAVAudioBtn:
                    case R.id.moment_header_uploadAVAudioBtn1:
                    case R.id.moment_header_uploadAVAudioBtn2:
                        mAVRoot.setBackgroundResource(R.drawable.av_upload_btn_ubg);
                        break;
                    case R.id.moment_header_uploadAVVideoBtn:
                    case R.id.moment_header_uploadAVVideoBtn1:
                    case R.id.moment_header_uploadAVVideoBtn2:
                        mAVRoot.setBackgroundResource(R.drawable.av_upload_btn_dbg);
                        break;
                }
            } else {
                mAVRoot.setBackgroundResource(R.drawable.av_upload_btn_bg);
            }
            return false;
        }
    };

    /**
     * Attached only while the diary field has focus. Each edit copies the full text into the
     * in-memory draft that setUnuploadedPhotosShow restores.
     */
    private TextWatcher mDiaryTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            GlobalData.HOME_DIARY_CACHE_TEXT = s.toString();
        }
    };

    /**
     * Returns true when the baby is not found or its space has overflowed, after opening the
     * policy screen with source AV_UPLOAD_GUIDE. Callers stop on true.
     */
    private boolean checkBabyVIP(Context context){
        Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
        if(null == baby || baby.space_overflow){
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, mBabyId, "AV_UPLOAD_GUIDE");
            return true;
        }else{
            return false;
        }
    }

    private PopupWindow createPopupMenu(View.OnClickListener listener) {
        // Inflates the one-item dismiss menu using the application context and wires its item to
        // listener. It then measures the view and wraps it in a focusable popup of content width
        // and 40 dp height.
        LayoutInflater mLayoutInflater = (LayoutInflater) FacebookSdk.getApplicationContext().getSystemService("layout_inflater");
        View popView = mLayoutInflater.inflate(R.layout.dismiss_popup_menu, null);

        TextView menuItem = popView.findViewById(R.id.dismiss_popup_menu_tv);
        menuItem.setOnClickListener(listener);

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popWin = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(40), true);
        return popWin;
    }

    public void setNoticeParentUploadData(NoticeParentUploadView.NoticeParentInfo data) {
        mNoticeParentUploadData = data;
    }

    @Override
    public void onNoticeParentClose() {
        mNoticeParentUploadData = null;
        setUnuploadedPhotosShow(mBabyId, bean, null);
    }
}
