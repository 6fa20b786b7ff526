/*
 * Base controller that holds a softly referenced THVideoView and reacts to playback errors. When
 * the play state turns to error, formatException reads the current exception and URL from the
 * VideoManager singleton and reports them to the listener. For local-file or loopback URLs it
 * records the view's URL in a skip set. On a source error it also clears that URL's cache and
 * replays it once. skipCache lets callers ask whether a URL was recorded.
 */
package com.soltefen.th_video_new.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.soltefen.th_video_new.VideoManager;
import com.soltefen.th_video_new.cache.ProxyVideoCacheManager;
import com.soltefen.th_video_new.videoview.THVideoView;

import java.lang.ref.SoftReference;
import java.util.HashSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public abstract class THBaseVideoController extends BaseVideoController {

    /**
     * Soft reference, so getVideoView returns null before setVideoView is called or once the
     * referent is cleared; callers null-check it.
     */
    private SoftReference<THVideoView> sVideoView;
    private OnPlayErrorListener onPlayErrorListener;
    private HashSet<String> replayCache;
    private HashSet<String> skipCacheUrl;

    public THBaseVideoController(@NonNull Context context) {
        super(context);
    }

    public THBaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public THBaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoView(THVideoView videoView) {
        sVideoView = new SoftReference<THVideoView>(videoView);
    }

    public THVideoView getVideoView() {
        return sVideoView != null ? sVideoView.get() : null;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }


    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_ERROR) {
            formatException();
        }
    }

    private void formatException() {
        PlaybackException currentException = VideoManager.getInstance().getCurrentException();
        // Errors without a cause are neither reported nor handled.
        if (currentException != null && currentException.getCause() != null) {
            THVideoView videoView = getVideoView();
            String rUrl = VideoManager.getInstance().getUrl();
            String url = videoView != null ? videoView.getUrl() : null;
            String message = currentException.getMessage();
            if (onPlayErrorListener != null) {
                // Null parts are concatenated as the text null. For example, view URL a, manager
                // URL b and message Source error give a-b=Source error.
                onPlayErrorListener.onError("A_Video_play_error", url + "-" + rUrl + "=" + message);
            }
            // Only a manager URL that points at a local file or at a loopback proxy port marks the
            // view's URL as one that should skip the cache.
            if (rUrl != null && (rUrl.startsWith("file:///") || rUrl.startsWith("http://127.0.0.1:"))) {
                if (url != null) {
                    if (skipCacheUrl == null) {
                        skipCacheUrl = new HashSet<>();
                    }
                    skipCacheUrl.add(url);
                }
                if (message != null && message.equalsIgnoreCase("Source error")) {
                    ProxyVideoCacheManager.clearDefaultCache(getContext(), url);
                    if (videoView != null && url != null) {
                        // replayCache allows at most one automatic replay per URL for the life of
                        // this controller. A second source error on the same URL clears the cache
                        // but does not replay. The URL is set again with the view's current video
                        // size before replay(true).
                        if (replayCache == null || !replayCache.contains(url)) {
                            if (replayCache == null) {
                                replayCache = new HashSet<>();
                            }
                            replayCache.add(url);
                            videoView.setUrl(url, videoView.getVideoWidth(), videoView.getVideoHeight());
                            videoView.replay(true);
                        }
                    }

                }

            }
        }
    }

    public boolean skipCache(String url) {

        // Returns false until an error has added a URL, and for any URL never added.
        return skipCacheUrl != null && skipCacheUrl.contains(url);
    }
}
