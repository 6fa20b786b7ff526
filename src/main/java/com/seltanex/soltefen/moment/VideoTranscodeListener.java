/*
 * Callback for video transcode progress; the status is one of four string constants, and progress
 * runs up to a maximum of 100.
 */
package com.seltanex.soltefen.moment;

public interface VideoTranscodeListener {
	String TRANSCODE_STATUS_START = "start";
	String TRANSCODE_STATUS_COMPLETE = "complete";
	String TRANSCODE_STATUS_RUNNING = "running";
	String TRANSCODE_STATUS_ERROR = "error";
	
	int TRANSCODE_PROGRESS_MAX = 100;
	
	void onProgress(String status, int duration, long percentage);
}
