/*
 * Runs a capture screen for recording audio, video or photos for one baby id and passing the
 * results to AVUploadTaskManager's upload queue. A two-page pager supplies the capture fragments.
 * The mode string ("video", "picture", or anything else as audio) sets the tab labels, buttons and
 * sound effects. UI state changes in setUIState, which is reached mostly through
 * AVUploadActionEvent on the EventBus; clicks, permission results, onPause and back presses post
 * these events. A one-second timer shows the thumbnail and progress of the first queued upload,
 * and AVUploadingEvent adds new tasks and starts their upload on an IO thread.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SoundUtils;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.album.PrivacyBar;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.views.upload.queue.event.AVUploadingEvent;
import com.seltanex.soltefen.events.AVVideoSwitchCameraEvent;
import com.seltanex.soltefen.widgets.DrawerLayout.AVVPScroll;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.io.IOHelper;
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
     * Screen states held in uiState. A usual audio pass goes NORMAL, then RECORDING after start(),
     * then CONFIRM after stop(), then PLAYING when the record button is tapped in CONFIRM. Cancel
     * and done post NORMAL again.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_CONFIRM = 2;
    public static final int STATE_PLAYING = 3;

    @BindView(R.id.av_upload_rightBtn)
    ImageView mRightBtn;
    @BindView(R.id.av_upload_closeBtn)
    ImageView mLeftBtn;
    @BindView(R.id.av_upload_titleTV)
    TextView mTitleTV;

    @BindView(R.id.av_upload_tabRoot)
    LinearLayout tabRoot;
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

    @BindView(R.id.av_upload_audioToTextRoot)
    LinearLayout mAudioToTextRoot;
    @BindView(R.id.av_upload_audioToTextBtn)
    TextView mAudioToTextBtn;
    @BindView(R.id.av_upload_audioToTextBtn2)
    TextView mAudioToTextBtn2;
    @BindView(R.id.av_upload_audioToTextEnableBtn)
    TextView mAudioToTextEnableBtn;
    @BindView(R.id.av_upload_audioToTextDisableBtn)
    TextView mAudioToTextDisableBtn;

    @BindView(R.id.av_upload_state_pw)
    ProgressWheel statePB;
    @BindView(R.id.av_recording_a_btn)
    ImageView audioRecordingBtn;
    @BindView(R.id.av_recording_b_btn)
    ImageView audioRecordingBG;

    @BindView(R.id.av_photo_preview)
    ImageView mPhotoPreview;


    @BindView(R.id.av_recording_btn)
    FrameLayout recordingRoot;
    @BindView(R.id.av_recording_c)
    View uploadingStateCIV;

    @BindView(R.id.av_upload_privacyBar)
    PrivacyBar mPrivacyBar;
    @BindView(R.id.av_upload_privacyBarBG)
    View mPrivacyBarBG;

    @BindView(R.id.av_uploading_stateRoot)
    FrameLayout uploadingStateRoot;
    @BindView(R.id.av_uploading_stateIV)
    RoundImageView uploadingStateIV;
    @BindView(R.id.av_uploading_pw)
    ProgressWheel mWheel;

    @BindView(R.id.av_upload_cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.av_upload_doneBtn)
    ImageView doneBtn;

    @BindView(R.id.av_upload_vp)
    AVVPScroll mVP;
    /**
     * Created in loadDataOnCreate. Its current fragment receives the play, stop, delete and upload
     * calls.
     */
    AVUploadAdapter mAdapter;

    /**
     * Only "video" and "picture" are matched by name, and any other value takes the audio
     * branches. It is read from the intent, then rewritten by switchTab whenever the pager selects
     * a page.
     */
    private String mode;
    /**
     * Falls back to BabyProvider's current baby when the intent has no "baby_id" extra.
     */
    private long mBabyId;

    /**
     * Assigned only at the end of setUIState, so the code inside setUIState still sees the
     * previous state.
     */
    private int uiState = STATE_NORMAL;
    /**
     * Tracks whether mAudioToTextRoot is visible. showAudioToTextMenu flips it, and onBackPressed
     * reads it.
     */
    private boolean isAudioToTextMenuShowing = false;
    /**
     * Starts as true, then is loaded from the key-value store in initActivityBaseView, with true
     * as the default.
     */
    private boolean isAudioToTextEnable = true;

    /**
     * Loaded only on Lollipop and later and null otherwise. setUIState then falls back to static
     * background images.
     */
    private AnimatedVectorDrawable playingAVD;
    private AnimatedVectorDrawable stopAVD;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // launchActivity writes both this extra and "baby_id".
        mode = getIntent().getStringExtra("TYPE");
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
    }

    @Override
    protected void initActivityBaseView(){
        hideToolbar();
        // Applies the launch mode's buttons and tab labels before the pager adapter is created.
        switchTab(mode);
        uploadingStateIV.setCornerRadius(DeviceUtils.dpToPx(5.0));

        // The animated vector drawables and the vector background are only used where the platform
        // supports them.
        if(DeviceUtils.isUpAsLollipop()) {
            playingAVD = (AnimatedVectorDrawable) getDrawable(R.drawable.av_playing_avd);
            stopAVD = (AnimatedVectorDrawable) getDrawable(R.drawable.av_stop_avd);
            audioRecordingBG.setImageResource(R.drawable.av_playing_svg);
        }

        mPrivacyBar.initData(mBabyId);

        isAudioToTextEnable = SoltefenKVProvider.getInstance().getAppKVBoolean("AUDIO_TO_TEXT_ENABLE", true);
        refreshAudioToTextState();

        // Both onEvent handlers depend on this registration, and onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Assigned in loadDataOnCreate and released in onDestroy.
     */
    private SoundUtils mSoundUtils;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on loadDataOnCreate having run, because mSoundUtils is assigned only there.
        mSoundUtils.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop() acts only in STATE_RECORDING. A recording at or above the fragment's minimum
        // length moves to STATE_CONFIRM, while a shorter one shows a toast and stays recording.
        stop();
    }

    @Override
    protected void loadDataOnCreate() {
        mSoundUtils = new SoundUtils();

        mAdapter = new AVUploadAdapter(getSupportFragmentManager(), mBabyId);
        mVP.setAdapter(mAdapter);

        // Audio keeps the pager's starting page. Video and picture ask for items 1 and 2, the same
        // indices onPageSelected maps back to these modes.
        switch (mode) {
            case "video":
                mVP.setCurrentItem(1);
                break;
            case "picture":
                mVP.setCurrentItem(2);
                break;
        }

        // Uses the same value that setUIState restores in STATE_NORMAL, and STATE_RECORDING
        // replaces it with -2.
        mVP.setBanScroll(-1);
        mVP.setAVVPScrollListener(new AVVPScroll.AVVPScrollListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the page index back into a mode: 1 is video, 2 is picture and anything
                // else is audio. switchTab then rewrites mode and the tabs.
                switch (position) {
                    case 1:
                        switchTab("video");
                        break;
                    case 2:
                        switchTab("picture");
                        break;
                    default:
                        switchTab("audio");
                        break;
                }
            }
        });

        // Polls the upload queue once a second on the main thread, so the thumbnail and wheel stay
        // current without any callback from the manager.
        addRxTask(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                // isDestroyed exists only from API 17, so older devices skip this guard.
                if(DeviceUtils.isUpAs17() && isDestroyed()) {
                    return;
                }
                // Only the head of the queue is shown. With three queued tasks, the first one's
                // thumbnail and progress appear, and the wheel hides once the list is null or
                // empty.
                if(AVUploadTaskManager.getInstance().getData()!=null&&AVUploadTaskManager.getInstance().getData().size()>0){
                    AVUploadDTO dto =  AVUploadTaskManager.getInstance().getData().get(0);
                    if(dto.isVideo() || dto.isPicture()) {
                        ImageLoaderHelper.getInstance().show(dto.filePath, uploadingStateIV);
                    } else {
                        uploadingStateIV.setImageResource(R.drawable.av_uploading_audio);
                    }
                    // The progress value is truncated to an int, so 42.9 shows as 42.
                    mWheel.setProgress((int) dto.mProgress);
                    mWheel.setVisibility(View.VISIBLE);
                } else
                    mWheel.setVisibility(View.GONE);
            }
        }));

        // Asks for camera permission up front with no listener, so the result does nothing here.
        // The record button asks again later with mPermissionListener, which starts recording.
        requestCameraPermission((AppCompatBaseActivity.RequestPermissionListener) null);

        // Starts any queued uploads through ThreadHelper.runOnPrimeThread rather than inline in
        // this lifecycle call.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                AVUploadTaskManager.getInstance().startUpload();
            }
        });
    }

    /**
     * Stores the new mode and applies its buttons, privacy bar colour and audio-to-text button,
     * then its tab labels. The title is hidden first and shown again only for video.
     */
    private void switchTab(String mode){
        this.mode = mode;
        mTitleTV.setVisibility(View.INVISIBLE);
        // The "video" case has no break, so after showing the title it runs all of the picture
        // setup.
        switch (mode) {
            case "video":
                mTitleTV.setVisibility(View.VISIBLE);
                // video shares the rest of the picture setup
            case "picture":
                audioRecordingBtn.setVisibility(View.GONE);
                // Clears the title text through the overridden setTitle.
                setTitle(null);
                mRightBtn.setVisibility(View.VISIBLE);
                mPrivacyBar.setColor(ResourceUtils.getColorResource(R.color.white));
                mPrivacyBarBG.setVisibility(View.VISIBLE);

                setAudioToTextBtnShow(View.GONE);
                break;
            default:
                mPrivacyBar.setColor(ResourceUtils.getColorResource(R.color.th_blue));
                mPrivacyBarBG.setVisibility(View.GONE);
                audioRecordingBtn.setVisibility(View.VISIBLE);
                mRightBtn.setVisibility(View.GONE);
                setAudioToTextBtnShow(View.VISIBLE);
                break;
        }

        refreshTabState(mode);
    }

    /**
     * Shifts the tab labels so the current mode always sits in tab2. For example, video shows
     * audio in tab1, video in tab2 and photo in tab3, while audio shows audio in tab2, video in
     * tab3 and photo in tab4. The onClick tab cases map each visible neighbour back to a pager
     * item.
     */
    private void refreshTabState(String tabMode) {
        switch (tabMode) {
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
            default:
                tab0.setVisibility(View.INVISIBLE);
                tab1.setVisibility(View.INVISIBLE);

                tab2.setText(R.string.audio);
                tab3.setText(R.string.video);
                tab3.setVisibility(View.VISIBLE);
                tab4.setText(R.string.photo);
                tab4.setVisibility(View.VISIBLE);
                break;
        }
    }

    public boolean isRecording(){
        return uiState == STATE_RECORDING;
    }

    /**
     * Runs once permission is granted. It plays the mode's sound only when leaving STATE_NORMAL,
     * then asks for STATE_RECORDING one second later.
     */
    private void start(){
        if(uiState == STATE_NORMAL)
            playVoiceEffect();

        // The state change goes through the EventBus, so onEvent applies it on the main thread
        // after the delay.
        addRxTask(Single.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>(){
                    @Override
                    public void onCompleted() {
                        EventBus.getDefault().post(new AVUploadActionEvent(mode, AVUploadActivity.STATE_RECORDING));
                    }
                }));
    }

    /**
     * Picture mode skips the duration check. For the other modes, a null current fragment also
     * skips it and goes straight to CONFIRM.
     */
    private void stop(){
        if(uiState == STATE_RECORDING){
            if(!"picture".equals(mode)){
                AVUploadBaseFragment f = mAdapter.getCurrentFragment();
                if(f != null) {
                    if(f.getDuration()<f.getMinLimit()) {
                        THToast.show(R.string.prompt_audio_min_length);
                        return;
                    }
                }
            }
            EventBus.getDefault().post(new AVUploadActionEvent(mode, AVUploadActivity.STATE_CONFIRM));
        }
    }

    /**
     * tab2 is not listed, since it always shows the current mode.
     */
    @OnClick({R.id.av_upload_closeBtn, R.id.av_recording_btn, R.id.av_upload_cancelBtn, R.id.av_upload_doneBtn, R.id.av_upload_tab0, R.id.av_upload_tab1, R.id.av_upload_tab3, R.id.av_upload_tab4, R.id.av_upload_rightBtn, R.id.av_uploading_stateRoot, R.id.av_upload_audioToTextBtn, R.id.av_upload_audioToTextBtn2, R.id.av_upload_audioToTextEnableBtn, R.id.av_upload_audioToTextDisableBtn})
    void onClick(View v) {
        switch (v.getId()) {
            // The record button's meaning depends on uiState. NORMAL requests permission,
            // RECORDING stops, PLAYING stops playback, and CONFIRM starts playback.
            case R.id.av_recording_btn:
                switch (uiState){
                    case STATE_NORMAL:
                        switch (mode) {
                            case "video":
                            case "picture":
                                // Video and picture need the camera and the other modes need the
                                // microphone. Either grant goes to start() through
                                // mPermissionListener.
                                requestCameraPermission(mPermissionListener);
                                break;
                            default:
                                requestAudioPermission(mPermissionListener);
                                break;
                        }
                        break;
                    case STATE_RECORDING:
                        stop();
                        break;
                    case STATE_PLAYING:
                        AVUploadBaseFragment f = mAdapter.getCurrentFragment();
                        if(f != null && f instanceof AVUploadBaseFragment) {
                            ((AVUploadBaseFragment) f).onPlayStop();
                        }
                        break;
                    // Reuses the variable f declared in the STATE_PLAYING case, which Java allows
                    // within the same switch block.
                    case STATE_CONFIRM:
                        f = mAdapter.getCurrentFragment();
                        if(f != null && f instanceof AVUploadBaseFragment) {
                            ((AVUploadBaseFragment) f).play();
                        }
                        // Only audio switches to STATE_PLAYING here. Video playback leaves the
                        // screen in STATE_CONFIRM.
                        if("audio".equals(mode)) {
                            setUIState(STATE_PLAYING);
                        }
                        break;
                }
                break;
            case R.id.av_upload_closeBtn:
                onBackPressed();
                break;
            case R.id.av_upload_rightBtn:
                EventBus.getDefault().post(new AVVideoSwitchCameraEvent());
                break;
            case R.id.av_upload_cancelBtn:
                // While playing, cancel only sends the tap through the record button, which stops
                // playback. The recording is not deleted on this tap.
                if(uiState == STATE_PLAYING) {
                    recordingRoot.performClick();
                    return;
                }
                // The state is reset to NORMAL before the fragment deletes its recording.
                EventBus.getDefault().post(new AVUploadActionEvent(mode, AVUploadActivity.STATE_NORMAL));
                AVUploadBaseFragment f = mAdapter.getCurrentFragment();
                if(f != null && f instanceof AVUploadBaseFragment) {
                    ((AVUploadBaseFragment) f).delete();
                }
                break;
            case R.id.av_upload_doneBtn:
                // As with cancel, a tap during playback only stops playback and does not upload.
                if(uiState == STATE_PLAYING) {
                    recordingRoot.performClick();
                    return;
                }
                // Resets the state before handing the recording to the fragment's toUpload.
                EventBus.getDefault().post(new AVUploadActionEvent(mode, AVUploadActivity.STATE_NORMAL));
                f = mAdapter.getCurrentFragment();
                if(f != null && f instanceof AVUploadBaseFragment) {
                    ((AVUploadBaseFragment) f).toUpload();
                }
                break;
            // Tab taps are ignored outside STATE_NORMAL so the page can't change mid-capture. Each
            // tab's pager item follows the layout set in refreshTabState, such as tab1 meaning
            // video in picture mode but audio in video mode.
            case R.id.av_upload_tab0:
                if(uiState == STATE_NORMAL)
                    mVP.setCurrentItem(0);
                break;
            case R.id.av_upload_tab1:
                if(uiState == STATE_NORMAL) {
                    if("picture".equals(mode))
                        mVP.setCurrentItem(1);
                    else
                        mVP.setCurrentItem(0);
                }
                break;
            case R.id.av_upload_tab3:
                if(uiState == STATE_NORMAL) {
                    if("video".equals(mode))
                        mVP.setCurrentItem(2);
                    else
                        mVP.setCurrentItem(1);
                }
                break;
            case R.id.av_upload_tab4:
                if(uiState == STATE_NORMAL)
                    mVP.setCurrentItem(2);
                break;
            // Both buttons toggle the same menu.
            case R.id.av_upload_audioToTextBtn:
            case R.id.av_upload_audioToTextBtn2:
                showAudioToTextMenu();
                break;
            case R.id.av_upload_audioToTextDisableBtn:
            case R.id.av_upload_audioToTextEnableBtn:
                // The tapped button decides the new value. The menu is toggled closed, the colours
                // are refreshed, and the choice is saved under the same key initActivityBaseView
                // reads.
                isAudioToTextEnable = v.getId() == R.id.av_upload_audioToTextEnableBtn;
                showAudioToTextMenu();
                refreshAudioToTextState();

                SoltefenKVProvider.getInstance().putAppKVBoolean("AUDIO_TO_TEXT_ENABLE", isAudioToTextEnable);
                break;
            // Opens the upload queue screen, but only when not capturing.
            case R.id.av_uploading_stateRoot:
                if(uiState == STATE_NORMAL) {
                    IntentHelper.startUploadQueueActivity(v.getContext());
                }
                break;
        }
    }

    /**
     * Toggles mAudioToTextRoot's visibility and keeps isAudioToTextMenuShowing in step with it.
     */
    private void showAudioToTextMenu(){
        if(isAudioToTextMenuShowing)
            mAudioToTextRoot.setVisibility(View.GONE);
        else
            mAudioToTextRoot.setVisibility(View.VISIBLE);

        isAudioToTextMenuShowing = !isAudioToTextMenuShowing;
    }

    /**
     * Highlights the active choice in th_blue and greys the other. Both entry buttons turn blue
     * with a blue outline when enabled, and hint-coloured with a grey outline when disabled.
     */
    private void refreshAudioToTextState(){
        if(isAudioToTextEnable) {
            mAudioToTextDisableBtn.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            mAudioToTextEnableBtn.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextBtn.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextBtn2.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));

            mAudioToTextBtn.setBackgroundResource(R.drawable.btn_hollow_ac_blue);
            mAudioToTextBtn2.setBackgroundResource(R.drawable.btn_hollow_ac_blue);
        }else{
            mAudioToTextDisableBtn.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
            mAudioToTextEnableBtn.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            mAudioToTextBtn.setTextColor(ResourceUtils.getColorResource(R.color.hint));
            mAudioToTextBtn2.setTextColor(ResourceUtils.getColorResource(R.color.hint));

            mAudioToTextBtn.setBackgroundResource(R.drawable.hollow_ac_gray);
            mAudioToTextBtn2.setBackgroundResource(R.drawable.hollow_ac_gray);
        }
    }

    /**
     * When Global.showAudioToText() is false, the button's visibility is left as it was.
     */
    private void setAudioToTextBtnShow(int visibility){
        if(Global.showAudioToText()){
            mAudioToTextBtn.setVisibility(visibility);
        }
    }

    /**
     * Permission handler shared by the record button. Only a grant starts recording, a denial
     * shows a toast, and a permanent denial is ignored.
     */
    AppCompatBaseActivity.PermissionCallback mPermissionListener = new AppCompatBaseActivity.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            start();
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            THToast.show(R.string.prompt_forbidden);
        }

        @Override
        public void onPermissionPermanentlyDenied(int requestCode) {

        }
    };

    /**
     * Back follows the state. In NORMAL it first closes an open audio-to-text menu, then leaves
     * the screen. RECORDING refuses with a toast, PLAYING stops playback through the record
     * button, and CONFIRM returns to NORMAL.
     */
    @Override
    public void onBackPressed() {
        switch (uiState) {
            case STATE_NORMAL:
            default:
                if(isAudioToTextMenuShowing){
                    showAudioToTextMenu();
                    return;
                }
                super.onBackPressed();
                break;
            case STATE_RECORDING:
                THToast.show(R.string.recordingRefuse);
                break;
            case STATE_PLAYING:
                recordingRoot.performClick();
                break;
            case STATE_CONFIRM:
                EventBus.getDefault().post(new AVUploadActionEvent(mode, AVUploadActivity.STATE_NORMAL));
                break;
        }
    }

    /**
     * Rebuilds the visible controls for the target state. Because uiState is still the old value
     * until the last line, the CONFIRM branch can tell whether it came from RECORDING.
     */
    private void setUIState(int state) {
        // Repeated events for the same state are ignored, so animations and sounds don't restart.
        if(uiState == state)
            return;

        switch (state){
            case STATE_NORMAL:
                audioRecordingBtn.setImageResource(R.drawable.av_audio_white);

                switch(mode){
                    case "video":
                    case "picture":
                        audioRecordingBtn.setVisibility(View.GONE);
                        setAudioToTextBtnShow(View.GONE);
                        mRightBtn.setVisibility(View.VISIBLE);
                        break;
                    default:
                        setAudioToTextBtnShow(View.VISIBLE);
                        audioRecordingBtn.setVisibility(View.VISIBLE);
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
            case STATE_RECORDING:
                // Recording hides the tabs, close, switch-camera, privacy and upload-status views,
                // and changes the pager's scroll setting.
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

                // Audio and video show a progress wheel reset to 0 and a "00:00" title, and start
                // the playing animation where available. Picture hides the whole record button
                // area.
                if(!"picture".equals(mode)) {
                    statePB.setProgress(0);
                    statePB.setVisibility(View.VISIBLE);
                    setTitle("00:00");

                    if (playingAVD != null && DeviceUtils.isUpAsLollipop()){
                        audioRecordingBG.setImageDrawable(playingAVD);
                        playingAVD.start();
                    } else
                        audioRecordingBG.setImageResource(R.drawable.av_btn_bg2);
                } else {
                    audioRecordingBtn.setVisibility(View.GONE);
                    recordingRoot.setVisibility(View.GONE);
                }
                break;
            case STATE_CONFIRM:
                // The record button becomes a play button for the review step. Picture mode hides
                // it, since only cancel and done apply.
                audioRecordingBtn.setImageResource(R.drawable.av_upload_play_btn);

                switch (mode) {
                    case "picture":
                        audioRecordingBtn.setVisibility(View.GONE);
                        recordingRoot.setVisibility(View.GONE);
                        break;
                    case "audio":
                    default:
                        setAudioToTextBtnShow(View.VISIBLE);
                        audioRecordingBtn.setVisibility(View.VISIBLE);
                        break;
                }

                if (stopAVD != null && DeviceUtils.isUpAsLollipop()){
                    audioRecordingBG.setImageDrawable(stopAVD);
                    stopAVD.start();
                } else
                    audioRecordingBG.setImageResource(R.drawable.av_btn_bg1);

                mPrivacyBar.setVisibility(View.VISIBLE);
                statePB.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
                doneBtn.setVisibility(View.VISIBLE);

                // The sound plays only on the RECORDING to CONFIRM change, not when returning from
                // PLAYING.
                if(STATE_RECORDING == uiState)
                    playVoiceEffect();

                // For a photo, the preview's height is set to keep the image's aspect ratio at
                // full screen width. This assumes the adapter has a current fragment.
                if ("picture".equals(mode)) {
                    String filePath = mAdapter.getCurrentFragment().mFilePath;
                    int rotation = mAdapter.getCurrentFragment().mOrientation;
                    int wh[] = app.gallery.MediaMetadataHelper.getImageSize(filePath);
                    // A non-positive width or height means the image size could not be read. The
                    // code then cancels through the cancel button, which posts NORMAL and deletes
                    // the file, and shows a failure toast.
                    if(wh[0] <= 0 || wh[1] <= 0) {
                        cancelBtn.performClick();
                        THToast.show(R.string.saveDraftFail);
                    } else {
                        // Width and height swap when the rotation is 90 or 270. For example, a
                        // 4000x3000 image at rotation 90 gives w=3000 and h=4000, and on a
                        // 1080-pixel-wide screen the height becomes 1080*4000/3000 = 1440. The
                        // earlier check keeps w above zero.
                        int w = rotation%180==0 ? wh[0] : wh[1];
                        int h = rotation%180==0 ? wh[1] : wh[0];

                        h = DeviceUtils.screenWPixels * h / w;
                        ViewGroup.LayoutParams lp = mPhotoPreview.getLayoutParams();
                        lp.height = h;
                        mPhotoPreview.setLayoutParams(lp);

                        // Rotated images are fitted whole, and unrotated ones fill the computed
                        // box.
                        if (rotation != 0)
                            mPhotoPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        else
                            mPhotoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mPhotoPreview.setVisibility(View.VISIBLE);

                        // Loaded with a rotation argument of 0.
                        ImageLoaderHelper.getInstance().rotate(filePath, mPhotoPreview, 0);
                    }
                }
                break;
            // Swaps in the stop icon and resets the progress wheel for playback.
            case STATE_PLAYING:
                audioRecordingBtn.setImageResource(R.drawable.av_upload_stop_btn);
                statePB.setProgress(0);
                statePB.setVisibility(View.VISIBLE);
                break;
        }
        uiState = state;
    }

    /**
     * Picture mode and any other mode play no sound.
     */
    public void playVoiceEffect(){
        switch (mode) {
            case "audio":
                mSoundUtils.playSoundEffect(AVUploadActivity.this, R.raw.audio_sound);
                break;
            case "video":
                mSoundUtils.playSoundEffect(AVUploadActivity.this, R.raw.video_sound);
                break;
        }
    }

    /**
     * Writes into the layout's own title view, and null clears it.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTV.setText(title);
    }

    /**
     * Does nothing while statePB is null.
     */
    public void setUploadingProgress(int progress){
        if(statePB != null)
            statePB.setProgress(progress);
    }

    /**
     * On devices before Lollipop, the "audio" type instead opens the system video capture. It
     * saves to a DCIM file named by the current time in milliseconds and never starts this screen.
     */
    public static void launchActivity(Context context, String type, long babyId){
        if("audio".equals(type) && !DeviceUtils.isUpAsLollipop()){
            Global.takeVideoWithSystem(context, IOHelper.getDCIMPath(null, false)+"/"+System.currentTimeMillis()+".mp4");
            return;
        }
        Intent i = new Intent(context, AVUploadActivity.class);
        i.putExtra("TYPE", type);
        i.putExtra("baby_id", babyId);
        context.startActivity(i);
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_upload_activity;
    }

    /**
     * Every UI state change requested over the bus ends here, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadActionEvent event) {
        setUIState(event.state);
    }

    /**
     * Receives a finished capture. It queues it in AVUploadTaskManager, shows its thumbnail with
     * an animation, and starts the upload on Schedulers.io().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadingEvent event) {
        LogHelper.e("接收到待上传任务:"+event.bean);
        // A null bean is dropped after logging, before anything is queued.
        if(event.bean == null) return;

        // The task is queued before the upload starts, so the one-second poll can show it right
        // away.
        AVUploadTaskManager.getInstance().addUploadTask(event.bean);
        if(event.bean.isVideo() || event.bean.isPicture()) {
            ImageLoaderHelper.getInstance().show(event.bean.filePath, uploadingStateIV);
            uploadingStateRoot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_and_scale_in));
            // Only video and picture files are announced to the system media database.
            com.seltanex.soltefen.imageLoader.ImageLoaderHelper.sendBroadcastToRefreshSystemMediaDB(event.bean.filePath);

            // The upload runs inside map on an IO thread. The null return only completes the
            // Single for the subscriber.
            addRxTask(Single.just(event).map(avUploadingEvent -> {
                if (avUploadingEvent.bean.isVideo())
                    AVUploadTaskManager.getInstance().uploadVideo(avUploadingEvent.bean);
                else
                    AVUploadTaskManager.getInstance().uploadPicture(avUploadingEvent.bean);

                return null;
            }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber()));
        } else {
            uploadingStateIV.setImageResource(R.drawable.av_uploading_audio);
            uploadingStateRoot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_and_scale_in));

            addRxTask(Single.just(event).map(avUploadingEvent -> {
                AVUploadTaskManager.getInstance().uploadAudio(avUploadingEvent.bean);
                return null;
            }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber()));
        }
    }

    /**
     * Two-page adapter. It creates the capture fragments and tracks which one is current.
     */
    private static class AVUploadAdapter extends FragmentPagerAdapter {

        private long babyId;
        private AVUploadBaseFragment mCurrentFragment;

        public AVUploadAdapter(FragmentManager fm, long babyId) {
            super(fm);
            this.babyId = babyId;
        }

        public AVUploadBaseFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // setPrimaryItem reports the page the pager shows, which keeps mCurrentFragment on the
            // visible fragment. The cast assumes every page is an AVUploadBaseFragment.
            if (getCurrentFragment() != object)
                mCurrentFragment = (AVUploadBaseFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Page 0 is the audio fragment and page 1 is the camera fragment. Any other index also
         * gets an audio fragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return AVAudioFragment.newInstance(babyId);
                case 1:
                    return AVCameraFragment.newInstance(babyId);
            }
            return AVAudioFragment.newInstance(babyId);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
