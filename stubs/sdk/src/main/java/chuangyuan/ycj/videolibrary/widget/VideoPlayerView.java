/*
 * Stand-in for VideoPlayModule's VideoPlayerView (chuangyuan.ycj.videolibrary, jcenter only): the
 * view a player shows its video in, a SurfaceView filling the frame. The library's view wraps an
 * ExoPlayer UI PlayerView (not in this build); getPlayerView returns this view, which takes the
 * one call the app makes on it, setUseController. This view has no playback controls to show.
 */
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private boolean useController = true;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public VideoPlayerView getPlayerView() {
        return this;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getUseController() {
        return useController;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
