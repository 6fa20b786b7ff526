/*
 * Stand-in for VideoPlayModule's ManualPlayer (chuangyuan.ycj.videolibrary, jcenter only): an
 * ExoPlayer that plays one URI in a VideoPlayerView once startPlayer is called, pauses and resumes
 * with the host, and reports to VideoInfoListeners.
 */
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.util.ArrayList;
import java.util.List;

import chuangyuan.ycj.videolibrary.factory.JDefaultDataSourceFactory;
import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ManualPlayer {

    protected final Activity activity;
    protected final VideoPlayerView playerView;
    private final DataSourceListener dataSourceListener;
    private final List<VideoInfoListener> listeners = new ArrayList<>();
    private ExoPlayer player;
    private Uri uri;
    private long position;
    private boolean resumeOnStart;

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        this(activity, playerView, null);
    }

    public ManualPlayer(Activity activity, int playerViewId, DataSourceListener listener) {
        this(activity, (VideoPlayerView) activity.findViewById(playerViewId), listener);
    }

    public ManualPlayer(Activity activity, VideoPlayerView playerView, DataSourceListener listener) {
        this.activity = activity;
        this.playerView = playerView;
        this.dataSourceListener = listener;
    }

    public void setPlayUri(String uri) {
        this.uri = uri == null ? null : Uri.parse(uri);
    }

    /** Where playback starts, in milliseconds. */
    public void setPosition(long positionMs) {
        this.position = positionMs;
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void addVideoInfoListener(VideoInfoListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void hideControllerView() {
        if (playerView != null) {
            playerView.setUseController(false);
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void startPlayer() {
        if (uri == null || playerView == null) {
            return;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(activity)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceListener != null
                            ? dataSourceListener.getDataSourceFactory() : new JDefaultDataSourceFactory(activity)))
                    .build();
            player.setVideoSurfaceView(playerView.getSurfaceView());
            player.addListener(new Player.Listener() {
                @Override
                public void onRenderedFirstFrame() {
                    for (VideoInfoListener l : new ArrayList<>(listeners)) {
                        l.onPlayStart(player.getCurrentPosition());
                    }
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    for (VideoInfoListener l : new ArrayList<>(listeners)) {
                        l.onLoadingChanged();
                    }
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    for (VideoInfoListener l : new ArrayList<>(listeners)) {
                        l.isPlaying(playWhenReady);
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_ENDED) {
                        for (VideoInfoListener l : new ArrayList<>(listeners)) {
                            l.onPlayEnd();
                        }
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    ExoPlaybackException e = error instanceof ExoPlaybackException
                            ? (ExoPlaybackException) error
                            : ExoPlaybackException.createForUnexpected(new RuntimeException(error), error.errorCode);
                    for (VideoInfoListener l : new ArrayList<>(listeners)) {
                        l.onPlayerError(e);
                    }
                }
            });
            player.setMediaItem(MediaItem.fromUri(uri), position);
            player.prepare();
        }
        player.setPlayWhenReady(true);
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
    }

    public void onResume() {
        if (player != null && resumeOnStart) {
            player.setPlayWhenReady(true);
        }
        resumeOnStart = false;
    }

    public void onPause() {
        if (player != null) {
            resumeOnStart = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
            position = player.getCurrentPosition();
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        listeners.clear();
        VideoPlayerManager.getInstance().releasePlayer(this);
    }

    /** The video follows the view's size, so a new orientation needs nothing else here. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** True when back is left to the host (this player has no full-screen mode to leave). */
    public boolean onBackPressed() {
        return true;
    }
}
