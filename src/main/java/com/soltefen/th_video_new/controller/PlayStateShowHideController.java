/*
 * Keeps the attached video view fully transparent in every play state except playing, and reveals
 * it only once a position past zero is reported. Entering playing starts progress updates. The
 * first update with a positive position sets the alpha back to one and stops the updates. A null
 * or cleared video view is skipped.
 */
package com.soltefen.th_video_new.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.soltefen.th_video_new.R;
import com.soltefen.th_video_new.videoview.THVideoView;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayStateShowHideController extends THBaseVideoController {

    public PlayStateShowHideController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_state_show_hide;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        THVideoView videoView = getVideoView();
        if (videoView!=null){
            if (playState == VideoView.STATE_PLAYING) {
                startProgress();
            } else {
                videoView.setAlpha(0);
            }
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // A position of zero, such as the first update after start, leaves the view hidden until
        // real frames have advanced.
        if (position>0){
            THVideoView videoView = getVideoView();
            if (videoView!=null){
                videoView.setAlpha(1);
            }
            stopProgress();
        }
    }
}
