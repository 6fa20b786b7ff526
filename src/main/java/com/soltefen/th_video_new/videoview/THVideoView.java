package com.soltefen.th_video_new.videoview;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The app's DKPlayer video view. Besides the player it keeps the url it was last given and the
 * video's size as known before playback (from the moment's metadata), so a controller can restart
 * the same url at the same size after an error.
 */
public class THVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public THVideoView(Context context) {
        super(context);
    }

    public THVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public THVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The url last set, or null before any. */
    public String getUrl() {
        return mUrl;
    }

    /** Sets the url together with the video's known size (0 when unknown). */
    public void setUrl(String url, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        setUrl(url);
    }

    /** The known width, else the width the player reported, else 0. */
    public int getVideoWidth() {
        if (videoWidth > 0) {
            return videoWidth;
        }
        int[] size = getVideoSize();
        return size != null && size.length > 0 ? size[0] : 0;
    }

    /** The known height, else the height the player reported, else 0. */
    public int getVideoHeight() {
        if (videoHeight > 0) {
            return videoHeight;
        }
        int[] size = getVideoSize();
        return size != null && size.length > 1 ? size[1] : 0;
    }
}
