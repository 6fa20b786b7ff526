/*
 * Shows a full-screen invite prompt after an upload: it previews the uploaded moments as a short
 * video on a row of swipeable templates, and lists family relationships that could be invited.
 * Launch data arrives through a sticky EventBus event, which is read before the views are set up.
 * playMV turns the first moments into local JPEG files on an IO thread, then gives them to a
 * LastTheDayPreviewView. The preview calls back through LastTheDayInterface when images are ready
 * and when playback can start. A tap on the preview switches between the three-page pager mode and
 * a scaled full-screen mode, and the current mode is kept in currentUiType.
 */
package com.seltanex.soltefen.views.pig2019.invite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import xyz.doikki.videoplayer.util.PlayerUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.lasttheday.MomentAlbumPhoto;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;
import com.seltanex.soltefen.views.familytree.views.adapter.MemberDetailInviteAdapter;
import com.seltanex.soltefen.views.invite.model.InviteGuide;
import com.seltanex.soltefen.views.lasttheday.adapter.LastTheTemplateAdapter;
import com.seltanex.soltefen.views.lasttheday.adapter.ScalePageTransformer;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;
import com.belvitro.utils.MD5Util;
import com.belvitro.utils.THAIUtils;
import com.soltefen.th_videoeditor.LastTheDayInterface;
import com.soltefen.th_videoeditor.LastTheDayPreviewView;
import com.soltefen.th_videoeditor.downloader.DownloaderManager;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.StatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts one LastTheDayPreviewView, which is moved into whichever template page is current; the
 * mode fields below track which page views it has hidden so they can be shown again.
 */
public class InviteWhenUploadActivity extends BaseActivityV2 implements LastTheDayPreviewView.OnPreviewListener, LastTheDayInterface {

    /**
     * Carries the launch arguments through a sticky EventBus post rather than Intent extras, so
     * lists of model objects need no Parcelable support.
     */
    public static class EnterBean {
        public List<NMoment> moments;
        public List<IMember> members;
        public long babyId;

        public EnterBean(List<NMoment> moments, List<IMember> members, long babyId) {
            this.moments = moments;
            this.members = members;
            this.babyId = babyId;
        }
    }

    private Subscription subscribe;
    private Subscription subscription;

    /**
     * Looked up from the event's babyId; when it is null, the view setup and data loading both
     * return early.
     */
    private IMember babyMember;
    private List<IMember> members;
    /**
     * The moments passed in at launch; playMV edits the first entries in place, changing their
     * paths and type.
     */
    private List<NMoment> mPlayData;

    private Map<String,String> mParam;
    private TagEntity mMvData;
    private LastTheTemplateAdapter mVpAdapter;
    /**
     * Date and age values given to the preview under keys such as create_year and birthday_month.
     */
    private Map<String,String> mDataMap;
    /**
     * Set by onPause and cleared by onResume, so startPlay knows whether to replay at once or stay
     * paused.
     */
    private boolean mIsPause;
    private NMoment mFirstMoment;

