/*
 * Turns a baby's memory moments into a templated video preview that the user can swipe between
 * templates, view full screen, then save, share or upload. The activity reads query parameters
 * from the launch URI and resolves the baby. It then loads the moments and builds the template
 * pager. playMV moves the one shared LastTheDayPreviewView into the current page and feeds it the
 * moments. The preview reports back through imageDownloadComplete, startPlay, composeProgress and
 * composeComplete. currentUiType holds one of three modes, changed only through
 * switchModeAnimation, and shareType holds a share request made before the composed video file
 * exists.
 */
package com.seltanex.soltefen.views.lasttheday;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import xyz.doikki.videoplayer.util.PlayerUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.lasttheday.adapter.LastTheTemplateAdapter;
import com.seltanex.soltefen.views.lasttheday.adapter.ScalePageTransformer;
import com.seltanex.soltefen.views.lasttheday.helper.AnimHelper;
import com.seltanex.soltefen.views.lasttheday.model.YesterYearDetail;
import com.seltanex.soltefen.views.notification.NMomentTransferActivity;
import com.soltefen.lego.entity.MediaEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;
import com.soltefen.th_videoeditor.LastTheDayInterface;
import com.soltefen.th_videoeditor.LastTheDayPreviewView;
import com.soltefen.th_videoeditor.downloader.DownloaderManager;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.StatusUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LastTheDayChooseTemplateActivity extends BaseActivityV2 implements LastTheDayPreviewView.OnPreviewListener, LastTheDayInterface {
    /**
     * The three values of currentUiType; switchModeAnimation moves between them, and onBackPressed
     * and the close buttons always lead back to VIEW_PAGER_MODE.
     */
    private final static int VIEW_PAGER_MODE = 1, SHARE_MODE = 2, FULL_MODE = 3;
    /**
     * Milliseconds; several animations derive shorter timings from it, such as 200 ms (minus 50),
     * 100 ms (minus 150) or 125 ms (halved).
     */
    private final static int ANIM_DURATION = 250;
    @BindView(R.id.fl_black)                            FrameLayout flBlack;
    @BindView(R.id.btn_mute)                            ImageView btnMute;
    @BindView(R.id.shadow)                                   BLView shadow;
    @BindView(R.id.tv_time_space)                       TextView tvTimeSpace;
    @BindView(R.id.btn_go_album)                        PressTextView btnGoAlbum;
    @BindView(R.id.tv_total_time)                       TextView tvTotalTime;
    @BindView(R.id.tv_current_time)                     TextView tvCurrentTime;
    @BindView(R.id.btn_middle_play)                     BLImageView btnMiddlePlay;
    @BindView(R.id.btn_fullscreen_share)                BLImageView btnFullscreenShare;
    @BindView(R.id.btn_fullscreen_album)                BLImageView btnFullscreenAlbum;
    @BindView(R.id.btn_share_timeline)                  TextView btnShareTimeline;
    @BindView(R.id.btn_share_other)                     TextView btnShareOther;
    @BindView(R.id.btn_save_album)                      TextView btnSaveVideo;
    @BindView(R.id.cl_toolbar)                          ConstraintLayout clToolbar;
    @BindView(R.id.cl_bottom)                           ConstraintLayout clBottom;
    @BindView(R.id.cl_fullscreen_controller)            ConstraintLayout clFullscreenController;

    @BindView(R.id.seekbar)                             SeekBar seekBar;
    @BindView(R.id.tv_progress)                         TextView tvProgress;
    @BindView(R.id.ll_share)                            LinearLayout llShare;
    @BindView(R.id.controller_group)                    Group controllerGroup;
    @BindView(R.id.tv_title)                            TextView tvTitle;
    @BindView(R.id.btn_share)                           PressTextView btnShare;
    @BindView(R.id.btn_back)                            ImageView btnBack;
    @BindView(R.id.btn_close)                           ImageView btnClose;
    @BindView(R.id.btn_close_fullscreen)                BLImageView btnCloseFullscreen;

    @BindView(R.id.viewPager)                           ViewPager2 viewPager;


    /**
     * Created only after the moments load, so it is null before then; playMV is kept from reaching
     * it early because mPlayData is set in the same callback.
     */
    private LastTheTemplateAdapter mVpAdapter;
    /**
     * Null until a non-empty result arrives; playMV returns at once while it is null, so taps on
     * mute or page swipes before loading do nothing.
     */
    private List<NMoment> mPlayData;
    /**
     * First moment of the response; its event id feeds the album buttons, and its taken_at_gmt
     * gives the create date fields and the upload createTime.
     */
    private NMoment mFirstMoment;

    /**
     * The views below belong to the current pager page and are fetched from the adapter during
     * mode changes, then kept so a later switch back can restore their visibility.
     */
    private CameraCornersMaskView currentMask;
    /**
     * currentViewGroup is the page frame returned by changePreviewFrame; startPlay inserts the
     * preview into it, and a null value makes startPlay skip attaching.
     */
    private ViewGroup currentShadow, currentViewGroup;
    private SeekBar currentSeekBar;
    /**
     * Mirrors whether the activity is paused, so startPlay pauses instead of replaying when
     * composing finishes in the background.
     */
    private boolean mIsPause;
    private long lastSwipeTime;
    private int currentUiType = VIEW_PAGER_MODE;

    private IMember babyMember;

    /**
     * All query parameters of the launch URI; the same map is passed unchanged to
     * getYesterYearData.
     */
    private Map<String, String> param;
    /**
     * A single preview instance for all pages; it is detached from one page and re-added to
     * another rather than created per page.
     */
    LastTheDayPreviewView previewView;
    /**
     * Built from total_days_flag in getIntentDataInActivityBase and given to the adapter; it stays
     * null when the flag has no "-" part.
     */
    private String createText;

    /**
     * Template placeholder values (create_year/month/day, birthday_year/month/day) filled from the
     * first moment and passed to previewView.setDataMap.
     */
    private Map<String, String> mDataMap;
    /**
     * Built from the first tag in the response and passed to the timeline upload screen; stays
     * null when the response has no tags.
     */
    private TagEntity tagEntity;

    /**
     * Handles every button bound by ButterKnife; share and album actions are reached from both the
     * normal toolbar and the fullscreen controller.
     */
    @OnClick({R.id.btn_back, R.id.btn_close_fullscreen, R.id.btn_close, R.id.btn_go_album, R.id.btn_fullscreen_album, R.id.btn_share, R.id.btn_fullscreen_share, R.id.btn_middle_play, R.id.btn_mute, R.id.btn_save_album, R.id.btn_share_timeline, R.id.btn_share_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.btn_fullscreen_share:
            case R.id.btn_share:
                //切换到分享tab
                if (previewView.isDownloadComplete()) {
                    switchModeAnimation(SHARE_MODE);
                }
                break;
            case R.id.btn_fullscreen_album:
            case R.id.btn_go_album:
                if (mFirstMoment != null) {
                    Intent intent = new Intent(this, NMomentTransferActivity.class);
                    intent.putExtra("event_id", mFirstMoment.getEventId());
                    startActivity(intent);
                }
                break;
            case R.id.btn_close_fullscreen:
            case R.id.btn_close:
                switchModeAnimation(VIEW_PAGER_MODE);
                break;
            case R.id.btn_share_timeline:
            case R.id.btn_share_other:
            case R.id.btn_save_album:
                // All three share buttons are passed through the anti-shake check, and the tap is
                // dropped if any of them reports an invalid click. Real taps pass needStatistics
                // true so the event is recorded.
                if (AntiShakeUtils.isInvalidClick(btnSaveVideo)) return;
                if (AntiShakeUtils.isInvalidClick(btnShareOther)) return;
                if (AntiShakeUtils.isInvalidClick(btnShareTimeline)) return;
                shareBtnClick(view, true);
                break;

            case R.id.btn_play:
                //播放或者暂停
                if (previewView.isPlaying()) {
                    btnMiddlePlay.setVisibility(View.VISIBLE);
                    controllerGroup.setVisibility(View.VISIBLE);
                    previewView.pause();
                } else {
                    btnMiddlePlay.setVisibility(View.GONE);
                    controllerGroup.setVisibility(View.GONE);
                    previewView.resume();
                }
                break;
            case R.id.btn_middle_play:
                btnMiddlePlay.setVisibility(View.GONE);
                controllerGroup.setVisibility(View.GONE);
                previewView.resume();
                break;
            case R.id.btn_mute:
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // The selected state means muted. playMV rebuilds the editor so initEditor
                // receives the new state, and the state is then persisted for the next visit.
                btnMute.setSelected(!btnMute.isSelected());
                playMV();
                Global.setOnThisDayMusicMute(btnMute.isSelected());
                break;
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The "extra" intent string is parsed as a URI, and every query parameter is copied into
        // param by name.
        param = new HashMap<>();
        String extra = getIntent().getStringExtra("extra");
        Uri uri = Uri.parse(extra);
        Set<String> strings = uri.getQueryParameterNames();
        for (String key : strings) {
            param.put(key, uri.getQueryParameter(key));
        }
        String babyId = param.get("baby_id");
        String totalDaysFlag = param.get("total_days_flag");


        // The flag is read as "<number>-<unit>". For "14-month": basicNum 14, year 14/12 = 1,
        // month 14%12 = 2. In English the year text gets " and " and the month text gets "s",
        // because month is 2.
        String[] split = totalDaysFlag.split("-");
        if (split.length > 1) {
            int basicNum = Integer.parseInt(split[0]);
            if (split[1].contains("month")) {
                int year = basicNum / 12;
                int month = basicNum % 12;
                String strYear = year == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_before_year, year);
                // The month label is always included, even when month is 0, while a zero year
                // contributes an empty string.
                String strMonth = ResourceUtils.getString(R.string.label_last_the_day_before_month, month);
                if (Global.isEnglish()) {
                    if (year > 1) {
                        strYear += "s and ";
                    } else if (year == 1) {
                        strYear += " and ";
                    }
                    if (month > 1) {
                        strMonth += "s";
                    }
                }
                createText = strYear + strMonth + Global.getString(R.string.label_last_the_day_before_day);
            } else if (split[1].contains("year")) {
                // For "3-year" the year label gets "s" in English; for "0-year" strYear is empty
                // and only the trailing day label remains.
                String strYear = basicNum == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_before_year, basicNum);
                if (Global.isEnglish()) {
                    if (basicNum > 1) {
                        strYear += "s";
                    }
                }
                createText = strYear + Global.getString(R.string.label_last_the_day_before_day);
            }
        }

        // A baby_id present means the member is looked up, and the screen finishes if it is
        // unknown. Without a baby_id the URI is opened in a web view instead and this screen
        // finishes. Later setup methods check babyMember for null because finish() does not stop
        // the remaining lifecycle calls.
        if (!TextUtils.isEmpty(babyId)) {
            babyMember = MemberProvider.getInstance().getMemberByBabyId(Long.parseLong(babyId));
            if (babyMember == null) {
                finish();
            }
        } else {
            SwitchToUriHelper.openSafeWebView(this, uri);
            finish();
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Null here means the activity is already finishing, so no view setup is done.
        if (babyMember == null) {
            return;
        }

        hideActionBar();
        StatusUtil.setStatusBarTrans(getWindow());

        // Members who cannot upload never see the timeline upload action.
        if (!babyMember.canUpload()) {
            btnShareTimeline.setVisibility(View.GONE);
        }

        // The status bar is made transparent above, so the toolbar is padded down by its height to
        // stay below it.
        clToolbar.setPadding(0, StatusBarHeightUtil.getStatusBarHeight(this), 0, 0);
        // 1080p screens get a 12dp bottom padding on the share row. Other screens lift the bottom
        // bar by 80dp minus the navigation bar height.
        if (Global.is1080p()) {
            llShare.setPadding(llShare.getPaddingLeft(), llShare.getPaddingTop(), llShare.getPaddingRight(), DeviceUtils.dpToPx(12));
        } else {
            ViewHelper.resetLayoutParams(clBottom)
                    .setBottomMargin(DeviceUtils.dpToPx(80) - DeviceUtils.getNavigationBarHeight(this))
                    .requestLayout();
        }
        // Restores the mute choice saved by the mute button.
        if (Global.isOnThisDayMusicMute()) {
            btnMute.setSelected(true);
        }
        btnShareTimeline.setText(ResourceUtils.getString(R.string.btn_last_the_day_upload_timeline, babyMember.getMDisplayName()));

        mDataMap = new HashMap<>();

        //初始化预览控件
        previewView = new LastTheDayPreviewView(this);
        // The activity supplies baby id and avatar through LastTheDayInterface, and it receives
        // tap, download and compose callbacks as OnPreviewListener.
        previewView.setLastTheDayInterface(this);
        previewView.setOnPreviewListener(this);
        seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Posted so ViewPager2's inner RecyclerView exists. A 50dp side padding with clipping
        // turned off lets the neighbouring template pages show at the edges.
        viewPager.post(() -> {
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            recyclerView.setPadding(DeviceUtils.dpToPx(50), 0, DeviceUtils.dpToPx(50), 0);

            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        });

        // Pages are separated by 15dp and scaled by ScalePageTransformer while scrolling.
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(DeviceUtils.dpToPx(15)));
        compositePageTransformer.addTransformer(new ScalePageTransformer());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the preview; the call after it refreshes the seek
                // bar max, progress and both time labels.
                if (fromUser) {
                    previewView.seekTo(progress);
                    getTotalDuration(previewView.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        viewPager.setPageTransformer(compositePageTransformer);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The preview is rebuilt only once scrolling settles on a page other than the one
                // it plays. Since cancelInitEditor sets the index to -1, any page counts as
                // different after a cancel.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    //相同不切换
                    if (previewView.getCurrentIndex() != viewPager.getCurrentItem()) {
                        playMV();
                    }
                }
            }
        });
    }

    /**
     * Detaches the preview, cancels any pending start and releases the editor. After 200 ms on the
     * main thread it attaches to the current page and inserts the moments. A new call within those
     * 200 ms unsubscribes the older timer, so quick swipes start only the last page.
     */
    private void playMV() {
        if (mPlayData == null) {
            return;
        }
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        cancelInitEditor();
        subscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aTick) {
                        super.onNext(aTick);
                        // The frame is resolved when the timer fires, not when playMV is called,
                        // so it reflects the page current after the delay.
                        currentViewGroup = (ViewGroup) mVpAdapter.changePreviewFrame(viewPager.getCurrentItem(), previewView, false);
                        // The dialog is hidden again by imageDownloadComplete or
                        // imageDownloadError.
                        showWaitingUncancelDialog();
                        previewView.insertData(MomentAlbumPhoto.wrap(mPlayData));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Stops the pending playMV timer and clears its reference, then resets the preview index to -1
     * and releases its editor so the next insertData starts fresh.
     */
    private void cancelInitEditor() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }

        previewView.setCurrentIndex(-1);
        previewView.releaseEditor();
        previewView.cancelInitEditor();
    }

    /**
     * subscription is the playMV timer and subscribe is the data load; onDestroy unsubscribes both
     * if still active.
     */
    private Subscription subscription, subscribe;

    @Override
    protected void loadDataOnCreate() {
        if (babyMember == null) {
            return;
        }
        // Wraps the screen in a loading state that becomes content on success or an error view on
        // failure.
        THLoadingHelper.Holder holder = THLoadingHelper.getDefault().wrap(this);
        holder.showLoading();
        subscribe = NMomentFactory.getInstance().getYesterYearData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<YesterYearDetail>() {
                    @Override
                    public void onNext(YesterYearDetail data) {
                        super.onNext(data);
                        holder.showContent();
                        //yyyy-mm-dd根据这个算年月

                        /**
                         * baby信息：
                         * 宝宝名字  |  年龄
                         * create_year:yyyy
                         * create_month:mm
                         * create_day:dd
                         * birthday_year:yyyy
                         * birthday_month:mm
                         * birthday_day:dd
                         */
                        if (data == null || data.getMoments() == null || data.getMoments().isEmpty()) {
                            return;
                        }

                        // init() is called before taken_at_gmt is read for the date fields.
                        mFirstMoment = data.getMoments().get(0);
                        mFirstMoment.init();
                        Date date =new Date(mFirstMoment.taken_at_gmt);


                        String[] yyyymmdd = DateHelper.getYYYYMMDD(date);
                        mDataMap.put("create_year", yyyymmdd[0]);
                        mDataMap.put("create_month", yyyymmdd[1]);
                        mDataMap.put("create_day", yyyymmdd[2]);
                        String nameAge = babyMember.getMDisplayName();
                        if (babyMember.getMBirthday() != null) {
                            // getYMD yields year, month and day counts, and each zero count
                            // becomes an empty label. For {1, 0, 5} in English the text is the
                            // year label, no month, and the day label plus "s old".
                            int[] ymd = DateHelper.getYMD(new Date(babyMember.getMBirthday()), date);
                            mDataMap.put("birthday_year", String.valueOf(ymd[0]));
                            mDataMap.put("birthday_month", String.valueOf(ymd[1]));
                            mDataMap.put("birthday_day", String.valueOf(ymd[2]));

                            String year = ymd[0] == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_num_year, ymd[0]);
                            String month = ymd[1] == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_num_month, ymd[1]);
                            String day = ymd[2] == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_num_day, ymd[2]);
                            if (Global.isEnglish()) {
                                day += (ymd[2] > 1 ? "s old" : " old");
                            }
                            nameAge += "  |  " + year + month + day;
                        }


                        previewView.setDataMap(mDataMap);

                        // The pager gets one page per enabled template from the downloader.
                        List<LastTheDayTemplate> enableTemplateList = DownloaderManager.getInstance().getEnableTemplateList();
                        mVpAdapter = new LastTheTemplateAdapter(enableTemplateList);
                        mVpAdapter.setFirstMoment(mFirstMoment);
                        mVpAdapter.setAgeText(nameAge);
                        mVpAdapter.setCreateText(createText);

                        viewPager.setAdapter(mVpAdapter);

                        // Set after the adapter exists so the playMV call below can use both.
                        mPlayData = data.getMoments();
                        if (data.getTags() != null && !data.getTags().isEmpty()) {
                            NTagServerBean nTagServerBean = data.getTags().get(0);
                            tagEntity = TagEntity.newBuilder().tag_name(nTagServerBean.tag_name).tag_id(nTagServerBean.id).build();
                        }
                        // The delayed playMV task reads the current item only when its timer
                        // fires, 200 ms after the inner RecyclerView is asked to show position 1.
                        playMV();

                        ((RecyclerView) viewPager.getChildAt(0)).scrollToPosition(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        holder.showError();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        if (previewView != null && !previewView.isHandPause() && btnMiddlePlay.getVisibility() == View.GONE) {
            previewView.resume();
        }
    }

    @Override
    protected void onPause() {
        // The hand-pause flag is passed along so the preview can tell a lifecycle pause from a
        // user pause.
        super.onPause();
        mIsPause = true;
        if (previewView != null) {
            previewView.pause(previewView.isHandPause());
        }
    }

    @Override
    protected void onDestroy() {
        // Both Rx chains are cancelled before the preview and adapter are destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (previewView != null) {
            previewView.destroy();
        }
        if (mVpAdapter != null) {
            mVpAdapter.destroy();
        }
        super.onDestroy();
    }

    /**
     * The param string is parsed as a URI in getIntentDataInActivityBase, where baby_id and
     * total_days_flag are read from its query.
     */
    public static Intent getLaunchIntent(Context context, String param) {
        Intent intent = new Intent(context, LastTheDayChooseTemplateActivity.class);
        intent.putExtra("extra", param);
        return intent;
    }

    @Override
    public boolean onClick() {
        if (currentUiType == VIEW_PAGER_MODE) {
            //进入全屏预览模式
            switchModeAnimation(FULL_MODE);
        } else if (currentUiType == FULL_MODE) {
            if (previewView.isPlaying()) {
                // Refreshes the seek bar and time labels before the controls are shown.
                getTotalDuration(previewView.getDuration());

                btnMiddlePlay.setVisibility(View.VISIBLE);
                controllerGroup.setVisibility(View.VISIBLE);
                previewView.pause();
            } else {
                btnMiddlePlay.setVisibility(View.GONE);
                controllerGroup.setVisibility(View.GONE);
                previewView.resume();
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void imageDownloadComplete() {
        hideProgressDialog();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                previewView.initEditor(btnMute.isSelected());
            }
        });
    }

    @Override
    public void imageDownloadError(Throwable e) {
        hideProgressDialog();
        THToast.show(R.string.data_load_failed);
        finish();
    }

    @Override
    public void startPlay() {
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        //添加到当前item
        if(currentViewGroup==null){
            return;
        }
        currentViewGroup.addView(previewView, 2);
        if (!mIsPause) {
            previewView.replay();
        } else {
            previewView.pause(previewView.isHandPause());
        }
        previewView.saveFile(babyMember.getBabyId(),btnMute.isSelected());
    }

    @Override
    public void composeProgress(int progress) {
        if (currentSeekBar != null) {
            currentSeekBar.setProgress(progress);
        }
    }

    @Override
    public void composeComplete(boolean isSuccess) {
        if (currentSeekBar != null) {
            currentSeekBar.setProgress(100);
        }
        runOnUiThread(() -> {
            if (currentSeekBar != null) {
                currentSeekBar.setVisibility(View.GONE);
            }
            if (shareType != null) {
                if (shareType == 1) {
                    if (btnSaveVideo != null) {
                        shareBtnClick(btnSaveVideo, false);
                    }
                } else if (shareType == 2) {
                    if (btnShareOther != null) {
                        shareBtnClick(btnShareOther, false);
                    }
                } else if (shareType == 3) {
                    if (btnShareTimeline != null) {
                        shareBtnClick(btnShareTimeline, false);
                    }
                }
                if (tvProgress != null) {
                    tvProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    //1 保存 2 app分享 3 上传时间轴
    private Integer shareType;

    /**
     * Looks up the composed file for this baby and mute state. If it does not exist yet, the
     * progress label is shown and shaken, and the request is stored in shareType so
     * composeComplete can repeat it.
     */
    private void shareBtnClick(View view, boolean needStatistics) {
        File videoFile = previewView.getSaveFile(babyMember.getBabyId(), btnMute.isSelected());
        if (videoFile == null) {
            if (tvProgress.getVisibility() == View.GONE) {
                tvProgress.setVisibility(View.VISIBLE);
            }
            AnimHelper.tada(tvProgress, DeviceUtils.dpToPx(2)).start();
        }
        switch (view.getId()) {
            case R.id.btn_save_album:
                if (needStatistics) {
                    THStatisticsUtils.recordEvent("yesteryear_share_camera");
                }
                if (videoFile != null) {
                    // The copy to DCIM runs on the io scheduler. The media scanner is notified
                    // only when a non-empty path comes back, but the success toast is shown either
                    // way.
                    Observable.just(videoFile)
                            .subscribeOn(Schedulers.io())
                            .map(ImageHelper::saveFileToDCIM)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    super.onNext(s);
                                    if (!TextUtils.isEmpty(s)) {
                                        ImageHelper.notifyDCIM(LastTheDayChooseTemplateActivity.this, s);
                                    }
                                    THToast.show(R.string.toast_last_the_day_save_dcim_success);
                                }
                            });
                } else {
                    shareType = 1;
                }
                break;
            case R.id.btn_share_other:
                if (needStatistics) {
                    THStatisticsUtils.recordEvent("yesteryear_share_app");
                }
                if (videoFile != null) {
                    SNSShareHelper.shareVideoFile(this, videoFile);
                } else {
                    shareType = 2;
                }
                break;
            case R.id.btn_share_timeline:
                if (needStatistics) {
                    THStatisticsUtils.recordEvent("yesteryear_share_soltefen");
                }
                if (videoFile != null) {
                    // Babies that need payment are sent to the policy screen instead of the upload
                    // page.
                    if (babyMember.getBaby().isNeedMoney()) {
                        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, babyMember.getBabyId(), "post_photos");
                        return;
                    }
                    String s = MimeType.fileToType(videoFile.getAbsolutePath());
                    //跳转上传页
                    MediaEntity mediaEntity = new MediaEntity.Builder().mimeType(s).createTime(mFirstMoment.taken_at_gmt).duration(previewView.getDuration()).localPath(videoFile.getAbsolutePath()).build();
                    UploadLTDTimelineActivity.launchActivity(this, babyMember, mediaEntity, tagEntity);
                } else {
                    shareType = 3;
                }
                break;
        }
    }

    /**
     * Despite its name, it returns nothing: it sets the seek bar max to the given duration and the
     * progress to the preview's current position, and formats both as time labels.
     */
    public void getTotalDuration(int totalDuration) {
        seekBar.setMax(totalDuration);
        int currentDuration = previewView.getCurrentDuration();
        seekBar.setProgress(currentDuration);
        tvCurrentTime.setText(PlayerUtils.stringForTime(currentDuration));
        tvTotalTime.setText(PlayerUtils.stringForTime(totalDuration));
    }

    /**
     * The new mode is recorded first. Every switch resumes playback, drops any pending share and
     * hides the progress label before the mode-specific layout runs.
     */
    public void switchModeAnimation(int uiType) {
        int preUiType = currentUiType;
        currentUiType = uiType;
        previewView.resume();
        shareType = null;
        if (tvProgress != null) {
            tvProgress.setVisibility(View.GONE);
        }
        switch (currentUiType) {
            case VIEW_PAGER_MODE:
                btnBack.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.GONE);
                btnMute.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.title_last_the_day_main);
                viewPager.setUserInputEnabled(true);
                clFullscreenController.setVisibility(View.GONE);
                flBlack.setVisibility(View.GONE);
                btnCloseFullscreen.setVisibility(View.GONE);
                if (currentMask != null) {
                    currentMask.setVisibility(View.VISIBLE);
                }
                if (currentShadow != null) {
                    currentShadow.setVisibility(View.VISIBLE);
                }
                if (currentSeekBar != null) {
                    currentSeekBar.setVisibility(View.GONE);
                }
                clToolbar.animate().alpha(1f).setDuration(ANIM_DURATION).start();
                viewPager.animate().translationY(0).scaleX(1f)
                        .scaleY(1f).setDuration(ANIM_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mVpAdapter.show();
                            }
                        }).start();
                clBottom.animate().alpha(1f).setDuration(ANIM_DURATION - 50).start();

                if (preUiType == SHARE_MODE) {
                    llShare.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator())
                            .setDuration(ANIM_DURATION - 50).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            clBottom.setVisibility(View.VISIBLE);
                        }
                    }).start();
                }
                break;
            case SHARE_MODE:
                if (tvProgress.getPaddingTop() == 0) {
                    // Computed once, because a non-zero top padding skips it later. Take a
                    // non-1080p device at density 2 with screen height 1000px: (1000 + 64 + 40) *
                    // 0.738 = 814px. This places the label below the pager shrunk by the same
                    // 0.738 factor.
                    int paddingTop = (int) ((previewView.getScreenHeight() + (Global.is1080p() ? DeviceUtils.dpToPx(16) : DeviceUtils.dpToPx(32)) + DeviceUtils.dpToPx(20)) * (Global.is1080p() ? 0.667f : 0.738f));
                    tvProgress.setPadding(0, paddingTop, 0, 0);
                }

                btnBack.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
                btnMute.setVisibility(View.GONE);
                tvTitle.setText(R.string.title_last_the_day_share);
                viewPager.setUserInputEnabled(false);
                clFullscreenController.setVisibility(View.GONE);
                flBlack.setVisibility(View.GONE);
                btnCloseFullscreen.setVisibility(View.GONE);
                // Pivot at top centre, so the pager shrinks toward its top edge and leaves room
                // for the share row below.
                viewPager.setPivotX((float) viewPager.getMeasuredWidth() / 2);
                viewPager.setPivotY(0);
                if (currentMask != null) {
                    currentMask.setVisibility(View.VISIBLE);
                }
                if (currentShadow != null) {
                    currentShadow.setVisibility(View.VISIBLE);
                }
                clToolbar.animate().alpha(1f).setDuration(ANIM_DURATION).start();
                ObjectAnimator.ofFloat(clBottom, "alpha", 0f).setDuration(ANIM_DURATION - 150).start();
                // Other pages are hidden so only the chosen template shows at the shrunken size.
                mVpAdapter.hideOther(viewPager.getCurrentItem());
                viewPager.animate().translationY(0).scaleX(Global.is1080p() ? 0.667f : 0.738f)
                        .scaleY(Global.is1080p() ? 0.667f : 0.738f).setDuration(ANIM_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                // The seek bar becomes a compose progress bar only while no saved
                                // file exists for this baby and mute state.
                                currentSeekBar = mVpAdapter.getCurrentSeekBar(viewPager.getCurrentItem());
                                if (currentSeekBar != null && previewView.getSaveFile(babyMember.getBabyId(),btnMute.isSelected()) == null) {
                                    currentSeekBar.setProgress(0);
                                    currentSeekBar.setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                // The share row slides up by its own height. Returning to VIEW_PAGER_MODE from
                // share mode animates it back to 0 and then shows the bottom bar.
                ObjectAnimator.ofFloat(llShare, "translationY", -(float) llShare.getMeasuredHeight()).setDuration(ANIM_DURATION - 50).start();
                break;
            case FULL_MODE:
                // Full screen cannot be entered from share mode; the previous mode is restored and
                // nothing is animated. The resume and share reset above have already run.
                if (preUiType == SHARE_MODE) {
                    currentUiType = preUiType;
                    return;
                }
                viewPager.setUserInputEnabled(false);
                if (currentSeekBar != null) {
                    currentSeekBar.setVisibility(View.GONE);
                }
                currentShadow = mVpAdapter.getCurrentShadow(viewPager.getCurrentItem());
                if (currentShadow != null) {
                    currentShadow.setVisibility(View.GONE);
                }
                clToolbar.animate().alpha(0f).setDuration(ANIM_DURATION).start();
                clBottom.animate().alpha(0f).setDuration(ANIM_DURATION / 2).start();
                int measuredWidth = previewView.getMeasuredWidth();
                // The page is scaled to fill the screen width and moved to the vertical centre.
                // With screen 1080x2000, preview width 800, pager top 200 and bottom 1200: scale
                // 1.35 and translationY (2000 - 1200 - 200) / 2 = 300.
                float scaleValue = (DeviceUtils.screenWPixels * 1.f / measuredWidth);
                float translationY = (DeviceUtils.screenHPixels - viewPager.getBottom() - viewPager.getTop()) / 2.f;
                viewPager.setPivotX((float) viewPager.getWidth() / 2);
                viewPager.setPivotY((float) viewPager.getHeight() / 2);
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(viewPager, "translationY", translationY).setDuration(ANIM_DURATION);
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(viewPager, "scaleX", scaleValue).setDuration(ANIM_DURATION);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(viewPager, "scaleY", scaleValue).setDuration(ANIM_DURATION);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(ANIM_DURATION);
                animSet.playTogether(moveAnimator, anim1, anim2);
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        clFullscreenController.setVisibility(View.VISIBLE);
                        // The mask is kept so VIEW_PAGER_MODE and SHARE_MODE can make it visible
                        // again.
                        currentMask = mVpAdapter.getCurrentMask(viewPager.getCurrentItem());
                        if (currentMask != null) {
                            currentMask.setVisibility(View.GONE);
                        }
                        flBlack.setVisibility(View.VISIBLE);
                        btnCloseFullscreen.setVisibility(View.VISIBLE);

                        controllerGroup.setVisibility(View.GONE);
                        btnMiddlePlay.setVisibility(View.GONE);
                    }
                });
                animSet.start();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves share or full screen mode first, and only closes the screen from pager mode.
        if (currentUiType != VIEW_PAGER_MODE) {
            switchModeAnimation(VIEW_PAGER_MODE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getBabyUniqueId() {
        return babyMember.getMId();
    }

    @Override
    public Bitmap getBabyAvatar() {
        // Loads the avatar bitmap synchronously through the image loader.
        return ImageLoaderHelper.getInstance().syncGetBmp(babyMember.getMAvatar());
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_last_the_day_choose_template;
    }
}
