package com.soltefen.th_camera.presenters;

import android.util.Log;

/**
 * Receives the recording state of {@link THCameraPresenter}: {@link #STATE_RECORDING} once a
 * second with the elapsed seconds, then {@link #STATE_FINISHED} with the recorded file's path.
 */
public interface ITHCameraVideoStateListener {

    /** Recording is running; time holds the elapsed seconds. */
    int STATE_RECORDING = 1;
    /** Recording stopped; path holds the finished video file. */
    int STATE_FINISHED = 2;

    void videoRecordStateChange(int state, long time, String path);

    /** The camera could not be opened or recording failed; reason says why. */
    default void onVideoError(String reason) {
        Log.w("THCamera", "video error: " + reason);
    }
}
