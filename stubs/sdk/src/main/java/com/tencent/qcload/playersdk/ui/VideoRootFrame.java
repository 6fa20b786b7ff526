/*
 * Stand-in for the Tencent Cloud player SDK's VideoRootFrame (qcload playersdk, closed): a view
 * that plays the first of the streams it is given, keeping the video's aspect ratio. A tap pauses
 * or resumes; a long press asks the full-screen handler to switch. Playing goes through
 * TencentExoPlayer (ExoPlayer 2).
 */
package com.tencent.qcload.playersdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.util.Util;
import com.tencent.qcload.playersdk.player.ExtractorRendererBuilder;
import com.tencent.qcload.playersdk.player.HlsRendererBuilder;
import com.tencent.qcload.playersdk.player.TencentExoPlayer;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final AspectRatioFrameLayout videoFrame;
    private TencentExoPlayer player;
    private Surface surface;
    private UiChangeInterface toggleFullScreenHandler;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoFrame = new AspectRatioFrameLayout(context);
        videoFrame.setAspectRatio(16f / 9f);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        videoFrame.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.getPlayerControl().isPlaying()) {
                    player.getPlayerControl().pause();
                } else {
                    player.getPlayerControl().start();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (player == null) {
                    return false;
                }
                player.getPlayerControl().toggleFullScreen();
                return true;
            }
        });
    }

    /** Plays the first stream of infos; null or empty plays nothing. */
    public void play(List<VideoInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        release();
        VideoInfo info = infos.get(0);
        Context context = getContext();
        String userAgent = Util.getUserAgent(context, "QCloudPlayer");
        TencentExoPlayer.RendererBuilder builder = info.type == VideoInfo.VideoType.HLS
                ? new HlsRendererBuilder(context, userAgent, info.url, null)
                : new ExtractorRendererBuilder(context, userAgent, Uri.parse(info.url), null);
        player = new TencentExoPlayer(builder);
        player.addListener(new TencentExoPlayer.Listener() {
            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
                videoFrame.setAspectRatio(height == 0 ? 1 : width * pixelWidthHeightRatio / height);
            }
        });
        player.getPlayerControl().SetToggleFullScreen(toggleFullScreenHandler);
        player.getPlayerControl().setIsFullScreen(isLandscape());
        player.prepare();
        player.setSurface(surface);
        player.setPlayWhenReady(true);
    }

    /** Called when full screen is to be switched; kept across play calls. */
    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        toggleFullScreenHandler = handler;
        if (player != null) {
            player.getPlayerControl().SetToggleFullScreen(handler);
        }
    }

    /** Full screen means the activity asked for landscape. */
    public boolean isFullScreen() {
        return isLandscape();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private boolean isLandscape() {
        return getContext() instanceof Activity && ((Activity) getContext()).getRequestedOrientation()
                == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.blockingClearSurface();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
