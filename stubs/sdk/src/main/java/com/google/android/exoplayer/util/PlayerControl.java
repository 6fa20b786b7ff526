/*
 * Stand-in for ExoPlayer r1.x's PlayerControl (not on Maven Central): drives a player through the
 * platform MediaController.MediaPlayerControl interface. The player here is an ExoPlayer 2 Player.
 */
package com.google.android.exoplayer.util;

import android.widget.MediaController;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

public class PlayerControl implements MediaController.MediaPlayerControl {

    private final Player player;

    public PlayerControl(Player player) {
        this.player = player;
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    /** In milliseconds; 0 while unknown. */
    @Override
    public int getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : (int) duration;
    }

    @Override
    public int getCurrentPosition() {
        long position = player.getCurrentPosition();
        return position == C.TIME_UNSET ? 0 : (int) position;
    }

    @Override
    public void seekTo(int timeMillis) {
        player.seekTo(timeMillis);
    }

    @Override
    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
