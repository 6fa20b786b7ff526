/*
 * Stand-in for ExoPlayer r1.x's VideoSurfaceView (not on Maven Central): a SurfaceView that keeps
 * the width/height ratio of the video it shows by shrinking one measured side.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    /** Below this relative difference the measured size is kept as it is. */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_PERCENT = 0.01f;

    private float videoAspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width over height of the video; 0 or less measures like a plain SurfaceView. */
    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        if (this.videoAspectRatio != widthHeightRatio) {
            this.videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;
        if (aspectDeformation > MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
            height = (int) (width / videoAspectRatio);
        } else if (aspectDeformation < -MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
            width = (int) (height * videoAspectRatio);
        } else {
            return;
        }
        setMeasuredDimension(width, height);
    }
}
