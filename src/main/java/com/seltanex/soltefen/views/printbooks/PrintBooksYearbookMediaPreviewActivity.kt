/*
 * Shows a full-screen preview of one media item from a yearbook page, found by the event and
 * moment ids in the launching intent. loadDataOnCreate reads the event and its moments on an IO
 * thread and maps them to page media. createPreviewData then picks the clicked item, and
 * bindPreview chooses a layout. Pictures get a sized page thumbnail plus a 4-column grid of the
 * event's media. Videos get an inline player with a custom seek bar and a film-frame preview. The
 * loading overlay started in initActivityBaseView stays up until one of those paths finishes, and
 * the player held in videoView is paused, resumed and released by the lifecycle callbacks.
 */
package com.seltanex.soltefen.views.printbooks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.MainLoadingBinding
import app.babies.FamilyMemberCache
import app.media.url.ImageLoader2
import app.printbooks.PrintBooksMediaMapper
import app.printbooks.VideoUrlHelper
import printbooks.yearbook.PageMediaAdapter

import com.h3c.video.PlayerState
import com.h3c.video.views.NoOpPlayerListener
import com.h3c.video.views.THVideo2022View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksLocalTimelineSource
import com.seltanex.soltefen.views.printbooks.model.PrintBooksPageMedia
import com.seltanex.soltefen.views.printbooks.render.BitmapCache
import com.seltanex.soltefen.views.printbooks.render.media.PrintBooksVideoFilmPreviewView
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView

