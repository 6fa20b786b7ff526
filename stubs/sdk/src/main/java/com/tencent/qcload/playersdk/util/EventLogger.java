/*
 * Stand-in for the Tencent Cloud player SDK's EventLogger (qcload playersdk, closed): logs the
 * state changes, errors and dropped frames of one playing session.
 */
package com.tencent.qcload.playersdk.util;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.qcload.playersdk.player.TencentExoPlayer;

public class EventLogger implements TencentExoPlayer.Listener, TencentExoPlayer.InfoListener,
        TencentExoPlayer.InternalErrorListener {

    private static final String TAG = "EventLogger";

    private long sessionStartTimeMs;

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    public void endSession() {
        Log.d(TAG, "end [" + getSessionTime() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        Log.d(TAG, "state [" + getSessionTime() + ", " + playWhenReady + ", " + state + "]");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playerFailed [" + getSessionTime() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + ", " + pixelWidthHeightRatio + "]");
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        Log.d(TAG, "droppedFrames [" + getSessionTime() + ", " + count + "]");
    }

    @Override
    public void onPlayerError(Exception e) {
        Log.e(TAG, "internalError [" + getSessionTime() + "]", e);
    }

    private String getSessionTime() {
        long ms = SystemClock.elapsedRealtime() - sessionStartTimeMs;
        return String.format(java.util.Locale.US, "%.2f", ms / 1000f);
    }
}