    @BindView(R.id.rv_invite_family)
    RecyclerView rvInviteFamily;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.btn_close_fullscreen)
    BLImageView btnCloseFullscreen;
    @BindView(R.id.tvDialogTip)
    TextView tvDialogTip;
    /**
     * Built in code rather than bound from the layout, because it is added to and removed from
     * template page frames at runtime.
     */
    LastTheDayPreviewView previewView;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_time_space)
    TextView tvTimeSpace;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.btn_middle_play)
    BLImageView btnMiddlePlay;
    @BindView(R.id.fl_black)
    FrameLayout flBlack;
    @BindView(R.id.controller_group)
    Group controllerGroup;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.cl_toolbar)
    ConstraintLayout clToolbar;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.cl_fullscreen_controller)
    ConstraintLayout clFullscreenController;
    @BindView(R.id.btnSkip)
    TextView btnSkip;
    @BindView(R.id.shadow)
    BLView shadow;

    /**
     * Holds only VIEW_PAGER_MODE or FULL_MODE; onClick, onBackPressed and switchModeAnimation
     * branch on it.
     */
    private int currentUiType = VIEW_PAGER_MODE;
    /**
     * Page frame returned by the adapter in playMV; startPlay inserts the preview into it.
     */
    private ViewGroup currentViewGroup;
    /**
     * The mask and shadow hidden on entering full mode are kept here, so the pager mode can make
     * them visible again.
     */
    private CameraCornersMaskView currentMask;
    private ViewGroup currentShadow;

    private static final int FULL_MODE = 3;
    private static final int VIEW_PAGER_MODE = 1;

    public static void launchActivity(Context context, List<NMoment> moments, List<IMember> members, long babyId) {
        // The event must be posted sticky before the activity starts, because the activity reads
        // it during creation.
        EnterBean eventBus = new EnterBean(moments, members, babyId);
        EventBus.getDefault().postSticky(eventBus);
        context.startActivity(new Intent(context, InviteWhenUploadActivity.class));
    }

    @OnClick({R.id.btnBack, R.id.btnSkip, R.id.btn_close,
            R.id.btn_close_fullscreen, R.id.btn_middle_play,
            R.id.btn_mute})
    public void onViewClicked(View view) {
        // Every bound button is routed through this one handler by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btnSkip:
                // Turns off the global setting for this dialog before leaving.
                Global.setInviteWhenUploadDialog(false);
                onBackPressed();
                break;
            case R.id.btn_close:
            case R.id.btn_close_fullscreen:
                switchModeAnimation(VIEW_PAGER_MODE);
                break;
            case R.id.btn_middle_play:
                btnMiddlePlay.setVisibility(View.GONE);
                controllerGroup.setVisibility(View.GONE);
                previewView.resume();
                break;
            case R.id.btn_mute:
                // Repeated fast taps are ignored, since each accepted tap rebuilds the preview.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                btnMute.setSelected(!btnMute.isSelected());
                // Playback restarts because the mute flag only takes effect in
                // imageDownloadComplete, when initEditor receives btnMute.isSelected().
                playMV();//重新开始
                Global.setOnThisDayMusicMute(btnMute.isSelected());
                break;
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both reads and clears the event, so a later launch cannot see stale
        // data; with no event the activity closes at once.
        EnterBean eventBus = EventBus.getDefault().removeStickyEvent(EnterBean.class);
        if (eventBus == null) {
            finish();
            return;
        }
        babyMember = MemberProvider.getInstance().getMemberByBabyId(eventBus.babyId);
        members = eventBus.members;
        mPlayData = eventBus.moments;
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_invite_when_upload;
    }

    @Override
    protected void initActivityBaseView() {
        // Skips all setup when the baby could not be found; the other lifecycle methods check
        // previewView for null for the same reason.
        if (babyMember == null) return;
        hideActionBar();
        StatusUtil.setStatusBarTrans(getWindow());

        int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(this);
        // The status bar is transparent, so the toolbar is padded down by its height to keep its
        // buttons clear of it.
        clToolbar.setPadding(0, statusBarHeight, 0, 0);

        ViewHelper.THLayoutParams viewLayoutParams = ViewHelper.resetLayoutParams(viewPager);
        // Pushes the pager below the status bar as well, with 16dp on 1080p screens and 15dp
        // otherwise.
        viewLayoutParams.setTopMargin(DeviceUtils.dpToPx(Global.is1080p() ? 16 : 15) + statusBarHeight).requestLayout();

        if (Global.isOnThisDayMusicMute()) {
            btnMute.setSelected(true);
        }

        previewView = new LastTheDayPreviewView(this);
        previewView.setLastTheDayInterface(this);
        previewView.setOnPreviewListener(this);

        seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Posted so the pager has built its inner RecyclerView (child 0). Side padding with
        // clipping turned off lets the neighbouring pages show at the edges: 75dp each side on
        // 1080p screens, 50dp otherwise.
        viewPager.post(() -> {
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            if (Global.is1080p()) {
                recyclerView.setPadding(DeviceUtils.dpToPx(75), 0, DeviceUtils.dpToPx(75), 0);
            } else {
                recyclerView.setPadding(DeviceUtils.dpToPx(50), 0, DeviceUtils.dpToPx(50), 0);
            }
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        });

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(DeviceUtils.dpToPx(25)));
        compositePageTransformer.addTransformer(new ScalePageTransformer());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the preview; progress set by getTotalDuration also
                // fires this callback and must not seek.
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

                // Rebuilds the preview only when scrolling has settled and the preview is not
                // already on the visible page, so a drag that returns to the same page does not
                // restart it.
                if (state == ViewPager2.SCROLL_STATE_IDLE && previewView.getCurrentIndex() != viewPager.getCurrentItem()) {
                    playMV();
                }
            }
        });
    }

    /**
     * Each call first detaches the preview and cancels any earlier preparation, so only one load
     * runs at a time. Then it shows a modal wait dialog that imageDownloadComplete or
     * imageDownloadError later hides.
     */
    private void playMV() {
        if (mPlayData == null) {
            return;
        }
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        cancelInitEditor();
        showWaitingUncancelDialog();//不可取消

        // The 200ms timer gives the wait dialog time to appear. The conversion runs on
        // Schedulers.io because path2Bmp blocks on Glide and file writes.
        subscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                .<Long>map(aLong -> {
                    final int MAX_COUNT = 7;
                    // Converts at most the first 7 moments; e.g. with 10 moments, indexes 0 to 6
                    // get JPEG paths and the rest are unchanged.
                    for (int i = 0; i < mPlayData.size() && i < MAX_COUNT; i++) {
                        NMoment moment = mPlayData.get(i);
                        String path = path2Bmp(moment.local_res_path);
                        moment.local_res_path = path;
                        moment.type = "picture";
                    }
                    // Nothing is returned; onNext receives null and is used only as the signal
                    // that conversion is done.
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Gets the frame of the current page so startPlay has a container, then
                        // passes all of mPlayData to the preview.
                        currentViewGroup = mVpAdapter.changePreviewFrame(viewPager.getCurrentItem(), previewView, false);
                        previewView.insertData(MomentAlbumPhoto.wrap(mPlayData));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Returns a local JPEG path for a moment, or the input path if no bitmap could be made or any
     * exception is thrown. It must run off the main thread because it waits for Glide.
     */
    private String path2Bmp(String path) {
        // A path that already contains the package name is treated as output of an earlier call,
        // so running playMV again (after a mute toggle or page change) does not convert a file
        // twice.
        if (path.contains(DeviceUtils.getPackageName())){
            return path;//已转
        }
        try {
            Bitmap bmp;
            if (path.contains(".mp4")) {//视频
                bmp = THAIUtils.createVideoFrame(path, 2);
            } else {//相册
                // 创建 BitmapFactory.Options 对象
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Reads only the image size here; it is needed to choose a sample size if Glide
                // fails.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);

                try {
                    RequestOptions requestOptions = new RequestOptions();
                    // submit().get() blocks until Glide has loaded the bitmap.
                    bmp = Glide.with(this).asBitmap().apply(requestOptions).load(path).submit().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    bmp = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    bmp = null;
                }
                if (bmp == null) {
                    int size = 1;
                    // Sample size grows with the larger side: 12000px gives 8, 5000px gives 4,
                    // 2000px gives 2, and 1000px is decoded at full size.
                    if (Math.max(opts.outWidth, opts.outHeight) > 10000) {//尺寸过大,防止生成的图片超过规格
                        size = 8;
                    } else if (Math.max(opts.outWidth, opts.outHeight) > 4000) {
                        size = 4;
                    } else if (Math.max(opts.outWidth, opts.outHeight) > 1080) {
                        size = 2;
                    }
                    opts.inJustDecodeBounds = false;
                    // 设置缩放比例
                    opts.inSampleSize = size;
                    // 根据缩放比例将图片解码为 Bitmap 对象
                    bmp = BitmapFactory.decodeFile(path, opts);
                }
            }
            if (bmp != null) {//将bmp保存到本地
                // The file name is the MD5 of the source path, so the same source always maps to
                // the same cached file and an existing one is reused.
                File file = new File(DownloaderManager.getInstance().getDownloadCachePath(), MD5Util.md5Str(path) + ".jpg");
                if (!file.exists()) {//已存在，就不需要重复生成了
                    ImageHelper.saveBitmapToFile(bmp, file.getAbsolutePath(), false);
                }
                path = file.getAbsolutePath();
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Stops any pending conversion, then resets and releases the preview's editor before a new
     * load starts.
     */
    private void cancelInitEditor() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        // -1 matches no page position, so the page-change check sees the preview as belonging to
        // no page.
        previewView.setCurrentIndex(-1);
        previewView.releaseEditor();
        previewView.cancelInitEditor();
    }

    @Override
    protected void loadDataOnCreate() {
        if (babyMember == null) return;
        THLoadingHelper.getDefault().wrap(this);
        // Needs at least one moment; the first one supplies the date and the cover given to the
        // adapter.
        mFirstMoment = mPlayData.get(0);
        mFirstMoment.init();
        Date date = new Date(mFirstMoment.taken_at_gmt);
        String[] mDateString = DateHelper.getYYYYMMDD(date);

        mDataMap = new HashMap<>();
        mDataMap.put("create_year", mDateString[0]);
        mDataMap.put("create_month", mDateString[1]);
        mDataMap.put("create_day", mDateString[2]);

        String age = babyMember.getMDisplayName();
        if (babyMember.getMBirthday() != null) {
            int[] ageDate = DateHelper.getYMD(new Date(babyMember.getMBirthday()), date);
            mDataMap.put("birthday_year", String.valueOf(ageDate[0]));//周岁
            mDataMap.put("birthday_month", String.valueOf(ageDate[1]));
            mDataMap.put("birthday_day", String.valueOf(ageDate[2]));
            // Age parts that are 0 are left out; e.g. an age of {1, 0, 5} gives the year label
            // plus the day label with no month.
            String year = ageDate[0] == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_num_year, ageDate[0]);
            String month = ageDate[1] == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_num_month, ageDate[1]);
            String day = ageDate[2] == 0 ? "" : ResourceUtils.getString(R.string.label_last_the_day_num_day, ageDate[2]);
            // English adds "s old" after a day count above 1 and " old" otherwise, so {0, 3, 1}
            // ends with the day label plus " old".
            if (Global.isEnglish()) {//拼接anYear old
                day = day + (ageDate[2] > 1 ? "s old" : " old");
            }
            String text = year + month + day;


            age = babyMember.getMDisplayName() + "  |  " + text;
        }
        previewView.setDataMap(mDataMap);
        List<LastTheDayTemplate> enableTemplateList = DownloaderManager.getInstance().getEnableTemplateList();
        mVpAdapter = new LastTheTemplateAdapter(enableTemplateList);
        mVpAdapter.setFirstMoment(mFirstMoment);
        mVpAdapter.setAgeText(age);
        mVpAdapter.setCreateText(Global.getString(R.string.label_share_mv_title));
        viewPager.setAdapter(mVpAdapter);
        playMV();
        // Posted so the pager's RecyclerView exists, then moves to the second template.
        viewPager.post(() -> ((RecyclerView) viewPager.getChildAt(0)).scrollToPosition(1));

        loadFamily();
    }

    /**
     * Builds up to four invite suggestions. First, for a user who is dad or mom, the partner,
     * unless that relationship is already present. Then at most two missing entries from ret, in
     * order. Last, an entry built with true.
     */
    private void loadFamily() {
        Set<String> temp = new HashSet<>();
        String[] ret = {"dad", "mom", "grandpa", "grandma", "grandpa_law", "grandma_law",};
        int num = 0;
        List<InviteGuide> guides = new ArrayList<>();
        for (IMember m : members) {
            temp.add(m.getMRelationship());
            if (m.isMyself()) {
                if (TextUtils.equals(m.getMRelationship(), "dad")) {
                    guides.add(new InviteGuide("mom"));
                } else if (TextUtils.equals(m.getMRelationship(), "mom")) {
                    guides.add(new InviteGuide("dad"));
                }
            }
        }
        // Example: members dad (myself), mom and grandpa give temp {dad, mom, grandpa}, so the mom
        // suggestion is dropped; then grandma and grandpa_law are added.
        if (guides.size() > 0) {
            InviteGuide inviteGuide = guides.get(0);
            // When the partner is suggested, it goes into temp so the loop below does not add it a
            // second time.
            if (temp.contains(inviteGuide.relation)) {
                guides.clear();
            } else {
                temp.add(inviteGuide.relation);
            }
        }
        for (String s : ret) {
            if (!temp.contains(s)) {
                guides.add(new InviteGuide(s));
                num++;
            }
            if (num == 2) break;
        }
        guides.add(new InviteGuide(true));

        MemberDetailInviteAdapter adapter = new MemberDetailInviteAdapter(guides, babyMember, true, babyMember.isOnlyCanView());
        adapter.setType(1);
        rvInviteFamily.setAdapter(adapter);
        tvDialogTip.setText(Global.getString(R.string.label_share_when_upload_activity_tip, babyMember.getMDisplayName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        // Resumes only if the user did not pause by hand and the full-screen paused controls are
        // hidden.
        if (previewView != null && !previewView.isHandPause() && btnMiddlePlay.getVisibility() == View.GONE) {
            previewView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
        if (previewView != null) {
            // Passes the hand-pause flag so it is kept across the pause.
            previewView.pause(previewView.isHandPause());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a conversion still running so its onNext cannot touch the views after destroy.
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

    @Override
    public boolean onClick() {//移动预览缩放
        if (currentUiType == VIEW_PAGER_MODE) {
            switchModeAnimation(FULL_MODE);
            return true;
        } else if (currentUiType == FULL_MODE) {//内部播放
            if (previewView.isPlaying()) {
                // Refreshes the seek bar and time labels before pausing, so the controls show the
                // position where playback stopped.
                getTotalDuration(previewView.getDuration());
                btnMiddlePlay.setVisibility(View.VISIBLE);
                controllerGroup.setVisibility(View.VISIBLE);
                previewView.pause();
            } else {
                btnMiddlePlay.setVisibility(View.GONE);
                controllerGroup.setVisibility(View.GONE);
                previewView.resume();
            }
            return true;
        }
        return false;
    }

    @Override
    public void imageDownloadComplete() {
        hideProgressDialog();
        // initEditor is posted to the main queue, so it runs after this callback returns, with the
        // mute state current at that moment.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                previewView.initEditor(btnMute.isSelected());
            }
        });
    }

    @Override
    public void imageDownloadError(Throwable throwable) {
        // Loading failure is fatal: the user sees a toast and the activity closes.
        hideProgressDialog();
        THToast.show(R.string.data_load_failed);
        finish();
    }

    @Override
    public void composeProgress(int mProgress) {
    }

    @Override
    public void composeComplete(boolean success) {
    }

    /**
     * Moves the preview into the current page frame at child index 2. If the activity is paused,
     * it stays paused instead of playing in the background; if no frame is set, nothing happens.
     */
    @Override
    public void startPlay() {
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        if (currentViewGroup != null) {
            currentViewGroup.addView(previewView, 2);
            if (!mIsPause) {
                previewView.replay();
            } else {
                previewView.pause(previewView.isHandPause());
            }
        }
    }

    @Override
    public String getBabyUniqueId() {
        return babyMember.getMId();
    }

    @Override
    public Bitmap getBabyAvatar() {
        // Loads the avatar synchronously and returns it as a bitmap.
        return ImageLoaderHelper.getInstance().syncGetBmp(babyMember.getMAvatar());
    }

    /**
     * 单位:毫秒
     */
    public void getTotalDuration(int duration) {
        // Sets the seek bar range to the duration in milliseconds and moves it to the current
        // position; e.g. 15000 and 6000 put the thumb at 40%.
        seekBar.setMax(duration);
        int currentDuration = previewView.getCurrentDuration();
        seekBar.setProgress(currentDuration);
        tvCurrentTime.setText(PlayerUtils.stringForTime(currentDuration));
        tvTotalTime.setText(PlayerUtils.stringForTime(duration));
    }

    private static final int ANIM_DURATION = 250;

    /**
     * 切换模式进行缩放平移动画
     */
    public void switchModeAnimation(int mode) {
        // Both directions resume playback, so any pause from full mode ends when leaving it.
        currentUiType = mode;
        previewView.resume();
        if (currentUiType == VIEW_PAGER_MODE) {//全屏->三个

            // Restores the pager controls and swiping, and shows the mask and shadow that full
            // mode hid.
            btnBack.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
            btnMute.setVisibility(View.VISIBLE);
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

            clToolbar.animate().alpha(1f).setDuration(ANIM_DURATION).start();
            viewPager.animate()
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(ANIM_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Only after the pager is back to normal size does the adapter show
                            // its page decorations again.
                            mVpAdapter.show();
                        }
                    })
                    .start();
            // The bottom bar fades in over 200ms (four fifths of 250), a little before the pager
            // animation ends.
            clBottom.animate().alpha(1f).setDuration(ANIM_DURATION * 4 / 5).start();

        } else if (currentUiType == FULL_MODE) {//三个   ->  全屏
            // Swiping is turned off so the enlarged page cannot be dragged to a neighbour.
            viewPager.setUserInputEnabled(false);
            currentShadow = mVpAdapter.getCurrentShadow(viewPager.getCurrentItem());
            if (currentShadow != null) currentShadow.setVisibility(View.GONE);
            clToolbar.animate().alpha(0f).setDuration(ANIM_DURATION).start();
            clBottom.animate().alpha(0f).setDuration(ANIM_DURATION / 2).start();

            int previewViewWidth = previewView.getMeasuredWidth();
            // Scales the pager so the preview fills the screen width; e.g. a 720px-wide preview on
            // a 1080px screen gives 1.5.
            float scale = DeviceUtils.screenWPixels * 1f / previewViewWidth;

            int vpBottom = viewPager.getBottom();
            int vpTop = viewPager.getTop();
            // v/2 moves the pager's centre to the screen's centre: with screen height 2400, top
            // 200 and bottom 1400, the centre at 800 moves by 400 to 1200.
            float v = DeviceUtils.screenHPixels - vpBottom - vpTop;

            // Pivots at the centre, so scaling grows the page evenly around the point that the
            // translation moves.
            viewPager.setPivotX(viewPager.getWidth() / 2f);
            viewPager.setPivotY(viewPager.getHeight() / 2f);

            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(viewPager, "translationY", v / 2f).setDuration(ANIM_DURATION);
            ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(viewPager, "scaleX", scale).setDuration(ANIM_DURATION);
            ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(viewPager, "scaleY", scale).setDuration(ANIM_DURATION);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(ANIM_DURATION);
            animatorSet.playTogether(translateAnimator, scaleAnimationX, scaleAnimationY);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Full-screen controls and the black backdrop appear only after the zoom ends.
                    // The paused controls start hidden because playback was just resumed.
                    clFullscreenController.setVisibility(View.VISIBLE);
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
            animatorSet.start();
        }
    }

    @Override
    public void onBackPressed() {
        // In full mode, back returns to the pager instead of closing the activity.
        if (currentUiType != VIEW_PAGER_MODE) {
            switchModeAnimation(VIEW_PAGER_MODE);
        } else {
            super.onBackPressed();
        }
    }
}
