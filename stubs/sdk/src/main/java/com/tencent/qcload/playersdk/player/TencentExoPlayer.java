/*
 * Stand-in for the Tencent Cloud player SDK's TencentExoPlayer (qcload playersdk, closed, built on
 * ExoPlayer r1.x): a player for one stream that reports its state in ExoPlayer r1.x terms
 * (com.google.android.exoplayer.ExoPlayer.STATE_*). It plays through ExoPlayer 2.19.1; the
 * renderer builder only hands it the stream. prepare() creates the ExoPlayer 2 instance, so the
 * calls made before it (seekTo, listeners, the player control) are kept and applied then.
 */
package com.tencent.qcload.playersdk.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoControllerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TencentExoPlayer {

    /** Hands the player its stream when it is prepared. */
    public interface RendererBuilder {
        /** Calls back the player with the stream to play. */
        void buildRenderers(TencentExoPlayer player);

        void cancel();
    }

    /** State, errors and video size. States are ExoPlayer r1.x's STATE_* values. */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    /** Subtitles/captions to show. */
    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    /** ID3 metadata of the stream. */
    public interface Id3MetadataListener {
        void onId3Metadata(Map<String, Object> metadata);
    }

    /** Playback information for logging. */
    public interface InfoListener {
        void onDroppedFrames(int count, long elapsedMs);
    }

    /** Errors the player recovers from or reports itself, for logging. */
    public interface InternalErrorListener {
        void onPlayerError(Exception e);
    }

    private final RendererBuilder rendererBuilder;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Control playerControl = new Control();
    private CaptionListener captionListener;
    private Id3MetadataListener id3MetadataListener;
    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;

    private com.google.android.exoplayer2.ExoPlayer exoPlayer;
    private Surface surface;
    private long pendingPositionMs;
    private boolean playWhenReady;
    private boolean backgrounded;
    private int preparedState = ExoPlayer.STATE_IDLE;
    private int lastReportedState = -1;
    private boolean lastReportedPlayWhenReady;

    public TencentExoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    public VideoControllerView.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setCaptionListener(CaptionListener listener) {
        captionListener = listener;
    }

    public void setMetadataListener(Id3MetadataListener listener) {
        id3MetadataListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    /** Asks the renderer builder for the stream; playing starts once it answers. */
    public void prepare() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        preparedState = ExoPlayer.STATE_PREPARING;
        reportState();
        rendererBuilder.buildRenderers(this);
    }

    /** Called by the renderer builders with the stream (mimeType null = find out from the data). */
    void onSourceReady(Context context, String userAgent, Uri uri, String mimeType) {
        try {
            DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent).setAllowCrossProtocolRedirects(true);
            DefaultDataSource.Factory data = new DefaultDataSource.Factory(context, http);
            exoPlayer = new com.google.android.exoplayer2.ExoPlayer.Builder(context)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(data))
                    .build();
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    reportState();
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    reportState();
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    onFailed(error);
                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    for (Listener listener : listeners) {
                        listener.onVideoSizeChanged(videoSize.width, videoSize.height,
                                videoSize.pixelWidthHeightRatio);
                    }
                }

                @Override
                public void onCues(CueGroup cueGroup) {
                    if (captionListener != null) {
                        List<Cue> cues = new ArrayList<>();
                        for (com.google.android.exoplayer2.text.Cue cue : cueGroup.cues) {
                            if (cue.text != null) {
                                cues.add(new Cue(cue.text));
                            }
                        }
                        captionListener.onCues(cues);
                    }
                }

                @Override
                public void onMetadata(Metadata metadata) {
                    if (id3MetadataListener != null) {
                        Map<String, Object> map = new HashMap<>();
                        for (int i = 0; i < metadata.length(); i++) {
                            map.put(String.valueOf(i), metadata.get(i));
                        }
                        id3MetadataListener.onId3Metadata(map);
                    }
                }
            });
            exoPlayer.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
                    if (infoListener != null) {
                        infoListener.onDroppedFrames(droppedFrames, elapsedMs);
                    }
                }
            });
            MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
            if (mimeType != null) {
                item.setMimeType(mimeType);
            }
            exoPlayer.setMediaItem(item.build(), pendingPositionMs);
            if (surface != null) {
                exoPlayer.setVideoSurface(surface);
            }
            exoPlayer.setPlayWhenReady(playWhenReady && !backgrounded);
            exoPlayer.prepare();
            preparedState = ExoPlayer.STATE_IDLE;
        } catch (RuntimeException e) {
            onFailed(e);
        }
    }

    private void onFailed(Exception e) {
        preparedState = ExoPlayer.STATE_IDLE;
        if (internalErrorListener != null) {
            internalErrorListener.onPlayerError(e);
        }
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        reportState();
    }

    private void reportState() {
        boolean pwr = getPlayWhenReady();
        int state = getPlaybackState();
        if (state != lastReportedState || pwr != lastReportedPlayWhenReady) {
            lastReportedState = state;
            lastReportedPlayWhenReady = pwr;
            for (Listener listener : listeners) {
                listener.onStateChanged(pwr, state);
            }
        }
    }

    /** ExoPlayer r1.x state: IDLE, PREPARING, BUFFERING, READY or ENDED. */
    public int getPlaybackState() {
        if (exoPlayer == null) {
            return preparedState;
        }
        switch (exoPlayer.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return ExoPlayer.STATE_BUFFERING;
            case Player.STATE_READY:
                return ExoPlayer.STATE_READY;
            case Player.STATE_ENDED:
                return ExoPlayer.STATE_ENDED;
            default:
                return exoPlayer.getPlayerError() == null ? ExoPlayer.STATE_PREPARING : ExoPlayer.STATE_IDLE;
        }
    }

    public boolean getPlayWhenReady() {
        return exoPlayer != null ? exoPlayer.getPlayWhenReady() : playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(playWhenReady && !backgrounded);
        }
        reportState();
    }

    /** A backgrounded player keeps its position but does not play. */
    public void setBackgrounded(boolean backgrounded) {
        this.backgrounded = backgrounded;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(playWhenReady && !backgrounded);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (exoPlayer != null) {
            exoPlayer.setVideoSurface(surface);
        }
    }

    /** Detaches the surface at once (before it is destroyed). */
    public void blockingClearSurface() {
        surface = null;
        if (exoPlayer != null) {
            exoPlayer.clearVideoSurface();
        }
    }

    public void seekTo(long positionMs) {
        pendingPositionMs = positionMs;
        if (exoPlayer != null) {
            exoPlayer.seekTo(positionMs);
        }
    }

    public long getCurrentPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : pendingPositionMs;
    }

    public long getDuration() {
        if (exoPlayer == null) {
            return 0;
        }
        long duration = exoPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public int getBufferedPercentage() {
        return exoPlayer != null ? exoPlayer.getBufferedPercentage() : 0;
    }

    public void release() {
        rendererBuilder.cancel();
        if (exoPlayer != null) {
            pendingPositionMs = exoPlayer.getCurrentPosition();
            exoPlayer.release();
            exoPlayer = null;
        }
        surface = null;
        preparedState = ExoPlayer.STATE_IDLE;
    }

    /** The player as its controller drives it, with the full-screen and menu switches. */
    private final class Control implements VideoControllerView.MediaPlayerControl {
        private boolean fullScreen;
        private UiChangeInterface toggleFullScreenHandler;
        private UiChangeInterface showMoreHandler;
        private UiChangeInterface showSrcHandler;

        @Override
        public void start() {
            setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return (int) TencentExoPlayer.this.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return (int) TencentExoPlayer.this.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            TencentExoPlayer.this.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return getPlayWhenReady();
        }

        @Override
        public int getBufferPercentage() {
            return getBufferedPercentage();
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return exoPlayer != null ? exoPlayer.getAudioSessionId() : 0;
        }

        @Override
        public boolean isFullScreen() {
            return fullScreen;
        }

        @Override
        public void setIsFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        @Override
        public void toggleFullScreen() {
            if (toggleFullScreenHandler != null) {
                toggleFullScreenHandler.OnChange();
            }
        }

        @Override
        public void SetToggleFullScreen(UiChangeInterface handler) {
            toggleFullScreenHandler = handler;
        }

        @Override
        public void showMore() {
            if (showMoreHandler != null) {
                showMoreHandler.OnChange();
            }
        }

        @Override
        public void setShowMore(UiChangeInterface handler) {
            showMoreHandler = handler;
        }

        @Override
        public void showSrc() {
            if (showSrcHandler != null) {
                showSrcHandler.OnChange();
            }
        }

        @Override
        public void setShowSrc(UiChangeInterface handler) {
            showSrcHandler = handler;
        }
    }
}
