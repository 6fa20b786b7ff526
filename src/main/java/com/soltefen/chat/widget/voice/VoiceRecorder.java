/*
 * Records mono AAC audio from the microphone into a randomly named file and reports live loudness
 * to a Handler. startRecording configures a MediaRecorder and writes under a voice folder in
 * external storage, or in the app files dir when that root is missing. It then starts a thread
 * that, while isRecording is true, posts a decibel estimate as Message.what every 100 ms.
 * stopRecoding or discardRecording ends the session: the first returns elapsed milliseconds or
 * FILE_INVALID, the second deletes the file. The recorder, file and flag are shared between these
 * calls and the polling thread.
 */
package com.soltefen.chat.widget.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.soltefen.thcommon.app.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class VoiceRecorder {
	static final String EXTENSION = ".aac";
	/**
	 * Negative sentinel from stopRecoding, kept apart from 0 (no recorder) and positive durations.
	 */
	static final int FILE_INVALID = -401;

	MediaRecorder recorder;
	private File file;
	private Handler handler;
	private long startTime;
	private boolean isRecording = false;
	private String voiceFilePath = null;
	private String voiceFileName = null;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	private static File getStorageDir(Context context) {
		File file = Environment.getExternalStorageDirectory();
		return file.exists() ? file : context.getFilesDir();
	}

	public String startRecording(final Context context) {
		file = null;
		try {
			// Releases a recorder left from an earlier session so only one MediaRecorder is held
			// at a time.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			recorder = new MediaRecorder();
			// MediaRecorder needs source, then format, then encoder, all before prepare; the ADTS
			// container matches the .aac extension.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setAudioChannels(1);
			recorder.setAudioSamplingRate(8000);
			recorder.setAudioEncodingBitRate(64000);
			// random file name per recording
			voiceFileName = UUID.randomUUID().toString() + EXTENSION;

			// Resolves to <storage>/Android/data/<package>/voice/.
			File directory = new File(getStorageDir(BaseApplication.getInstance()), "/Android/data/" + BaseApplication.getInstance().getPackageName() + "/voice/");
			if (!directory.exists()) {
				directory.mkdirs();
			}
			voiceFilePath = directory + "/" + voiceFileName;
			file = new File(voiceFilePath);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			// Set before the polling thread starts so its loop runs from the first pass.
			isRecording = true;
			recorder.start();

		} catch (IOException e) {
			// Only IOException is caught here; a null return tells the caller no recording began.
			Log.e("voice", "prepare() failed");
			recorder.release();
			recorder = null;
			return null;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRecording) {
					try {
						Message msg = new Message();
						double ratio = 0;
						try {
							// Amplitude is scaled down by 100, e.g. 10000 gives ratio 100 and db
							// 40, sent as msg.what 40.
							ratio = recorder.getMaxAmplitude() / 100.0;
						} catch (final Exception e) {
						}

						double db = 0;// 分贝
						// Ratios of 1 or less stay at 0 dB, which avoids negative logarithms for
						// near silence.
						if (ratio > 1)
							db = 20 * Math.log10(ratio);
						msg.what = (int) db;
						handler.sendMessage(msg);
						SystemClock.sleep(100);

					} catch (final Exception e) {
						Log.e("voice", e.toString());
						break;
					}
				}
			}
		}).start();
		// Start time for the duration that stopRecoding computes.
		startTime = new Date().getTime();
		Log.d("voice", "start voice recording to file:" + file.getAbsolutePath());
		return file == null ? null : file.getAbsolutePath();
	}

	public void discardRecording() {
		if (recorder != null) {
			try {
				// stop can throw when nothing usable was captured; it is ignored because the file
				// is deleted anyway.
				recorder.stop();
			} catch (RuntimeException e) {
			}
			recorder.release();
			recorder = null;

			if (file != null && file.exists() && !file.isDirectory()) {
				file.delete();
			}
			// Clearing the flag ends the polling thread's loop.
			isRecording = false;
		}
	}

	/**
	 * Stops recording and return the record time length.
	 * @return the record time length in millisecond.<br/>
	 * 0 if no recording is in progress.<br/>
	 * FILE_INVALID if the recording file invalid.
	 */
	public long stopRecoding() {
		if (recorder == null)
			return 0;

		// Cleared before stop so the polling thread exits.
		isRecording = false;
		try {
			// A failed stop releases the recorder, deletes the partial file and reports
			// FILE_INVALID.
			recorder.stop();
		} catch (RuntimeException e) {
			recorder.release();
			recorder = null;
			if (file != null && file.exists() && file.isFile()) {
				file.delete();
			}
			return FILE_INVALID;
		}
		recorder.release();
		recorder = null;

		// A missing or zero-length output also counts as invalid.
		if (file == null || !(file.exists() && file.isFile())) {
			return FILE_INVALID;
		}
		if (file.length() == 0) {
			file.delete();
			return FILE_INVALID;
		}
		// Holds elapsed milliseconds; e.g. 3200 is logged as 3 and returned as 3200.
		long seconds = new Date().getTime() - startTime;

		Log.d("voice", "voice recording finished. seconds:" + (((int) seconds) / 1000) + " file length:" + file.length());
		return (long) seconds;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (recorder != null) {
			recorder.release();
		}
	}

	public boolean isRecording() {
		return isRecording;
	}

	/**
	 * Path from the latest startRecording; stop and discard leave it set.
	 */
	public String getVoiceFilePath() {
		return voiceFilePath;
	}
}
