/*
 * Stand-in for VideoPlayModule's VideoInfoListener (chuangyuan.ycj.videolibrary, jcenter only):
 * what a player tells the app about playback.
 */
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {

    /** The first frame is shown; startTimeMillis is the position it starts from. */
    void onPlayStart(long startTimeMillis);

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException error);

    void onPlayEnd();

    void isPlaying(boolean playWhenReady);
}
