/*
 * Full-screen recording screen shown over a blurred image of the calling activity. It starts
 * recording as soon as its data loads, and the star button then switches between recording and
 * paused. The state in mIsRecording (stop, recording, pause) decides which buttons show, whether
 * the one-second ticker adds to mDuration, and whether the wave view animates. Done, or reaching
 * the 30-minute cap, stops the recorder on an IO thread. When the recorder reports its file
 * through onAudioRecordStop, the path and duration become the result and the screen closes.
 * Callers should start it through launchActivity so that the blur source is posted first.
 */
package com.seltanex.soltefen.widgets.audioRecord;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import com.seltanex.soltefen.helper.DateHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBaseBoundActivity;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.ImageTag.upload.event.BlurActivityEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.media.recorder.XAudioRecorder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BlurAudioRecordActivity extends ActivityBaseBoundActivity implements XAudioRecorder.AudioRecordListener{
    /**
     * Request code that launchActivity passes to startActivityForResult, so the caller can match
     * this screen's result.
     */
    public static final int BLUR_AUDIO_RECORD = 8002;

    @BindView(R.id.recordWaveView)
    RecordWaveView recordWaveView;
    @BindView(R.id.blur_audio_record_BGIV)
    ImageView bgIV;
    @BindView(R.id.blur_audio_record_doneBtn)
    ImageView doneBtn;
    @BindView(R.id.blur_audio_record_cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.blur_audio_record_starBtn)
    ImageView starBtn;
    @BindView(R.id.blur_audio_record_timeTV)
    TextView durationTV;

    /**
     * Values of mIsRecording. Every handler branches on them, so adding a state means checking
     * btnClick, onBackPressed, the ticker and the volume callback.
     */
    private final int STATE_STOP = 0;
    private final int STATE_RECORDING = 1;
    private final int STATE_PAUSE = 2;
    private int mIsRecording = STATE_STOP;
    /**
     * Shortest recording, in ms, that Done accepts. With mDuration at 2000 after two ticks, Done
     * only shows a toast.
     */
    private final long MIN_LENGTH = 3000;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. Because mDuration grows in steps of 1000, the exact equality
     * test in the ticker is met on the 1800th counted tick.
     */
    private final long maxDuration = 30 * 60 * 1000;
    /**
     * Elapsed time in ms, counted only in whole one-second ticks while recording. A pause 1.6 s
     * after starting leaves 1000, and the partial second is dropped because a resume starts a new
     * interval from zero.
     */
    private long mDuration = 0;
    /**
     * Current ticker subscription. A new one is made on each start or resume, and it is
     * unsubscribed and nulled on pause and on stop.
     */
    private Subscriber mDurationSubscriber;

    /**
     * Created on the first start and set to null by the IO task in stopRecordClick. A fresh start
     * after a stop therefore builds a new recorder, while a resume reuses the current one.
     */
    private XAudioRecorder mAudioRecorder;
    private String mFilePath;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        // On devices with a navigation bar, the window is made full screen before the layout id is
        // returned.
        if(DeviceUtils.hasNavBar(this))
        {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return R.layout.activity_blur_audio_record;
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(Color.BLACK);

        loadBlurBG();
    }

    @Override
    protected void loadDataOnCreate() {
        // The state is still STOP here, so this click starts a new recording as soon as the
        // screen's data loads.
        starBtn.performClick();
    }

    private void loadBlurBG()
    {
        // Takes the sticky event that launchActivity posted and removes it, so the bus no longer
        // holds the caller. With no event, no blur is loaded.
        BlurActivityEvent event = EventBus.getDefault().removeStickyEvent(BlurActivityEvent.class);
        if(event != null && event.context != null)
            ImageLoaderHelper.getInstance().showBlur(event.context, bgIV);
    }

    protected void showShowdown()
    {
        // Fades the background in from transparent to opaque over 400 ms.
        bgIV.setAlpha(0);
        ObjectAnimator animDisappear = ObjectAnimator.ofFloat(bgIV, "alpha", 0f, 1f);
        animDisappear.setDuration(400);
        animDisappear.start();
    }

    @OnClick({
            R.id.blur_audio_record_cancelBtn,
            R.id.blur_audio_record_doneBtn,
            R.id.blur_audio_record_starBtn,
    })
    void btnClick(View v)
    {
        switch(v.getId())
        {
            case R.id.blur_audio_record_starBtn:
                // The star toggles: STOP starts fresh, RECORDING pauses, and PAUSE resumes the
                // same recorder.
                switch (mIsRecording)
                {
                    case STATE_STOP:
                        startRecordClick(false);
                        break;
                    case STATE_RECORDING:
                        pauseRecord();
                        break;
                    case STATE_PAUSE:
                        startRecordClick(true);
                        break;
                }
                break;
            case R.id.blur_audio_record_cancelBtn:
                onBackPressed();
                break;
            case R.id.blur_audio_record_doneBtn:
                // Done is refused while recording. From PAUSE or STOP it goes through the
                // minimum-length check in stopRecordClick.
                if (mIsRecording == STATE_RECORDING) {
                    THToast.show(R.string.recordingRefuse);
                } else {
                    stopRecordClick(false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while recording, so the user must pause first. Exceptions from the
        // parent back handling are swallowed.
        if(mIsRecording == STATE_RECORDING)
            THToast.show(R.string.recordingRefuse);
        else {
            try {
                super.onBackPressed();
            } catch (Exception e) {

            }
        }
    }

    private void startRecordClick(boolean resume) {
        // Prevents a second start while already recording, which would add a second ticker.
        if (mIsRecording == STATE_RECORDING) {
            return;
        }
        mIsRecording = STATE_RECORDING;
        starBtn.setImageResource(R.drawable.diary_recording_stop);
        // Done and cancel are hidden while recording and come back on pause or stop.
        doneBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        mDurationSubscriber = new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                // Ticks count only while RECORDING. At maxDuration the ticker stops with
                // ignoreMinLength set to true, which skips both guards in stopRecordClick.
                if (mIsRecording == STATE_RECORDING) {
                    mDuration += 1000;
                    refreshDuration(mDuration);
                    if (mDuration == maxDuration) {
                        THToast.show(R.string.record_max_duration);
                        stopRecordClick(true);
                    }
                }
            };
        };
        // Ticks once a second on the main thread, so onNext can update the views directly.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(mDurationSubscriber);
        if (mAudioRecorder == null) {
            mAudioRecorder = new XAudioRecorder(getAudioCachePath());
            mAudioRecorder.setRecordSpace(30);
        }
        // A fresh start resets the counter and the display to zero and starts with this activity
        // as listener. A resume lets mDuration continue from the paused value.
        if (!resume) {
            mDuration = 0;
            refreshDuration(mDuration);
            mAudioRecorder.start(this);
        } else {
            mAudioRecorder.resume();
        }
        recordWaveView.startAnim();
    }

    private void pauseRecord()
    {
        mIsRecording = STATE_PAUSE;
        recordWaveView.stopAnim();
        // The recorder is paused and the star set back to its start icon only when
        // DeviceUtils.isUpAsN() is true. Otherwise the star is hidden, leaving done or cancel as
        // the only ways on.
        if (DeviceUtils.isUpAsN()) {
            if(mAudioRecorder != null)
                mAudioRecorder.pause();
            starBtn.setImageResource(R.drawable.diary_audio_input_btn);
        } else {
            starBtn.setVisibility(View.GONE);
        }
        doneBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);

        if (mDurationSubscriber != null) {
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }
    }

    private void stopRecordClick(boolean ignoreMinLength) {
        // A user's Done before MIN_LENGTH only shows a toast and leaves the state unchanged. The
        // true flag from the cap or from onDestroy bypasses this check and the STOP check below.
        if (!ignoreMinLength && mDuration < MIN_LENGTH) {
            THToast.show(R.string.prompt_audio_min_length);
            return;
        }
        if (!ignoreMinLength && mIsRecording == STATE_STOP) {
            return;
        }
        // The state becomes STOP before the recorder is stopped, so the onBackPressed call from
        // onAudioRecordStop is not refused.
        mIsRecording = STATE_STOP;
        recordWaveView.stopAnim();
        starBtn.setImageResource(R.drawable.diary_audio_input_btn);
        doneBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);

        // Stopping and clearing the recorder run on an IO thread rather than the UI thread.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (mAudioRecorder != null) {
                    mAudioRecorder.stop();
                    mAudioRecorder = null;
                }
            }
        });
        if (mDurationSubscriber != null) {
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 1 is the value of STATE_RECORDING, so the wave animation restarts only while recording.
        if (mIsRecording == 1) {
            recordWaveView.startAnim();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        recordWaveView.stopAnim();
    }

    @Override
    protected void onDestroy() {
        if(recordWaveView != null)
            recordWaveView.stopAnim();
        super.onDestroy();
        // Passing true stops the recorder and the ticker whatever the current state or duration.
        stopRecordClick(true);
    }

    private void refreshDuration(long duration) {
        durationTV.setText(DateHelper.convertMillis2Time(duration));
    }

    @Override
    public void onAudioRecordStop(String path) {
        // The path is stored in the field and read on the UI thread. The result carries "path" and
        // "duration" (ms) only when the path is non-empty, and the screen closes through
        // onBackPressed either way.
        mFilePath = path;
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(mFilePath)) {
                    Intent i = new Intent();
                    i.putExtra("path", mFilePath);
                    i.putExtra("duration", mDuration);
                    setResult(RESULT_OK, i);
                }

                onBackPressed();
            }
        });
    }

    @Override
    public void onAudioRecordMicStatusChanged(final double maxAmplitude) {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                // The state is checked again on the UI thread, so readings that arrive after a
                // pause or stop don't move the wave. The amplitude is divided by 40 before it is
                // passed on.
                if(mIsRecording == STATE_RECORDING)
                    recordWaveView.setVolume(maxAmplitude / 40.0);
            }
        });
    }

    public static void launchActivity(Activity context) {
        Intent launcher = new Intent(context, BlurAudioRecordActivity.class);
        // The sticky event carries the caller for the blurred background. It is posted before the
        // start so that loadBlurBG can find it.
        EventBus.getDefault().postSticky(new BlurActivityEvent(context));
        context.startActivityForResult(launcher, BLUR_AUDIO_RECORD);
    }

    private String getAudioCachePath() {
        // App-specific external directory for recordings, created if it is missing. Its absolute
        // path is handed to the recorder.
        File file = getExternalFilesDir("audio_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
