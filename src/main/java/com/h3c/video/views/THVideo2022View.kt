/*
 * Wraps an ExoPlayer in a FrameLayout that inflates either a SurfaceView or a TextureView player
 * layout, puts a thumbnail image and a loading spinner over it, and offers chainable playback
 * controls. The player is built later by init or asyncInit, which bind it to the PlayerView and
 * register the nested PlayerListener; before that, every playback call on the null player does
 * nothing. setUrl, resetPlayer and release bump playbackGeneration, and init and resetPlayer move
 * the video frame off screen. PlayerListener reveals the frame when the first frame renders, drops
 * delayed reveals whose generation has moved on, and forwards state, progress and errors to
 * videoStateListener.
 */
package com.h3c.video.views

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.annotation.FloatRange
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import app.media.hisi.HisiDecoderSelector

import com.h3c.video.PlayerState
import com.h3c.video.R

import video.thumb.FeatureFlags
import video.thumb.VideoFrames

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import source.DataSourceFactories

/**
 * Both constructors set useSurfaceView first and then call loadView, because the layout choice
 * reads that flag.
 */
@OptIn(UnstableApi::class)
class THVideo2022View : FrameLayout {
    /**
     * Gives Java callers a (Context) constructor that defaults to the SurfaceView layout.
     */
    @JvmOverloads
    constructor(context: Context, useSurfaceView: Boolean = true) : super(context) {
        // The property initializers have already run at this point, so this assignment overrides
        // the default of true.
        this.useSurfaceView = useSurfaceView
        loadView()
    }

