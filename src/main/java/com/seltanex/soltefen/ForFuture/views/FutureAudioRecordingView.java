/*
 * A custom view that records audio, with one button that starts, pauses and resumes recording and
 * a second button that stops it. While it records, it shows the elapsed time and a level bar. The
 * start() method moves through three states stored in isRecording. From the stopped state it
 * starts a one-second ticker on the main thread and creates a new recorder. The ticker adds time
 * only while recording and calls stop() at the maximum length. The stop() method releases the
 * recorder and the ticker and resets the time. Recorder callbacks pass the finished file path to
 * the listener on the UI thread and scale the microphone level into the bar.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import velvenor.freedom.media.recorder.XAudioRecorder;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FutureAudioRecordingView extends LinearLayout implements XAudioRecorder.AudioRecordListener{

    public interface FutureAudioRecordingListener{
        void onFutureAudioRecordingStop(String filePath);
    }

    @BindView(R.id.future_audio_recording_startBtn) PressImageView startBtn;
    @BindView(R.id.future_audio_recording_durationTV) TextView durationTV;
    @BindView(R.id.future_audio_recording_pb) RecordVoiceHorizontalView pb;
    @BindView(R.id.future_audio_recording_stopBtn) PressImageView stopBtn;

    private FutureAudioRecordingListener mListener;
    /**
     * These are the values of isRecording, and start() switches on them to decide whether to
     * begin, pause or resume.
     */
    private final int STATE_STOP = 0;
    private final int STATE_RECORDING = 1;
    private final int STATE_PAUSE = 2;
    private XAudioRecorder mAudioRecorder;
    private Subscriber mDurationSubscriber;
    /**
     * The limit is 20 * 60 * 1000 = 1,200,000 ms. Because duration grows in steps of 1000 from 0,
     * the exact == check in onNext matches on the 1200th counted tick.
     */
    private final long maxDuration = 20 * 60 * 1000;
    /**
     * The duration is counted from ticker ticks, not read from the recorder, and it grows only in
     * STATE_RECORDING, so paused time is not counted.
     */
    private long duration = 0;
    private int isRecording = STATE_STOP;
    /**
     * The stop button is ignored until 3000 ms have been counted, which is after the third
     * recording tick.
     */
    private static final long MIN_LENGTH = 3000L;

    public FutureAudioRecordingView(Context context) {
        super(context);
        init();
    }

    public FutureAudioRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.future_audio_recording_view, this, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.future_audio_recording_root,
            R.id.future_audio_recording_startBtn,
            R.id.future_audio_recording_stopBtn})
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.future_audio_recording_startBtn:
                start();
                break;
            case R.id.future_audio_recording_stopBtn:
                // Below the minimum, the user only sees a toast and recording goes on.
                if(duration < MIN_LENGTH){
                    THToast.show(R.string.prompt_audio_min_length);
                }else {
                    stop();
                }
                break;
        }
    }

     public void start(){
        switch (isRecording) {
            case STATE_STOP:
                isRecording = STATE_RECORDING;

                // The ticker keeps firing while paused, but the state check inside it means those
                // ticks add no time.
                mDurationSubscriber = new BaseRxSubscriber<Long>(){
                    @Override
                    public void onNext(Long tick) {
                        super.onNext(tick);
                        if(isRecording == STATE_RECORDING){
                            duration += 1000;
                            refreshDuration(duration);

                            if(duration == maxDuration){
                                THToast.show(R.string.record_max_duration);
                                stop();
                            }
                        }
                    }
                };
                Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(mDurationSubscriber);

                // Each session gets a new recorder writing into the cache folder, with this view
                // as its listener for the stop and microphone callbacks.
                mAudioRecorder = new XAudioRecorder(IOHelper.getCacheFolder());
                mAudioRecorder.start(this);
                startBtn.setImageResource(R.drawable.btn_recording_stop);
                break;
            case STATE_RECORDING://pause
                isRecording = STATE_PAUSE;
                // The bar is cleared on pause because microphone updates are ignored outside
                // STATE_RECORDING, so it would otherwise stay frozen.
                pb.setValue(0);
                // If the recorder call throws, the exception is ignored and the state and icon
                // still change.
                try {
                    mAudioRecorder.pause();
                } catch (Exception e) {
                }
                startBtn.setImageResource(R.drawable.btn_recording_play);
                break;
            case STATE_PAUSE://resume
                isRecording = STATE_RECORDING;
                startBtn.setImageResource(R.drawable.btn_recording_stop);
                try {
                    mAudioRecorder.resume();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * The state is set to stopped first, so a tick that arrives after this adds no time and cannot
     * call stop() again.
     */
    public void stop(){
        isRecording = STATE_STOP;
        if(mAudioRecorder != null) {
            mAudioRecorder.stop();
            mAudioRecorder = null;
        }
        startBtn.setImageResource(R.drawable.btn_recording_play);

        if(mDurationSubscriber != null){
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }

        // The duration is reset so the display reads 00:00 and the next session counts from zero.
        duration = 0;
        refreshDuration(duration);
    }

    private void refreshDuration(long duration){
        long time = duration;
        // For example, 65000 ms gives 65000/60000 = 1 and 65000/1000 % 60 = 5, shown as "01:05".
        // Minutes are not wrapped, so the 20-minute cap shows "20:00".
        durationTV.setText(String.format("%02d:%02d", time / 60000, time / 1000 % 60));
    }

    public void setStateListener(FutureAudioRecordingListener l){
        mListener = l;
    }

    @Override
    public void onAudioRecordStop(final String filePath) {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(mListener != null){
                    mListener.onFutureAudioRecordingStop(filePath);
                }
            }
        });
    }

    /**
     * These are running extremes that start at 0.0 and are never reset, so across sessions the
     * minimum stays at most 0 and the maximum at least 0.
     */
    double  voiceMinValue;
    double  voiceMaxValue;
    @Override
    public void onAudioRecordMicStatusChanged(double db) {
        if(isRecording == STATE_RECORDING){
            if(db < voiceMinValue){
                voiceMinValue = db;
            }
            if(db > voiceMaxValue){
                voiceMaxValue = db;
            }

            double a = voiceMaxValue - voiceMinValue;
            double b = db - voiceMinValue;
            // With min -10, max 50 and db 20: a = 60, b = 30, v = 0.5. The a == 0 case uses 1 to
            // avoid dividing by zero, and the bar is capped at 0.98.
            double v = b / (a == 0 ? 1 : a);
            pb.setValue(v < 0.98 ? v : 0.98);

            LogHelper.e("VAL:" + v);
        }
    }

}
