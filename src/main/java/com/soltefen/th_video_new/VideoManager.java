/*
 * Holds app-wide video playback state in a lazily created singleton: the chosen player backend,
 * the current URL, the last playback error, the tracked video view and a lazily built caching
 * proxy. init must run before views play, so that the global VideoViewConfig carries the chosen
 * PlayerFactory. Views are held through weak references, so a view that is garbage collected drops
 * out without an explicit remove.
 */
package com.soltefen.th_video_new;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.PlaybackException;
import com.soltefen.th_video_new.cache.ProxyVideoCacheManager;
import com.soltefen.th_video_new.factory.THExoMediaPlayerFactory;
import com.soltefen.th_video_new.factory.THIJKPlayerFactory;
import com.soltefen.th_video_new.videoview.THVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * VideoViewManager管理器
 */
public class VideoManager {
    /**
     * Weak references let a finished screen's view be collected; cleared entries are skipped on
     * release.
     */
    private List<WeakReference<THVideoView>> mVideoViews;
    private HttpProxyCacheServer cacheServer;
    public String mUrl;

    public void setCurrentException(PlaybackException mCurrentException) {
        this.mCurrentException = mCurrentException;

    }

    public PlaybackException getCurrentException() {
        return mCurrentException;
    }
    /**
     * Last playback error, public and also reachable through the accessors; only the setter
     * changes it.
     */
    public PlaybackException mCurrentException;

    private static volatile VideoManager mInstance;


    /**
     * Lock used only for first creation. The volatile mInstance lets the unlocked check see a
     * fully built object.
     */
    private static final byte[] mLock = new byte[1];

    public static VideoManager getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new VideoManager();
                }
            }
        }
        return mInstance;
    }

    public void setUrl(String url){
        this.mUrl=url;

    }

    public String getUrl(){
        return  this.mUrl;
    }




    /**
     * 0 selects the Exo factory and 1 the IJK factory. Any other value, e.g. 5 or -1, falls back
     * to the platform MediaPlayer factory.
     */
    public void init(int playerType) {
        PlayerFactory playerFactory;
        switch (playerType) {
            case 0:
                playerFactory = THExoMediaPlayerFactory.create();
                break;
            case 1:
                playerFactory = THIJKPlayerFactory.create();
                break;
            default:
                playerFactory = AndroidMediaPlayerFactory.create();
        }
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayOnMobileNetwork(true)
                .setPlayerFactory(playerFactory)
                .build();
        VideoViewManager.setConfig(config);
    }


    public PlayerFactory getPlayerFactory() {
        // Returns null when no global config exists.
        return VideoViewManager.getConfig() != null ? VideoViewManager.getConfig().mPlayerFactory : null;
    }

    /**
     * 添加播放器实例，以便对播放器实例进行统一管理
     */
    public void addVideoView(THVideoView videoView) {
        // All existing views are released first, so at most one view is tracked at a time and
        // adding a view stops the previous one.
        release();
        if (mVideoViews == null) {
            mVideoViews = new ArrayList<>();
        }
        mVideoViews.add(new WeakReference<>(videoView));
    }

    /**
     * 释放所有资源
     */
    public void release() {
        if (mVideoViews != null) {
            for (WeakReference<THVideoView> wf : mVideoViews) {
                THVideoView videoView = wf.get();
                if (videoView != null) {
                    videoView.release();
                }
            }
            // Also drops entries whose view was already collected.
            mVideoViews.clear();
        }
    }

    public void remove(THVideoView videoView) {
        if (mVideoViews == null) {
            return;
        }
        for (WeakReference<THVideoView> wf : mVideoViews) {
            THVideoView next = wf.get();
            // Compares by identity. Passing null matches the first collected entry, which is then
            // removed without a release call.
            if (next != videoView) {
                continue;
            }
            if (next != null) {
                next.release();
            }

            // Removing inside the for-each works only because the loop breaks right after;
            // continuing the loop would throw ConcurrentModificationException.
            mVideoViews.remove(wf);
            break;
        }
    }

    public String getCacheUrl(Context context, String videoUrl) {
        if (cacheServer == null) {
            // Built once with the application context, so the proxy does not keep an activity
            // alive.
            cacheServer = ProxyVideoCacheManager.getProxy(context.getApplicationContext());
        }

        // Returns a local proxy URL; playback through it is served via the cache.
        return cacheServer.getProxyUrl(videoUrl);
    }
}
