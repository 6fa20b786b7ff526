/*
 * Records microphone audio as AAC in MPEG-4 files named by timestamp inside a given directory, and
 * reports loudness to a listener while recording. The constructor configures the MediaRecorder.
 * startRecording or beginRecording then sets the file, prepares and starts. pause and resume
 * toggle the recording flag, and stopRecording releases the recorder and reports the saved path.
 * While recording is true, pollAmplitude converts the recorder's peak amplitude to decibels and
 * schedules itself again through ThreadHelper.debounce. Most recorder errors are printed and
 * swallowed rather than thrown.
 */
package audio.recorder;

import android.media.MediaRecorder;

import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;

public class AudioRecorder {

    public String directory;
    public MediaRecorder recorder;
    public RecorderListener listener;

    public boolean recording;

    public String outputPath;

    public int updateIntervalMs = 500;

    public AudioRecorder(String path) {
        directory = path;
        // A trailing slash is added when missing, so "rec" becomes "rec/".
        if(!directory.endsWith("/")){
            directory += "/";
        }

        // Configuration failures are only printed, and the object is built either way.
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            recorder.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is cleared even if pause threw, which ends the polling loop at its next guard
        // check.
        recording = false;
    }

    public void resume() {
        try {
            recorder.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recording = true;
        // Polling stopped when recording went false, so it has to be restarted here.
        pollAmplitude();
    }

    /**
     * Set interval in milliseconds at which the amplitude is calculated. The default
     * is 500ms.
     *
     * @param intervalMs the interval in milliseconds
     */
    public void setUpdateIntervalMs(int intervalMs) {
        updateIntervalMs = intervalMs;
    }

    /**
     * Begin an audio recording.
     */
    public void beginRecording() {

        File dir = new File(directory);

        // Throws before the recorder is touched, so a bad directory leaves no half-prepared state.
        if (!dir.exists() || !dir.isDirectory())
            throw new IllegalArgumentException("[XAudioRecorder] audioFileDirectory is a not valid directory!");

        // The name is the current epoch milliseconds plus ".m4a", for example
        // "<dir>/<millis>.m4a".
        String absoluteFile = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".m4a";
        try {
            recorder.setOutputFile(absoluteFile);
            recorder.prepare();
            recorder.start();
            // outputPath is set only after start succeeds. On failure the method returns with
            // recording still false, so no polling begins.
            outputPath = absoluteFile;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        recording = true;
        pollAmplitude();
    }

    /**
     * Begin an audio recording.
     *
     * @param recorderListener listener to receive amplitude updates and the saved file path
     */
    public void startRecording(RecorderListener recorderListener) {
        listener = recorderListener;
        beginRecording();
    }

    public final void pollAmplitude() {
        // Each of these guards ends the self-rescheduling loop.
        if (listener == null || recorder == null || !recording) return;

        double amplitudeDb = 0;
        try {
            // The raw peak is divided by 100, and only values above 1 are converted. For example,
            // a raw value of 3276 gives 32.76 and 20·log10(32.76) ≈ 30.3 dB, while a raw value of
            // 100 or less reports 0.
            double amplitude = recorder.getMaxAmplitude() / 100.0;

            if (amplitude > 1) {
                amplitudeDb = 20 * Math.log10(amplitude);
            }
        } catch (Exception e) {
            // amplitude unavailable, report 0
        }
        listener.onAmplitude(amplitudeDb);

        // Schedules the next poll after updateIntervalMs, so a changed interval takes effect on
        // the following tick.
        ThreadHelper.debounce(this::tick, updateIntervalMs);
    }

    /**
     * Gives a method reference for scheduling that simply re-enters pollAmplitude.
     */
    public final void tick() {
        pollAmplitude();
    }

    public void stopRecording() {
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The release runs even if stop threw. Nulling the recorder also stops polling, and a
            // later beginRecording fails inside its try block and returns without recording.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
        recording = false;
        if (listener != null && outputPath != null) {
            // Receives the path chosen in the latest successful beginRecording call.
            listener.onFileSaved(outputPath);
        }
    }

    /**
     * onAmplitude receives decibels, or 0 when the level is low or unreadable. onFileSaved
     * receives the output file path.
     */
    public interface RecorderListener {
        void onAmplitude(double amplitude);
        void onFileSaved(String path);
    }


}
