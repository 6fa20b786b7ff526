/*
 * Shows a still cover image for a motion photo and plays its video over it with ExoPlayer.
 * setSource resets all playback state, bumps sourceGeneration and starts resolveSource, which
 * looks up the embedded video and decodes the cover on a shared background pool. It then posts the
 * results to the UI thread, dropping them if the source changed or the view was released. play
 * sets playRequested and prepares the player once the source is resolved; the cover is hidden only
 * after the first frame renders and fades back in when playback ends. Auto-play, repeat and
 * press-and-hold playback come from onVisible, updatePlaybackMode and touch dispatch, and release
 * shuts the player down for good.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.livephoto.MotionPhotoUtil;

/**
 * 动态照片播放器
 */

@OptIn(markerClass = UnstableApi.class)
public class MotionPhotoPlayerView extends FrameLayout {
    /**
     * Static, so every instance shares it and at most two decodes run at once across all players.
     */
    public static final ExecutorService decodeExecutor = Executors.newFixedThreadPool(2);

    //播放器
    public final PlayerView playerView;
    //动图封面
    public final PhotoView coverView;
    //加载动画
    public final ProgressBar progressBar;

    /**
     * Created on first use by preparePlayer and set to null by release.
     */
    public ExoPlayer exoPlayer;
    public String sourceUri;
    public String sourceMimeType;
    public MotionPhotoDetector.EmbeddedVideo sourceInfo;
    public boolean autoPlayEnabled;
    public boolean repeatEnabled;
    /**
     * Set by a long press, so that the next finger-up or cancel seen in dispatchTouchEvent stops
     * playback and restores the cover.
     */
    public boolean touchPlayPending;
    /**
     * True once media is set and prepare was called; play then only rewinds and resumes. It is
     * cleared by a new source and by a player error.
     */
    public boolean prepared;
    /**
     * Whether a caller currently wants the video shown; the cover is hidden, and a finished
     * resolve prepares the player, only while it is set.
     */
    public boolean playRequested;
    /**
     * sourceResolved and sourceResolving together stop resolveSource from starting a second
     * background job for the same source.
     */
    public boolean sourceResolved;
    public boolean sourceResolving;
    /**
     * No method here sets this back to false, so after release, play and resolveSource do nothing.
     */
    public boolean released;
    public boolean firstFrameRendered;
    /**
     * Incremented by setSource and release; each background job compares its captured value
     * against it to detect stale results.
     */
    public int sourceGeneration;

