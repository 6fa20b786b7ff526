/*
 * Records microphone audio to an AAC .m4a file through Android's MediaRecorder. When no recorder
 * exists, startRecord builds and prepares one with a new timestamped path. stopRecord stops and
 * releases it, then passes the path, a success flag and the value from setRecordingDuration to the
 * callback. isRecord blocks a second start while a recording runs.
 */
package velvenor.freedom.media.recorder;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.seltanex.soltefen.SC;

import me.garvanor.foundation.helper.LogHelper;

/**
 * MediaRecorder 实现音频录制
 * 需要自行处理录制结果回调
 * 麦克风权限获取需要自行处理
 */
public class MediaRecordService implements RecordService {

	private MediaRecorder recorder;
	private Callback callback;
	private static final String AUDIO_BEH = ".m4a";
	/**
	 * Path of the last started file; it is kept after stopRecord so the callback can receive it.
	 */
	private String tmpAudioName;
	private boolean isRecord;
	/**
	 * Only stored and passed back to the callback; nothing here limits the recording by it.
	 */
	private long duration;

	public MediaRecordService(Callback callback) {
		setCallback(callback);
	}

	@Override
	public void setRecordingDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean startRecord() {
		boolean flag = false;
		if (!isRecord) {
			if (recorder == null) {
				// The name is the current time in milliseconds plus the extension, for example
				// 12345.m4a.
				tmpAudioName = SC.getAudioFilePath(System.currentTimeMillis()
						+ AUDIO_BEH);
				LogHelper.e("velvenor", "audio path = " + tmpAudioName);
				// An empty path aborts before any recorder is created, and the method returns
				// false.
				if (TextUtils.isEmpty(tmpAudioName)) {
					return flag;
				}
				recorder = new MediaRecorder();
				// MediaRecorder needs the source, format, encoder and output file set in this
				// order before prepare.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				recorder.setOutputFile(tmpAudioName);
				boolean prepareSuccess = true;
				try {
					recorder.prepare();
				} catch (Exception e) {
					prepareSuccess = false;
				}
				if (!prepareSuccess) {
					// A failed prepare releases the recorder and clears the field, so the next
					// call starts over.
					recorder.release();
					recorder = null;
					return flag;
				}
				try {
					recorder.start();
				} catch (Exception e) {
					recorder.reset();
					recorder.release();
					recorder = null;
					return flag;
				}
			} else {
				try {
					recorder.start();
				} catch (Exception e) {
					return flag;
				}
			}
			isRecord = true;
			flag = true;
		}
		return flag;
	}

	@Override
	public void stopRecord() {
		System.out.println("stopRecord");
		// Cleared first so startRecord can run again even if stopping fails.
		isRecord = false;
		boolean success = true;
		if (recorder != null) {
			// Errors from stop() are caught so that reset and release always run.
			try {
				recorder.stop();
			} catch (Exception e) {
				success = false;
			}
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		// This also fires when no recorder was active; then success stays true and the path is
		// that of the last start.
		if (callback != null) {
			callback.recordCompleted(tmpAudioName, success, duration);
		}
	}
}
