/*
 * Stand-in for ExoPlayer r1.x's ExoPlayer (com.google.android.exoplayer, not on Maven Central): the
 * playback state constants of the first ExoPlayer generation. Playing itself goes through
 * ExoPlayer 2 (com.google.android.exoplayer2), see util.PlayerControl.
 */
package com.google.android.exoplayer;

public interface ExoPlayer {

    /** No media is prepared. */
    int STATE_IDLE = 1;
    /** The media is being prepared. */
    int STATE_PREPARING = 2;
    /** Not enough media is buffered to play from the current position. */
    int STATE_BUFFERING = 3;
    /** Ready to play from the current position. */
    int STATE_READY = 4;
    /** Played to the end. */
    int STATE_ENDED = 5;
}