    var useSurfaceView = true
    var playingUrl: String? = null
    private lateinit var playerView: PlayerView
    private lateinit var fullscreenButton: ImageButton
    /**
     * A single PlayerListener instance is kept so that release removes the same object that
     * setListeners added.
     */
    private val listener by lazy { PlayerListener(this) }
    var videoStateListener: VideoStateListener? = null
    private lateinit var thumbImageView: ImageView
    lateinit var progressBar: ProgressBar
        private set
    /**
     * release sets this to null, which ends the progress loop because every post goes through
     * handler?.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private val progressRunnable = Runnable { onProgressUpdate() }
    val thumbnailView: ImageView
        get() = this.thumbImageView
    /**
     * The setter touches progressBar, so it only works after loadView. Disabling hides the spinner
     * at once; enabling shows nothing until the next buffering state.
     */
    var loadingIndicatorEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) {
                progressBar.visibility = View.GONE
            }
        }


    /**
     * Looked up on each access; it is null if the inflated controller has no view with this id.
     */
    val controlBar: ViewGroup?
        get() = this.playerView.findViewById<ViewGroup>(R.id.exo_controller)

    private fun loadView() {
        // Example: with the flag not forcing a TextureView, useSurfaceView true and API 33, the
        // SurfaceView layout is used; any one of the three being false picks the texture layout.
        val useSurface = !FeatureFlags.forceTextureView() && useSurfaceView && supportsSurfaceLifecycle
        val view = if (useSurface) {
            LayoutInflater.from(context).inflate(R.layout.th_video_2022_view, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.th_video_2022_texture_view, this, true)
        }
        // Both layouts must contain all four ids, otherwise !! throws during construction.
        playerView = view.findViewById(R.id.th_video_2022_playerView)!!
        fullscreenButton = view.findViewById(R.id.exo_fullscreen)!!
        thumbImageView = view.findViewById(R.id.th_video_2022_thumbView)!!
        progressBar = view.findViewById(R.id.th_video_2022_pb)!!
        fullscreenButton.visibility = View.VISIBLE
    }

    var isInitialized = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The XML constructor picks the SurfaceView layout only when the surface_view attribute is
        // absent or empty; any value selects the texture layout.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TigerVideoView)
        val surface = ta.getString(R.styleable.TigerVideoView_surface_view)
        useSurfaceView = TextUtils.isEmpty(surface)
        ta.recycle()
        loadView()
    }

    internal fun showPlayer() {
        // Undoes hidePlayer; showFirstFrameIfCurrent calls it once a delayed first frame is still
        // current.
        playerView
            .findViewById<View>(R.id.exo_content_frame)!!
            .translationX = 0f
    }

    // Moves the video frame off screen until a frame is ready to be shown.
    internal fun hidePlayer() {

        // onRenderedFirstFrame checks for a translationX of exactly 0 to tell whether the frame is
        // visible, so any other offset counts as hidden.
        playerView
            .findViewById<View>(R.id.exo_content_frame)!!
            .translationX = 5_000F
    }

    fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    private var ended = false

    /**
     * Self-rescheduling loop: PlayerListener posts it when playback starts, and it reposts itself
     * every 500 ms while the player is playing.
     */
    private fun onProgressUpdate() {
        if (player?.isPlaying == true) {
            // If a run comes within 300 ms of the previous report, it neither reports nor reposts,
            // and the loop waits for the next start of playback.
            if (System.currentTimeMillis() - lastProgressTime > 300) {
                lastProgressTime = System.currentTimeMillis()

                // -1 stands for "no player" in both values.
                val cp: Long = player?.currentPosition ?: -1L
                val tp: Long = player?.duration ?: -1L
                videoStateListener?.onProgress(cp, tp)
                handler?.postDelayed(progressRunnable, 500)
            }
        }
    }

    public fun getPlayWhenReady(): Boolean {
        return player?.playWhenReady ?: false
    }

    @OptIn(markerClass = [UnstableApi::class])
    fun init(): THVideo2022View {
        // The flag is claimed under the lock before the player is built, so a second call returns
        // at once even while the first is still running.
        synchronized(this) {
            if (isInitialized) {
                return@init this
            } else {
                isInitialized = true
            }
        }
        if (player != null) {
            return@init this
        }
        // The manufacturer check ignores case, so "Huawei" and "honor" also match.
        val mgr = Build.MANUFACTURER
        // Huawei and Honor devices get a custom codec selector.
        if (mgr.equals("HUAWEI", true)
            || mgr.equals("HONOR", true)
        ) {
            val renderFactory = DefaultRenderersFactory(context)
            renderFactory.setMediaCodecSelector(HisiDecoderSelector())

            player = ExoPlayer.Builder(
                context,
                renderFactory,
                DefaultMediaSourceFactory(DataSourceFactories.create(context))
            )
                .build()
        } else {
            player = ExoPlayer.Builder(
                context,
                DefaultMediaSourceFactory(DataSourceFactories.create(context))
            )
                .build()
        }
        // Binding, listener registration and hiding must follow the build, since each reads the
        // new player field.
        playerView.player = player
        setListeners()
        hidePlayer()
        return this
    }

    fun stop(): THVideo2022View {
        player?.playWhenReady = false
        player?.stop()
        return this
    }

    /**
     * Same setup as init, but the player is built on a background coroutine and the callback runs
     * on the main thread after binding.
     */
    fun asyncInit(callback: (THVideo2022View) -> Unit) {
        synchronized(this) {
            // A call made while another asyncInit is still building gets its callback at once,
            // with player still null.
            if (isInitialized) {
                callback.invoke(this)
                return
            } else {
                isInitialized = true
            }
        }

        if (player != null) {
            callback.invoke(this)
            return
        }
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default.
        GlobalScope.launch {
            val mgr = Build.MANUFACTURER
            player = if (mgr.equals("HUAWEI", true)
                || mgr.equals("HONOR", true)
            ) {
                val renderFactory = DefaultRenderersFactory(context)
                renderFactory.setMediaCodecSelector(HisiDecoderSelector())
                ExoPlayer.Builder(context, renderFactory,
                    DefaultMediaSourceFactory(DataSourceFactories.create(context)))
                    .build()
            } else {
                ExoPlayer.Builder(
                    context,
                    DefaultMediaSourceFactory(DataSourceFactories.create(context))
                )
                    .build()
            }
            // PlayerView, the listeners and the callback are touched on the main thread.
            withContext(Dispatchers.Main) {
                playerView.player = player
                setListeners()
                hidePlayer()
                callback.invoke(this@THVideo2022View)
            }
        }
    }

    fun setMute(flag: Boolean): THVideo2022View {
        if (flag) {
            player?.volume = 0F
        } else {
            player?.volume = 1F
        }
        return this
    }

    /**
     * Only the controller's full-screen listener in setListeners flips this flag.
     */
    var isFullScreen = false
        private set

    private fun openFullScreen() {
        // The view's context must itself be an Activity; any other context makes this cast throw.
        val activity = context as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun closeFullScreen() {
        val activity = context as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    internal fun setListeners() {
        player?.addListener(listener)
        // Flips isFullScreen, switches the Activity orientation to match the new state, and
        // reports the new flag through onLoadingChanged.
        playerView.setControllerOnFullScreenModeChangedListener {
            val fullscreen = isFullScreen
            isFullScreen = !fullscreen
            if (fullscreen) {
                closeFullScreen()
            } else {
                openFullScreen()
            }
            videoStateListener?.onLoadingChanged(isFullScreen)
        }
    }

    fun shouldShowPauseButton(): Boolean {
        // True only while a player exists, is neither ended nor idle, and wants to play.
        return player != null && player!!.playbackState != Player.STATE_ENDED && player!!.playbackState != Player.STATE_IDLE && player!!.playWhenReady
    }

    fun isPlaying(): Boolean {
        // Loading counts as playing, so this can be true while playback is paused but buffering.
        return (player?.isPlaying ?: false) || isLoading()
    }

    fun isLoading(): Boolean {
        return player?.isLoading ?: false
    }

    /**
     * Thumbnail and video both fill the view and crop the overflow, so swapping one for the other
     * keeps the same framing.
     */
    fun centerCrop(): THVideo2022View {
        thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
        return this
    }

    fun play(): THVideo2022View {
        // From idle, resetPlayer prepares, seeks to 0 and hides the frame until it renders; from
        // ended, a seek to 0 restarts the clip before play.
        if (player?.playbackState == Player.STATE_IDLE) {
            resetPlayer()
        } else if (player?.playbackState == Player.STATE_ENDED) {
            player?.seekTo(0)
        }

        player?.play()
        return this
    }

    /**
     * Each step checks isCommandAvailable, so a player that refuses a command skips only that
     * step.
     */
    private fun dispatchPlay(player: Player) {
        val playbackState: Int = player.playbackState
        if (playbackState == Player.STATE_IDLE) {
            if (player.isCommandAvailable(Player.COMMAND_PREPARE)) {
                player.prepare()
            }
        } else if (playbackState == Player.STATE_ENDED) {
            if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_DEFAULT_POSITION)) {
                player.seekToDefaultPosition()
            }
        }
        if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) {
            player.play()
        }
    }

    private fun dispatchPause(player: Player) {
        if (player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) {
            player.pause()
        }
    }

    fun dispatchPlayPause() {
        player?.let {
            val state = it.playbackState
            // Example: READY with playWhenReady true pauses; READY with playWhenReady false, IDLE
            // or ENDED plays.
            val shouldPlay =
                state == Player.STATE_IDLE || state == Player.STATE_ENDED || !it.playWhenReady
            if (shouldPlay) {
                dispatchPlay(it)
            } else {
                dispatchPause(it)
            }
        }
    }


    fun pause(): THVideo2022View {
        player?.pause()
        return this
    }

    fun hideControlBar(): THVideo2022View {
        // Equivalent to showControlBar(false).
        showControlBar(!true)
        return this
    }

    fun setLooping(loop: Boolean): THVideo2022View {
        if (loop) {
            player?.repeatMode = Player.REPEAT_MODE_ONE
        } else {
            player?.repeatMode = Player.REPEAT_MODE_OFF
        }
        return this
    }

    fun clickFullScreenBtn(): THVideo2022View {
        // Goes through the same path as a tap on the button, so the listener in setListeners
        // toggles full screen.
        fullscreenButton.performClick()
        return this
    }


    private var firstFrameCallback: Runnable? = null
    private var renderedFirstFrame = false
    /**
     * Bumped on each new source, reset or release so that delayed first-frame work can tell it is
     * stale.
     */
    private var playbackGeneration = 0
    public fun hasRenderedFirstFrame(): Boolean {
        return renderedFirstFrame
    }

    /**
     * Runs when a frame is shown for the current generation; release clears it.
     */
    fun setOnFirstFrameRenderedListener(listener: Runnable?) {
        firstFrameCallback = listener
    }

    @JvmOverloads
    fun setUrl(
        url: String?, thumbnailUrl: String? = null, thumbnailBmp: Bitmap? = null
    ): THVideo2022View {
        // Example: setting the same non-empty URL twice returns on the second call with nothing
        // reset; an empty URL always continues.
        if (!TextUtils.isEmpty(url) && TextUtils.equals(playingUrl, url)) {
            return this
        }
        playingUrl = url
        // Invalidates any pending first-frame reveal for the previous source.
        playbackGeneration++
        renderedFirstFrame = false
        // An empty or null URL releases the whole player rather than clearing the item.
        if (TextUtils.isEmpty(url)) {
            release()
        } else {
            player?.pause()
            val item = player?.currentMediaItem
            val hasItem = item != null
            // The url!! is non-null here because the empty check above failed.
            player?.setMediaItem(MediaItem.fromUri(url!!))
            // With no earlier item the new one is left unprepared, and play later sees STATE_IDLE
            // and prepares it through resetPlayer.
            if (hasItem) {
                resetPlayer()
            }
        }
        // A usable bitmap is shown right away; otherwise the image is cleared without changing its
        // visibility.
        if (null != thumbnailBmp && !thumbnailBmp.isRecycled) {
            thumbImageView.setImageBitmap(thumbnailBmp)
            thumbImageView.visibility = View.VISIBLE
        } else {
            setThumbnailBmp(null)
            // Frame extraction runs only when thumbnailUrl is non-empty, though the frame comes
            // from url itself.
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                if (url?.startsWith("content://") == true) {
                    GlobalScope.launch {
                        val bitmap = VideoFrames.extractFrame(context, Uri.parse(url))
                        if (null != bitmap && !bitmap.isRecycled) {
                            withContext(Dispatchers.Main) {
                                // Drops the frame if setUrl was called with another URL while
                                // extraction ran.
                                if (TextUtils.equals(playingUrl, url)) {
                                    thumbImageView.setImageBitmap(bitmap)
                                    thumbImageView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                } else if (url?.startsWith("http") == true) {
                    // Remote thumbnails are not loaded here.
                }
            }
        }
        return this
    }

    @OptIn(markerClass = [UnstableApi::class])
    fun hideControlBar(hide: Boolean): THVideo2022View {
        showControlBar(!hide)
        return this
    }

    fun showControlBar(): THVideo2022View {
        showControlBar(true)
        return this
    }

    /**
     * Hides the frame until PlayerListener sees a new first frame; prepare comes before the seek
     * back to the start.
     */
    private fun resetPlayer() {
        playbackGeneration++
        renderedFirstFrame = false
        hidePlayer()
        player?.prepare()
        player?.seekTo(0)
    }

    fun setThumbnailBmp(bitmap: Bitmap?): THVideo2022View {
        if (null != bitmap && !bitmap.isRecycled) {
            thumbImageView.setImageBitmap(bitmap)
            // The thumbnail is made visible only when a player exists and is not playing; a null
            // player leaves visibility unchanged.
            if (player?.isPlaying == false) {
                thumbImageView.visibility = View.VISIBLE
            }
        } else {
            thumbImageView.setImageBitmap(null)
        }
        return this
    }

    fun showControlBar(isShow: Boolean): THVideo2022View {
        this.playerView.useController = isShow
        return this
    }

    @FloatRange(from = 0.0, to = 1.0)
    fun volume(): Float {
        return player?.volume ?: 0F
    }

    fun volume(@FloatRange(from = 0.0, to = 1.0) volume: Float): THVideo2022View {
        player?.volume = volume
        return this
    }

    val position: Long
        get() = if (player == null) -1 else player!!.currentPosition

    val totalPosition: Long
        get() = if (player == null) -1 else player!!.duration


    /**
     * position is a fraction of the duration; for example 0.25 with a 120000 ms duration seeks to
     * 30000 ms.
     */
    fun seekTo(position: Float): THVideo2022View {
        player?.seekTo((position * totalPosition).toLong())
        return this
    }

    /**
     * Holds the view strongly and reads its private fields; it is registered in setListeners and
     * removed in release.
     */
    class PlayerListener(private val view: THVideo2022View) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // State changes are reported through onError with a null error: playing, stopped if
            // the last state was ended, paused otherwise.
            view.videoStateListener?.onError(
                if (isPlaying) PlayerState.THVideoPlaying else if (view.ended) PlayerState.THVideoStop else PlayerState.THVideoPause,
                null
            )
            if (isPlaying) {
                view.ended = false
                view.progressBar.visibility = View.GONE
                // Starting playback clears ended, hides the spinner and restarts the progress
                // loop.
                view.handler?.post(view.progressRunnable)
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY
                )
            ) {
                // Fires for any playback-state, play-when-ready or position-discontinuity event,
                // not only for the end of the clip.
                view.videoStateListener?.onCompleted()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Buffering shows the spinner only when loadingIndicatorEnabled is true; every other
            // state hides it.
            if (playbackState == Player.STATE_BUFFERING) {
                view.videoStateListener?.onError(PlayerState.THVideoBuffering, null)
                view.progressBar.visibility =
                    if (view.loadingIndicatorEnabled) View.VISIBLE else View.GONE
                view.videoStateListener?.onPlayingChanged(true)
            } else {
                if (playbackState == Player.STATE_ENDED) {
                    // ended lets the next onIsPlayingChanged(false) report a stop rather than a
                    // pause.
                    view.ended = true
                }
                view.progressBar.visibility = View.GONE
                view.videoStateListener?.onPlayingChanged(false)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            view.videoStateListener?.onError(PlayerState.THVideoErr, error)
        }

        /**
         * Media3 calls both this and onPlayerError for one failure, so one error can reach the
         * listener twice; this one also passes null when an error is cleared.
         */
        override fun onPlayerErrorChanged(error: PlaybackException?) {
            super.onPlayerErrorChanged(error)
            view.videoStateListener?.onError(PlayerState.THVideoErr, error)
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            // Captured now so that the delayed check can detect a newer source.
            val generation = view.playbackGeneration
            if (view.playerView
                    .findViewById<View>(R.id.exo_content_frame)!!
                    .translationX == 0F
            ) {
                // The frame is already on screen, so only the thumbnail is hidden and the callback
                // runs at once.
                if (view.thumbImageView.visibility == View.VISIBLE) {
                    view.thumbImageView.visibility = View.GONE
                    view.renderedFirstFrame = true
                    view.firstFrameCallback?.run()
                } else {
                    view.renderedFirstFrame = true
                    view.firstFrameCallback?.run()
                }
            } else {
                // The frame is still off screen; the reveal waits 300 ms and then checks the
                // generation.
                view.postDelayed({
                    showFirstFrameIfCurrent(generation, view)
                }, 300)
            }
            // Runs for every rendered first frame, before any delayed reveal.
            view.videoStateListener?.onPlayingChanged(false)
        }

        companion object {
            // Skips the update when another source was set in the meantime.
            private fun showFirstFrameIfCurrent(
                generation: Int,
                view: THVideo2022View,
            ) {
                // Example: generation 3 is captured, setUrl bumps it to 4 within 300 ms, so this
                // returns and the old frame stays hidden.
                if (generation != view.playbackGeneration) {
                    return
                }
                view.thumbImageView.visibility = View.GONE
                view.showPlayer()
                view.renderedFirstFrame = true
                view.firstFrameCallback?.run()
            }
        }
    }

    /**
     * Starts at 0, so the first progress check always passes the 300 ms gap.
     */
    private var lastProgressTime: Long = 0

    /**
     * Returns true when the back press was used to leave full screen, so the caller should not
     * handle it further.
     */
    fun onBackKeyPress(): Boolean {
        if (isFullScreen) {
            clickFullScreenBtn()
            return true
        }
        return false
    }

    fun controllerAutoShow(controllerAutoShow: Boolean): THVideo2022View {
        playerView.controllerAutoShow = controllerAutoShow
        return this
    }

    fun controllerHideOnTouch(controllerHideOnTouch: Boolean): THVideo2022View {
        playerView.controllerHideOnTouch = controllerHideOnTouch
        return this
    }

    fun controllerVisibilityListener(listener: PlayerView.ControllerVisibilityListener): THVideo2022View {
        playerView.setControllerVisibilityListener(listener)
        return this
    }

    fun playerViewClickListener(listener: View.OnClickListener): THVideo2022View {
        // Does nothing when PlayerView has no video surface view.
        playerView.videoSurfaceView?.setOnClickListener(listener)
        return this
    }

    fun release(): THVideo2022View {
        // The bump drops pending first-frame reveals; the listener is removed before the player is
        // released.
        playbackGeneration++
        renderedFirstFrame = false
        firstFrameCallback = null
        player?.removeListener(listener)
        player?.release()
        // isInitialized stays set, so a later init returns early and a later asyncInit only runs
        // its callback.
        handler = null
        videoStateListener = null
        return this
    }

    fun removeFromParent(): THVideo2022View {
        try {
            // Any failure, including a parent that is not a ViewGroup, is caught and logged with
            // its message.
            val parent = getParent()
            if (null != parent) {
                (parent as ViewGroup).removeView(this)
            }
        } catch (e: Throwable) {
            Log.d("H3c", e.message ?: "")
        }
        return this
    }

    /**
     * Built by init or asyncInit; every public method reaches it with ?. so calls before init are
     * ignored.
     */
    private var player: ExoPlayer? = null

    companion object {
        // SurfaceView is used only where SurfaceView.setSurfaceLifecycle exists (API 34+), or below API 34.
        private val supportsSurfaceLifecycle: Boolean by lazy {
            // Computed once per process; the reflection lookup runs only on API 34 and up, and a
            // failed lookup means the texture layout.
            if (Build.VERSION.SDK_INT < 34) {
                true
            } else {
                try {
                    SurfaceView::class.java.getMethod(
                        "setSurfaceLifecycle",
                        Int::class.javaPrimitiveType
                    )
                    true
                } catch (_: NoSuchMethodException) {
                    false
                } catch (_: SecurityException) {
                    false
                }
            }
        }
    }
}
