/*
 * Thin wrapper around a MediaPlayer created from a URI. MediaPlayer.create returns null when
 * creation fails, and every method here does nothing in that case or after destroy.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class MP3Player {
    private MediaPlayer mp = null;

    public MP3Player(Context cxt, Uri uri) {
        mp = MediaPlayer.create(cxt, uri);
    }

    public void setLoop(boolean f) {
        if (mp != null) {
            mp.setLooping(f);
        }
    }

    public void play() {
        if (mp != null && !mp.isPlaying()) {
            mp.start();
        }
    }

    public void pause() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    public void stop() {
        // Rewinds only a player that is playing. A paused player keeps its position.
        if (mp != null && mp.isPlaying()) {
            mp.pause();
            mp.seekTo(0);
        }
    }

    public void destroy() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }
}
