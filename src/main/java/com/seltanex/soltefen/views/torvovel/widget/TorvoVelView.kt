/*
 * Shows one sticker model at a time by routing it to one of three lazily created child views: a
 * static image view, a view for .json or .lottie animations, or a web view for other animated
 * URLs. Downloads go to the child that matches the same rule. bind compares five cached fields,
 * bumps a version counter and hides every existing child before showing the chosen one, so only
 * ready callbacks carrying the current version reach the ready listener. recycle bumps the version
 * and clears the cached fields, so the next bind always rebuilds. Download progress is smoothed by
 * ProgressAnimator on the main looper.
 */
package com.seltanex.soltefen.views.torvovel.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.TorvoVel
import java.io.File
import java.util.Locale

class TorvoVelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The child is created and added to this layout only when lottieView is first read. Other code
     * checks lottieViewItem.isInitialized() so that hiding or recycling never creates a child.
     * NONE mode does no synchronization, so the first access must not race between threads.
     */
    private val lottieViewItem = lazy(LazyThreadSafetyMode.NONE) {
        TorvoVelLottieView(context).also {
            it.visibility = View.GONE
            it.isClickable = false
            it.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // roundCorners is declared below, but the lazy body runs only on first access, after
            // init has assigned it. A child created late therefore picks up the latest value,
            // including one set through setRoundCorner.
            it.setRoundCorners(roundCorners)

            addView(it)
        }
    }
    private val lottieView by lottieViewItem
    private val webViewItem = lazy(LazyThreadSafetyMode.NONE) {
        TorvoVelWebView(context).also {
            it.visibility = View.GONE
            it.setBackgroundColor(Color.TRANSPARENT)
            it.isClickable = false
            it.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.setRoundCorners(roundCorners)
            // The listener consumes every touch event by returning true. It turns ACTION_UP into
            // performClick on this container, so a tap on the web content reaches this view's
            // click listener, not the web page.
            it.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
                true
            }

            addView(it)
        }
    }
    private val webView by webViewItem
    private val imageViewItem = lazy(LazyThreadSafetyMode.NONE) {
        TorvoVelImageView(context).also {
            it.visibility = View.GONE
            it.isClickable = false
            it.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.setRoundCorners(roundCorners)

            addView(it)
        }
    }
    private val imageView by imageViewItem

    private var roundCorners: Float
    /**
     * Each bind that changes content, and each recycle, increments this value. Ready callbacks
     * capture it at bind time and fire only if it is unchanged. Example: bind A gets 1 and bind B
     * gets 2, so A's late callback sees 2 ≠ 1 and is dropped.
     */
    private var version: Int = 0
    private var sticker: TorvoVel? = null

    /**
     * These fields are the snapshot bind compares to skip an identical rebind. recycle nulls them,
     * which forces the next bind through.
     */
    private var stickerId: Long? = null
    private var avatarId: String? = null
    private var avatarImageUrl: String? = null
    private var style: String? = null
    private var animationUrl: String? = null
    private var readyListener: (() -> Unit)? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TorvoVelView, defStyleAttr, 0
            )
            // Index 0 refers to the first attribute of the TorvoVelView styleable. The
            // TypedArray must be recycled after reading.
            roundCorners = typedArray.getDimension(0, 0f)
            typedArray.recycle()
        } else {
            roundCorners = 0f
        }
    }

    /**
     * The other animated child is recycled only if it already exists. The web view, by contrast,
     * is created here on demand.
     */
    private fun bindAnimatedSticker(requestVersion: Int, sticker: TorvoVel) {
        if (lottieViewItem.isInitialized()) {
            lottieView.recycle()
        }

        webView.visibility = VISIBLE
        webView.setOnSvgReadyListener {
            if (requestVersion == this@TorvoVelView.version) {
                readyListener?.invoke()
            }
        }
        webView.setSticker(sticker)
    }

    private fun bindLottieSticker(requestVersion: Int, sticker: TorvoVel) {
        if (webViewItem.isInitialized()) {
            webView.recycle()
        }

        lottieView.visibility = VISIBLE
        lottieView.setOnAnimationReadyListener {
            if (requestVersion == this@TorvoVelView.version) {
                readyListener?.invoke()
            }
        }
        lottieView.setSticker(sticker)
    }

    /**
     * The query and fragment are stripped and the text lowercased before the extension test.
     * Example: "a.JSON?v=2#top" becomes "a.json", which returns true. A null URL returns false.
     */
    private fun isLottieAnimation(sticker: TorvoVel): Boolean {
        val url = sticker.animation_url ?: return false
        val normalized = url.substringBefore('?').substringBefore('#').lowercase(Locale.ROOT)
        return normalized.endsWith(".json") || normalized.endsWith(".lottie")
    }

    fun bind(sticker: TorvoVel) {
        // Only these five fields are compared. A sticker that differs only in width, name or
        // lottie_file returns here, and the stored sticker reference is not replaced.
        if (stickerId == sticker.id &&
            avatarId == sticker.avatar?.id &&
            avatarImageUrl == sticker.avatar?.image_url &&
            style == sticker.style &&
            animationUrl == sticker.animation_url
        ) {
            return
        }

        this.sticker = sticker
        stickerId = sticker.id
        avatarId = sticker.avatar?.id
        avatarImageUrl = sticker.avatar?.image_url
        style = sticker.style
        animationUrl = sticker.animation_url

        // The pre-increment makes requestVersion equal the new version. Callbacks from earlier
        // binds then no longer match.
        val requestVersion = ++version

        // Every existing child is hidden and its ready listener detached before a new one is
        // chosen. A stale child therefore cannot stay visible or call back.
        if (imageViewItem.isInitialized()) {
            imageView.visibility = GONE
            imageView.setOnImageReadyListener(null)
        }
        if (lottieViewItem.isInitialized()) {
            lottieView.visibility = GONE
            lottieView.setOnAnimationReadyListener(null)
        }
        if (webViewItem.isInitialized()) {
            webView.visibility = GONE
            webView.setOnSvgReadyListener(null)
        }
        if ("static" == sticker.style) {
            if (lottieViewItem.isInitialized()) {
                lottieView.recycle()
            }
            if (webViewItem.isInitialized()) {
                webView.recycle()
            }

            imageView.visibility = VISIBLE
            imageView.setOnImageReadyListener {
                if (requestVersion == this@TorvoVelView.version) {
                    readyListener?.invoke()
                }
            }
            // The avatar is set on the image view before the sticker itself.
            imageView.setAvatar(sticker.avatar)
            imageView.setSticker(sticker)
        } else {
            // A non-static sticker with a null or empty URL leaves every child hidden, and
            // readyListener is never called for it.
            if (sticker.animation_url.isNullOrEmpty()) {
                if (lottieViewItem.isInitialized()) {
                    lottieView.recycle()
                }
                if (webViewItem.isInitialized()) {
                    webView.recycle()
                }
            } else if (sticker.lottie_file || isLottieAnimation(sticker)) {
                // The explicit lottie_file flag, or a .json/.lottie URL, selects the animation
                // view. Any other URL goes to the web view.
                bindLottieSticker(requestVersion, sticker)
            } else {
                bindAnimatedSticker(requestVersion, sticker)
            }
        }
    }

    /**
     * Works from the sticker stored by the last content-changing bind; recycle does not clear it.
     * On every path, finish is called before onResult, so on success 100 is reported before the
     * result arrives.
     */
    fun download(
        onProgress: (Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {},
    ) {
        val progressAnimator = ProgressAnimator(onProgress)
        val sticker = sticker
        if (sticker == null) {
            progressAnimator.finish(success = false)
            onResult(Result.failure(IllegalStateException("Sticker is not ready.")))
            return
        }

        // Example: name "cat", a null avatar and time T give "cat__T".
        val fileName =
            "${sticker.name}_${sticker.avatar?.id.orEmpty()}_${System.currentTimeMillis()}"

        if ("static" == sticker.style) {
            // Static stickers download through the image view, and the view's own progress feeds
            // the animator's target.
            imageView.download(
                fileName,
                onProgress = progressAnimator::updateTarget
            ) { result ->
                progressAnimator.finish(success = result.isSuccess)
                onResult(result)
            }
            return
        }
        val animation = sticker.animation_url
        if (animation.isNullOrEmpty()) {
            progressAnimator.finish(success = false)
            onResult(Result.failure(IllegalStateException("Sticker animation is not ready.")))
            return
        }
        // The value is converted to Long, then clamped to the range 1 to Int.MAX_VALUE before
        // conversion back to Int. A width of 0 or below becomes 1.
        val width = sticker.width.toLong().coerceAtLeast(1L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val height = sticker.height.toLong().coerceAtLeast(1L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        if (sticker.lottie_file || isLottieAnimation(sticker)) {
            lottieView.download(
                name = fileName,
                exportWidth = width,
                exportHeight = height,
                onProgress = progressAnimator::updateTarget,
                onResult = { result ->
                    progressAnimator.finish(success = result.isSuccess)
                    onResult(result)
                },
            )
        } else {
            webView.exportDisplayedSvgToGif(
                name = fileName,
                exportWidth = width,
                exportHeight = height,
                onProgress = progressAnimator::updateTarget,
                onResult = { result ->
                    progressAnimator.finish(success = result.isSuccess)
                    onResult(result)
                },
            )
        }
    }

    /**
     * No ProgressAnimator is used here, so onProgress receives the child's raw values. Both paths
     * export at a fixed 512×512 and pass maxBytes through unchanged. A blank URL is rejected here,
     * whereas download rejects only a null or empty one.
     */
    fun downloadAnimatedWebp(
        maxBytes: Long,
        onProgress: (Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {},
    ) {
        val sticker = sticker
        if (sticker == null || sticker.style == "static" || sticker.animation_url.isNullOrBlank()) {
            onResult(Result.failure(IllegalStateException("Animated sticker is not ready.")))
            return
        }

        val fileName = "whatsapp_${sticker.id}_${sticker.avatar?.id.orEmpty()}_${System.currentTimeMillis()}"
        if (sticker.lottie_file || isLottieAnimation(sticker)) {
            lottieView.downloadAnimatedWebp(
                name = fileName,
                exportWidth = 512,
                exportHeight = 512,
                maxBytes = maxBytes,
                onProgress = onProgress,
                onResult = onResult,
            )
        } else {
            webView.exportDisplayedSvgToAnimatedWebp(
                name = fileName,
                exportWidth = 512,
                exportHeight = 512,
                maxBytes = maxBytes,
                onProgress = onProgress,
                onResult = onResult,
            )
        }
    }

    fun recycle() {
        // Incrementing the version invalidates any ready callback still pending from the last
        // bind.
        version++
        if (imageViewItem.isInitialized()) {
            imageView.recycle()
            imageView.setOnImageReadyListener(null)
        }
        if (lottieViewItem.isInitialized()) {
            lottieView.recycle()
            lottieView.setOnAnimationReadyListener(null)
        }
        if (webViewItem.isInitialized()) {
            webView.recycle()
            webView.setOnSvgReadyListener(null)
        }
        stickerId = null
        avatarId = null
        avatarImageUrl = null
        style = null
        animationUrl = null
    }

    /**
     * The listener is read when a callback fires, not when bind runs. Replacing it also changes
     * which listener a pending current-version callback invokes.
     */
    fun setOnStickerReadyListener(listener: (() -> Unit)?) {
        readyListener = listener
    }

    fun setRoundCorner(corner: Float) {
        // Negative values become 0. Children not yet created read this field when they are first
        // built.
        roundCorners = corner.coerceAtLeast(0f)
        if (lottieViewItem.isInitialized()) {
            lottieView.setRoundCorners(roundCorners)
        }
        if (webViewItem.isInitialized()) {
            webView.setRoundCorners(roundCorners)
        }
        if (imageViewItem.isInitialized()) {
            imageView.setRoundCorners(roundCorners)
        }
    }

    // Smooths reported download progress: creeps forward while waiting and never reports a lower value.
    class ProgressAnimator(
        private val onProgress: (Int) -> Unit,
    ) {
        /**
         * updateTarget and finish repost themselves when called off the main looper. The frame
         * callback also runs on this handler, so all state below is changed on the main thread
         * only.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var targetPercent = 0
        private var animatedProgress = 0f
        private var creepProgress = 0f
        private var running = false
        private var completed = false
        private var lastFrameTime = 0L
        private var lastReported = -1

        private val frameCallback = object : Runnable {
            override fun run() {
                if (completed) {
                    running = false
                    return
                }
                val now = SystemClock.uptimeMillis()
                if (lastFrameTime == 0L) {
                    lastFrameTime = now
                }
                // After startCreep, lastFrameTime is 0, so the first frame sets it to now and gets
                // a delta of 0.
                val deltaSeconds = ((now - lastFrameTime).coerceAtLeast(0L)) / 1000f
                lastFrameTime = now
                // The creep adds 6 percent per second, capped at 95. Example: after 1 s of
                // waiting, creep reaches 6 even with no real report.
                creepProgress = (creepProgress + 6f * deltaSeconds).coerceAtMost(95f)

                // The goal is the larger of the real target and the creep, never above 99. Only
                // finish can produce 100.
                val currentTarget = maxOf(targetPercent.toFloat(), creepProgress).coerceAtMost(99f)
                if (animatedProgress < currentTarget) {
                    // The displayed value moves at 20 percent per second toward the goal, about
                    // 0.66 per 33 ms frame. Example: going from 0 to 50 takes about 2.5 s.
                    animatedProgress = (animatedProgress + 20f * deltaSeconds).coerceAtMost(currentTarget)
                    dispatchProgress(animatedProgress.toInt())
                }

                // The loop stops once the target is reached and the creep has hit its cap. A later
                // updateTarget restarts it through startCreep.
                if (!completed && (animatedProgress + 0.001f < currentTarget || creepProgress < 95f)) {
                    handler.postDelayed(this, FRAME_DELAY_MS)
                } else {
                    running = false
                }
            }
        }

        fun updateTarget(percent: Int) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post { updateTarget(percent) }
                return
            }
            if (completed) {
                return
            }
            // The clamp to 99 leaves 100 for finish alone. Values at or below the current target
            // are ignored, so the target only rises.
            val clamped = percent.coerceIn(0, MAX_DOWNLOAD_PROGRESS)
            if (clamped <= targetPercent) {
                return
            }
            targetPercent = clamped
            // The creep jumps up to each real report, so further creeping continues from there
            // rather than from a lower value.
            if (creepProgress < clamped.toFloat()) {
                creepProgress = clamped.toFloat()
            }
            startCreep()
        }

        /**
         * Only the first call has an effect. Afterwards the frame loop stops and updateTarget does
         * nothing. On failure no final progress value is sent.
         */
        fun finish(success: Boolean) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post { finish(success) }
                return
            }
            if (completed) {
                return
            }
            completed = true
            handler.removeCallbacks(frameCallback)
            running = false
            lastFrameTime = 0L
            creepProgress = 0f
            if (success) {
                animatedProgress = 100f
                dispatchProgress(100)
            }
        }

        private fun startCreep() {
            // The running flag keeps frameCallback from being posted twice, which would double the
            // frame rate.
            if (running || completed) {
                return
            }
            running = true
            lastFrameTime = 0L
            handler.post(frameCallback)
        }

        private fun dispatchProgress(progress: Int) {
            val clamped = progress.coerceIn(0, 100)
            // Only strictly rising values are sent. lastReported starts at -1 so that 0 can be
            // reported.
            if (clamped <= lastReported) {
                return
            }
            lastReported = clamped
            onProgress(clamped)
        }

        private companion object {
            private const val MAX_DOWNLOAD_PROGRESS = 99
            private const val FRAME_DELAY_MS = 33L
        }
    }
}
