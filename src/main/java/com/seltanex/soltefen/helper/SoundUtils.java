package com.seltanex.soltefen.helper;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short sound effects from raw resources, one at a time: a new effect stops the one still
 * playing. destroy() releases the player when the screen goes away.
 */
public class SoundUtils {

    private MediaPlayer mPlayer;

    public void playSoundEffect(Context context, int rawRes) {
        release();
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            if (player == null) {
                return;
            }
            mPlayer = player;
            player.setOnCompletionListener(mp -> {
                if (mp == mPlayer) {
                    release();
                } else {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            release();
        }
    }

    public void destroy() {
        release();
    }

    private void release() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started or already stopped
            }
            player.release();
        }
    }
}
