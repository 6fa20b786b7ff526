/*
 * Shows a Lottie sticker animation, optionally with an avatar picture swapped into its image
 * assets, and exports that animation as a GIF or an animated WebP file. setSticker downloads the
 * animation JSON on a background task and finds the image assets used by layers whose name matches
 * the sticker's replace id, following nested precomps. It puts a base64 PNG data URI of the avatar
 * into those assets and hands the patched JSON back to Lottie on the main thread. A generation
 * counter, bumped by setSticker and recycle, lets posted callbacks and export steps drop work that
 * belongs to an earlier sticker. GIF export renders frames from the loaded composition on a
 * background task, while WebP export captures the view's own drawing one posted frame at a time
 * and then encodes off the main thread.
 */
package com.seltanex.soltefen.views.torvovel.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import app.media.url.ImageLoader2
import app.sticker.webp.AnimatedWebPEncoder
import com.bumptech.glide.gifencoder.AnimatedGifEncoder
import tasks.BackgroundTaskRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lottie view that clips itself to rounded corners, loops its animation forever, and reports
 * readiness through a single listener that callers set with setOnAnimationReadyListener.
 */
class TorvoVelLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Last sticker accepted by setSticker; download reads its animation_url, and recycle clears
     * it.
     */
    private var sticker: TorvoVel? = null
    /**
     * Called once per generation through dispatchReadyOnce, but also called directly by the
     * failure listener and by setSticker when the same sticker is set again after loading.
     */
    private var readyListener: (() -> Unit)? = null

    /**
     * Set only by the composition-loaded listener and null until then; both export methods refuse
     * to run while it is null, and drawLottieSafely clears it after an images folder error.
     */
    private var composition: LottieComposition? = null
    // Bumped on every sticker change; async work compares against it to drop stale results.
    @Volatile
    private var generation: Int = 0
    /**
     * Together with avatarId, avatarImageUrl and animationUrl, this forms the key setSticker
     * compares to decide whether an incoming sticker is the one already shown.
     */
    private var stickerId: Long? = null
    private var avatarId: String? = null
    private var avatarImageUrl: String? = null
    private var animationUrl: String? = null
    /**
     * Keeps the images folder error handling in drawLottieSafely to a single run per generation;
     * setSticker and recycle reset it.
     */
    private var missingFolderReported: Boolean = false
    /**
     * Corner radius in pixels, from the roundRadius XML attribute or setRoundCorners; zero turns
     * clipping off.
     */
    private var roundRadius: Float = 0f
    /**
     * Rebuilt by updateClipPath and left empty when there is no radius or no size, which makes
     * onDraw skip clipping.
     */
    private val clipPath = Path()
    private val clipBounds = RectF()
    /**
     * Generation most recently reported to readyListener. Generation starts at 0 and only grows,
     * so -1 never matches, and the next dispatch after a reset always fires.
     */
    private var notifiedGeneration: Int = -1
    /**
     * Keyed by the normalized animation URL. Entries are never removed, so a sticker that reuses
     * an animation skips the network.
     */
    private val jsonCache = HashMap<String, String>()
    /**
     * Keyed by normalized "url|replaceId"; it holds empty sets too.
     */
    private val refIdsCache = HashMap<String, Set<String>>()
    /**
     * Keyed by "url|width|height", because the same avatar is scaled separately for each asset
     * size.
     */
    private val dataUriCache = HashMap<String, String>()

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.TorvoVelView,
                defStyleAttr,
                0
            )
            roundRadius = a.getDimension(
                R.styleable.TorvoVelView_roundRadius,
                0f
            )
            a.recycle()
        }
        // playAnimation loops forever; both exports step through a single pass by setting progress
        // directly instead of playing.
        repeatCount = LottieDrawable.INFINITE
        scaleType = ImageView.ScaleType.FIT_XY
        // Image assets without embedded data are looked up under this assets folder;
        // drawLottieSafely treats an IllegalStateException about the images folder as a failed
        // sticker instead of a crash.
        setImageAssetsFolder("images/")

        // On a load failure the listener is told directly, without dispatchReadyOnce; composition
        // stays null, so exports then report "not ready".
        setFailureListener {
            readyListener?.invoke()
        }
        // Stores the composition for the exports and notifies the listener at most once for the
        // current generation.
        addLottieOnCompositionLoadedListener { loadedComposition ->
            composition = loadedComposition
            dispatchReadyOnce()
        }
    }

    /**
     * Returns the view to its empty state. Bumping generation makes any pending patch task or WebP
     * capture see a stale generation and drop its result; the three caches are kept.
     */
    fun recycle() {
        sticker = null
        composition = null
        generation++
        notifiedGeneration = -1
        missingFolderReported = false
        stickerId = null
        avatarId = null
        avatarImageUrl = null
        animationUrl = null
        readyListener = null
        // Stops playback before the drawable is dropped, so nothing keeps animating a detached
        // composition.
        cancelAnimation()
        clearAnimation()
        setImageDrawable(null)
    }

    /**
     * The rounded clip depends on the view size, so it is rebuilt on every size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }

    /**
     * When there is no radius or no clip path, it skips the save/clip/restore cycle and draws
     * directly.
     */
    override fun onDraw(canvas: Canvas) {
        if (roundRadius <= 0f || clipPath.isEmpty) {
            drawLottieSafely(canvas)
            return
        }
        // Restoring to the saved count keeps the clip from affecting anything drawn after this
        // view.
        val restoreCount = canvas.save()
        canvas.clipPath(clipPath)
        drawLottieSafely(canvas)
        canvas.restoreToCount(restoreCount)
    }

    /**
     * Three paths follow a sticker change: no animation URL clears the view and reports ready;
     * without avatar, image_url or replace_id, the URL loads unchanged; otherwise the JSON is
     * patched in the background. Setting the same sticker again only resumes playback and
     * notifies, and only if the composition has already loaded.
     */
    fun setSticker(sticker: TorvoVel) {
        val incomingStickerId = sticker.id
        val incomingAvatarId = sticker.avatar?.id
        val incomingAvatarImageUrl = sticker.avatar?.image_url
        val incomingAnimationUrl = sticker.animation_url
        // Every field must match. For example, the same sticker id with a new avatar image_url
        // counts as a different sticker and reloads.
        val isSameSticker = stickerId == incomingStickerId
                && avatarId == incomingAvatarId
                && avatarImageUrl == incomingAvatarImageUrl
                && animationUrl == incomingAnimationUrl

        if (!isSameSticker) {
            stickerId = incomingStickerId
            avatarId = incomingAvatarId
            avatarImageUrl = incomingAvatarImageUrl
            animationUrl = incomingAnimationUrl
            this.sticker = sticker
            composition = null
            // Invalidates any patch task still running for the previous sticker.
            generation++
            notifiedGeneration = -1
            missingFolderReported = false

            val url = sticker.animation_url
            // A blank URL leaves composition null, so a later download or downloadAnimatedWebp
            // fails with "not ready".
            if (url.isNullOrBlank()) {
                cancelAnimation()
                setImageDrawable(null)
                dispatchReadyOnce()
                return
            }

            val avatar = sticker.avatar
            val replaceId = sticker.replace_id
            // Patching needs all three values; if any is missing, Lottie loads the URL as is.
            if (avatar == null || avatar.image_url.isNullOrBlank() || replaceId.isNullOrBlank()) {
                setAnimationFromUrl(url)
                playAnimation()
                return
            }

            // The callback compares this captured generation with the current one, because the
            // view may get a new sticker while the download runs.
            val task = this
            val localGeneration = generation
            // Swap the avatar image into the animation JSON off the main thread.
            BackgroundTaskRunner.runInBackground(
                enabledBackOnceFinished = true,
                isDisposable = false,
                onFinishTask = null,
                describe = "TorvoVelLottieView#patchJson",
                delayMs = 0
            ) {
                // Network, JSON and image failures all become null here, which sends the callback
                // to the unpatched URL below.
                val patchedJson = runCatching {
                    buildPatchedLottieJson(url, replaceId, avatar.image_url)
                }.getOrNull()

                task.post {
                    // A newer setSticker or recycle has run since the task started, so this result
                    // is thrown away.
                    if (localGeneration != generation) {
                        return@post
                    }
                    if (!patchedJson.isNullOrEmpty()) {
                        // The cache key includes the patched JSON's hash, so two avatars on the
                        // same sticker do not share one cached Lottie composition.
                        setAnimationFromJson(
                            patchedJson,
                            "torvovel_lottie_${sticker.id}_${avatar.id}_${patchedJson.hashCode()}"
                        )
                        playAnimation()
                    } else {
                        // Falls back to the original animation without the avatar.
                        setAnimationFromUrl(url)
                        playAnimation()
                    }
                }
            }
        } else if (composition != null) {
            // The same sticker is already loaded, so playback resumes and the listener is called
            // again on every such call. If the composition is still null, nothing happens here,
            // because the pending load will notify.
            if (!isAnimating) {
                playAnimation()
            }
            readyListener?.invoke()
        }
    }

    fun setOnAnimationReadyListener(listener: (() -> Unit)?) {
        readyListener = listener
    }

    /**
     * Negative radii become 0; an unchanged radius returns early without rebuilding the path or
     * redrawing.
     */
    fun setRoundCorners(radius: Float) {
        val newRadius = radius.coerceAtLeast(0f)
        if (roundRadius == newRadius) {
            return
        }
        roundRadius = newRadius
        updateClipPath(width, height)
        invalidate()
    }

    /**
     * Exports the current composition as a looping GIF in the files directory. If a file for that
     * name already exists, it is returned at 100% without rendering, so the name works as the
     * cache key. Callbacks run on the main thread once rendering starts; the early checks call
     * back on the caller's thread.
     */
    fun download(
        name: String,
        exportWidth: Int,
        exportHeight: Int,
        onProgress: (progress: Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {}
    ) {
        val lottieSticker = sticker
        val animationUrl = lottieSticker?.animation_url
        if (lottieSticker == null || animationUrl.isNullOrBlank()) {
            onResult(Result.failure(IllegalStateException("Sticker animation is not ready.")))
            return
        }

        // Surrounding whitespace is dropped before the empty check and before the name is made
        // file-safe.
        val targetName = name.trim()
        if (targetName.isEmpty()) {
            onResult(Result.failure(IllegalArgumentException("name is empty.")))
            return
        }

        // Can throw IllegalStateException synchronously if the sticker directory cannot be
        // created, before any callback runs.
        val gifFile = resolveStickerGifFile(targetName)
        if (gifFile.exists() && gifFile.isFile) {
            onProgress(100)
            onResult(Result.success(gifFile))
            return
        }

        // This check comes after the existing-file check, so a GIF exported earlier is returned
        // even while the composition is still loading.
        val renderComposition = composition
        if (renderComposition == null) {
            onResult(Result.failure(IllegalStateException("Lottie composition is not ready.")))
            return
        }

        gifFile.parentFile?.let { parent ->
            if (!parent.exists() && !parent.mkdirs()) {
                onResult(
                    Result.failure(
                        IOException("Unable to create gif directory: ${parent.absolutePath}")
                    )
                )
                return
            }
        }

        // Clamping to at least 1 keeps createBitmap from receiving zero or negative sizes.
        val frameWidth = exportWidth.coerceAtLeast(1)
        val frameHeight = exportHeight.coerceAtLeast(1)
        // All frames stay in memory until encoding ends; at 512x512 ARGB_8888, each is 1,048,576
        // bytes, about 24 MiB for 24 frames.
        val frameList = ArrayList<Bitmap>(FRAME_COUNT)

        BackgroundTaskRunner.runInBackground(
            enabledBackOnceFinished = true,
            isDisposable = false,
            onFinishTask = null,
            describe = "TorvoVelLottieView#encodeGif",
            delayMs = 0
        ) {
            val result = runCatching {
                try {
                    // Rendering reports 0-60%, encoding 60-95%.
                    for (index in 0 until FRAME_COUNT) {
                        val frame = Bitmap.createBitmap(
                            frameWidth,
                            frameHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(frame)
                        // A separate LottieDrawable renders the shared composition, so the view's
                        // own playback and progress stay untouched.
                        val drawable = LottieDrawable().apply {
                            setComposition(renderComposition)
                            setBounds(0, 0, frameWidth, frameHeight)
                            // Divides by FRAME_COUNT - 1, so both ends are included: index 0 gives
                            // 0, index 12 gives 12/23 ≈ 0.52, and index 23 gives 1.0.
                            progress = index.toFloat() / (FRAME_COUNT - 1).toFloat()
                        }
                        drawable.draw(canvas)
                        frameList.add(frame)
                        // Progress is posted to the main thread; after index 11, it reports 12 *
                        // 60 / 24 = 30.
                        post {
                            onProgress(((index + 1) * 60 / FRAME_COUNT).coerceAtMost(60))
                        }
                    }

                    // Spreads the composition duration across the frames, with a 20 ms floor: 2000
                    // ms gives 83 ms per frame, while 300 ms gives 12, which is raised to 20.
                    val delayMs = (renderComposition.duration.toDouble() / FRAME_COUNT.toDouble())
                        .toInt()
                        .coerceAtLeast(20)

                    val encoder = AnimatedGifEncoder()
                    // A repeat count of 0 makes the GIF loop forever.
                    encoder.setRepeat(0)
                    encoder.setDelay(delayMs)
                    encoder.setQuality(1)
                    encoder.setSize(frameWidth, frameHeight)

                    // The temp file sits in the target directory, so the rename below moves the
                    // file within one directory, and a complete GIF appears under the final name
                    // only after encoding finishes.
                    val tempFile = File.createTempFile("gif_", ".tmp", gifFile.parentFile)
                    try {
                        if (!encoder.start(tempFile.absolutePath)) {
                            throw IOException("Start gif encoder failed.")
                        }
                        try {
                            frameList.forEachIndexed { index, frame ->
                                if (!encoder.addFrame(frame)) {
                                    throw IOException("Add gif frame failed.")
                                }
                                post {
                                    // Maps encoding onto 60–95%: after frame 12 of 24, it reports
                                    // 60 + 12 * 35 / 24 = 77, and the last frame reports 95.
                                    onProgress((60 + ((index + 1) * 35 / frameList.size)).coerceAtMost(95))
                                }
                            }
                        } catch (e: Throwable) {
                            // Finishing the encoder closes its output before the error is
                            // rethrown, so the temp file can be deleted.
                            encoder.finish()
                            throw e
                        }
                        if (!encoder.finish()) {
                            throw IOException("Finish gif encoder failed.")
                        }
                        // After a successful rename, the temp path no longer exists, so the delete
                        // in finally only removes a partial file when a step has failed.
                        if (!tempFile.renameTo(gifFile)) {
                            throw IOException("Move gif file failed.")
                        }
                    } finally {
                        tempFile.delete()
                    }

                    gifFile
                } finally {
                    // Frames are recycled whether encoding succeeded or threw, because the finally
                    // runs before runCatching captures the result.
                    frameList.forEach { frame ->
                        if (!frame.isRecycled) {
                            frame.recycle()
                        }
                    }
                }
            }

            // The result is delivered on the main thread, and the final 100% is reported only on
            // success.
            post {
                if (result.isSuccess) {
                    onProgress(100)
                }
                onResult(result)
            }
        }
    }

    /**
     * Exports an animated WebP into the cache directory by drawing the view itself. Unlike
     * download, it needs no sticker and does not reuse an existing file; it needs only a loaded
     * composition and a laid-out view. It saves the view's progress, alpha and playing state,
     * pauses, then captures frames on later main-thread passes.
     */
    fun downloadAnimatedWebp(
        name: String,
        exportWidth: Int,
        exportHeight: Int,
        maxBytes: Long,
        onProgress: (progress: Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {}
    ) {
        val renderComposition = composition ?: run {
            onResult(Result.failure(IllegalStateException("Lottie composition is not ready.")))
            return
        }

        // Can throw IOException synchronously if the cache sticker directory cannot be created.
        val targetFile = resolveStickerWebpFile(name)
        val frameWidth = exportWidth.coerceAtLeast(1)
        val frameHeight = exportHeight.coerceAtLeast(1)
        // Each capture step compares this value with generation and aborts with a
        // CancellationException once the sticker changes.
        val localGeneration = generation
        val frameList = ArrayList<Bitmap>(LOTTIE_FRAME_COUNT)
        // These three values let restorePlayback put the view back exactly as it was after
        // capture.
        val startProgress = progress
        val startAlpha = alpha
        val wasAnimating = isAnimating

        // Pausing stops the animator from moving progress between a capture step setting it and
        // drawing.
        pauseAnimation()
        // Posting starts the first capture after the current main-thread work, such as the pause,
        // has been applied.
        post {
            startFrameCapture(
                localGeneration = localGeneration,
                task = this,
                frameList = frameList,
                onProgress = onProgress,
                totalFrames = LOTTIE_FRAME_COUNT,
                onResult = onResult,
                startAlpha = startAlpha,
                startProgress = startProgress,
                wasAnimating = wasAnimating,
                exportWidth = frameWidth,
                exportHeight = frameHeight,
                renderComposition = renderComposition,
                targetFile = targetFile,
                maxBytes = maxBytes
            )
        }
    }

    /**
     * Guarantees at most one listener call per generation from this path, whether the composition
     * loaded or drawing failed.
     */
    private fun dispatchReadyOnce() {
        if (notifiedGeneration == generation) {
            return
        }
        notifiedGeneration = generation
        readyListener?.invoke()
    }

    /**
     * Wraps the normal Lottie draw so that a missing images folder clears the sticker once instead
     * of crashing the draw pass; any other IllegalStateException is rethrown.
     */
    private fun drawLottieSafely(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: IllegalStateException) {
            if (!isMissingImagesFolderError(e)) {
                throw e
            }
            if (missingFolderReported) {
                return
            }
            missingFolderReported = true
            // Clearing the drawable and the composition stops further draws from failing again and
            // makes the exports report "not ready".
            cancelAnimation()
            setImageDrawable(null)
            composition = null
            dispatchReadyOnce()
        }
    }

    /**
     * Starts the capture chain at frame 0; captureFrame then schedules each later frame itself.
     */
    private fun startFrameCapture(
        localGeneration: Int,
        task: TorvoVelLottieView,
        frameList: ArrayList<Bitmap>,
        onProgress: (progress: Int) -> Unit,
        totalFrames: Int,
        onResult: (Result<File>) -> Unit,
        startAlpha: Float,
        startProgress: Float,
        wasAnimating: Boolean,
        exportWidth: Int,
        exportHeight: Int,
        renderComposition: LottieComposition,
        targetFile: File,
        maxBytes: Long
    ) {
        captureFrame(
            localGeneration = localGeneration,
            task = task,
            frameList = frameList,
            onProgress = onProgress,
            totalFrames = totalFrames,
            onResult = onResult,
            startAlpha = startAlpha,
            startProgress = startProgress,
            wasAnimating = wasAnimating,
            exportWidth = exportWidth,
            exportHeight = exportHeight,
            renderComposition = renderComposition,
            targetFile = targetFile,
            maxBytes = maxBytes,
            frameIndex = 0
        )
    }

    // Draws the view itself once per posted frame, then hands all frames to the encoder.
    private fun captureFrame(
        localGeneration: Int,
        task: TorvoVelLottieView,
        frameList: ArrayList<Bitmap>,
        onProgress: (progress: Int) -> Unit,
        totalFrames: Int,
        onResult: (Result<File>) -> Unit,
        startAlpha: Float,
        startProgress: Float,
        wasAnimating: Boolean,
        exportWidth: Int,
        exportHeight: Int,
        renderComposition: LottieComposition,
        targetFile: File,
        maxBytes: Long,
        frameIndex: Int
    ) {
        // The sticker changed during capture, so the frames taken so far are recycled and the
        // caller gets a cancellation.
        if (localGeneration != generation) {
            completeWithError(
                frameList,
                onResult,
                task,
                startAlpha,
                localGeneration,
                startProgress,
                wasAnimating,
                CancellationException("Sticker changed while rendering.")
            )
            return
        }

        val frameResult = runCatching {
            // Alpha is forced to 1 so that frames are opaque even if the view is faded;
            // restorePlayback puts the saved alpha back.
            task.alpha = 1f
            // Divides by totalFrames, so with 12 frames progress runs 0, 1/12, … 11/12, and never
            // reaches 1.
            task.progress = frameIndex.toFloat() / totalFrames.toFloat()
            val viewWidth = task.width
            val viewHeight = task.height
            // The view must be laid out, because its size sets the scale below.
            if (viewWidth <= 0 || viewHeight <= 0) {
                throw IllegalStateException("Lottie view size is invalid.")
            }

            val frameBitmap = Bitmap.createBitmap(
                exportWidth,
                exportHeight,
                Bitmap.Config.ARGB_8888
            )
            val frameCanvas = Canvas(frameBitmap)
            // Scales the view's drawing to the export size; a 300x300 view exported at 512x512 is
            // scaled by about 1.71 on each axis.
            frameCanvas.scale(
                exportWidth.toFloat() / viewWidth.toFloat(),
                exportHeight.toFloat() / viewHeight.toFloat()
            )
            // Draws the whole view, so the rounded clip from onDraw and any background appear in
            // the frame.
            task.draw(frameCanvas)
            frameBitmap
        }
        val capturedFrame = frameResult.getOrNull()
        if (capturedFrame == null) {
            completeWithError(
                frameList,
                onResult,
                task,
                startAlpha,
                localGeneration,
                startProgress,
                wasAnimating,
                frameResult.exceptionOrNull() ?: IOException("Render Lottie frame failed.")
            )
            return
        }

        frameList.add(capturedFrame)
        // Capture covers 0–60%; after frame index 5 of 12, it reports 6 * 60 / 12 = 30.
        val renderedProgress = ((frameIndex + 1) * 60 / totalFrames)
        onProgress(renderedProgress.coerceAtMost(60))

        // After the last frame, encoding begins and the capture chain ends.
        if (frameIndex + 1 >= totalFrames) {
            encodeFrames(
                task = task,
                startAlpha = startAlpha,
                localGeneration = localGeneration,
                startProgress = startProgress,
                wasAnimating = wasAnimating,
                renderComposition = renderComposition,
                totalFrames = totalFrames,
                frameList = frameList,
                targetFile = targetFile,
                maxBytes = maxBytes,
                onProgress = onProgress,
                onResult = onResult
            )
            return
        }

        // Each frame is captured in its own posted pass, so the main thread can handle other work
        // between frames.
        task.post {
            captureFrame(
                localGeneration,
                task,
                frameList,
                onProgress,
                totalFrames,
                onResult,
                startAlpha,
                startProgress,
                wasAnimating,
                exportWidth,
                exportHeight,
                renderComposition,
                targetFile,
                maxBytes,
                frameIndex + 1
            )
        }
    }

    /**
     * Restores playback on the main thread first, then encodes on a background task; frames are
     * recycled and results delivered back on the main thread.
     */
    private fun encodeFrames(
        task: TorvoVelLottieView,
        startAlpha: Float,
        localGeneration: Int,
        startProgress: Float,
        wasAnimating: Boolean,
        renderComposition: LottieComposition,
        totalFrames: Int,
        frameList: ArrayList<Bitmap>,
        targetFile: File,
        maxBytes: Long,
        onProgress: (progress: Int) -> Unit,
        onResult: (Result<File>) -> Unit
    ) {
        restorePlayback(
            view = task,
            startAlpha = startAlpha,
            localGeneration = localGeneration,
            startProgress = startProgress,
            wasAnimating = wasAnimating
        )
        BackgroundTaskRunner.runInBackground(
            enabledBackOnceFinished = true,
            isDisposable = false,
            onFinishTask = null,
            describe = "TorvoVelLottieView#encodeAnimatedWebp",
            delayMs = 0
        ) {
            val result = runCatching {
                // Clamps the duration between 20 ms per frame and 10 s: with 12 frames, 100 ms
                // becomes 240, 5000 stays 5000, and 15000 becomes 10000.
                val durationMs = renderComposition.duration
                    .toLong()
                    .coerceIn(20L * totalFrames, 10000L)
                AnimatedWebPEncoder.encode(
                    frames = frameList,
                    durationMs = durationMs,
                    outputFile = targetFile,
                    maxFileSizeBytes = maxBytes,
                    isCancelled = { localGeneration != task.generation },
                    onProgress = { progress ->
                        task.post {
                            // Maps encoder progress 0–100 onto 60–99; 50 reports 60 + 50 * 39 /
                            // 100 = 79.
                            onProgress(60 + progress * 39 / 100)
                        }
                    }
                )
            }
            task.post {
                // Frames are recycled on the main thread only after the encoder has returned,
                // whether it succeeded or failed.
                frameList.forEach { frame ->
                    if (!frame.isRecycled) {
                        frame.recycle()
                    }
                }
                frameList.clear()
                if (result.isSuccess) {
                    onProgress(100)
                }
                onResult(result)
            }
        }
    }

    /**
     * Shared failure path for capture: it restores the view, recycles and clears the captured
     * frames, then reports the error.
     */
    private fun completeWithError(
        frameList: ArrayList<Bitmap>,
        onResult: (Result<File>) -> Unit,
        view: TorvoVelLottieView,
        startAlpha: Float,
        localGeneration: Int,
        startProgress: Float,
        wasAnimating: Boolean,
        error: Throwable
    ) {
        restorePlayback(view, startAlpha, localGeneration, startProgress, wasAnimating)
        frameList.forEach { frame ->
            if (!frame.isRecycled) {
                frame.recycle()
            }
        }
        frameList.clear()
        onResult(Result.failure(error))
    }

    /**
     * Alpha is always restored. Progress and playback are restored only if the generation is
     * unchanged, so a newer sticker is not forced to the old progress.
     */
    private fun restorePlayback(
        view: TorvoVelLottieView,
        startAlpha: Float,
        localGeneration: Int,
        startProgress: Float,
        wasAnimating: Boolean
    ) {
        view.alpha = startAlpha
        if (localGeneration != view.generation) {
            return
        }
        view.progress = startProgress
        if (wasAnimating) {
            view.playAnimation()
        }
    }

    /**
     * The error is recognized only by its message text, case-insensitively.
     */
    private fun isMissingImagesFolderError(error: IllegalStateException): Boolean {
        val message = error.message.orEmpty()
        return message.contains("images folder", ignoreCase = true)
    }

    /**
     * Returns null when the JSON download fails, when no layer matches the replace id, or when
     * there is no assets array; setSticker then loads the URL unchanged. If the avatar cannot be
     * loaded, the matched assets stay as they are and the JSON is still returned.
     */
    private fun buildPatchedLottieJson(
        animationUrl: String,
        replaceId: String,
        avatarImageUrl: String?
    ): String? {
        val jsonStr = loadAnimationJson(animationUrl) ?: return null
        val refIds = resolveReplaceRefIds(animationUrl, replaceId, jsonStr)
        if (refIds.isEmpty()) {
            return null
        }

        // Parses a fresh copy, so the patch changes only this tree while the cached JSON string
        // stays unpatched.
        val root = JSONObject(jsonStr)
        val assets = root.optJSONArray("assets") ?: return null
        patchAssetsByRefIds(assets, refIds, avatarImageUrl)
        return root.toString()
    }

    /**
     * Maps a replace id to the ids of the assets it points at, caching the answer per animation
     * and replace id.
     */
    private fun resolveReplaceRefIds(
        animationUrl: String,
        replaceId: String,
        jsonStr: String
    ): Set<String> {
        val cacheKey = "${normalize(animationUrl)}|${normalize(replaceId)}"
        refIdsCache[cacheKey]?.let {
            return it
        }

        val root = JSONObject(jsonStr)
        val assets = root.optJSONArray("assets")
        // Only assets with a layers array, which are precomps, are indexed; image assets have none
        // and are skipped.
        val precompLayersById = HashMap<String, JSONArray>()

        if (assets != null) {
            for (i in 0 until assets.length()) {
                val asset = assets.optJSONObject(i) ?: continue
                val assetId = normalize(asset.optString("id"))
                val layers = asset.optJSONArray("layers")
                if (assetId.isNotBlank() && layers != null) {
                    precompLayersById[assetId] = layers
                }
            }
        }

        // A LinkedHashSet drops duplicates and keeps discovery order.
        val resolved = LinkedHashSet<String>()
        collectRefIds(
            layers = root.optJSONArray("layers"),
            normalizedReplaceId = normalize(replaceId),
            precompLayersById = precompLayersById,
            visitedPrecomp = HashSet(),
            outputRefIds = resolved
        )

        // An empty result is cached too, so that pair is never searched again.
        refIdsCache[cacheKey] = resolved
        return resolved
    }

    // Walks layers and nested precomps, collecting refIds of layers named like the replace id.
    private fun collectRefIds(
        layers: JSONArray?,
        normalizedReplaceId: String,
        precompLayersById: Map<String, JSONArray>,
        visitedPrecomp: MutableSet<String>,
        outputRefIds: MutableSet<String>
    ) {
        if (layers == null) {
            return
        }
        for (i in 0 until layers.length()) {
            val layer = layers.optJSONObject(i) ?: continue
            val layerName = normalize(layer.optString("nm"))
            val refId = normalize(layer.optString("refId"))

            // Both sides are normalized: a replace_id of " #Avatar" becomes "avatar" and matches a
            // layer named "AVATAR".
            if (layerName == normalizedReplaceId && refId.isNotBlank()) {
                outputRefIds.add(refId)
            }

            if (refId.isNotBlank()) {
                val nestedLayers = precompLayersById[refId]
                // add returns false for a precomp already seen, so each precomp is walked only
                // once, and references that loop back cannot recurse forever.
                if (nestedLayers != null && visitedPrecomp.add(refId)) {
                    collectRefIds(
                        layers = nestedLayers,
                        normalizedReplaceId = normalizedReplaceId,
                        precompLayersById = precompLayersById,
                        visitedPrecomp = visitedPrecomp,
                        outputRefIds = outputRefIds
                    )
                }
            }
        }
    }

    /**
     * Replaces every asset whose normalized id is in refIds with the avatar, scaled to that
     * asset's own size.
     */
    private fun patchAssetsByRefIds(
        assets: JSONArray,
        refIds: Set<String>,
        avatarImageUrl: String?
    ) {
        for (i in 0 until assets.length()) {
            val asset = assets.optJSONObject(i) ?: continue
            val assetId = normalize(asset.optString("id"))
            if (!refIds.contains(assetId)) {
                continue
            }
            // A missing w or h yields 0, which makes the avatar unscaled.
            val dataUri = loadAvatarDataUri(
                imageUrl = avatarImageUrl,
                targetWidth = asset.optInt("w", 0),
                targetHeight = asset.optInt("h", 0)
            ) ?: continue
            // With an empty folder and a data URI path, Lottie decodes the embedded image instead
            // of looking in the assets folder.
            asset.put("u", "")
            asset.put("p", dataUri)
        }
    }

    /**
     * Blocking HTTP GET with 8-second connect and read timeouts and redirects followed, so it is
     * called only from the background patch task.
     */
    private fun loadAnimationJson(animationUrl: String): String? {
        val key = normalize(animationUrl)
        jsonCache[key]?.let {
            return it
        }

        // A URL whose connection is not HTTP(S) yields null, which leads setSticker to plain URL
        // loading.
        val conn = URL(animationUrl).openConnection() as? HttpURLConnection ?: return null
        conn.connectTimeout = 8_000
        conn.readTimeout = 8_000
        conn.requestMethod = "GET"
        conn.instanceFollowRedirects = true

        val json = try {
            val code = conn.responseCode
            // Responses outside 2xx give null and are not cached, so a later call tries again.
            if (code !in 200..299) {
                null
            } else {
                conn.inputStream.bufferedReader().use { reader -> reader.readText() }
            }
        } finally {
            conn.disconnect()
        }

        if (json != null) {
            jsonCache[key] = json
        }
        return json
    }

    /**
     * Loads the avatar, fits it into the asset size, and encodes it as a PNG data URI, caching
     * each URL and size pair.
     */
    private fun loadAvatarDataUri(
        imageUrl: String?,
        targetWidth: Int = 0,
        targetHeight: Int = 0
    ): String? {
        val url = normalize(imageUrl)
        val safeWidth = targetWidth.coerceAtLeast(0)
        val safeHeight = targetHeight.coerceAtLeast(0)
        // For example, an asset of 120x120 gives "url|120|120"; a missing size gives "url|0|0".
        val cacheKey = "$url|${safeWidth}|${safeHeight}"
        dataUriCache[cacheKey]?.let {
            return it
        }

        val bitmap = ImageLoader2.getInstance().getBitmapDefault(
            null,
            imageUrl,
            "TorvoVelLottieView_avatar_data_uri"
        )
            ?: return null

        val renderBitmap = createAspectFitBitmap(bitmap, safeWidth, safeHeight)
        val output = ByteArrayOutputStream()
        val success = renderBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Only the scaled copy is recycled; the loaded source bitmap is not owned here.
        if (renderBitmap != bitmap && !renderBitmap.isRecycled) {
            renderBitmap.recycle()
        }
        if (!success) {
            return null
        }

        // NO_WRAP keeps the base64 on one line so that it fits inside the JSON string.
        val encoded = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
        val dataUri = "data:image/png;base64,$encoded"
        dataUriCache[cacheKey] = dataUri
        return dataUri
    }

    /**
     * Letterboxes the source into a transparent target, centered: 200x100 into 100x100 scales by
     * min(0.5, 1.0) = 0.5, drawing 100x50 at top 25. A non-positive size on either bitmap returns
     * the source unchanged.
     */
    private fun createAspectFitBitmap(
        source: Bitmap,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap {
        if (targetWidth <= 0 || targetHeight <= 0 || source.width <= 0 || source.height <= 0) {
            return source
        }

        val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val scale = minOf(
            targetWidth.toFloat() / source.width.toFloat(),
            targetHeight.toFloat() / source.height.toFloat()
        )
        val drawWidth = source.width * scale
        val drawHeight = source.height * scale
        val left = (targetWidth.toFloat() - drawWidth) / 2f
        val top = (targetHeight.toFloat() - drawHeight) / 2f
        val dst = android.graphics.RectF(
            left,
            top,
            left + drawWidth,
            top + drawHeight
        )
        canvas.drawBitmap(source, null, dst, null)
        return output
    }

    /**
     * Trims, keeps only the text after the first '#' (or all of it if there is none), and
     * lowercases: " #Avatar" gives "avatar", and null gives "".
     */
    private fun normalize(input: String?): String {
        return input?.trim().orEmpty().substringAfter("#").lowercase(Locale.ROOT)
    }

    /**
     * Caps the radius at half the shorter side: a 100x60 view with radius 50 uses 30, which gives
     * a pill shape.
     */
    private fun updateClipPath(width: Int, height: Int) {
        clipPath.reset()
        if (roundRadius <= 0f || width <= 0 || height <= 0) {
            return
        }
        clipBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        val effectiveRadius = roundRadius.coerceAtMost(min(clipBounds.width(), clipBounds.height()) / 2f)
        clipPath.addRoundRect(clipBounds, effectiveRadius, effectiveRadius, Path.Direction.CW)
    }

    /**
     * Makes the name file-safe in the files directory: "my sticker!" becomes "my_sticker_", then
     * "my_sticker" after trimming underscores, then "my_sticker.gif". A name left empty becomes a
     * timestamped one.
     */
    private fun resolveStickerGifFile(rawName: String): File {
        val safeName = rawName
            .replace(Regex("[^a-zA-Z0-9._-]"), "_")
            .trim('_')
        val finalName = if (safeName.isEmpty()) "sticker_${System.currentTimeMillis()}" else safeName

        val stickerDir = File(context.filesDir, "sticker")
        if (!stickerDir.exists() && !stickerDir.mkdirs()) {
            throw IllegalStateException("Unable to create sticker directory.")
        }

        // A name that already ends in ".gif" keeps it instead of getting a second extension.
        return if (finalName.endsWith(".gif", ignoreCase = true)) {
            File(stickerDir, finalName)
        } else {
            File(stickerDir, "$finalName.gif")
        }
    }

    /**
     * Same file-safe name rules as the GIF file, but under the cache directory; ".webp" is always
     * appended.
     */
    private fun resolveStickerWebpFile(rawName: String): File {
        val safeName = rawName
            .replace(Regex("[^a-zA-Z0-9._-]"), "_")
            .trim('_')
            .ifEmpty {
                "sticker_${System.currentTimeMillis()}"
            }
        val stickerDir = File(context.cacheDir, "sticker")
        if (!stickerDir.exists() && !stickerDir.mkdirs()) {
            throw IOException("Unable to create sticker directory.")
        }
        return File(stickerDir, "$safeName.webp")
    }

    companion object {
        /**
         * Frame count for the GIF export; the WebP capture uses LOTTIE_FRAME_COUNT.
         */
        private const val FRAME_COUNT = 24
        private const val LOTTIE_FRAME_COUNT = 12
    }
}
