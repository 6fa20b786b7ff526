package com.soltefen.th_video_new.factory;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Player type 1 of VideoManager: the software-decoding player. The IJK player (DKPlayer
 * player-ijk with ijkplayer) is not available to this build, so this factory makes the platform
 * MediaPlayer-based player.
 */
public class THIJKPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static THIJKPlayerFactory create() {
        return new THIJKPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
