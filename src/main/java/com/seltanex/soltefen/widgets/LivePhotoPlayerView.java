/*
 * Shows a still cover image in a PhotoView and plays a short video over it through a Media3
 * ExoPlayer, scaling and moving the video view so it sits exactly on the cover's displayed
 * rectangle. Remote sources load the cover with Glide and warm up the video by reading its first
 * bytes on a background pool. Local sources decode a cover bitmap and look for an embedded video
 * on another pool, posting results back through the main handler. Playback starts from play(), a
 * long press on the cover, or the auto-play toggle. A session counter, bumped on every source
 * change, makes stale async results drop themselves, and in list mode a static weak reference lets
 * only one view hold a player at a time.
 */
package com.seltanex.soltefen.widgets;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.upload.local_gallery.widget.LivePhotoAutoPlayToggleView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import video.DelayedTask;

import app.livephoto.MotionPhotoUtil;
import com.soltefen.lego.helper.MotionPhotoDetector;
import prefs.PreferenceStore;

/**
 * Reusable component for displaying LivePhotos in a single (Video), list (Video) and zoomable (Video) mode
 */
@OptIn(markerClass = UnstableApi.class)
public class LivePhotoPlayerView extends FrameLayout {
    /**
     * Receives playback events. onError is the only method a caller must implement and is fired by
     * showFailure for cover load, local decode and player errors; onPaused comes from every
     * pauseAndShowCover call, even when nothing was playing, and onCompleted when the player
     * reaches its end.
     */
    public interface PlaybackListener {
        void onError(Exception e);

        default void onPlaying() {}

        default void onPaused() {}

        default void onCompleted() {}
    }

    /**
     * Both pools are static, so every instance shares them with two threads each; a third task
     * waits in the queue. The decode pool runs local cover decoding and embedded video detection,
     * and the preload pool reads the start of remote videos. Cancelled tasks are purged from the
     * queue so they do not hold a thread slot.
     */
    public static final ExecutorService DECODE_EXECUTOR = Executors.newFixedThreadPool(2);
    public static final ExecutorService PRELOAD_EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * In list mode, the view that currently owns a player. It is held weakly so a dropped view can
     * still be collected, and releasePlayer or leaving list mode clears it when it points at this
     * view.
     */
    public static WeakReference<LivePhotoPlayerView> activeView = new WeakReference<>(null);

    /**
     * Carries background results back to the main thread and runs the delayed preload, idle
     * release and long press runnables, which are all removed through this same handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable updateAutoPlayRunnable = this::updateAutoPlayPosition;
    public final Runnable preloadRunnable = this::startPreload;
    /**
     * Rounded clip applied to children in dispatchDraw; rebuilt from the view size in
     * updateClipPath.
     */
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();
    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    public final float[] cornerRadii = new float[8];
    /**
     * Scratch matrix reused by onScroll so panning does not allocate a new matrix on each move
     * event.
     */
    public final Matrix coverMatrix = new Matrix();
    public final PlayerView playerView;
    public final PhotoView coverView;
    public final ProgressBar progressBar;
    public final View playTipView;
    /**
     * Bound to the application context so cover loads are not tied to an activity lifecycle; the
     * current target is cleared by hand in resetSource instead.
     */
    public final RequestManager glideRequests;

    public PlaybackListener playbackListener;
    public ExoPlayer player;
    /**
     * Target of the current remote cover load, or null for local sources and after a reset.
     */
    public CustomTarget coverRequest;
    /**
     * Background task decoding the current local source; cancelled with interruption by
     * resetSource and fallbackVideoSource, and set to null once its result has been applied.
     */
    public Future localLoadFuture;
    /**
     * Running or finished preload task; it stays non-null after the read ends, so a source is
     * preloaded at most once until stopPreload clears it.
     */
    public Future preloadFuture;

    public boolean zoomable;
    public boolean muted;
    public boolean loadingIndicatorEnabled = true;
    public boolean longPressEnabled = true;
    public boolean repeatEnabled;
    /**
     * True once a media item has been set and prepare() called on the current player;
     * releasePlayer and a player error reset it, so the next preparePlayback sets the media again.
     */
    public boolean prepared;
    /**
     * Playback only starts when both this and coverReady are true; for local sources it becomes
     * true only after embedded video detection has finished.
     */
    public boolean hasCoverSource;
    public boolean isLocalSource;
    public String sourceMimeType;
    /**
     * Identity of the current source, built from the kind, the URLs or path, the mime type and the
     * decode size; an equal key with no pending error makes the setters return early.
     */
    public String sourceKey;
    public MotionPhotoDetector.EmbeddedVideo localSourceInfo;
    /**
     * The requested state, set by play and cleared by pause, end and failure; it may be true while
     * the player is still loading, which isPlaying checks separately.
     */
    public boolean playing;
    public boolean firstFrameRendered;
    public boolean coverReady;
    public boolean externalPlayback;
    public boolean longPressPending;
    public boolean longPressActive;
    public boolean released;
    public int coverDecodeWidth;
    public int coverDecodeHeight;
    /**
     * Incremented by each reset and by fallbackVideoSource. Async callbacks capture it when they
     * are created and do nothing when it has changed since.
     */
    public int sessionId;
    /**
     * Session at touch down, so a long press timer armed for an older source does nothing.
     */
    public int pressedSessionId;
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    /**
     * Down time of the gesture that became a long press; a tap carrying the same down time does
     * not click. -1 means no long press yet.
     */
    public long pressDownTime = -1L;
    public int touchSlop;
    public boolean listMode;
    public boolean indicatorEnabled;
    public ImageView liveIndicatorView;
    public boolean autoPlayControlEnabled;
    public boolean autoPlayActive;
    public boolean autoPlayStarted;
    public boolean coverFaded;
    public boolean longPressPlaying;
    public LivePhotoAutoPlayToggleView autoPlayToggleView;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * Error that arrived before the cover was usable. play() reports it again instead of playing,
     * and its presence lets the same source be set again to retry.
     */
    public Exception pendingError;
    public Uri sourceUri;
    public DataSource.Factory dataSourceFactory;

