package com.hyphenate.chatbase.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatbase.widget.recordVoice.RecordVoiceView;
import com.hyphenate.util.PathUtil;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.io.File;

/**
 * The overlay shown while the hold-to-talk button is held: it records the voice (AMR, into the
 * chat SDK's voice folder) and shows the microphone with rings and a hint. Releasing sends the
 * recording to the callback; sliding up and releasing, or a recording under a second, drops it.
 */
public class EaseVoiceRecorderView extends LinearLayout {

    /** Told the file and length in seconds of a finished recording. */
    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private final RecordVoiceView micView;
    private final TextView hintView;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        micView = new RecordVoiceView(context, null);
        micView.setImageResource(R.drawable.ic_voice_recorder_mic);
        micView.setScaleType(ImageView.ScaleType.CENTER);
        int size = DeviceUtils.dpToPx(200.0);
        addView(micView, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundResource(R.drawable.bg_voice_recorder_text_hint);
        int pad = DeviceUtils.dpToPx(8.0);
        hintView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(hintView);
        setVisibility(GONE);
    }

    /**
     * Feeds a touch of the hold-to-talk button: down starts recording, moving above the button
     * arms the cancel, up ends it. Always takes the touch.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), R.string.im_voice_recorder_without_permission, Toast.LENGTH_SHORT).show();
                    return true;
                }
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    hintView.setText(event.getY() < 0 ? R.string.im_voice_recorder_tip_release_cancel
                            : R.string.im_voice_recorder_tip_move_up_cancel);
                    micView.setImageResource(event.getY() < 0 ? R.drawable.ic_voice_recorder_cancel
                            : R.drawable.ic_voice_recorder_mic);
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (recorder != null) {
                    if (event.getY() < 0) {
                        discardRecording();
                    } else {
                        finishRecording(callback);
                    }
                }
                return true;
            default:
                v.setPressed(false);
                discardRecording();
                return true;
        }
    }

    private void startRecording() {
        File dir = PathUtil.getInstance().getVoicePath();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir.mkdirs();
        voiceFile = new File(dir, EMClient.getInstance().getCurrentUser() + SystemClock.elapsedRealtime() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(12200);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            voiceFile.delete();
            Toast.makeText(getContext(), R.string.im_voice_recorder_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        hintView.setText(R.string.im_voice_recorder_tip_move_up_cancel);
        micView.setImageResource(R.drawable.ic_voice_recorder_mic);
        setVisibility(VISIBLE);
        micView.startAnim();
    }

    private void finishRecording(EaseVoiceRecorderCallback callback) {
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean stopped = releaseRecorder();
        hideOverlay();
        if (!stopped || seconds < 1) {
            voiceFile.delete();
            Toast.makeText(getContext(), stopped ? R.string.im_voice_recorder_time_too_short
                    : R.string.im_voice_recorder_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        if (callback != null) {
            callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), seconds);
        }
    }

    private void discardRecording() {
        if (recorder == null) {
            return;
        }
        releaseRecorder();
        hideOverlay();
        if (voiceFile != null) {
            voiceFile.delete();
        }
    }

    /** Stops and frees the recorder; false when the recording could not be finished. */
    private boolean releaseRecorder() {
        boolean ok = true;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after starting throws: nothing usable was recorded.
                ok = false;
            }
            recorder.release();
            recorder = null;
        }
        return ok;
    }

    private void hideOverlay() {
        micView.cancelAnim();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        discardRecording();
        super.onDetachedFromWindow();
    }
}