import java.util.Date

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrintBooksYearbookMediaPreviewActivity : BaseActivityV2() {

    companion object {
        private const val EXTRA_EVENT_ID = "extra_event_id"
        private const val EXTRA_MOMENT_ID = "extra_moment_id"
        private const val EXTRA_IS_LEFT_PAGE = "extra_is_left_page"
        private const val EXTRA_PAGE_PREVIEW_KEY = "extra_page_preview_key"
        private const val GONE_VISIBILITY = View.GONE

        /**
         * Puts the four extras that the lazy fields read back; pagePreviewKey is passed through as
         * given, null included, and later used as the BitmapCache lookup key.
         */
        fun start(
            context: Context,
            eventId: String,
            momentId: String,
            isLeftPage: Boolean,
            pagePreviewKey: String?,
        ) {
            context.startActivity(Intent(context, PrintBooksYearbookMediaPreviewActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventId)
                putExtra(EXTRA_MOMENT_ID, momentId)
                putExtra(EXTRA_IS_LEFT_PAGE, isLeftPage)
                putExtra(EXTRA_PAGE_PREVIEW_KEY, pagePreviewKey)
            })
        }
    }

    private lateinit var binding: MainLoadingBinding
    private lateinit var loadingView: CommonRectLoadingView
    private var videoView: THVideo2022View? = null
    /**
     * Records whether playback was running when the user started dragging the seek bar, so
     * onStopTrackingTouch resumes only in that case.
     */
    private var wasPlayingBeforeSeek = false
    /**
     * Set once by requestClose; it blocks repeated finish calls and keeps onPause from pausing the
     * player while the screen is closing.
     */
    private var isClosing = false
    /**
     * Read from the intent on first use; a missing string extra becomes an empty string, which
     * loadDataOnCreate treats as a reason to finish.
     */
    private val eventId by lazy { readEventIdExtra() }
    private val momentId by lazy { readMomentId() }
    private val isLeftPage by lazy { readIsLeftPage() }
    private val pagePreviewKey by lazy { readPagePreviewKey() }
    private val previewAdapter = PageMediaAdapter()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Upper bound in pixels for the square page picture in the picture layout.
     */
    private val coverSizePx = DensityUtils.dpToPx(120)

    /**
     * Lets the IO block return the event and its moments together, or null when there is no active
     * event.
     */
    private data class CachedEvent(val event: NEvents, val moments: List<NMoment>)

    /**
     * Holds everything bindPreview needs; takenAt is used as a millisecond timestamp, clickedMedia
     * is the item matching momentId, and media is the full list shown in the grid.
     */
    private data class PreviewData(
        val eventId: String,
        val babyId: Long,
        val takenAt: Long,
        val clickedMedia: PrintBooksPageMedia,
        val media: List<PrintBooksPageMedia>,
        val bookPagePreview: Bitmap?,
    )

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) = Unit

    override fun onCreateBase(): Int = 0

    /**
     * Inflates the layout, hides the bars and starts the loading overlay; tapping the header image
     * closes through requestClose.
     */
    override fun initActivityBaseView() {
        binding = MainLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideActionBar()
        hideSystemBars()

        loadingView = binding.loadingView
        showLoading()
        binding.headerImage.setOnClickListener { requestClose() }

        binding.eventMomentListRv.apply {
            // The span count of 4 must match the first argument of GridSpacingItemDecoration, or
            // column offsets are computed for the wrong grid.
            layoutManager = GridLayoutManager(this@PrintBooksYearbookMediaPreviewActivity, 4)
            adapter = previewAdapter
            addItemDecoration(GridSpacingItemDecoration(4, 6))
        }
    }

    override fun loadDataOnCreate() {
        if (eventId.isBlank() || momentId.isBlank()) {
            finish()
            return
        }

        // The page bitmap is fetched on the main thread before the coroutine starts.
        val bookPagePreview = BitmapCache.takeBitmap(pagePreviewKey)
        lifecycleScope.launch {
            // Database reads run on Dispatchers.IO; if there is no active event the block yields
            // null and the activity finishes.
            val cached = withContext(Dispatchers.IO) {
                val event = PrintBooksLocalTimelineSource.getActiveEvent(eventId) ?: return@withContext null
                CachedEvent(
                    event = event,
                    moments = PrintBooksLocalTimelineSource.getEventMoments(event.baby_id, event.id),
                )
            }

            if (cached == null) {
                finish()
                return@launch
            }

            // Back on the main thread here, because lifecycleScope dispatches to Main, so binding
            // views is allowed.
            val previewData = createPreviewData(cached.event, cached.moments, bookPagePreview)
            if (previewData == null) {
                finish()
            } else {
                bindPreview(previewData)
            }
        }
    }

    private fun createPreviewData(
        event: NEvents,
        moments: List<NMoment>,
        bookPagePreview: Bitmap?,
    ): PreviewData? {
        // Drops repeated moment ids, keeping the first, so each moment is mapped once.
        val uniqueMoments = moments.distinctBy { it.id }
        val media = PrintBooksMediaMapper.getMediaForBaby(event.baby_id, uniqueMoments)
        // The first media item with the requested momentId is the clicked one; with no match null
        // is returned and the caller finishes the activity.
        val clickedMedia = media.firstOrNull { it.momentId == momentId } ?: return null
        return PreviewData(
            eventId = event.id,
            babyId = event.baby_id,
            takenAt = event.taken_at_gmt,
            clickedMedia = clickedMedia,
            media = media,
            bookPagePreview = bookPagePreview,
        )
    }

    private fun bindPreview(data: PreviewData) {
        // Age runs from the current family member's birthday, read as milliseconds, to the event
        // time; with no member or birthday it is an empty string.
        val member = FamilyMemberCache.getInstance().currentMember
        val babyAge = member?.mBirthday?.let {
            DateUtils2.formatBabyAge(Date(it.toLong()), Date(data.takenAt))
        }.orEmpty()
        val eventDate = DateUtils2.formatDateDefault(Date(data.takenAt)).orEmpty()
        // Portrait applies only to videos whose height exceeds a positive width: 1080x1920 is
        // portrait, while 1920x1080 or width 0 is landscape. Pictures always use the landscape
        // title.
        val portraitVideo = data.clickedMedia.isVideo &&
            data.clickedMedia.width > 0 &&
            data.clickedMedia.height > data.clickedMedia.width

        binding.titleLandscapeContainer.visibility = if (portraitVideo) View.GONE else View.VISIBLE
        binding.titlePortraitContainer.visibility = if (portraitVideo) View.VISIBLE else View.GONE
        // The same age and date strings go to both title containers, so whichever is visible shows
        // them.
        binding.emptySubtitle.text = babyAge
        binding.actionText.text = eventDate
        binding.countText.text = babyAge
        binding.dateText.text = eventDate

        if (data.clickedMedia.isVideo) {
            bindVideoPreview(data.clickedMedia, portraitVideo)
            // For video the overlay is hidden from a posted runnable, without waiting for the
            // player's async init.
            binding.root.post { hideLoading() }
            return
        }

        // For pictures, hideLoading is passed as onReady and runs only after the picture has been
        // sized.
        bindPicturePreview(data, ::hideLoading)
    }

    private fun bindPicturePreview(data: PreviewData, onReady: () -> Unit) {
        binding.videoInfoContainer.visibility = GONE_VISIBILITY
        binding.videoLandscapeArea.visibility = GONE_VISIBILITY
        binding.videoPortraitArea.visibility = GONE_VISIBILITY
        binding.eventInfoContainer.visibility = View.VISIBLE
        binding.eventMomentListRv.visibility = View.VISIBLE

        // Sizes the page picture from the container height, capped at coverSizePx; nothing happens while it is 0.
        val applyPictureSize = { pictureContainer: View ->
            val size = pictureContainer.height.coerceAtMost(coverSizePx)
            if (size > 0) {
                // Example: if the size is capped at 360px, iconSize is 120 and the close margin is
                // -(120 * 0.375) = -45.
                val iconSize = size / 3
                binding.eventPictureContainer.layoutParams = LinearLayout.LayoutParams(size, size)

                binding.footerImage.layoutParams = FrameLayout.LayoutParams(size, size)
                binding.closeImage.layoutParams = FrameLayout.LayoutParams(iconSize, iconSize).apply {
                    // The negative margin pushes the close icon past the picture's bottom corner:
                    // on the start side for a left page, on the end side otherwise.
                    applyLayoutParams(this, (-iconSize * 0.375).roundToInt())
                }
                // The grid is filled only once sizing succeeds; while the height is 0, the grid
                // stays empty and the overlay stays visible.
                previewAdapter.submitList(data.media)

                // The rendered book page bitmap is preferred; without it, the clicked media's
                // thumbnail URL is loaded.
                if (data.bookPagePreview != null) {
                    binding.footerImage.setImageBitmap(data.bookPagePreview)
                } else {
                    ImageLoader2.getInstance().displayImage(
                        ImageLoader2.withSizeSuffix(data.clickedMedia.url, ImageLoader2.THUMB_SIZE),
                        binding.footerImage,
                    )
                }
                onReady()
            }
        }

        val pictureContainer = binding.eventPictureContainer
        // A container with a settled layout is sized now; otherwise sizing waits for the next
        // layout change.
        if (pictureContainer.isLaidOut && !pictureContainer.isLayoutRequested) {
            applyPictureSize(pictureContainer)
            return
        }

        pictureContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removes itself first so sizing runs once; if that layout still reports height 0,
                // nothing is applied and no further attempt is made.
                v.removeOnLayoutChangeListener(this)
                applyPictureSize(v)
            }
        })
    }

    private fun bindVideoPreview(media: PrintBooksPageMedia, isPortrait: Boolean) {
        bindVideoFilm(media, isPortrait)

        binding.videoInfoContainer.visibility = View.VISIBLE
        binding.videoLandscapeArea.visibility = if (isPortrait) GONE_VISIBILITY else View.VISIBLE
        binding.videoPortraitArea.visibility = if (isPortrait) View.VISIBLE else GONE_VISIBILITY
        binding.eventInfoContainer.visibility = GONE_VISIBILITY
        binding.eventMomentListRv.visibility = GONE_VISIBILITY

        val container = if (isPortrait) binding.videoPortraitArea else binding.videoLandscapeArea
        // videoView is assigned before init completes. The callback checks identity, so a player
        // that finishes after the activity ends or after release is itself released instead of
        // played.
        videoView = THVideo2022View(this).also { view ->
            container.addView(view, ViewGroup.LayoutParams(-1, -1))
            view.asyncInit { initializedPlayer ->
                if (isFinishing || isDestroyed || videoView !== initializedPlayer) {
                    releasePlayerDelayed(initializedPlayer)
                    return@asyncInit
                }

                initializedPlayer.hideControlBar()
                initializedPlayer.setUrl(media.videoUrl, null, null)
                // Controls are added after init, so they are stacked above the player view in the
                // container.
                addVideoControls(container)
                initializedPlayer.play()
            }
        }
    }

    /**
     * The film frame is 92x138 dp for portrait and 138x92 dp for landscape; bottomFrame is resized
     * and cleared before the new view is added.
     */
    private fun bindVideoFilm(media: PrintBooksPageMedia, isPortrait: Boolean) {
        val filmWidth = DensityUtils.dpToPx(if (isPortrait) 92 else 138)
        val filmHeight = DensityUtils.dpToPx(if (isPortrait) 138 else 92)
        val filmLayoutParams = binding.bottomFrame.layoutParams as ConstraintLayout.LayoutParams
        filmLayoutParams.width = filmWidth
        filmLayoutParams.height = filmHeight
        binding.bottomFrame.layoutParams = filmLayoutParams
        val videoFilmView = PrintBooksVideoFilmPreviewView(this).apply {
            bind(media.qrCodeContent, isPortrait)
        }
        binding.bottomFrame.removeAllViews()
        binding.bottomFrame.addView(videoFilmView, FrameLayout.LayoutParams(filmWidth, filmHeight))
        ImageLoader2.getInstance().displayImage(
            VideoUrlHelper.processUrl(media.url, ImageLoader2.THUMB_SIZE),
            videoFilmView.imageView,
        )
    }

    /**
     * Adds a 44dp control bar at the bottom of the player container and wires the play button,
     * seek bar and player callbacks to it.
     */
    private fun addVideoControls(container: FrameLayout) {
        val controlView = LayoutInflater.from(this)
            .inflate(R.layout.view_ad_view, container, false)
        container.addView(
            controlView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(44),
                Gravity.BOTTOM,
            ),
        )

        val playButton = controlView.findViewById<ImageView>(R.id.play)
        val seekBar = controlView.findViewById<SeekBar>(R.id.seek)
        val timeText = controlView.findViewById<TextView>(R.id.time)
        // A mutable holder shared by the callbacks and updateSeekProgress; it keeps the last
        // positive total duration.
        val lastDuration = Ref.LongRef()

        playButton.setOnClickListener { onPlayPauseClicked(playButton) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags change the text here. Example: duration 90000 ms, max 100,
                // progress 50 gives 00:45/01:30.
                if (fromUser) {
                    val duration = videoView?.totalPosition ?: 0L
                    timeText.text = "${formatTime(duration * progress / seekBar.max)}/${formatTime(duration)}"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                wasPlayingBeforeSeek = videoView?.isPlaying == true
                videoView?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // seekTo takes a fraction, so progress 25 of max 100 seeks to 0.25.
                videoView?.seekTo(seekBar.progress.toFloat() / seekBar.max.toFloat())
                if (wasPlayingBeforeSeek) {
                    videoView?.play()
                }
                updatePlayButtonIcon(playButton)
            }
        })
        videoView?.videoStateListener = (object : NoOpPlayerListener() {
            override fun onProgress(currentPlaybackTime: Long, totalDuration: Long) {
                updateSeekProgress(lastDuration, seekBar, timeText, currentPlaybackTime, totalDuration)
            }

            override fun onError(playerState: PlayerState, error: PlaybackException?) {
                // On a stop, the player's total or else lastDuration is passed as both current and
                // total, filling the bar and showing equal times.
                if (playerState == PlayerState.THVideoStop) {
                    val currentTime = videoView?.totalPosition?.takeIf { it > 0L } ?: lastDuration.element
                    if (currentTime > 0L) {
                        updateSeekProgress(lastDuration, seekBar, timeText, currentTime, currentTime)
                    }
                }
                updatePlayButtonIcon(playButton)
            }

            override fun onCompleted() {
                updatePlayButtonIcon(playButton)
            }
        })
        // Starts at 00:00/00:00, leaving the bar where it is.
        updateSeekProgress(lastDuration, seekBar, timeText, 0L, 0L)
        updatePlayButtonIcon(playButton)
    }

    private fun onPlayPauseClicked(playButton: ImageView) {
        if (videoView?.isPlaying == true) {
            videoView?.pause()
        } else {
            videoView?.play()
        }
        updatePlayButtonIcon(playButton)
    }

    /**
     * The icon reflects the player's actual state after each action rather than toggling blindly.
     */
    private fun updatePlayButtonIcon(playButton: ImageView) {
        playButton.setImageResource(
            if (videoView?.isPlaying == true) R.drawable.bg_video_pause else R.drawable.bg_video_play,
        )
    }

    /**
     * Moves the seek bar and time text from player progress and remembers any positive total in
     * lastDuration.
     */
    private fun updateSeekProgress(
        lastDuration: Ref.LongRef,
        seekBar: SeekBar,
        timeText: TextView,
        currentPlaybackTime: Long,
        totalDuration: Long,
    ) {
        if (totalDuration > 0L) {
            lastDuration.element = totalDuration
        }
        // Skipped while the bar is pressed so player updates don't fight a drag. Example: 30000 of
        // 120000 ms with max 100 gives progress 25; multiplying before dividing keeps the
        // precision.
        if (!seekBar.isPressed && totalDuration > 0L) {
            seekBar.progress = (currentPlaybackTime.coerceAtLeast(0L) * seekBar.max / totalDuration).toInt()
        }
        timeText.text = "${formatTime(currentPlaybackTime)}/${formatTime(totalDuration)}"
        // Snaps to the end when both times show the same seconds: 119600 and 119900 ms both read
        // 01:59, so the bar fills.
        if (totalDuration > 0L && formatTime(currentPlaybackTime) == formatTime(totalDuration)) {
            seekBar.progress = seekBar.max
        }
    }

    private fun readEventIdExtra(): String {
        return intent.getStringExtra(EXTRA_EVENT_ID).orEmpty()
    }

    private fun readMomentId(): String {
        return intent.getStringExtra(EXTRA_MOMENT_ID).orEmpty()
    }

    private fun readIsLeftPage(): Boolean {
        return intent.getBooleanExtra(EXTRA_IS_LEFT_PAGE, false)
    }

    private fun readPagePreviewKey(): String? {
        return intent.getStringExtra(EXTRA_PAGE_PREVIEW_KEY)
    }

    /**
     * Anchors the view to the bottom corner on the page's outer side and applies the same margin
     * to the bottom and to that side.
     */
    private fun applyLayoutParams(layoutParams: FrameLayout.LayoutParams, margin: Int) {
        layoutParams.gravity = if (isLeftPage) Gravity.BOTTOM or Gravity.START else Gravity.BOTTOM or Gravity.END
        layoutParams.bottomMargin = margin
        if (isLeftPage) {
            layoutParams.marginStart = margin
        } else {
            layoutParams.marginEnd = margin
        }
    }

    /**
     * Release runs 350 ms later on the main looper, whether or not the activity still exists.
     */
    private fun releasePlayerDelayed(player: THVideo2022View) {
        mainHandler.postDelayed({ releasePlayer(player) }, 350)
    }

    private fun requestClose() {
        if (isClosing) return
        isClosing = true
        finish()
    }

    /**
     * Example: 3725000 ms is 3725 s, giving 01:02:05; 65000 ms gives 01:05; negative values give
     * 00:00. String.format uses the default locale.
     */
    private fun formatTime(timeMs: Long): String {
        val totalSeconds = (timeMs.coerceAtLeast(0) / 1000).toInt()
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun onBackPressed() {
        requestClose()
    }

    override fun onDestroy() {
        releaseVideo()
        super.onDestroy()
    }

    override fun onPause() {
        // While closing the player is not paused here; onDestroy releases it through releaseVideo.
        if (!isClosing) {
            videoView?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Calls play on any existing player each time the activity comes back, whether or not it
        // was playing before the pause.
        videoView?.play()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun hideLoading() {
        loadingView.stop()
        binding.loadingFrame.visibility = GONE_VISIBILITY
    }

    private fun showLoading() {
        binding.loadingFrame.visibility = View.VISIBLE
        loadingView.start()
    }

    /**
     * The field is cleared first, so a pending asyncInit callback fails its identity check; the
     * listener is detached and the view removed before the delayed release.
     */
    private fun releaseVideo() {
        val player = videoView ?: return
        videoView = null
        player.videoStateListener = null
        player.removeFromParent()
        releasePlayerDelayed(player)
    }

    private fun releasePlayer(player: THVideo2022View) {
        player.pause()
        player.release()
    }

    /**
     * Spreads the spacing so every column gets equal width. With 12px and 4 columns, column 0 gets
     * left 12 and right 3, column 1 gets 9/6, column 2 gets 6/9 and column 3 gets 3/12. Each inner
     * gap sums to 12, and only the first row gets top spacing.
     */
    private class GridSpacingItemDecoration(
        private val spanCount: Int,
        spacingDp: Int,
    ) : RecyclerView.ItemDecoration() {
        private val spacingPx = DensityUtils.dpToPx(spacingDp)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Views with no adapter position, such as items being removed, get no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val column = position % spanCount
            outRect.left = spacingPx - column * spacingPx / spanCount
            outRect.right = (column + 1) * spacingPx / spanCount
            outRect.top = if (position < spanCount) spacingPx else 0
            outRect.bottom = spacingPx
        }
    }
}
