package velvenor.freedom.media.recorder;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Records the microphone to an AAC file (".m4a", named by the start time) in the folder it is
 * given. While recording it reports the input level in decibels every "record space"
 * milliseconds; stop() finishes the file and reports its path (null when nothing was recorded).
 * pause() and resume() work from Android 7 on. The caller handles the microphone permission.
 */
public class XAudioRecorder {

    /** Told about the input level while recording, and the file when recording stops. */
    public interface AudioRecordListener {
        /** The input level in decibels (0 for silence, about 90 at most). */
        void onAudioRecordMicStatusChanged(double db);

        void onAudioRecordStop(String filePath);
    }

    private static final String TAG = "XAudioRecorder";
    private static final String AUDIO_EXT = ".m4a";

    private final String mFolder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private AudioRecordListener mListener;
    private String mFilePath;
    private boolean mPaused;
    private long mRecordSpace = 100;

    private final Runnable mLevelTicker = new Runnable() {
        @Override
        public void run() {
            MediaRecorder recorder = mRecorder;
            if (recorder == null) {
                return;
            }
            if (!mPaused && mListener != null) {
                double db = 0;
                try {
                    int amplitude = recorder.getMaxAmplitude();
                    if (amplitude > 1) {
                        db = 20 * Math.log10(amplitude);
                    }
                } catch (Exception ignored) {
                    // recorder not running
                }
                mListener.onAudioRecordMicStatusChanged(db);
            }
            mHandler.postDelayed(this, mRecordSpace);
        }
    };

    public XAudioRecorder(String folder) {
        mFolder = folder;
    }

    /** How often, in milliseconds, the input level is reported. */
    public void setRecordSpace(long millis) {
        mRecordSpace = Math.max(10, millis);
    }

    /** Starts a new recording; false when it could not start (it is then reported as stopped). */
    public boolean start(AudioRecordListener listener) {
        mListener = listener;
        if (mRecorder != null) {
            return true;
        }
        File dir = new File(mFolder == null ? "" : mFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFilePath = new File(dir, System.currentTimeMillis() + AUDIO_EXT).getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogHelper.e(TAG, "start failed: " + e);
            recorder.release();
            new File(mFilePath).delete();
            mFilePath = null;
            return false;
        }
        mRecorder = recorder;
        mPaused = false;
        mHandler.postDelayed(mLevelTicker, mRecordSpace);
        return true;
    }

    public void pause() {
        if (mRecorder != null && !mPaused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mRecorder.pause();
            mPaused = true;
        }
    }

    public void resume() {
        if (mRecorder != null && mPaused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mRecorder.resume();
            mPaused = false;
        }
    }

    public boolean isRecording() {
        return mRecorder != null && !mPaused;
    }

    /** Ends the recording and tells the listener the file (null when it failed). */
    public void stop() {
        MediaRecorder recorder = mRecorder;
        if (recorder == null) {
            return;
        }
        mRecorder = null;
        mHandler.removeCallbacks(mLevelTicker);
        String path = mFilePath;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stopped right after starting: no usable audio
            if (path != null) {
                new File(path).delete();
            }
            path = null;
        }
        recorder.reset();
        recorder.release();
        mPaused = false;
        if (mListener != null) {
            mListener.onAudioRecordStop(path);
        }
    }
}
