/*
 * Runs the audio, video and photo capture screen and its upload indicator through a small UI state
 * machine with four states: normal, recording, confirm and playing. Button and tab taps call
 * start() or stop(), or post an AVUploadActionEvent on EventBus. The activity's own onEvent
 * handler applies each posted state through setUIState, so EventBus is the path by which state
 * changes reach the views. The mode string decides which controls show, and the pager adapter
 * tracks the current page fragment for stop, play, delete and upload calls. Finished captures
 * arrive as AVUploadingEvent, are queued in AVUploadTaskManager and uploaded on an io thread,
 * while a one-second timer repaints the thumbnail and progress of the queue's first item.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DrawerLayout.AVVPScroll;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.db.models.AVUploadDTO;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.events.AVUploadingEvent;
import com.seltanex.soltefen.events.AVVideoSwitchCameraEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SoundUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.album.PrivacyBar;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AVUploadActivity extends ActivityBase {

    /**
     * Created in loadDataOnCreate; stop(), setUIState and onClick read its current fragment, so
     * those paths assume it already exists.
     */
    AVUploadAdapter mAdapter;
    /**
     * Holds "audio", "video" or "picture", taken first from the TYPE extra and then rewritten by
     * switchTab on page changes. The switches that have a default branch treat any other value as
     * audio. It must not be null, because a switch on a null String throws NullPointerException.
     */
    private String mode;
    /**
     * Created in loadDataOnCreate and released in onDestroy; playVoiceEffect plays through it.
     */
    private SoundUtils mSoundUtils;
    /**
     * One of the STATE_ constants. It starts at STATE_NORMAL and is written only at the end of
     * setUIState.
     */
    private int uiState = 0;
    /**
     * Taken from the baby_id extra, falling back to BabyProvider's current baby; passed to the
     * privacy bar and to every page fragment.
     */
    private long mBabyId;

    @BindView(R.id.av_upload_closeBtn)
    ImageView mLeftBtn;
    @BindView(R.id.av_upload_rightBtn)
    ImageView mRightBtn;
    @BindView(R.id.av_upload_titleTV)
    TextView mTitleTV;
    @BindView(R.id.av_upload_vp)
    AVVPScroll mVP;
    @BindView(R.id.av_upload_state_pw)
    ProgressWheel statePB;
    @BindView(R.id.av_upload_tabRoot)
    LinearLayout tabRoot;
    @BindView(R.id.av_recording_c)
    View uploadingStateCIV;
    @BindView(R.id.av_recording_btn)
    FrameLayout recordingRoot;
    @BindView(R.id.av_photo_preview)
    ImageView mPhotoPreview;
    @BindView(R.id.av_upload_privacyBar)
    PrivacyBar mPrivacyBar;
    @BindView(R.id.av_upload_privacyBarBG)
    View mPrivacyBarBG;
    @BindView(R.id.av_uploading_pw)
    ProgressWheel mWheel;
    @BindView(R.id.av_upload_audioToTextRoot)
    LinearLayout mAudioToTextRoot;
    @BindView(R.id.av_upload_audioToTextBtn)
    TextView mAudioToTextBtn;
    @BindView(R.id.av_upload_audioToTextBtn2)
    TextView mAudioToTextBtn2;
    @BindView(R.id.av_upload_audioToTextDisableBtn)
    TextView mAudioToTextDisableBtn;
    @BindView(R.id.av_upload_audioToTextEnableBtn)
    TextView mAudioToTextEnableBtn;

    @BindView(R.id.av_upload_tab0)
    TextView tab0;
    @BindView(R.id.av_upload_tab1)
    TextView tab1;
    @BindView(R.id.av_upload_tab2)
    TextView tab2;
    @BindView(R.id.av_upload_tab3)
    TextView tab3;
    @BindView(R.id.av_upload_tab4)
    TextView tab4;
    @BindView(R.id.av_upload_cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.av_upload_doneBtn)
    ImageView doneBtn;


    @BindView(R.id.av_uploading_stateRoot)
    FrameLayout uploadingStateRoot;
    @BindView(R.id.av_uploading_stateIV)
    RoundImageView uploadingStateIV;

    @BindView(R.id.av_recording_b_btn)
    ImageView audioRecordingBG;
    @BindView(R.id.av_recording_a_btn)
    ImageView audioRecordingBtn;

    /**
     * Loaded only on Lollipop and later and left null on older devices, where setUIState falls
     * back to static drawables.
     */
    private AnimatedVectorDrawable playingAVD;
    private AnimatedVectorDrawable stopAVD;
    /**
     * Toggled only by showAudioToTextMenu; onBackPressed reads it so an open menu closes before
     * the screen does.
     */
    private boolean isAudioToTextMenuShowing = false;
    /**
     * Restored from the AUDIO_TO_TEXT_ENABLE preference in initActivityBaseView and saved again
     * each time the user picks an option.
     */
    private boolean isAudioToTextEnable = true;

    /**
     * Receives the result of the record button's permission requests: a grant goes straight on to
     * start(), a refusal shows a toast, and never-ask-again does nothing.
     */
    AppCompatBaseActivity.RequestPermissionListener mPermissionListener = new AppCompatBaseActivity.RequestPermissionListener() {
        @Override
        public void requestPermissionSuccess(int code) {
            start();
        }

        @Override
        public void requestPermissionFail(int code) {
            THToast.show(R.string.prompt_forbidden);
        }

        @Override
        public void requestPermissionNeverAskAgain(int code) {

        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mode = getIntent().getStringExtra("TYPE");
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_upload_activity;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        // Applies the launch mode to the controls and tab labels before the pager exists;
        // afterwards the pager's page listener keeps them in step.
        switchTab(mode);
        uploadingStateIV.setRectAdius(DeviceUtils.dpToPx(5.0));
        // AnimatedVectorDrawable and getDrawable(int) need API 21, hence the version check.
        if(DeviceUtils.isUpAsLollipop()) {
            playingAVD = (AnimatedVectorDrawable) getDrawable(R.drawable.av_playing_avd);
            stopAVD = (AnimatedVectorDrawable) getDrawable(R.drawable.av_stop_avd);
            audioRecordingBG.setImageResource(R.drawable.av_playing_svg);
        }

        mPrivacyBar.initData(mBabyId);
        // Defaults to enabled when no preference has been stored yet.
        isAudioToTextEnable = SharedPreferenceProvider.getInstance().getAppSPBoolean("AUDIO_TO_TEXT_ENABLE", true);
        refreshAudioToTextState();
        // Lets the @Subscribe methods below receive action and uploading events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mSoundUtils.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen while recording tries to finish the capture as a stop press would. A
        // take shorter than the fragment's minimum stays in the recording state and only shows a
        // toast.
        stop();
    }

    @Override
    protected void loadDataOnCreate() {
        mSoundUtils = new SoundUtils();
        mAdapter = new AVUploadAdapter(getSupportFragmentManager(), mBabyId);
        mVP.setAdapter(mAdapter);
        // Chooses the first page from mode; "audio" stays on page 0, and values other than the
        // three listed leave the page unchanged.
        switch (mode) {
            case "audio":
                break;
            case "video":
                mVP.setCurrentItem(1);
                break;
            case "picture":
                mVP.setCurrentItem(2);
                break;
        }
        // The -1 passed here is also what setUIState restores for STATE_NORMAL, while the
        // recording state passes -2.
        mVP.setBanScroll(-1);
        // Keeps mode and tab labels in step with swiping: page 0 and any unknown position map to
        // audio, 1 to video and 2 to picture.
        mVP.setAVVPScrollListener(new AVVPScroll.AVVPScrollListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                    default:
                        switchTab("audio");
                        break;
                    case 1:
                        switchTab("video");
                        break;
                    case 2:
                        switchTab("picture");
                        break;
                }
            }
        });

        // Reads the upload queue directly once a second on the main thread instead of observing
        // it; addRxTask keeps hold of the subscription.
        addRxTask(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Long>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onNext(Long aLong) {
                // isDestroyed() exists only from API 17, so on older devices the tick still runs
                // after the activity is destroyed.
                if (DeviceUtils.isUpAs17() && AVUploadActivity.this.isDestroyed()) {
                    return;
                }

                // Shows only the head of the queue: a video or photo shows its file as the
                // thumbnail, anything else shows the audio icon, and the wheel shows its progress.
                // A null or empty queue hides the wheel.
                if (AVUploadTaskManager.getInstance().getData() != null && AVUploadTaskManager.getInstance().getData().size() > 0) {
                    AVUploadDTO dto = AVUploadTaskManager.getInstance().getData().get(0);
                    if (dto.isVideo() || dto.isPicture()) {
                        ImageLoaderHelper.getInstance().show(dto.filePath, uploadingStateIV);
                    } else {
                        uploadingStateIV.setImageResource(R.drawable.av_uploading_audio);
                    }
                    // The cast to int drops any fractional part of mProgress.
                    mWheel.setProgress((int) dto.mProgress);
                    mWheel.setVisibility(View.VISIBLE);
                } else {
                    mWheel.setVisibility(View.GONE);
                }
            }
        }));

        // Requests camera permission at load with a null listener, whereas the record button
        // passes mPermissionListener so that a grant goes on to start().
        requestCameraPermission(null);

        // Starts the upload queue through ThreadHelper, independently of any new capture on this
        // screen.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                AVUploadTaskManager.getInstance().startUpload();
            }
        });
    }

    /**
     * Stores the new mode, reshapes the top bar, privacy bar and record controls for it, then
     * relabels the tabs. The title is hidden first, and only video makes it visible again.
     */
    private void switchTab(String mode) {
        this.mode = mode;
        mTitleTV.setVisibility(View.INVISIBLE);
        switch (mode) {
            case "audio":
            default:
                mPrivacyBar.setColor(ResourceUtils.getColorResource(R.color.th_blue));
                mPrivacyBarBG.setVisibility(View.GONE);

                audioRecordingBtn.setVisibility(View.VISIBLE);
                mRightBtn.setVisibility(View.GONE);
                setAudioToTextBtnShow(View.VISIBLE);
                break;
            // There is no break here: video shows the title and then shares the picture setup
            // below it.
            case "video":
                mTitleTV.setVisibility(View.VISIBLE);
            case "picture":
                audioRecordingBtn.setVisibility(View.GONE);
                // Clears the title text; in video mode a running time appears here only once
                // recording starts.
                setTitle(null);
                mRightBtn.setVisibility(View.VISIBLE);
                mPrivacyBar.setColor(ResourceUtils.getColorResource(R.color.white));
                mPrivacyBarBG.setVisibility(View.VISIBLE);
                setAudioToTextBtnShow(View.GONE);
                break;
        }

        refreshTabState(mode);
    }

    /**
     * Keeps tab2 as the label of the current mode. Tabs 0 and 1 name the modes to its left, tabs 3
     * and 4 those to its right, and unused slots become invisible. For example, in video mode tab1
     * reads audio, tab2 video and tab3 photo, matching the pages 0, 1 and 2 that onClick sends
     * those tabs to.
     */
    private void refreshTabState(String mode) {
        switch (mode) {
            case "audio":
            default:
                tab0.setVisibility(View.INVISIBLE);
                tab1.setVisibility(View.INVISIBLE);
                tab2.setText(R.string.audio);
                tab3.setText(R.string.video);
                tab3.setVisibility(View.VISIBLE);
                tab4.setText(R.string.photo);
                tab4.setVisibility(View.VISIBLE);
                break;
            case "video":
                tab0.setVisibility(View.INVISIBLE);
                tab1.setText(R.string.audio);
                tab1.setVisibility(View.VISIBLE);
                tab2.setText(R.string.video);
                tab3.setText(R.string.photo);
                tab3.setVisibility(View.VISIBLE);
                tab4.setVisibility(View.INVISIBLE);
                break;
            case "picture":
                tab0.setText(R.string.audio);
                tab0.setVisibility(View.VISIBLE);
                tab1.setText(R.string.video);
                tab1.setVisibility(View.VISIBLE);
                tab2.setText(R.string.photo);
                tab3.setVisibility(View.INVISIBLE);
                tab4.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Values carried by AVUploadActionEvent and stored in uiState; STATE_NORMAL is the idle
     * default.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_CONFIRM = 2;
    public static final int STATE_PLAYING = 3;

    public boolean isRecording() {
        return uiState == STATE_RECORDING;
    }

    /**
     * Begins a capture after permission is granted. The mode's sound plays only when the state is
     * still normal. One second later, on the main thread, a RECORDING action is posted, which
     * onEvent turns into setUIState(STATE_RECORDING).
     */
    private void start() {
        if(uiState == STATE_NORMAL) {
            playVoiceEffect();
        }
        addRxTask(Single.just(1).delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Integer>() {
            @Override
            public void onCompleted() {
                EventBus.getDefault().post(new AVUploadActionEvent(mode, STATE_RECORDING));
            }
        }));
    }

    /**
     * Ends a capture and does nothing unless the state is recording. For audio and video it first
     * checks the current fragment's duration against that fragment's minimum; a shorter take shows
     * a toast and keeps recording. Photos skip the check, and otherwise a CONFIRM action is
     * posted.
     */
    private void stop() {
        if(uiState == STATE_RECORDING) {
            if(!"picture".equals(mode)) {
                AVUploadBaseFragment fm = (AVUploadBaseFragment) mAdapter.getCurrentFragment();
                if (fm != null) {
                    // When no fragment is current yet, the length check is skipped and CONFIRM is
                    // posted.
                    if (fm.getDuration() < fm.getMinLimit()) {
                        THToast.show(R.string.prompt_audio_min_length);
                        return;
                    }
                }
            }
            EventBus.getDefault().post(new AVUploadActionEvent(mode, STATE_CONFIRM));
        }
    }

    /**
     * Runs on the main thread for every action event, including the ones this activity posts
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onEvent(AVUploadActionEvent event) {
        setUIState(event.state);
    }
    /**
     * Applies a UI state to the views and ignores a repeat of the current one. Because uiState is
     * written only at the end, this.uiState still holds the previous state while the switch runs;
     * STATE_CONFIRM relies on that to play the sound only when coming from recording.
     */
    private void setUIState(int state) {
        if(this.uiState == state) {
            return;
        }

        switch (state) {
            // Brings back the idle controls. Mode decides whether the record and audio-to-text
            // buttons show or the right button shows. Tabs, privacy bar, upload indicator and
            // close button reappear, while the confirm buttons, progress wheel and photo preview
            // hide.
            case STATE_NORMAL:
                audioRecordingBtn.setImageResource(R.drawable.av_audio_white);
                switch (mode) {
                    case "audio":
                    default:
                        audioRecordingBtn.setVisibility(View.VISIBLE);
                        setAudioToTextBtnShow(View.VISIBLE);
                        break;
                    case "video":
                    case "picture":
                        audioRecordingBtn.setVisibility(View.GONE);
                        mRightBtn.setVisibility(View.VISIBLE);
                        setAudioToTextBtnShow(View.GONE);
                        break;
                }
                tabRoot.setVisibility(View.VISIBLE);
                recordingRoot.setVisibility(View.VISIBLE);
                mPrivacyBar.setVisibility(View.VISIBLE);

                uploadingStateCIV.setVisibility(View.VISIBLE);

                uploadingStateRoot.setVisibility(View.VISIBLE);

                statePB.setVisibility(View.GONE);

                mLeftBtn.setVisibility(View.VISIBLE);


                mPhotoPreview.setVisibility(View.GONE);

                cancelBtn.setVisibility(View.GONE);
                doneBtn.setVisibility(View.GONE);

                mVP.setBanScroll(-1);
                setTitle(null);
                break;
            // Sets -2 on the pager and hides everything except the capture controls. Audio and
            // video show the wheel from zero with a 00:00 title, while photos hide the whole
            // record area.
            case STATE_RECORDING:
                mVP.setBanScroll(-2);

                tabRoot.setVisibility(View.GONE);
                mLeftBtn.setVisibility(View.INVISIBLE);
                mRightBtn.setVisibility(View.GONE);
                setAudioToTextBtnShow(View.GONE);

                uploadingStateCIV.setVisibility(View.GONE);

                audioRecordingBtn.setVisibility(View.GONE);

                uploadingStateRoot.setVisibility(View.GONE);

                mPrivacyBar.setVisibility(View.GONE);

                cancelBtn.setVisibility(View.GONE);
                doneBtn.setVisibility(View.GONE);

                if (!"picture".equals(mode)) {
                    statePB.setProgress(0);
                    statePB.setVisibility(View.VISIBLE);
                    setTitle("00:00");

                    // Uses the animated background only when the drawable was loaded on Lollipop
                    // or later; otherwise a static background is set.
                    if (playingAVD != null && DeviceUtils.isUpAsLollipop()) {
                        audioRecordingBG.setImageDrawable(playingAVD);
                        playingAVD.start();
                    } else {
                        audioRecordingBG.setImageResource(R.drawable.av_btn_bg2);
                    }
                } else {
                    audioRecordingBtn.setVisibility(View.GONE);
                    recordingRoot.setVisibility(View.GONE);
                }
                break;
            // Shows cancel and done. Audio and video turn the record button into a play button,
            // while photos hide the record area. The stop animation, or a static background,
            // replaces the recording one.
            case STATE_CONFIRM:
                audioRecordingBtn.setImageResource(R.drawable.av_upload_play_btn);
                if (!"picture".equals(mode)) {
                    setAudioToTextBtnShow(View.VISIBLE);
                    audioRecordingBtn.setVisibility(View.VISIBLE);
                } else {
                    audioRecordingBtn.setVisibility(View.GONE);
                    recordingRoot.setVisibility(View.GONE);
                }

                if (stopAVD != null && DeviceUtils.isUpAsLollipop()) {
                    audioRecordingBG.setImageDrawable(stopAVD);
                    stopAVD.start();
                } else {
                    audioRecordingBG.setImageResource(R.drawable.av_btn_bg1);
                }

                mPrivacyBar.setVisibility(View.VISIBLE);
                statePB.setVisibility(View.GONE);

                cancelBtn.setVisibility(View.VISIBLE);
                doneBtn.setVisibility(View.VISIBLE);

                if(this.uiState == STATE_RECORDING) {
                    playVoiceEffect();
                }

                // For a photo, sizes the preview to the full screen width, scales its height by
                // the image's aspect ratio and places it below the status bar.
                if ("picture".equals(mode)) {
                    String filePath = mAdapter.getCurrentFragment().mFilePath;
                    int angle = mAdapter.getCurrentFragment().mOrientation;
                    int pictureW;
                    int pictureH;
                    // wh holds the width and height; if either one is not positive, the picture is
                    // treated as unreadable.
                    int[] wh = app.gallery.MediaMetadataHelper.getImageSize(filePath);
                    if (wh[0] > 0 && wh[1] > 0) {
                        // A rotation of 90 or 270 degrees swaps width and height. Example: a 4000
                        // by 3000 image at 90 degrees gives pictureW 3000 and pictureH 4000, so on
                        // a screen 1080 pixels wide realPictureH is 1080 * 4000 / 3000 = 1440.
                        if (angle % 180 == 0) {
                            pictureW = wh[0];
                            pictureH = wh[1];
                        } else {
                            pictureW = wh[1];
                            pictureH = wh[0];
                        }
                        int realPictureW = DeviceUtils.screenWPixels;
                        int realPictureH = realPictureW * pictureH / pictureW;
                        int realMaginTop = DeviceUtils.statusBarHeight;

                        ViewGroup.LayoutParams lp = mPhotoPreview.getLayoutParams();
                        lp.width = realPictureW;
                        lp.height = realPictureH;
                        // The top margin is set only when the parent's layout params support
                        // margins.
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) lp).topMargin = realMaginTop;
                        }
                        mPhotoPreview.setLayoutParams(lp);
                        mPhotoPreview.setVisibility(View.VISIBLE);
                        // Rotated photos fit inside the box, while unrotated ones are cropped to
                        // fill it.
                        if (angle != 0) {
                            mPhotoPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            mPhotoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        ImageLoaderHelper.getInstance().rotate(filePath, mPhotoPreview, 0);
                    } else {
                        // For an unreadable size, clicking cancel posts NORMAL and has the
                        // fragment delete the capture, then a failure toast shows.
                        cancelBtn.performClick();
                        THToast.show(R.string.saveDraftFail);
                    }
                }
                break;
            // Reached only from the confirm state in audio mode; the record button becomes a stop
            // button and the wheel restarts at zero.
            case STATE_PLAYING:
                audioRecordingBtn.setImageResource(R.drawable.av_upload_stop_btn);
                statePB.setProgress(0);
                statePB.setVisibility(View.VISIBLE);
                break;
        }

        // Stored last so the branches above can compare against the previous state.
        this.uiState = state;
    }

    /**
     * Plays the mode's start sound; picture mode and unknown modes play nothing.
     */
    public void playVoiceEffect() {
        switch (mode) {
            case "audio":
                mSoundUtils.playSoundEffect(this, R.raw.audio_sound);
                break;
            case "video":
                mSoundUtils.playSoundEffect(this, R.raw.video_sound);
                break;
        }
    }

    /**
     * Sends the activity title to the custom title view; null clears the text.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTV.setText(title);
    }

    /**
     * Public setter for the recording wheel; it does nothing while the view is not bound.
     */
    public void setUploadingProgress(int progress) {
        if (statePB != null) {
            statePB.setProgress(progress);
        }
    }

    /**
     * Handles a finished capture. A null bean is ignored; otherwise the bean is queued, the
     * indicator animates in with a thumbnail, and the matching upload call runs on an io thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadingEvent event) {
        LogHelper.e("接收到待上传任务:" + event.bean);
        if (event.bean == null) return;

        AVUploadTaskManager.getInstance().addUploadTask(event.bean);
        if (event.bean.isVideo() || event.bean.isPicture()) {
            ImageLoaderHelper.getInstance().show(event.bean.filePath, uploadingStateIV);
            uploadingStateRoot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_and_scale_in));
            ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(event.bean.filePath);
            // The map returns null and its result is dropped; the Single only serves to run the
            // upload call on Schedulers.io().
            addRxTask(Single.just(event).map(event1 -> {
                if (event1.bean.isVideo()) {
                    AVUploadTaskManager.getInstance().uploadVideo(event1.bean);
                } else {
                    AVUploadTaskManager.getInstance().uploadPicture(event1.bean);
                }
                return null;
            }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber()));
        } else {
            uploadingStateIV.setImageResource(R.drawable.av_uploading_audio);
            uploadingStateRoot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_and_scale_in));
            addRxTask(Single.just(event).map(event1 -> {
                AVUploadTaskManager.getInstance().uploadAudio(event1.bean);
                return null;
            }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber()));
        }
    }

    /**
     * One handler for all bound buttons; tab2, the current-mode label, has no click binding.
     */
    @OnClick({R.id.av_recording_btn, R.id.av_upload_rightBtn, R.id.av_upload_closeBtn,
            R.id.av_upload_tab0, R.id.av_upload_tab1, R.id.av_upload_tab3, R.id.av_upload_tab4,
            R.id.av_upload_cancelBtn, R.id.av_upload_doneBtn, R.id.av_uploading_stateRoot,
            R.id.av_upload_audioToTextBtn, R.id.av_upload_audioToTextBtn2, R.id.av_upload_audioToTextDisableBtn, R.id.av_upload_audioToTextEnableBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.av_recording_btn:
                // The record button's action depends on uiState. In normal it asks for camera or
                // record permission, which leads to start(). In recording it stops, in confirm it
                // plays the capture back, and in playing it stops playback.
                switch (uiState) {
                    case STATE_NORMAL:
                        switch (mode) {
                            case "video":
                            case "picture":
                                requestCameraPermission(mPermissionListener);
                                break;
                            default:
                                requestRecordPermission(mPermissionListener);
                                break;
                        }
                        break;
                    case STATE_RECORDING:
                        stop();
                        break;
                    case STATE_CONFIRM:
                        AVUploadBaseFragment fm = (AVUploadBaseFragment) mAdapter.getCurrentFragment();
                        if(fm != null && fm instanceof AVUploadBaseFragment) {
                            fm.play();
                        }

                        // Only audio moves to STATE_PLAYING here; video playback leaves the state
                        // at confirm.
                        if("audio".equals(mode)) {
                            setUIState(STATE_PLAYING);
                        }
                        break;
                    case STATE_PLAYING:
                        AVUploadBaseFragment fmRecording = (AVUploadBaseFragment) mAdapter.getCurrentFragment();
                        if(fmRecording != null && fmRecording instanceof AVUploadBaseFragment) {
                            fmRecording.onPlayStop();
                        }
                        break;
                }
                break;
            case R.id.av_upload_audioToTextBtn:
            case R.id.av_upload_audioToTextBtn2:
                showAudioToTextMenu();
                break;
            case R.id.av_upload_audioToTextDisableBtn:
            case R.id.av_upload_audioToTextEnableBtn:
                // Both option buttons share this case: the enable button turns the feature on and
                // the disable button turns it off. The menu is then toggled closed, the colours
                // refreshed and the choice saved.
                isAudioToTextEnable = v.getId() == R.id.av_upload_audioToTextEnableBtn;
                showAudioToTextMenu();
                refreshAudioToTextState();
                SharedPreferenceProvider.getInstance().putAppSPBoolean("AUDIO_TO_TEXT_ENABLE", isAudioToTextEnable);
                break;
            // While playing, cancel and done only stop playback, by clicking the record area,
            // which in STATE_PLAYING calls onPlayStop.
            case R.id.av_upload_cancelBtn:
                if(uiState == STATE_PLAYING) {
                    recordingRoot.performClick();
                    return;
                }

                // Returns to normal, then has the current fragment discard its capture.
                EventBus.getDefault().post(new AVUploadActionEvent(mode, STATE_NORMAL));

                AVUploadBaseFragment fm = (AVUploadBaseFragment)mAdapter.getCurrentFragment();
                if(fm != null && fm instanceof AVUploadBaseFragment) {
                    fm.delete();
                }
                break;
            case R.id.av_upload_doneBtn:
                if(uiState == STATE_PLAYING) {
                    recordingRoot.performClick();
                    return;
                }

                // Returns to normal, then hands the capture to the current fragment's toUpload.
                EventBus.getDefault().post(new AVUploadActionEvent(mode, STATE_NORMAL));
                fm = (AVUploadBaseFragment)mAdapter.getCurrentFragment();
                if(fm != null && fm instanceof AVUploadBaseFragment) {
                    fm.toUpload();
                }
                break;
            case R.id.av_upload_rightBtn:
                EventBus.getDefault().post(new AVVideoSwitchCameraEvent());
                break;
            case R.id.av_upload_closeBtn:
                onBackPressed();
                break;
            // Tab taps change pages only in the normal state, so the pager cannot move during a
            // capture or its confirmation. Each tab goes to the page whose label refreshTabState
            // gave it in the current mode.
            case R.id.av_upload_tab0:
                if (uiState == STATE_NORMAL) {
                    mVP.setCurrentItem(0);
                }
                break;
            case R.id.av_upload_tab1:
                if (uiState == STATE_NORMAL) {
                    if ("picture".equals(mode)) {
                        mVP.setCurrentItem(1);
                    } else {
                        mVP.setCurrentItem(0);
                    }
                }
                break;
            case R.id.av_upload_tab3:
                if (uiState == STATE_NORMAL) {
                    if ("video".equals(mode)) {
                        mVP.setCurrentItem(2);
                    } else {
                        mVP.setCurrentItem(1);
                    }
                }
                break;
            case R.id.av_upload_tab4:
                if (uiState == STATE_NORMAL) {
                    mVP.setCurrentItem(2);
                }
                break;
            // Tapping the upload indicator while idle opens the queue screen; an empty queue uses
            // the launchActivity overload that takes 1.
            case R.id.av_uploading_stateRoot:
                if (uiState == STATE_NORMAL) {
                    if (AVUploadTaskManager.getInstance().getData() != null && AVUploadTaskManager.getInstance().getData().size() > 0) {
                        UploadQueueActivity.launchActivity(v.getContext());
                    } else {
                        UploadQueueActivity.launchActivity(v.getContext(), 1);
                    }
                }
                break;
        }
    }

    /**
     * Flips the audio-to-text menu's visibility and its flag together, so the two never disagree.
     */
    private void showAudioToTextMenu() {
        if (isAudioToTextMenuShowing) {
            mAudioToTextRoot.setVisibility(View.GONE);
        } else {
            mAudioToTextRoot.setVisibility(View.VISIBLE);
        }
        isAudioToTextMenuShowing = !isAudioToTextMenuShowing;
    }

    /**
     * When enabled, the enable option and both entry buttons turn blue and the disable option
     * grey. When disabled, the two options swap colours and both entry buttons turn grey.
     */
    private void refreshAudioToTextState() {
        if (isAudioToTextEnable) {
            mAudioToTextDisableBtn.setTextColor(ResourceUtils.getColorResource(R.color.dark_grey));
            mAudioToTextEnableBtn.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextBtn.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextBtn2.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextBtn.setBackgroundResource(R.drawable.btn_hollow_ac_blue);
            mAudioToTextBtn2.setBackgroundResource(R.drawable.btn_hollow_ac_blue);
        } else {
            mAudioToTextDisableBtn.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextEnableBtn.setTextColor(ResourceUtils.getColorResource(R.color.dark_grey));
            mAudioToTextBtn.setTextColor(ResourceUtils.getColorResource(R.color.light_grey));
            mAudioToTextBtn2.setTextColor(ResourceUtils.getColorResource(R.color.light_grey));
            mAudioToTextBtn.setBackgroundResource(R.drawable.hollow_ac_gray);
            mAudioToTextBtn2.setBackgroundResource(R.drawable.hollow_ac_gray);
        }
    }

    /**
     * Applies only when Global.showAudioToText() allows it; otherwise the visibility is left
     * unchanged. Only mAudioToTextBtn is affected, not the second entry button.
     */
    private void setAudioToTextBtnShow(int visibility) {
        if (Global.showAudioToText()) {
            mAudioToTextBtn.setVisibility(visibility);
        }
    }

    /**
     * Starts this screen for a mode and a baby and logs an analytics event for the mode. Any type
     * other than video or picture, null included, is counted as audio, matching the default
     * branches in switchTab.
     */
    public static void launchActivity(Context context, String uploadType, long babyId) {
        Intent it = new Intent(context, AVUploadActivity.class);
        it.putExtra("TYPE", uploadType);
        it.putExtra("baby_id", babyId);
        context.startActivity(it);

        if ("video".equals(uploadType)) {
            UmengCommitHelper.onEvent(context, "AV_ENTER_VIDEO");
        } else if ("picture".equals(uploadType)) {
            UmengCommitHelper.onEvent(context, "AV_ENTER_PHOTO");
        } else {
            UmengCommitHelper.onEvent(context, "AV_ENTER_AUDIO");
        }
    }

    /**
     * Back depends on the state. It is refused while recording. In confirm it returns to normal
     * without calling delete() as cancel does, and in playing it stops playback. Otherwise an open
     * audio-to-text menu closes before the screen does.
     */
    @Override
    public void onBackPressed() {
        switch (uiState) {
            case STATE_RECORDING:
                THToast.show(R.string.recordingRefuse);
                break;
            case STATE_CONFIRM:
                EventBus.getDefault().post(new AVUploadActionEvent(mode, STATE_NORMAL));
                break;
            case STATE_PLAYING:
                recordingRoot.performClick();
                break;
            default:
                if (isAudioToTextMenuShowing) {
                    showAudioToTextMenu();
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }

    /**
     * Two-page adapter, with the audio fragment at 0 and the camera fragment at 1, that remembers
     * whichever fragment the pager marks as primary.
     */
    private static class AVUploadAdapter extends FragmentPagerAdapter {

        /**
         * Null until the pager first calls setPrimaryItem.
         */
        private AVUploadBaseFragment mCurrentFragment;
        private long babyId;

        public AVUploadAdapter(FragmentManager fm, long babyId) {
            super(fm);
            this.babyId = babyId;
        }

        public AVUploadBaseFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Each primary item is cast to AVUploadBaseFragment, so every page must extend it.
            if (getCurrentFragment() != object) {
                mCurrentFragment = (AVUploadBaseFragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }

        /**
         * Position 0 and any unrecognised position give the audio fragment, and 1 gives the camera
         * fragment; each call builds a new fragment with the adapter's baby id.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                default:
                case 0:
                    return AVAudioFragment.newInstance(babyId);
                case 1:
                    return AVCameraFragment.newInstance(babyId);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
