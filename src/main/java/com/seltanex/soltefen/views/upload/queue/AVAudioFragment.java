/*
 * Records an audio clip for a baby, shows its elapsed time and a volume wave, plays it back and
 * posts it for upload, all driven by AVUploadActionEvent messages on the EventBus. Starting
 * creates either a WAV recorder (AudioUtil, the default) or an XAudioRecorder, plus a one-second
 * Rx ticker that counts mDuration and stops recording at the cap. The recorder hands back the
 * finished path through onAudioRecordStop, which stores it and records the privacy chosen in the
 * hosting AVUploadActivity. toUpload then posts an AVUploadingEvent built from that path,
 * duration, baby and privacy. The isRecording flag and the inherited isPlaying flag turn repeated
 * start, stop, play and stop-play calls into no-ops.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.os.Bundle;
import android.text.TextUtils;
import com.seltanex.soltefen.helper.DateHelper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.views.upload.queue.event.AVUploadingEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.audioRecord.RecordWaveView;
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

public class AVAudioFragment extends AVUploadBaseFragment implements XAudioRecorder.AudioRecordListener{

    @BindView(R.id.av_audio_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.av_audio_nameTV)
    TextView mNameTV;
    @BindView(R.id.av_audio_timeTV)
    TextView mTimeTV;

    @Override
    public int onCreateBase() {
        return R.layout.av_audio_fragment;
    }

    /**
     * Shortest accepted clip in seconds, reported to the base class through getMinLimit.
     */
    private final long MIN_LENGTH = 3;
    /**
     * Recording cap in seconds. The ticker stops recording when mDuration reaches it, and it is
     * the denominator of the progress bar.
     */
    private final long maxDuration = 600L;
    /**
     * Never changed here, so the AudioUtil WAV path is always the one taken.
     */
    private boolean isWAV = true;
    private AudioUtil mAudioUtil;
    private XAudioRecorder mAudioRecorder;
    private AudioPlayService mPlayService;

    /**
     * The baby id travels in the arguments bundle under "baby_id" so the fragment can be recreated
     * without losing it.
     */
    public static AVAudioFragment newInstance(long baby_id) {
        AVAudioFragment fragment = new AVAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("baby_id", baby_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initActivityBaseView() {
        // If the baby is not found, the method returns before registering on the EventBus, so this
        // fragment then receives no action events.
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if(baby == null) {
            return;
        }

        ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
        mNameTV.setText(baby.getDisplayName());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onDestroyView() {
        // Recording is stopped before super.onDestroyView, so the recorder is released and the
        // wave animation ended first.
        stop();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the ticker in case it is still set after stop.
        if(mDurationSubscriber != null) {
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadActionEvent event) {
        Global.debug4AVCrash("AV4", event.mode);
        Global.debug4AVCrash("AV4.0", event.state + "===");
        // Only "audio" events are handled. State 0 resets the display, 1 starts recording and 2
        // stops it; any other state is only logged.
        if("audio".equals(event.mode)) {
            if (event.state == 0) {
                Global.debug4AVCrash("AV4.3");
                reset();
            } else if (event.state == 1) {
                Global.debug4AVCrash("AV4.1");
                start();
            } else if (event.state == 2) {
                Global.debug4AVCrash("AV4.2");
                stop();
            } else {
                Global.debug4AVCrash("AV4.4", event.state + "===");
            }
        }
    }

    private boolean isRecording;
    private void start() {
        Global.debug4AVCrash("AV5");
        // A second start while recording would create another ticker and restart the recorder, so
        // it is ignored.
        if(isRecording) {
            return;
        }
        Global.debug4AVCrash("SV8");
        isRecording = true;

        mDurationSubscriber = new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                Global.debug4AVCrash("AV6");
                // Ticks that arrive after stop has cleared isRecording, but before the unsubscribe
                // takes effect, do not advance the count.
                if(isRecording) {
                    mDuration += 1;
                    refreshDuration(mDuration);
                    Global.debug4AVCrash("AV7");
                    // The count rises by one each tick, so this equality matches exactly once, on
                    // the 600th second.
                    if (mDuration == maxDuration) {
                        THToast.show(R.string.maxAudioRecordingTips);
                        stop();
                    }
                }
            }
        };
        // Emits on the main thread, so refreshDuration and stop can touch views directly.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(mDurationSubscriber);

        Global.debug4AVCrash("SV9");
        // Clears the previous clip, so toUpload posts nothing until this recording reports its new
        // path.
        mFilePath = null;
        if (isWAV) {
            Global.debug4AVCrash("SV10");
            if (mAudioUtil == null) {
                // Built only once per recording, because stop nulls it. This fragment is its
                // mic-status listener, which feeds the wave view.
                mAudioUtil = new AudioUtil(getAudioCachePath());
                mAudioUtil.setAudioMicStatusListener(this);
            }
        } else {
            Global.debug4AVCrash("SV11");
            if (mAudioRecorder == null) {
                mAudioRecorder = new XAudioRecorder(getAudioCachePath());
                mAudioRecorder.setRecordSpace(30);
            }
        }

        Global.debug4AVCrash("AV8");
        mDuration = 0;
        refreshDuration(0);
        if (isWAV) {
            Global.debug4AVCrash("SV12");
            mAudioUtil.startRecord();
        } else {
            Global.debug4AVCrash("SV13");
            // In this mode the recorder reports back to this fragment as its listener.
            mAudioRecorder.start(this);
        }
        recordWaveView.startAnim();
        Global.debug4AVCrash("AV9");
    }

    public void stop(){
        Global.debug4AVCrash("SV1");
        // Returns early when nothing is recording. This also absorbs the state-2 event that
        // onPlayStop posts.
        if(!isRecording){
            return;
        }
        Global.debug4AVCrash("SV2");
        isRecording=false;
        Global.debug4AVCrash("SV3");
        recordWaveView.stopAnim();
        Global.debug4AVCrash("SV4");
        if (isWAV) {
            Global.debug4AVCrash("SV5");
            if (mAudioUtil != null) {
                mAudioUtil.stopRecord();
                // Nulled so the next start builds a fresh recorder with its listener attached.
                mAudioUtil = null;
            }
        } else {
            Global.debug4AVCrash("SV6");
            if (mAudioRecorder != null) {
                // 释放录音的资源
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

    /**
     * Only the time label and progress go back to zero; the recorded path and duration are left as
     * they are.
     */
    public void reset(){
        Global.debug4AVCrash("AVX");
        refreshDuration(0);
    }

    private void refreshDuration(long duration) {
        // The duration is in seconds. For example, 75 shows "01:15".
        mTimeTV.setText(DateHelper.convertMillis2Time(duration * 1000));
        if(getActivity()!=null) {
            ((AVUploadActivity)getActivity()).setUploadingProgress((int)(duration / (float)maxDuration * 100));
        }
    }

    /**
     * Despite its name, this posts nothing. It only captures the privacy setting, defaulting to
     * "public" when detached from the activity, and the duration for the later toUpload() call.
     */
    private void toUpload(String file, long duration) {
        privacy = "public";
        if(getActivity()!=null) {
            privacy = ((AVUploadActivity)getActivity()).mPrivacyBar.getPrivacy();
        }
        mDuration = duration;
    }

    @Override
    public void toUpload() {
        // Posts only once a recording has produced a path.
        if(!TextUtils.isEmpty(mFilePath)) {
            EventBus.getDefault().post(new AVUploadingEvent(new AVUploadDTO("audio", mFilePath, mDuration, babyId, privacy)));
        }
    }

    @Override
    public void play() {
        // The base play runs before the isPlaying guard, so it runs even when playback is already
        // active.
        super.play();
        if(isPlaying) {
            return;
        }
        isPlaying = true;
        // Without a file, play ends at once through onPlayStop, which clears isPlaying and posts
        // the stop event.
        if(!TextUtils.isEmpty(mFilePath)) {
            mPlayService = new AudioPlayService(new PlayServiceImpl.PlayListener() {
                @Override
                public void playLoading() {
                }

                @Override
                public void playStart() {
                }

                @Override
                public void playPause(int currentMS) {
                }

                @Override
                public void playingProgress(double currentMS) {
                    LogHelper.e("PS 3:" + currentMS + "=" + mDuration);
                    if(getActivity()!=null) {
                        ((AVUploadActivity)getActivity()).setUploadingProgress((int)(currentMS * 100 / (double) mDuration));
                    }
                }

                @Override
                public void playCompleted(boolean success) {
                    onPlayStop();
                }

                @Override
                public void playError(String message) {
                    onPlayStop();
                }
            });
            mPlayService.play(mFilePath);
        } else {
            onPlayStop();
        }
    }

    @Override
    public void onPlayStop() {
        super.onPlayStop();
        if(!isPlaying) {
            return;
        }
        isPlaying = false;
        if (mPlayService != null) {
            mPlayService.stop();
        }
        // Tells listeners that audio has stopped. This fragment's own stop() ignores the event
        // because it is not recording.
        EventBus.getDefault().post(new AVUploadActionEvent("audio", 2));
    }

    @Override
    public void onAudioRecordStop(String path) {
        // The path is stored before moving to the UI thread, so toUpload() can see it as soon as
        // this returns.
        mFilePath = path;
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(mFilePath)) {
                    toUpload(mFilePath, mDuration);
                }
            }
        });
    }

    @Override
    public void onAudioRecordMicStatusChanged(final double value) {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    // Scales the mic level for the wave view: a value of 75 becomes a volume of
                    // 1.0.
                    recordWaveView.setVolume(value / 75);
                }
            }
        });
    }

    @Override
    public long getMinLimit() {
        return MIN_LENGTH;
    }

    @BindView(R.id.recordWaveView)
    RecordWaveView recordWaveView;

    @Override
    public void delete() {
        super.delete();
        // After the base delete, the raw .pcm file that sits beside the WAV is also removed; for
        // example "a.wav" leads to "a.pcm".
        if(!TextUtils.isEmpty(mFilePath)
                && FileUtils.isFileExists(mFilePath.replace(".wav", ".pcm"))) {
            new File(mFilePath.replace(".wav", ".pcm")).delete();
        }
    }

    private String getAudioCachePath() {
        return IOHelper.getCacheFolder();
    }

    private Subscriber mDurationSubscriber;
}
