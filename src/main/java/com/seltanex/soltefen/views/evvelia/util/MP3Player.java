/*
 * Wraps one MediaPlayer created from a sound resource and checks the playing state before each
 * control call, so play never restarts a sound that is already running. destroy releases the
 * player, which must not be used after that.
 */
package com.seltanex.soltefen.views.evvelia.util;

import android.content.Context;
import android.media.MediaPlayer;

public class MP3Player {
    private final MediaPlayer mp;

    public MP3Player(Context context, int soundRes) {
        mp = MediaPlayer.create(context, soundRes);
    }

    public void setLoop(boolean loop){
        mp.setLooping(loop);
    }

    public void play() {
        if(mp != null)
            if (!mp.isPlaying())
                mp.start();
    }

    public void pause() {
        if(mp != null)
            if (mp.isPlaying())
                mp.pause();
    }

    public void stop() {
        // Only a playing sound is paused and rewound to 0; a sound that is already paused keeps
        // its position.
        if(mp != null)
            if (mp.isPlaying()) {
                mp.pause();
                mp.seekTo(0);
            }
    }

    public void destroy() {
        if(mp != null)
            mp.release();
    }
}
