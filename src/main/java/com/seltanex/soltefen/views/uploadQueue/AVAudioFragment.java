/*
 * Records a voice clip for the upload screen, plays it back and hands it on for upload. Commands
 * arrive as AVUploadActionEvent on the main thread with mode "audio": state 1 starts recording, 2
 * stops it and 0 clears the display. While recording, a one-second main-thread timer counts
 * mDuration and updates the time label and the activity's progress bar, stopping on its own at the
 * ten-minute cap. When the recorder reports its file, the path and the chosen privacy are kept,
 * and toUpload later posts them as an AVUploadingEvent. isRecording and isPlaying guard start/stop
 * and play/stop against repeated calls.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.os.Bundle;
import android.text.TextUtils;
import com.seltanex.soltefen.helper.DateHelper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.models.AVUploadDTO;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.events.AVUploadingEvent;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.audioRecord.VoiceLineView;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.media.player.audio.AudioPlayService;
import velvenor.freedom.media.player.audio.PlayServiceImpl;
import velvenor.freedom.media.recorder.AudioUtil;
import velvenor.freedom.media.recorder.XAudioRecorder;
import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AVAudioFragment extends AVUploadBaseFragment implements XAudioRecorder.AudioRecordListener {
    @BindView(R.id.av_audio_avatarIV) ImageView mAvatarIV;
    @BindView(R.id.av_audio_nameTV) TextView mNameTV;
    @BindView(R.id.av_audio_voiceView)
    VoiceLineView mVoiceLine;
    @BindView(R.id.av_audio_timeTV) TextView mTimeTV;

    private AudioPlayService mPlayService;

    /**
     * Minimum clip length in seconds, exposed through getMinLimit.
     */
    private final long MIN_LENGTH = 3;
    /**
     * Cap in seconds (600, ten minutes); the timer stops recording when mDuration reaches it, and
     * it is the 100% mark of the progress bar.
     */
    private final long maxDuration = 60 * 10;
    /**
     * One-second tick subscription; set while a recording runs and cleared by stop and
     * onDestroyView.
     */
    private Subscriber mDurationSubscriber;

    //录音工具
    private XAudioRecorder mAudioRecorder;
    private AudioUtil mAudioUtil;
    private boolean isRecording;
    /**
     * Always true here, so AudioUtil does the recording; the XAudioRecorder branches are not
     * taken.
     */
    private boolean isWAV = true;

    public static AVAudioFragment newInstance(long babyId) {
        AVAudioFragment fragment = new AVAudioFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_audio_fragment;
    }

    @Override
    protected void initActivityBaseView(){
        // Without a matching baby, the header stays empty and the fragment does not subscribe to
        // events.
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if(baby == null)
            return;

        ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
        mNameTV.setText(baby.getDisplayName());

        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDataOnCreate(){
    }

    @Override
    public void onDestroyView() {
        // Stops any recording before the views are released, since stop touches mVoiceLine.
        stop();
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        // Cancels a timer still running so it cannot tick into released views.
        if(mDurationSubscriber != null) {
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadActionEvent event){
        Global.debug4AVCrash("AV4", event.mode);
        Global.debug4AVCrash("AV4.0", event.state + "===");

        // Events for other modes such as video and picture are for the camera fragment.
        if(!"audio".equals(event.mode))
            return;

        switch (event.state){
            case 0:
                Global.debug4AVCrash("AV4.3");
                reset();
                break;
            case 1:
                Global.debug4AVCrash("AV4.1");
                start();
                break;
            case 2:
                Global.debug4AVCrash("AV4.2");
                stop();
                break;
            default:
                Global.debug4AVCrash("AV4.4", event.state + "===");
                break;
        }
    }
    private void start(){
        Global.debug4AVCrash("AV5");
        if(isRecording)
            return;

        Global.debug4AVCrash("SV8");
        isRecording = true;
        mDurationSubscriber = new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                Global.debug4AVCrash("AV6");
                // Ticks that arrive after stop has cleared isRecording are dropped.
                if(isRecording) {
                    mDuration++;
                    refreshDuration(mDuration);

                    Global.debug4AVCrash("AV7");
                    // mDuration grows by exactly one per tick, so the equality check is hit at
                    // 600.
                    if (mDuration == maxDuration) {
                        THToast.show(R.string.maxAudioRecordingTips);
                        stop();
                    }
                }
            }
        };
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(mDurationSubscriber);

        Global.debug4AVCrash("SV9");
        // The previous path is cleared so nothing can be uploaded until the recorder reports the
        // new file.
        mFilePath = null;
        if (isWAV) {
            Global.debug4AVCrash("SV10");
            // Built lazily and set to null in stop, so each recording gets a fresh recorder; this
            // fragment receives its volume and file callbacks.
            if (null == mAudioUtil) {
                mAudioUtil = new AudioUtil(IOHelper.getCacheFolder());
                mAudioUtil.setAudioMicStatusListener(this);
            }
        } else {
            Global.debug4AVCrash("SV11");
            if (null == mAudioRecorder) {
                mAudioRecorder = new XAudioRecorder(IOHelper.getCacheFolder());
                mAudioRecorder.setRecordSpace(30);
            }
        }
        Global.debug4AVCrash("AV8");
        // The label and progress bar show zero before recording starts.
        mDuration = 0;
        refreshDuration(mDuration);
        if (isWAV) {
            Global.debug4AVCrash("SV12");
            mAudioUtil.startRecord();
        } else {
            Global.debug4AVCrash("SV13");
            mAudioRecorder.start(this);
        }
        mVoiceLine.setRun(true);
        Global.debug4AVCrash("AV9");
    }

    public void stop(){
        Global.debug4AVCrash("SV1");
        // Calling stop when not recording does nothing, which makes the stop event posted by
        // onPlayStop harmless.
        if(!isRecording)
            return;
        Global.debug4AVCrash("SV2");
        isRecording = false;

        Global.debug4AVCrash("SV3");
        mVoiceLine.setRun(false);
        Global.debug4AVCrash("SV4");
        if (isWAV) {
            Global.debug4AVCrash("SV5");
            if (null != mAudioUtil) {
                mAudioUtil.stopRecord();
                // Dropped so the next start builds a new recorder.
                mAudioUtil = null;
            }
        } else {
            Global.debug4AVCrash("SV6");
            if (null != mAudioRecorder) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        }
        Global.debug4AVCrash("SV7");
        if(mDurationSubscriber != null) {
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }
    }

    public void reset(){
        Global.debug4AVCrash("AVX");
        mVoiceLine.clear();
        refreshDuration(0);
    }

    private void refreshDuration(long duration){
        // The duration is in seconds; for example 75 s is shown as "01:15".
        mTimeTV.setText(DateHelper.convertMillis2Time(duration * 1000));

        // Progress is the share of the cap, for example 150 s gives 150 / 600 * 100 = 25.
        if(getActivity()!= null)
            ((AVUploadActivity)getActivity()).setUploadingProgress((int)(duration / (float) maxDuration * 100f));
    }

    /**
     * Runs on the UI thread after recording ends: takes the privacy from the activity's privacy
     * bar, defaulting to "public" when detached, and stores the final duration.
     */
    private void toUpload(String path, long duration){
        privacy = "public";
        if(getActivity() != null)
            privacy = ((AVUploadActivity)getActivity()).mPrivacyBar.getPrivacy();
        this.mDuration = duration;
    }

    @Override
    public void toUpload(){
        // Nothing is posted until a recording has produced a file.
        if(TextUtils.isEmpty(mFilePath))
            return;

        EventBus.getDefault().post(new AVUploadingEvent(new AVUploadDTO("audio", mFilePath, mDuration, babyId, privacy)));
    }

    @Override
    public void play(){
        super.play();
        // Re-entry while playing is ignored; isPlaying is cleared only by onPlayStop.
        if(isPlaying)
            return;
        isPlaying = true;
        // Playback needs a recorded file; without one, onPlayStop runs at once and resets the
        // playing state.
        if(!TextUtils.isEmpty(mFilePath)){
            mPlayService = new AudioPlayService(new PlayServiceImpl.PlayListener() {
                @Override
                public void playStart() {
                }

                @Override
                public void playLoading() {
                }

                @Override
                public void playPause(int progress) {
                }

                @Override
                public void playingProgress(double progressValue) {
                    int progress = (int) progressValue;
                    LogHelper.e("PS 3:" + progress + "=" + mDuration);
                    if(getActivity() != null) {
                        // Percent of the recorded length, reading progress in the same unit as
                        // mDuration, for example 30 of 120 gives 25.
                        int percent = (int) (progress * 100 / mDuration);
                        ((AVUploadActivity)getActivity()).setUploadingProgress(percent);
                    }
                }

                @Override
                public void playCompleted(boolean finished) {
                    onPlayStop();
                }

                @Override
                public void playError(String message) {
                    onPlayStop();
                }
            });
            mPlayService.play(mFilePath);
        }
        else
            onPlayStop();
    }

    @Override
    public void onPlayStop(){
        super.onPlayStop();
        // Guards against a double stop, since both the completion and the error callbacks land
        // here.
        if(!isPlaying)
            return;
        isPlaying = false;

        if(mPlayService != null)
            mPlayService.stop();
        // Posts an audio-mode stop event; this fragment's own stop then returns early because it
        // is not recording.
        EventBus.getDefault().post(new AVUploadActionEvent("audio", 2));
    }

    @Override
    public void onAudioRecordStop(String path) {
        // The path is stored at once, and the privacy read that touches the activity is moved to
        // the UI thread.
        mFilePath = path;
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mFilePath)) {
                    toUpload(mFilePath, mDuration);
                }
            }
        });
    }

    @Override
    public void onAudioRecordMicStatusChanged(final double b) {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Volume samples arriving after stop are ignored so the wave line stays still.
                if(isRecording)
                    mVoiceLine.setVolume(b);
            }
        });
    }

    @Override
    public long getMinLimit() {
        return MIN_LENGTH;
    }

    @Override
    public void delete() {
        super.delete();
        // Besides the base deletion, removes the raw .pcm file beside a .wav recording if it
        // exists, for example clip.wav to clip.pcm.
        if (!TextUtils.isEmpty(mFilePath) && FileUtils.isFileExists(mFilePath.replace(".wav", ".pcm"))) {
            File pcm = new File(mFilePath.replace(".wav", ".pcm"));
            pcm.delete();
        }
    }
}
