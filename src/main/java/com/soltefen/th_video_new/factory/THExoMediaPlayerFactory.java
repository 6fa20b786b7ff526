package com.soltefen.th_video_new.factory;

import android.content.Context;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Makes the ExoPlayer-based players (DKPlayer player-exo) for the app's video views.
 */
public class THExoMediaPlayerFactory extends PlayerFactory<ExoMediaPlayer> {

    public static THExoMediaPlayerFactory create() {
        return new THExoMediaPlayerFactory();
    }

    @Override
    public ExoMediaPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context);
    }
}
