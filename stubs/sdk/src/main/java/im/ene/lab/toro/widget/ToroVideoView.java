/*
 * Stand-in for Toro 1.x (im.ene.lab.toro, jcenter-only, not served): ToroVideoView, the video view a Toro
 * view holder plays (here the platform VideoView).
 */
package im.ene.lab.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ToroVideoView extends VideoView {

    private boolean hasSource;

    public ToroVideoView(Context context) {
        super(context);
    }

    public ToroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToroVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideoPath(String path) {
        hasSource = path != null && !path.isEmpty();
        super.setVideoPath(path);
    }

    /** Whether a video was set to play. */
    public boolean hasSource() {
        return hasSource;
    }
}