    public LivePhotoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public LivePhotoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot, so the layout's views become children of this frame and
        // getChildAt(0) later returns the first of them.
        LayoutInflater.from(context).inflate(R.layout.view_live_photo_player, this, true);
        playerView = findViewById(R.id.video);
        coverView = findViewById(R.id.cover);
        progressBar = findViewById(R.id.progress);
        playTipView = findViewById(R.id.v_play_tip);
        // The tip starts hidden and is pinned top-left with no margins, because
        // updatePlayTipPosition places it purely by translation relative to the image.
        playTipView.setVisibility(GONE);
        FrameLayout.LayoutParams tipParams = (FrameLayout.LayoutParams) playTipView.getLayoutParams();
        tipParams.gravity = Gravity.LEFT | Gravity.TOP;
        tipParams.setMargins(0, 0, 0, 0);
        tipParams.setMarginEnd(0);
        playTipView.setLayoutParams(tipParams);
        // The tip's size is only known after layout, so every relayout of it recomputes its
        // position.
        playTipView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updatePlayTipPosition());
        glideRequests = Glide.with(context.getApplicationContext());

        // The player's own buffering spinner is turned off; progressBar, driven by showProgress,
        // is the only loading indicator.
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
        // Keeps the last shown frame visible when the player is reset, rather than blanking the
        // video surface.
        playerView.setKeepContentOnPlayerReset(true);
        if(playerView.getVideoSurfaceView() instanceof TextureView){
            ((TextureView)playerView.getVideoSurfaceView()).setOpaque(false);
        }
        // With the pivot at the top-left and FILL resize mode, syncVideoTransform can stretch the
        // player view by plain scale factors and then move it onto the cover's display rect.
        playerView.setPivotX(0f);
        playerView.setPivotY(0f);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // Any zoom, pan or relayout of the cover realigns the video and the overlays with it.
        coverView.setOnMatrixChangeListener(rect -> syncVideoTransform());
        coverView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> syncVideoTransform());

        // The scale type is stored as a ScaleType ordinal and defaults to FIT_CENTER; an ordinal
        // outside the enum makes values()[...] throw, and MATRIX is rejected by setScaleType.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LivePhotoPlayerView);
        int scaleTypeIndex = a.getInt(R.styleable.LivePhotoPlayerView_scaleType, ImageView.ScaleType.FIT_CENTER.ordinal());
        zoomable = a.getBoolean(R.styleable.LivePhotoPlayerView_zoomable, false);
        longPressEnabled = a.getBoolean(R.styleable.LivePhotoPlayerView_longPressEnabled, true);
        muted = a.getBoolean(R.styleable.LivePhotoPlayerView_muted, false);
        a.recycle();
        setScaleType(ImageView.ScaleType.values()[scaleTypeIndex]);
        // Runs before initGestures, so the gesture detector is still null here; initGestures
        // applies the zoomable flag to double taps itself.
        setZoomable(zoomable);

        // 添加长按监听器
        setOnLongClickListener(v -> playByLongPress());
        // longPressRunnable calls performLongClick, which reaches the listener above; its return
        // value, from playByLongPress, decides whether the press becomes an active long press.
        initGestures(context);

        progressBar.setVisibility(GONE);
    }

    public void setPlaybackListener(@Nullable PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Set remote source, cover first and video later
     * @param coverUrl source url, like http://... or file:///...
     * @param videoUrl video url like coverUrl
     */
    public void setSource(@NonNull String coverUrl, @NonNull String videoUrl) {
        setSource(coverUrl, videoUrl, null);
    }

    /**
     * Set remote source with an optional small thumbnail.
     */
    public void setSource(@NonNull String coverUrl, @NonNull String videoUrl, @Nullable String thumbnailUrl) {
        // Validation happens before any state changes, so an invalid call leaves the current
        // source untouched.
        ensureNotReleased();
        if(TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(videoUrl))
            throw new IllegalArgumentException("Cover and video sources must not be empty");

        // The decode size is part of the key, so calling setCoverDecodeSize and then setSource
        // with the same URLs reloads the cover.
        String key = "remote\n" + coverUrl + "\n" + videoUrl + "\n" + coverDecodeWidth + "x" + coverDecodeHeight;
        if(TextUtils.equals(key, sourceKey) && pendingError == null) {
            return;
        }
        // resetSource bumps sessionId, cancels the previous cover load and releases the player
        // before the new fields are set.
        resetSource();
        sourceKey = key;

        // sourceUri must be set before createVideoDataSourceFactory, which picks the factory from
        // its scheme.
        sourceUri = toUri(videoUrl);
        showProgress(true);

        dataSourceFactory = createVideoDataSourceFactory();
        hasCoverSource = true;
        // Posts the preload 120 ms later; startPreload still checks list mode, visibility and the
        // http/https scheme when it runs.
        schedulePreload();

        int session = sessionId;
        // Without a configured size, both sides default to the larger screen dimension, for
        // example 2400 x 2400 on a 1080 x 2400 display, and a size of zero is raised to 1.
        int screenSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int width = coverDecodeWidth > 0 ? coverDecodeWidth : Math.max(1, screenSize);
        int height = coverDecodeHeight > 0 ? coverDecodeHeight : Math.max(1, screenSize);
        coverRequest = new CustomTarget(width, height) {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                showCover((Drawable) resource, transition);
            }

            // Drops images that arrive after release or after the source changed; otherwise the
            // drawable is shown and onCoverReady may start playback.
            public void showCover(Drawable drawable, Transition transition) {
                if(released || session != sessionId) {
                    return;
                }
                coverView.setImageDrawable(drawable);
                onCoverReady();
            }

            // resetSource bumps sessionId before clearing this target, so the clear it triggers
            // fails the session check and does not touch the new source's cover.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if(session == sessionId) {
                    coverView.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if(!released && session == sessionId) {
                    showFailure(new IOException("Unable to load LivePhoto cover"));
                }
            }
        };
        // dontAnimate keeps Glide from cross-fading, since onResourceReady sets the drawable
        // directly.
        RequestBuilder<Drawable> coverRequestBuilder = glideRequests
                .load(toUri(coverUrl))
                .dontAnimate();
        // A thumbnail request is added only when it is non-empty and differs from the cover URL;
        // with it, the target may receive the thumbnail first and the full cover later, and
        // onCoverReady runs for each.
        RequestBuilder<Drawable> requestBuilder = !TextUtils.isEmpty(thumbnailUrl) && !TextUtils.equals(thumbnailUrl, coverUrl)
                ? coverRequestBuilder.thumbnail(glideRequests
                .load(toUri(thumbnailUrl))
                .dontAnimate())
                : coverRequestBuilder;
        requestBuilder.into(coverRequest);
    }

    /**
     * Set local source, cover image from local file or thumbnail first and video later
     * @param source real source, e.g. extract video and thumbnail from LivePhoto
     * @param videoMimeType used in LivePhoto
     */
    public void setLocalSource(@NonNull String source, @Nullable String videoMimeType) {
        // Plain paths are turned into file URIs by toUri, so they pass the scheme check; any other
        // scheme throws before state changes.
        ensureNotReleased();
        if(TextUtils.isEmpty(source)) {
            throw new IllegalArgumentException("Local source must not be empty");
        }
        Uri uri = toUri(source);
        if(!"file".equalsIgnoreCase(uri.getScheme()) && !"content".equalsIgnoreCase(uri.getScheme())) {
            throw new IllegalArgumentException("Local source must be a file or content URI");
        }

        // A null mime type appears in the key as the text null, so null and a real type count as
        // different sources.
        String key = "local\n" + source + "\n" + videoMimeType + "\n" + coverDecodeWidth + "x" + coverDecodeHeight;
        if(TextUtils.equals(key, sourceKey) && pendingError == null) {
            return;
        }
        resetSource();
        sourceKey = key;
        // Local sources never preload; startPreload returns early on isLocalSource.
        isLocalSource = true;
        sourceMimeType = videoMimeType;
        sourceUri = uri;

        showProgress(true);
        int session = sessionId;
        ContentResolver resolver = getContext().getApplicationContext().getContentResolver();
        // Larger of the configured width and height, 0 when setCoverDecodeSize was never called.
        int decodeSize = Math.max(coverDecodeWidth, coverDecodeHeight);
        // The task runs off the main thread and hands each result back through mainHandler,
        // checking released and sessionId there, since the view may have moved on meanwhile.
        localLoadFuture = DECODE_EXECUTOR.submit(() -> {
            try {
                // The mime type falls back from the caller's value to the content resolver and
                // then to a guess from the path's extension, and may still end up null.
                String mimeType = videoMimeType;
                if(TextUtils.isEmpty(mimeType)) {
                    mimeType = resolver.getType(uri);
                    if(TextUtils.isEmpty(mimeType)) {
                        mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
                    }
                }

                // A first decode with offset -1 is posted at once so a cover shows before the
                // slower embedded video search finishes.
                Bitmap thumbnail = MotionPhotoUtil.decodeSampledBitmap(resolver, uri, -1L, source, decodeSize);
                if(thumbnail != null) {
                    Bitmap fallbackThumbnail = thumbnail;
                    // A bitmap reaching a stale session is recycled, because nothing else holds
                    // it; once set on the cover it belongs to the cover view.
                    mainHandler.post(() -> {
                        if(released || session != sessionId) {
                            fallbackThumbnail.recycle();
                            return;
                        }
                        coverView.setImageBitmap(fallbackThumbnail);
                        onCoverReady();
                    });
                }

                // cancel(true) from resetSource interrupts this thread, so a superseded task skips
                // the detection work.
                if(Thread.currentThread().isInterrupted()) {
                    return;
                }

                MotionPhotoDetector.EmbeddedVideo sourceInfo = MotionPhotoDetector.findEmbeddedVideo(resolver, uri, mimeType);
                // The offset stays -1 when no embedded video was found or when it has its own URI;
                // only then is the in-file offset used.
                long offset = sourceInfo == null || sourceInfo.getUri() != null ? -1L : sourceInfo.getOffset();
                // A second decode, using the embedded video's offset, happens only when the first
                // decode returned null.
                Bitmap coverBitmap = thumbnail != null ? null
                        : MotionPhotoUtil.decodeSampledBitmap(resolver, uri, offset, source, decodeSize);
                String resolvedMimeType = mimeType;
                // This second post commits the detection result. When a thumbnail was shown, the
                // earlier onCoverReady ran with hasCoverSource false: it showed progress and did
                // not start playback, so a play() made meanwhile starts the video here.
                mainHandler.post(() -> {
                    if(released || session != sessionId) {
                        if(coverBitmap != null) {
                            coverBitmap.recycle();
                        }
                        return;
                    }

                    // Cleared so a later reset does not try to cancel a task that has already
                    // finished.
                    localLoadFuture = null;
                    if(coverBitmap == null && thumbnail == null) {
                        showFailure(new IOException("Unable to decode local LivePhoto cover"));
                        return;
                    }

                    sourceMimeType = resolvedMimeType;
                    localSourceInfo = sourceInfo;
                    hasCoverSource = true;
                    if(coverBitmap != null) {
                        coverView.setImageBitmap(coverBitmap);
                    }
                    onCoverReady();
                });
            } catch (Exception e) {
                // Any exception from decoding or detection becomes a failure for the same session;
                // coverReady may already be true from the thumbnail, in which case no pendingError
                // is kept.
                mainHandler.post(() -> {
                    if(!released && session == sessionId) {
                        localLoadFuture = null;
                        showFailure(e);
                    }
                });
            }
        });
    }

    public void clearSource() {
        ensureNotReleased();
        resetSource();
    }

    /**
     * In list mode there is no preloading and only one view keeps a player at a time
     */
    public void setListMode(boolean listMode) {
        // Entering list mode stops preloading; leaving it drops a pending idle release, gives up
        // active ownership and schedules a preload.
        if(this.listMode == listMode) {
            return;
        }
        this.listMode = listMode;
        if(listMode) {
            stopPreload();
        } else {
            mainHandler.removeCallbacks(idleReleaseRunnable);
            if(activeView.get() == this) {
                activeView.clear();
            }
            schedulePreload();
        }
    }

    private static Uri toUri(String source) {
        Uri uri = Uri.parse(source);
        return TextUtils.isEmpty(uri.getScheme()) ? Uri.fromFile(new File(source)) : uri;
    }

    public void setContentBackgroundColor(@ColorInt int backgroundColor) {
        // Sets the same color on the first inflated child and on this frame.
        getChildAt(0).setBackgroundColor(backgroundColor);
        setBackgroundColor(backgroundColor);
    }

    public void setCornerRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    /**
     * All four values are checked before any is stored, so a bad value leaves the old radii. Each
     * radius fills both the x and y slot of its corner: (8, 8, 0, 0) becomes [8, 8, 8, 8, 0, 0, 0,
     * 0].
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] radii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        for (float radius : radii) {
            if (Float.isNaN(radius) || Float.isInfinite(radius) || radius < 0) {
                throw new IllegalArgumentException("Corner radii must be finite and non-negative");
            }
        }
        for (int i = 0; i < radii.length; i++) {
            cornerRadii[i * 2] = radii[i];
            cornerRadii[i * 2 + 1] = radii[i];
        }
        updateClipPath();
    }

    /**
     * Set image decode size before setSource/setLocalSource.
     */
    public void setCoverDecodeSize(int width, int height) {
        // Negative sizes are clamped to 0, which remote loads treat as the screen-size default.
        // The size is read only by the source setters, so it must be set before them.
        this.coverDecodeWidth = Math.max(0, width);
        this.coverDecodeHeight = Math.max(0, height);
    }

    public ImageView.ScaleType getScaleType() {
        return coverView.getScaleType();
    }

    public void setScaleType(@NonNull ImageView.ScaleType scaleType) {
        // MATRIX is rejected before it reaches the cover, and the video transform follows the new
        // scale type at once.
        if(scaleType == ImageView.ScaleType.MATRIX) {
            throw new IllegalArgumentException("MATRIX scaleType is not supported");
        }
        coverView.setScaleType(scaleType);
        syncVideoTransform();
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setZoomable(boolean zoomable) {
        // Double taps reach the listener only while zoomable; turning zoom off also snaps back to
        // the minimum scale.
        this.zoomable = zoomable;
        if(gestureDetector != null) {
            gestureDetector.setOnDoubleTapListener(zoomable ? gestureListener : null);
        }
        coverView.setZoomable(true);
        if(!zoomable) {
            resetZoom();
        }
        syncVideoTransform();
    }

    public boolean isLongPressPlaybackEnabled() {
        return longPressEnabled;
    }

    public void setLongPressPlaybackEnabled(boolean enabled) {
        // Turning long press off also drops a press that is already waiting on its timer.
        longPressEnabled = enabled;
        if(!enabled) {
            cancelPendingLongPress();
        }
    }

    /**
     * Marks the video as played by a player outside this view: preloading stops and an idle player is released
     */
    public void setExternalPlaybackActive(boolean active) {
        // Turning external playback off only starts a preload; it does not restart playback here.
        externalPlayback = active;
        if(active) {
            stopPreload();
            if(!playing) {
                releasePlayer();
            }
        } else {
            startPreload();
        }
    }

    public boolean fallbackVideoSource(@NonNull String source) {
        // Swaps only the video while keeping the current cover, and returns false without changes
        // when the cover is not ready, has no drawable, or the source is empty.
        ensureNotReleased();
        if(!coverReady || coverView.getDrawable() == null || TextUtils.isEmpty(source)) {
            return false;
        }
        stopPreload();
        // The session bump makes pending local decode results and long press timers for the old
        // video do nothing.
        sessionId++;
        if(localLoadFuture != null) {
            localLoadFuture.cancel(true);
            ((ThreadPoolExecutor)DECODE_EXECUTOR).purge();
            localLoadFuture = null;
        }
        releasePlayer();

        // sourceKey is cleared, so a later setSource with any key reloads. coverReady stays true,
        // which lets play() start the new video at once.
        sourceKey = null;
        isLocalSource = false;
        sourceMimeType = null;
        localSourceInfo = null;
        sourceUri = toUri(source);
        dataSourceFactory = createVideoDataSourceFactory();
        hasCoverSource = true;
        pendingError = null;
        playing = false;
        autoPlayStarted = false;
        longPressPlaying = false;
        // Shows the cover again in case the old video had faded it out; applyAutoPlay may then
        // start the new video.
        fadeCover(true);
        schedulePreload();
        applyAutoPlay();
        return true;
    }

    /**
     * The indicator is created once, on first enable, and added above the other children; later
     * calls only change its visibility and alpha.
     */
    public void setLivePhotoIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        if(enabled && liveIndicatorView == null) {
            liveIndicatorView = new ImageView(getContext());
            liveIndicatorView.setImageResource(R.drawable.icon_live_photo_state);
            // 24 dp in pixels; at a density of 2.75 this is 66 px square.
            int size = Math.round(24f * getResources().getDisplayMetrics().density);
            addView(liveIndicatorView, new FrameLayout.LayoutParams(size, size));
        }
        if(liveIndicatorView != null) {
            liveIndicatorView.animate().cancel();
            liveIndicatorView.setAlpha(coverFaded ? 0f : 1f);
            liveIndicatorView.setVisibility(enabled ? VISIBLE : GONE);
            updateLivePhotoIndicatorPosition();
        }
    }

    /**
     * Fading out twice is ignored, while fading in always restarts the animation. Showing takes
     * 200 ms and hiding 400 ms, and the indicator follows the cover.
     */
    private void fadeCover(boolean show) {
        if(!show && coverFaded) {
            return;
        }
        coverFaded = !show;
        if (liveIndicatorView != null) {
            liveIndicatorView.animate().cancel();
            liveIndicatorView.animate().alpha(show ? 1f : 0f)
                    .setDuration(show ? 200 : 400)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        coverView.animate().cancel();
        // The cover is made visible before animating, so a fade-in works even if it was hidden.
        coverView.setVisibility(VISIBLE);
        coverView.animate().alpha(show ? 1f : 0f)
                .setDuration(show ? 200 : 400)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        // Once the cover is fading away the video is on screen, so the loading indicator is no
        // longer needed.
        if (!show) {
            progressBar.setVisibility(GONE);
        }
    }

    public boolean isPlayingByLongPress() {
        return longPressPlaying;
    }

    /**
     * Counts loading as playing, so a requested video that is still buffering reports true.
     */
    public boolean isPlaying() {
        return playing && player != null && (player.isPlaying() || player.isLoading());
    }

    /**
     * Play preview: show cover (maybe show loading progress) => show video
     */
    public void play() {
        // The tip is dismissed even when there is no source. A stored error is reported instead of
        // playing. If the cover is not ready yet, the playing flag alone makes onCoverReady start
        // playback later.
        ensureNotReleased();
        if(!Global.isSupportLivePhoto()) {
            return;
        }
        dismissPlayTip();
        if(sourceUri == null) {
            return;
        }
        if(pendingError != null) {
            showFailure(pendingError);
            return;
        }
        playing = true;
        showProgress(true);
        if(coverReady && hasCoverSource) {
            startPlayback();
        }
    }

    /**
     * Play preview on long press; the cover comes back when the finger is lifted.
     * Ignored when external playback is active.
     */
    public boolean playByLongPress() {
        // Returns whether long press playback began. play() can leave playing false, for example
        // when a pending error is reported, and then the flag is undone so the lift does not pause
        // anything.
        if(!Global.isSupportLivePhoto() || !longPressEnabled || externalPlayback || longPressPlaying || released || sourceUri == null) {
            return false;
        }
        longPressPlaying = true;
        play();
        if(!playing) {
            longPressPlaying = false;
        }
        return longPressPlaying;
    }

    /**
     * Stop playing and show the cover, even when setRepeatMode was enabled
     */
    public void stopAndShowCover(){
        pauseAndShowCover();
        int session = sessionId;
        // Runs when the cover fade-in ends. The player is released only if
        // nothing restarted playback and the source is unchanged.
        coverView.animate().alpha(1f).withEndAction(()->{
            if(!playing && session == sessionId){
                releasePlayer();
            }
        }).start();
    }

    /**
     * Pause playing and show the cover
     */
    public void pauseAndShowCover() {
        // The player is paused rather than released, so playing again can resume quickly; only in
        // list mode is an idle player released 500 ms later.
        longPressPlaying = false;
        playing = false;
        if(player != null) {
            player.pause();
        }
        progressBar.setVisibility(GONE);
        fadeCover(true);
        scheduleIdlePlayerRelease();
        if(playbackListener != null)
            playbackListener.onPaused();
    }

    /**
     * After released, it cannot be reused any more!
     */
    public void release() {
        // resetSource cancels background work, clears the cover and releases the player; after
        // this, every method that calls ensureNotReleased throws.
        if(released) {
            return;
        }
        released = true;
        resetSource();

        playbackListener = null;
        coverView.setOnMatrixChangeListener(null);
        coverView.setOnTouchListener(null);
        setOnLongClickListener(null);
        setOnClickListener(null);
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean mute) {
        // Stored so a player built later gets the same volume in preparePlayback.
        this.muted = mute;
        if(player != null){
            player.setVolume(mute? 0 : 1);
        }
    }

    public void setScale(float scale, boolean animate) {
        // Scales around the cover's center; ignored while zoom is off.
        if(!zoomable) {
            return;
        }
        coverView.setScale(scale, coverView.getWidth() / 2f, coverView.getHeight() / 2f, animate);
    }

    public void resetZoom(){
        // Jumps to the minimum scale without animation and realigns the video.
        coverView.setScale(coverView.getMinimumScale(), false);
        syncVideoTransform();
    }

    public void setRepeatMode(boolean repeat) {
        // Stored for players built later; applyAutoPlay and the toggle listener force it off.
        repeatEnabled = repeat;
        if(player != null) {
            player.setRepeatMode(repeat ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * Adds the auto-play toggle; setAutoPlayActive(boolean) decides when auto play may start.
     */
    public void setAutoPlayControlEnabled(boolean enabled) {
        // The toggle is created only once. Disabling does not remove it: updateAutoPlayPosition
        // hides it because visibility requires autoPlayControlEnabled.
        autoPlayControlEnabled = enabled;
        if(enabled && autoPlayToggleView == null) {
            autoPlayToggleView = new LivePhotoAutoPlayToggleView(getContext());
            autoPlayToggleView.setMotionPhotoVisible(false);
            addView(autoPlayToggleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            autoPlayToggleView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateAutoPlayPosition());
            // Any change turns repeat off. Switching on plays only while auto play is active;
            // switching off shows the cover and, the first time, the long press tip.
            autoPlayToggleView.setOnAutoPlayChangedListener(isAutoPlay -> {
                setRepeatMode(false);
                if(autoPlayActive && isAutoPlay) {
                    autoPlayStarted = true;
                    play();
                } else {
                    pauseAndShowCover();
                    if(!isAutoPlay) {
                        showFirstLongPressTip();
                    }
                }
            });
        }
        updateAutoPlayPosition();
        if(enabled) {
            applyAutoPlay();
        }
    }

    /**
     * Dismisses the auto-play menu when deactivated
     */
    public void setAutoPlayActive(boolean active) {
        // Deactivation clears autoPlayStarted so the next activation can auto-play again, and
        // dismisses the tip and the toggle's menu before pausing.
        if(!active) {
            dismissPlayTip();
            autoPlayStarted = false;
            if(autoPlayToggleView != null) {
                autoPlayToggleView.dismissMenu();
            }
        }
        autoPlayActive = active;
        if(!active) {
            pauseAndShowCover();
        } else {
            // On activation the toggle reloads its stored setting first, so applyAutoPlay reads
            // the current choice.
            if(autoPlayToggleView != null) {
                autoPlayToggleView.reloadAutoPlay();
            }
            applyAutoPlay();
        }
    }

    public void dismissPlayTip() {
        playTipView.setVisibility(GONE);
    }

    public PhotoView getCoverView(){
        return this.coverView;
    }

    public void setLoadingIndicatorEnabled(boolean enabled) {
        // Disabling hides the bar at once; showProgress keeps it hidden afterwards.
        loadingIndicatorEnabled = enabled;
        if(!enabled) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Checks again when it fires, since a play or a new press may have started during the 500 ms
     * delay.
     */
    public final Runnable idleReleaseRunnable = () -> {
        if(!playing && !longPressPending) {
            releasePlayer();
        }
    };

    /**
     * Fires 120 ms after touch down if the press is still waiting, the source has not changed and
     * the view is attached. With external playback the press becomes active without calling
     * performLongClick, so no playback starts and the touch is still held.
     */
    public final Runnable longPressRunnable = () -> {
        if(longPressPending && pressedSessionId == sessionId && !released && isAttachedToWindow()) {
            longPressPending = false;
            if(externalPlayback || performLongClick()) {
                // Recording the down time makes the gesture detector's tap callbacks treat the
                // eventual lift as the end of a long press rather than a click.
                pressDownTime = touchDownTime;
                longPressActive = true;
                // Stops a scrolling parent from taking over the touch while the finger is held.
                if(getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    };

    /**
     * Reattaching schedules a preload again, since detaching stopped it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        schedulePreload();
    }

    /**
     * Cancels gestures before pausing so no press state survives the detach. The cover is forced
     * to full alpha at once, rather than left to the fade, before the player is released.
     */
    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(updateAutoPlayRunnable);
        stopPreload();
        releaseLongPressGesture();
        cancelPendingLongPress();
        pauseAndShowCover();
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        releasePlayer();

        super.onDetachedFromWindow();
    }

    /**
     * The visibility passed in may belong to an ancestor; startPreload checks isShown again when
     * it runs.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called from the super constructor, before the fields are set
        if(mainHandler == null || coverView == null) {
            return;
        }

        if(visibility == VISIBLE) {
            schedulePreload();
        } else {
            // Hiding tears down the same way as detaching: gestures cancelled, cover shown at full
            // alpha and the player released.
            stopPreload();
            releaseLongPressGesture();
            cancelPendingLongPress();
            pauseAndShowCover();
            coverView.animate().cancel();
            coverView.setAlpha(1f);
            releasePlayer();
        }
    }

    /**
     * The clip follows the new size. The auto-play position is posted so it runs after layout, and
     * the earlier removeCallbacks keeps repeated size changes to a single pending update.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();

        removeCallbacks(updateAutoPlayRunnable);
        post(updateAutoPlayRunnable);
    }

    /**
     * Any touch down or move hides the tip before children see the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dismissPlayTip();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Clears every field tied to the current source. sessionId is bumped before the decode task is
     * cancelled and the Glide target cleared, so their callbacks see a stale session; coverReady
     * is cleared before updateAutoPlayPosition so the toggle hides.
     */
    private void resetSource() {
        sourceKey = null;

        stopPreload();
        releaseLongPressGesture();
        cancelPendingLongPress();
        longPressPlaying = false;
        dismissPlayTip();
        sessionId++;
        autoPlayStarted = false;
        playing = false;
        prepared = false;
        firstFrameRendered = false;
        coverReady = false;
        updateAutoPlayPosition();
        hasCoverSource = false;
        isLocalSource = false;
        sourceMimeType = null;
        sourceUri = null;
        dataSourceFactory = null;
        localSourceInfo = null;
        coverFaded = false;
        if(liveIndicatorView != null) {
            liveIndicatorView.animate().cancel();
            liveIndicatorView.setAlpha(1f);
        }
        pendingError = null;
        if(localLoadFuture != null) {
            localLoadFuture.cancel(true);
            ((ThreadPoolExecutor)DECODE_EXECUTOR).purge();
            localLoadFuture = null;
        }
        if(coverRequest != null) {
            glideRequests.clear(coverRequest);
            coverRequest = null;
        }
        releasePlayer();
        coverView.animate().cancel();
        coverView.setAlpha(1f);
        // Removing the drawable makes the cover's display rect null, so syncVideoTransform skips
        // until a new cover arrives; the player view transform is reset by hand instead.
        coverView.setImageDrawable(null);
        playerView.setScaleX(1f);
        playerView.setScaleY(1f);
        playerView.setTranslationX(0f);
        playerView.setTranslationY(0f);
        progressBar.setVisibility(GONE);
    }

    /**
     * Called from startPlayback and warmUpForLongPress. It builds the player when none exists,
     * reapplies volume and repeat, and sets and prepares the media only when not yet prepared.
     */
    private void preparePlayback() {
        mainHandler.removeCallbacks(idleReleaseRunnable);
        // Taking ownership first pauses and releases the player of the previous owner.
        if(listMode) {
            // Only one view in a list keeps a player
            LivePhotoPlayerView active = activeView.get();
            if(active != null && active != this) {
                active.pauseAndShowCover();
                active.releasePlayer();
            }
            activeView = new WeakReference<>(this);
        }
        if(player == null) {
            // Small buffers for short clips: at least 3 s and at most 10 s buffered, 250 ms needed
            // to start and 500 ms after a rebuffer.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(3000, 10000, 250, 500)
                    .build();
            if(dataSourceFactory == null) {
                dataSourceFactory = createVideoDataSourceFactory();
            }
            player = new ExoPlayer.Builder(getContext())
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                    .setLoadControl(loadControl)
                    .build();
            player.addListener(playerListener);
            playerView.setPlayer(player);
        }
        player.setVolume(muted ? 0f : 1f);
        player.setRepeatMode(repeatEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        if(!prepared) {
            // When an embedded video was detected, reads always go through the clipping factory
            // with its offset and length, against the embedded URI when there is one and the
            // photo's URI otherwise, and the mime type is fixed to video/mp4.
            MediaItem.Builder itemBuilder = new MediaItem.Builder()
                    .setUri(localSourceInfo != null && localSourceInfo.getUri() != null ? localSourceInfo.getUri() : sourceUri);
            if(localSourceInfo != null) {
                itemBuilder.setMimeType("video/mp4");
                MotionPhotoUtil.ClippingDataSourceFactory embeddedFactory = new MotionPhotoUtil.ClippingDataSourceFactory(
                        new DefaultDataSource.Factory(getContext()), localSourceInfo.getOffset(), localSourceInfo.getLength());
                player.setMediaSource(new ProgressiveMediaSource.Factory(embeddedFactory).createMediaSource(itemBuilder.build()));
            } else {
                // Plain local files pass their known mime type; remote items let the media source
                // factory detect the format.
                if(isLocalSource && !TextUtils.isEmpty(sourceMimeType)) {
                    itemBuilder.setMimeType(sourceMimeType);
                }
                player.setMediaItem(itemBuilder.build());
            }
            prepared = true;
            firstFrameRendered = false;
            player.prepare();
        }
    }

    /**
     * A player that was already prepared is rewound when it has moved past the start or has ended,
     * so every play starts from the beginning; a freshly prepared one starts at 0 anyway.
     */
    private void startPlayback() {
        boolean shouldRestart = prepared;
        preparePlayback();
        if(shouldRestart && (player.getCurrentPosition() > 0 || player.getPlaybackState() == Player.STATE_ENDED)) {
            player.seekTo(0L);
        }
        player.play();
    }

    /**
     * Prepares the player without playing while a touch waits for the long press timer, so the
     * video can start sooner when the press is confirmed.
     */
    private void warmUpForLongPress() {
        if(!Global.isSupportLivePhoto()) {
            return;
        }
        if(prepared || !coverReady || !hasCoverSource || pendingError != null || sourceUri == null || externalPlayback) {
            return;
        }
        preparePlayback();
    }

    /**
     * Debounces preloads: each call restarts the 120 ms delay, and list mode never schedules one.
     */
    private void schedulePreload() {
        mainHandler.removeCallbacks(preloadRunnable);
        if(!listMode) {
            mainHandler.postDelayed(preloadRunnable, 120);
        }
    }

    /**
     * Only remote http or https videos of an attached, shown view outside list mode are preloaded,
     * and only when no preload task is already set.
     */
    private void startPreload() {
        if(!Global.isSupportLivePhoto()) {
            return;
        }
        if(listMode
                || released
                || !isAttachedToWindow()
                || !isShown()
                || externalPlayback
                || preloadFuture != null
                || sourceUri == null
                || isLocalSource
                || !("http".equalsIgnoreCase(sourceUri.getScheme())
                || "https".equalsIgnoreCase(sourceUri.getScheme()))) {
            return;
        }
        if(dataSourceFactory == null) {
            dataSourceFactory = createVideoDataSourceFactory();
        }
        // Copied into locals so the background task does not read fields the main thread may
        // change.
        DataSource.Factory factory = dataSourceFactory;
        Uri uri = sourceUri;
        preloadFuture = PRELOAD_EXECUTOR.submit(() -> {
            if(Thread.currentThread().isInterrupted()) {
                return;
            }
            DataSource dataSource = factory.createDataSource();
            try {
                // Reads up to the first 4 MB of the video
                dataSource.open(new DataSpec.Builder().setUri(uri).build());
                // Reads in 64 KB chunks, at most 64 reads for the 4 MB cap, and discards the
                // bytes; the loop also stops on interruption from stopPreload.
                byte[] buffer = new byte[64 * 1024];
                long remaining = 4 * 1024 * 1024;
                while(remaining > 0 && !Thread.currentThread().isInterrupted()) {
                    int read = dataSource.read(buffer, 0, (int)Math.min(buffer.length, remaining));
                    if(read == C.RESULT_END_OF_INPUT) {
                        return;
                    }
                    remaining -= read;
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    /**
     * Cancels with interruption so a running read loop stops after its current chunk.
     */
    private void stopPreload() {
        mainHandler.removeCallbacks(preloadRunnable);
        if(preloadFuture != null) {
            preloadFuture.cancel(true);
            preloadFuture = null;
            ((ThreadPoolExecutor)PRELOAD_EXECUTOR).purge();
        }
    }

    /**
     * http and https go through the DelayedTask factory, anything else through the default
     * factory; preload and player share the instance kept in dataSourceFactory.
     */
    private DataSource.Factory createVideoDataSourceFactory() {
        String scheme = sourceUri == null? null : sourceUri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
               ? DelayedTask.Companion.createDataSourceFactory(getContext().getApplicationContext())
               : new DefaultDataSource.Factory(getContext().getApplicationContext());
    }

    /**
     * Only list mode schedules the 500 ms idle release, and only when a player exists and no
     * playback or press is pending.
     */
    private void scheduleIdlePlayerRelease() {
        mainHandler.removeCallbacks(idleReleaseRunnable);
        if(listMode && player != null && !playing && !longPressPending) {
            mainHandler.postDelayed(idleReleaseRunnable, 500);
        }
    }

    /**
     * Removes the listener and detaches the player view before release so no callbacks arrive for
     * a dead player; prepared is cleared so the next preparePlayback builds and prepares a new
     * player.
     */
    private void releasePlayer() {
        mainHandler.removeCallbacks(idleReleaseRunnable);
        if(activeView.get() == this) {
            activeView.clear();
        }
        if(player != null) {
            player.removeListener(playerListener);
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        prepared = false;
        firstFrameRendered = false;
    }

    public final Player.Listener playerListener = new Player.Listener() {
        // The cover fades only once a frame exists; otherwise onRenderedFirstFrame does it when
        // the frame arrives.
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if(isPlaying && playing) {
                if(firstFrameRendered) {
                    revealVideoAfterFrame();
                }
                if(playbackListener != null)
                    playbackListener.onPlaying();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // The indicator shows while playing until the first frame, and during buffering after
            // it; for example, READY with a rendered frame hides it.
            showProgress(playing && (!firstFrameRendered || playbackState == Player.STATE_BUFFERING));
            // A stall during playback brings the cover back, and the next reveal fades it out
            // again.
            if(playbackState == Player.STATE_BUFFERING && playing) {
                fadeCover(true);
            }
            // The end of the clip resets the play flags and shows the cover; with repeat on,
            // REPEAT_MODE_ONE keeps the player from reaching this state.
            if(playbackState == Player.STATE_ENDED) {
                longPressPlaying = false;
                playing = false;
                fadeCover(true);
                scheduleIdlePlayerRelease();
                if(playbackListener != null)
                    playbackListener.onCompleted();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            prepared = false;
            showFailure(error);
        }

        @Override
        public void onRenderedFirstFrame() {
            firstFrameRendered = true;
            if(playing) {
                revealVideoAfterFrame();
            }
        }
    };

    private void showProgress(boolean show) {
        // Stays hidden whenever the indicator is disabled, whatever callers ask.
        progressBar.setVisibility(show && loadingIndicatorEnabled ? VISIBLE : GONE);
    }

    private void showFailure(Exception e) {
        // The error is kept only while the cover is unusable; once a cover is shown, later play()
        // calls retry instead of reporting it.
        longPressPlaying = false;
        if(!coverReady || !hasCoverSource) {
            pendingError = e;
        }
        playing = false;
        if(player != null) {
            player.pause();
        }
        progressBar.setVisibility(GONE);
        fadeCover(true);
        scheduleIdlePlayerRelease();
        if(playbackListener != null) {
            playbackListener.onError(e);
        }
    }

    /**
     * Waits for the next animation frame so the first video frame is on screen before the cover
     * fades. It drops out if the source, player or play state changed meanwhile.
     */
    private void revealVideoAfterFrame() {
        int session = sessionId;
        ExoPlayer targetPlayer = player;
        playerView.postOnAnimation(() -> {
            if(released || session != sessionId || targetPlayer != player || !playing || !firstFrameRendered) {
                return;
            }
            fadeCover(false);
        });
    }

    /**
     * May run more than once per source, once for a thumbnail and once for the final cover. The
     * early return avoids restarting a player that is already playing.
     */
    private void onCoverReady() {
        coverReady = true;
        showProgress(!hasCoverSource || playing);
        syncVideoTransform();
        if(playing && hasCoverSource) {
            if(prepared && player != null && player.getPlayWhenReady()) {
                return;
            }
            startPlayback();
        } else if(longPressPending) {
            warmUpForLongPress();
        } else {
            applyAutoPlay();
        }
    }

    /**
     * Maps the player view onto the cover's display rect. For a 1080 x 1920 player view and a rect
     * at top 420 that is 1080 x 1080, scaleX is 1, scaleY is 0.5625 and translationY is 420 plus
     * the cover's top padding.
     */
    private void syncVideoTransform() {
        updateLivePhotoIndicatorPosition();
        updatePlayTipPosition();
        updateAutoPlayPosition();
        RectF imageRect = coverView.getDisplayRect();
        int videoWidth = playerView.getWidth();
        int videoHeight = playerView.getHeight();
        if (imageRect == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        playerView.setScaleX(imageRect.width() / videoWidth);
        playerView.setScaleY(imageRect.height() / videoHeight);
        playerView.setTranslationX(imageRect.left + coverView.getPaddingLeft());
        playerView.setTranslationY(imageRect.top + coverView.getPaddingTop());
    }

    /**
     * The toggle shows only at minimum zoom, within a 0.001 tolerance for float error. Its x
     * follows the image's left edge plus the margin, kept between the margin and the view's right
     * edge; its y sits above the image top, never less than the margin. At density 3, with the
     * image top at 600 and a 90 px toggle, y is 486.
     */
    private void updateAutoPlayPosition() {
        if(autoPlayToggleView == null) {
            return;
        }
        boolean visible = Global.isSupportLivePhoto() && autoPlayControlEnabled
                && coverReady && coverView.getScale() <= coverView.getMinimumScale() + 0.001f;
        autoPlayToggleView.setMotionPhotoVisible(visible);
        RectF imageRect = coverView.getDisplayRect();
        if(visible && imageRect != null) {
            float density = getResources().getDisplayMetrics().density;
            float margin = 8f * density;
            autoPlayToggleView.setTranslationX(Math.max(margin, Math.min(imageRect.left + margin,
                    getWidth() - autoPlayToggleView.getWidth() - margin)));
            autoPlayToggleView.setTranslationY(Math.max(margin, imageRect.top - autoPlayToggleView.getHeight() - margin));
        }
    }

    /**
     * Placed 8 dp inside the top-left corner of the visible image, clamped to the view; it is
     * hidden while zoomed in. When it becomes visible again, alpha follows whether the cover is
     * faded.
     */
    private void updateLivePhotoIndicatorPosition() {
        if(liveIndicatorView == null) {
            return;
        }
        boolean visible = Global.isSupportLivePhoto() && indicatorEnabled
                && coverView.getScale() <= coverView.getMinimumScale() + 0.001f;
        if(visible) {
            if(liveIndicatorView.getVisibility() != VISIBLE) {
                liveIndicatorView.setAlpha(coverFaded ? 0f : 1f);
                liveIndicatorView.setVisibility(VISIBLE);
            }
        } else{
            liveIndicatorView.animate().cancel();
            liveIndicatorView.setVisibility(GONE);
            return;
        }
        RectF imageRect = coverView.getDisplayRect();
        if(imageRect == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float padding = 8f * density;
        liveIndicatorView.setTranslationX(Math.max(0f, imageRect.left) + padding);
        liveIndicatorView.setTranslationY(Math.max(0f, imageRect.top) + padding);
    }

    /**
     * Placed 23 dp from the right and 17 dp from the bottom of the image, clamped to the view, and
     * never left of or above the image's own corner.
     */
    private void updatePlayTipPosition() {
        if(playTipView == null || playTipView.getVisibility() != VISIBLE) {
            return;
        }
        RectF imageRect = coverView.getDisplayRect();
        if(imageRect == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float rightMargin = 23f * density;
        float bottomMargin = 17f * density;
        playTipView.setTranslationX(Math.max(imageRect.left, Math.max(0f, Math.min(getWidth(), imageRect.right)
                - playTipView.getWidth() - rightMargin)));
        playTipView.setTranslationY(Math.max(imageRect.top, Math.max(0f, Math.min(getHeight(), imageRect.bottom)
                - playTipView.getHeight() - bottomMargin)));
    }

    /**
     * Invalidates so the new clip takes effect on the next draw.
     */
    private void updateClipPath() {
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        invalidate();
    }

    /**
     * The clip is saved and restored around the children's drawing, so it does not leak into later
     * drawing on the same canvas.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int checkPoint = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(checkPoint);
    }

    private void showFirstLongPressTip() {
        // The preference flag is written before showing, so the tip appears at most once for every
        // view that reads the same store. It is positioned after layout, once its size is known.
        if(autoPlayActive && coverReady && isShown()
                && !PreferenceStore.getInstance().getBoolean("LIVE_PHOTO_LONG_PRESS_TIP_SHOWN", false)) {
            PreferenceStore.getInstance().putBoolean("LIVE_PHOTO_LONG_PRESS_TIP_SHOWN", true);
            playTipView.setVisibility(VISIBLE);
            playTipView.post(this::updatePlayTipPosition);
        }
    }

    private void applyAutoPlay() {
        // autoPlayStarted limits auto play to once per activation or source, and repeat is always
        // forced off first.
        if(!autoPlayControlEnabled || autoPlayToggleView == null) {
            return;
        }
        setRepeatMode(false);
        if(autoPlayActive && sourceUri != null && coverReady && !playing && !autoPlayStarted
                && autoPlayToggleView.isAutoPlayEnabled()) {
            autoPlayStarted = true;
            play();
        }
    }

    private void initGestures(Context context) {
        // The cover's touches go through these detectors; the built-in long press is turned off
        // because the view runs its own 120 ms timer.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Pinch scaling only begins while zoomable.
                return zoomable;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the pinch to the cover's range; at scale 1 with a factor of 1.2 and a
                // maximum of 3, the new scale is 1.2.
                float scale = Math.max(coverView.getMinimumScale(),
                        Math.min(coverView.getMaximumScale(), coverView.getScale() * detector.getScaleFactor()));
                setScale(scale, false);
                return true;
            }
        });
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // A tap that ended a long press does not click
                return e.getDownTime() == pressDownTime || performClick();
            }

            // Without zoom there is no double tap to wait for, so the click fires on lift; with
            // zoom it waits for onSingleTapConfirmed.
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return !zoomable && e.getDownTime() != pressDownTime && performClick();
            }

            // Zoomed in returns to minimum scale, otherwise zooms to the medium scale; the tap is
            // consumed either way.
            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if(zoomable) {
                    setScale(coverView.getScale() > coverView.getMinimumScale() ? coverView.getMinimumScale()
                            : coverView.getMediumScale(), true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float dx, float dy) {
                if(!zoomable || e2.getPointerCount() != 1 || coverView.getScale() <= coverView.getMinimumScale()) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                coverView.getSuppMatrix(coverMatrix);
                coverMatrix.postTranslate(-dx, -dy);
                coverView.setDisplayMatrix(coverMatrix);
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setOnDoubleTapListener(zoomable ? gestureListener : null);
        gestureDetector.setIsLongpressEnabled(false);
        coverView.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // During an active long press every event is consumed. On lift, playback is paused and
            // the detectors get a synthetic cancel, so the lift counts as neither a tap nor a
            // fling.
            if(longPressActive) {
                if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if(longPressPlaying) {
                        pauseAndShowCover();
                    }
                    cancelPendingLongPress();
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    scaleDetector.onTouchEvent(cancel);
                    gestureDetector.onTouchEvent(cancel);
                    cancel.recycle();
                    releaseLongPressGesture();
                }
                return true;
            }

            // A press is armed only while nothing plays; the player warms up at once so the 120 ms
            // timer has less to wait for.
            if(action == MotionEvent.ACTION_DOWN && (longPressEnabled || externalPlayback) && !playing && !released) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = event.getDownTime();
                pressedSessionId = sessionId;
                longPressPending = true;
                mainHandler.postDelayed(longPressRunnable, 120);
                warmUpForLongPress();
            } else if(action == MotionEvent.ACTION_POINTER_DOWN
                    || action == MotionEvent.ACTION_MOVE
                    && (Math.abs(event.getX() - touchDownX) > touchSlop || Math.abs(event.getY() - touchDownY) > touchSlop)) {
                cancelPendingLongPress();
            }
            // The parent is kept from intercepting during multi-touch, or when a press starts
            // while zoomed in, so pinches and pans stay with the cover.
            if (zoomable && getParent() != null
                    && (event.getPointerCount() > 1 || event.getActionMasked() == MotionEvent.ACTION_DOWN
                    && coverView.getScale() > coverView.getMinimumScale())) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Long press playback that started outside an active press, for example with
            // longPressActive already cleared, still stops when the finger lifts.
            if(longPressPlaying
                    && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                pauseAndShowCover();
            }
            if((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
                    && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Every lift ends a pending press, which also schedules an idle release of a player
            // that only warmed up.
            if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                cancelPendingLongPress();
            }
            return true;
        });
    }

    /**
     * Removing the timer alone would leave a warmed-up player behind; scheduling the idle release
     * frees it in list mode.
     */
    private void cancelPendingLongPress() {
        longPressPending = false;
        mainHandler.removeCallbacks(longPressRunnable);
        scheduleIdlePlayerRelease();
    }

    /**
     * Ends the active press and gives the parent back its right to intercept touches.
     */
    private void releaseLongPressGesture() {
        longPressActive = false;
        if(getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Guards public entry points after release, which cannot be undone.
     */
    private void ensureNotReleased() {
        if(released) {
            throw new IllegalStateException("LivePhotoPlayerView has been released");
        }
    }
}
