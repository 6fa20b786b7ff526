package velvenor.freedom.media.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Records the microphone as uncompressed 16-bit mono PCM on a background thread, into a ".pcm"
 * file (named by the start time) in the folder it is given, then makes a ".wav" file beside it.
 * While recording the input level in decibels goes to the listener; when stopRecord() has
 * finished the file, the listener gets the ".wav" path (null when recording failed). The caller
 * handles the microphone permission.
 */
public class AudioUtil {

    private static final String TAG = "AudioUtil";
    public static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final String mFolder;
    private XAudioRecorder.AudioRecordListener mListener;
    private volatile boolean mRecording;
    private volatile Thread mThread;

    public AudioUtil(String folder) {
        mFolder = folder;
    }

    public void setAudioMicStatusListener(XAudioRecorder.AudioRecordListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void startRecord() {
        if (mRecording) {
            return;
        }
        File dir = new File(mFolder == null ? "" : mFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String name = String.valueOf(System.currentTimeMillis());
        final File pcm = new File(dir, name + ".pcm");
        final File wav = new File(dir, name + ".wav");
        final Thread previous = mThread;
        mRecording = true;
        mThread = new Thread(() -> {
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            record(pcm, wav);
        }, "AudioUtil-record");
        mThread.start();
    }

    /** Ends the recording; the listener is told the ".wav" file once it is written. */
    public void stopRecord() {
        mRecording = false;
    }

    private void record(File pcm, File wav) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE * 2;
        }
        AudioRecord audioRecord = null;
        String result = null;
        try (OutputStream out = new FileOutputStream(pcm)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (mRecording && mThread == Thread.currentThread()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    if (mListener != null) {
                        mListener.onAudioRecordMicStatusChanged(levelDb(buffer, read));
                    }
                }
            }
            out.flush();
            writeWav(pcm, wav);
            result = wav.getAbsolutePath();
        } catch (Exception e) {
            LogHelper.e(TAG, "record failed: " + e);
        } finally {
            if (mThread == Thread.currentThread()) {
                mRecording = false;
            }
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
            }
        }
        if (mListener != null) {
            mListener.onAudioRecordStop(result);
        }
    }

    /** The level of a chunk of 16-bit samples in decibels (0 for silence). */
    private static double levelDb(byte[] buffer, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (long) sample * sample;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double rms = Math.sqrt((double) sum / samples);
        return rms > 1 ? 20 * Math.log10(rms) : 0;
    }

    /** Copies the raw samples into a WAV file with its 44-byte header. */
    private static void writeWav(File pcm, File wav) throws IOException {
        long dataLength = pcm.length();
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = (long) SAMPLE_RATE * channels * bitsPerSample / 8;
        try (InputStream in = new FileInputStream(pcm); RandomAccessFile out = new RandomAccessFile(wav, "rw")) {
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes((int) byteRate));
            out.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
            out.writeShort(Short.reverseBytes((short) bitsPerSample));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLength));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
