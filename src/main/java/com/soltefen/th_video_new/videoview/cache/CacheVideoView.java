package com.soltefen.th_video_new.videoview.cache;

import android.content.Context;
import android.util.AttributeSet;

import com.soltefen.th_video_new.VideoManager;
import com.soltefen.th_video_new.videoview.THVideoView;

import java.util.Map;

/**
 * A video view that plays web videos through the local caching proxy (see
 * {@link VideoManager#getCacheUrl}), so a video watched again in a list is not fetched twice.
 * Local files and other schemes play directly.
 */
public class CacheVideoView extends THVideoView {

    public CacheVideoView(Context context) {
        super(context);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUrl(String url, Map<String, String> headers) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            url = VideoManager.getInstance().getCacheUrl(getContext(), url);
        }
        super.setUrl(url, headers);
    }
}