    public MotionPhotoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public MotionPhotoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_motion_photo_player, this, true);

        playerView = findViewById(R.id.motion_photo_player_view);
        coverView = findViewById(R.id.motion_photo_cover_view);
        progressBar = findViewById(R.id.motion_photo_progress);

        coverView.setZoomable(true);
        coverView.setOnLongClickListener(v -> {
            // Returns false, leaving the long press unconsumed, when neither auto-play nor repeat
            // is on.
            if (!autoPlayEnabled && !repeatEnabled) {
                return false;
            }
            // A video that is already playing or loading is not restarted.
            if (isPlaying()) {
                return false;
            } else {
                touchPlayPending = true;
                performLightVibration();
                play();
                return true;
            }
        });
    }

    public void setSource(@Nullable String sourceUri, @Nullable String mimeType) {
        // Same uri and mime type is a no-op, so the resolved cover and the prepared player are
        // kept.
        if (TextUtils.equals(this.sourceUri, sourceUri) && TextUtils.equals(this.sourceMimeType, mimeType)) {
            return;
        }

        this.sourceUri = sourceUri;
        this.sourceMimeType = mimeType;
        prepared = false;
        playRequested = false;
        sourceResolved = false;
        sourceResolving = false;
        firstFrameRendered = false;
        sourceInfo = null;
        // Makes any resolve still running for the old source discard its result.
        sourceGeneration++;

        if (exoPlayer != null) {
            // Stopping and clearing keeps the old video from showing while the new source
            // resolves.
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }

        // The old cover is cleared and the spinner stays visible until the new source resolves.
        coverView.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        showCover();
        resolveSource();
    }

    /**
     * Unlike updatePlaybackMode, this plays whenever auto-play is on, whatever the earlier
     * settings were; otherwise it pauses and rewinds.
     */
    public void onVisible(boolean autoPlayEnabled, boolean repeatEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        this.repeatEnabled = repeatEnabled;
        applyPlayerRepeatMode();
        // 仅在开启自动播放时才播放动态照片
        if (autoPlayEnabled) {
            play();
        } else {
            pauseAndShowCover();
        }
    }

    public void updatePlaybackMode(boolean autoPlayEnabled, boolean repeatEnabled) {
        boolean shouldPlay = autoPlayEnabled || repeatEnabled;
        // True only when an option turns on. Going from auto-play off and repeat on to both on
        // restarts playback. Going from both on to repeat only keeps the current playback and just
        // updates the repeat mode.
        boolean playbackOptionChanged = (autoPlayEnabled && !this.autoPlayEnabled) || (repeatEnabled && !this.repeatEnabled);
        this.autoPlayEnabled = autoPlayEnabled;
        this.repeatEnabled = repeatEnabled;
        applyPlayerRepeatMode();
        if (!shouldPlay) {
            pauseAndShowCover();
        } else if (playbackOptionChanged) {
            play();
        }
    }

    public void pauseAndShowCover() {
        touchPlayPending = false;
        playRequested = false;
        if (exoPlayer != null) {
            exoPlayer.pause();
            // Rewinding to 0 makes the next play start from the beginning.
            exoPlayer.seekTo(0);
        }
        showCover();
    }

    public void release() {
        released = true;
        playRequested = false;
        // Incremented so a resolve still in flight recycles its bitmap instead of using it.
        sourceGeneration++;
        coverView.animate().cancel();
        if (exoPlayer != null) {
            // The listener is removed first so no callback reaches this view during release.
            exoPlayer.removeListener(playerListener);
            exoPlayer.release();
            exoPlayer = null;
        }
        playerView.setPlayer(null);
    }

    /**
     * The cover hides only when a frame has rendered and play is requested. onRenderedFirstFrame
     * handles the first start, and onIsPlayingChanged handles resumes after a frame is already on
     * screen.
     */
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onRenderedFirstFrame() {
            firstFrameRendered = true;
            if (playRequested) {
                hideCover();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying && playRequested && firstFrameRendered) {
                hideCover();
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            playRequested = false;
            // Clearing prepared makes the next play prepare the player again.
            prepared = false;
            firstFrameRendered = false;
            showCover();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // With repeat on, REPEAT_MODE_ONE loops the video, so the ended state is only reached
            // when repeat is off.
            if (playbackState == Player.STATE_ENDED) {
                playRequested = false;
                fadeInCover();
            }
        }
    };

    public void play() {
        // Three paths follow: a prepared player rewinds and plays; a resolved source is prepared
        // now; otherwise resolution starts, or is already running, and its callback prepares
        // because playRequested is set.
        if (released || TextUtils.isEmpty(sourceUri)) {
            return;
        }
        // Zoom is reset with animation because zooming is disabled while the video plays.
        resetCoverScale();
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        // 播放时禁用封面缩放
        coverView.setZoomable(false);
        playRequested = true;
        if (prepared) {
            if (exoPlayer != null) {
                exoPlayer.seekTo(0);
                exoPlayer.play();
            }
            return;
        }

        if (sourceResolved) {
            preparePlayer(toUri(sourceUri), sourceInfo);
        } else {
            resolveSource();
        }
    }

    public PhotoView getCoverView() {
        return coverView;
    }

    public boolean isPlaying() {
        // Loading counts as playing, so a long press during buffering does not restart the video.
        return exoPlayer != null && (exoPlayer.isPlaying() || exoPlayer.isLoading());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Checked before passing the event on, so child views still receive it.
        if (touchPlayPending && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pauseAndShowCover();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resetCoverScale() {
        float minScale = coverView.getMinimumScale();
        // Only animates when the cover is actually zoomed.
        if (coverView.getScale() != minScale) {
            coverView.setScale(minScale, true);
        }
    }

    private void performLightVibration() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 15 ms pulse at amplitude 60 on a 1–255 scale when the device supports amplitude
            // control, otherwise the default amplitude; before Android O the older call is used.
            int amplitude = vibrator.hasAmplitudeControl()
                    ? 60
                    : VibrationEffect.DEFAULT_AMPLITUDE;
            vibrator.vibrate(VibrationEffect.createOneShot(15L, amplitude));
        } else {
            vibrator.vibrate(15L);
        }
    }

    /**
     * 确保视频动图信息解析完成
     */
    private void resolveSource() {
        // Exits when released, already resolved, already resolving or without a source.
        if (released || sourceResolved || sourceResolving || TextUtils.isEmpty(sourceUri)) {
            return;
        }

        sourceResolving = true;
        // The generation and source are captured so the background job works on a snapshot and its
        // result can be checked as current.
        int generation = sourceGeneration;
        String uriString = sourceUri;
        String mimeType = sourceMimeType;
        Uri uri = toUri(uriString);
        ContentResolver resolver = getContext().getApplicationContext().getContentResolver();
        decodeExecutor.execute(() -> {
            MotionPhotoDetector.EmbeddedVideo videoInfo = MotionPhotoDetector.findEmbeddedVideo(resolver, uri, mimeType);
            // The embedded video's offset is passed only when the video sits inside the same file,
            // meaning it has no uri of its own; otherwise -1L.
            Bitmap bitmap = MotionPhotoUtil.decodeBitmap(resolver, uri, videoInfo != null && videoInfo.getUri() == null ? videoInfo.getOffset() : -1L, uriString);
            post(() -> {
                // Stale results are dropped, and the bitmap is recycled because nothing will
                // display it.
                if (released || generation != sourceGeneration) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return;
                }
                sourceInfo = videoInfo;
                sourceResolved = true;
                sourceResolving = false;
                progressBar.setVisibility(View.GONE);
                if (bitmap != null && !bitmap.isRecycled()) {
                    coverView.setImageBitmap(bitmap);
                }

                // Play was requested while resolving, so preparation happens now.
                if (playRequested && !prepared) {
                    preparePlayer(uri, sourceInfo);
                }
            });
        });
    }

    private void preparePlayer(Uri uri, @Nullable MotionPhotoDetector.EmbeddedVideo sourceInfo) {
        // The player is built once, then reused across sources and plays.
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(getContext()).build();
            exoPlayer.addListener(playerListener);
            playerView.setPlayer(exoPlayer);
        }
        exoPlayer.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);

        // For an embedded video, the mime type is set to MP4 and the clipping factory receives the
        // video's offset and length; its own uri is used when present, otherwise the photo's uri.
        if (sourceInfo != null) {
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(sourceInfo.getUri() != null ? sourceInfo.getUri() : uri)
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .build();
            DefaultDataSource.Factory upstream = new DefaultDataSource.Factory(getContext());
            MotionPhotoUtil.ClippingDataSourceFactory dataSourceFactory = new MotionPhotoUtil.ClippingDataSourceFactory(
                    upstream,
                    sourceInfo.getOffset(),
                    sourceInfo.getLength()
            );
            exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem));
        } else {
            // Without embedded video info, the uri is played directly with the caller's mime type.
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType(sourceMimeType)
                    .build();
            exoPlayer.setMediaItem(mediaItem);
        }

        // Set before prepare so an error reported by the listener can clear it.
        prepared = true;
        exoPlayer.prepare();
        exoPlayer.play();
    }

    private void applyPlayerRepeatMode() {
        // Applies only to an existing player; preparePlayer sets the mode on a new one.
        if (exoPlayer != null) {
            exoPlayer.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * Restores a fully opaque, touchable, zoomable cover immediately, cancelling any fade.
     */
    private void showCover() {
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        coverView.setVisibility(View.VISIBLE);
        coverView.setEnabled(true);
        coverView.setZoomable(true);
    }

    private void fadeInCover() {
        coverView.animate().cancel();
        // Touch and zoom are off during the 200 ms fade. The end action turns them back on and
        // rewinds only if no new play was requested meanwhile.
        coverView.setEnabled(false);
        coverView.setZoomable(false);
        coverView.setAlpha(0f);
        coverView.setVisibility(View.VISIBLE);
        coverView.animate()
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    coverView.setEnabled(true);
                    coverView.setZoomable(true);
                    // 视频显示结束，重置进度
                    if (!playRequested && exoPlayer != null) {
                        exoPlayer.seekTo(0);
                        exoPlayer.pause();
                    }
                })
                .start();
    }

    private void hideCover() {
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        coverView.setVisibility(View.GONE);
        // Also hides the spinner, since a rendered frame means loading is done.
        progressBar.setVisibility(View.GONE);
    }

    private static Uri toUri(String uriString) {
        if (uriString.startsWith("content://") || uriString.startsWith("file://")) {
            return Uri.parse(uriString);
        }
        return Uri.fromFile(new File(uriString));
    }

}
