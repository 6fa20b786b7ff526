/*
 * Shows a loading image over the video in every play state except playing, and hides it while
 * playing. The image view is looked up after the base layout is set up, and callers can fetch it
 * to set its picture.
 */
package com.soltefen.th_video_new.controller;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.soltefen.th_video_new.R;

import xyz.doikki.videoplayer.player.VideoView;

public class ImageLoadingController extends THBaseVideoController {

    private ImageView loadingImageView;

    public ImageLoadingController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_image_loading_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        loadingImageView = findViewById(R.id.iv_loading);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Any state other than playing, including paused and error, brings the image back.
        if (playState == VideoView.STATE_PLAYING) {
            loadingImageView.setVisibility(GONE);
        } else {
            loadingImageView.setVisibility(VISIBLE);
        }
    }

    public ImageView getLoadingImageView() {
        return loadingImageView;
    }
}
