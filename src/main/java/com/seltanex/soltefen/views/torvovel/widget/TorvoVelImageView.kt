/*
 * Shows a sticker image, optionally composited with an avatar face, and can save that image as a
 * PNG in the app cache. setSticker and setAvatar start a background render whose result is posted
 * back. It is applied only if no newer render or recycle happened in the meantime, which
 * renderGeneration tracks. composeStickerBitmap stacks background, face and front layers in the
 * sticker's order, and download reuses that composition to write the file while reporting progress
 * on the view's thread. onDraw clips to a rounded rectangle that updateClipPath rebuilds on size
 * or radius changes.
 */
package com.seltanex.soltefen.views.torvovel.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.media.url.ImageLoader2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import tasks.BackgroundTaskRunner
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class TorvoVelImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var sticker: TorvoVel? = null
    private var avatar: TorvoVelAvatar? = null

    /**
     * Incremented by each requestRender and by recycle, so a posted render result whose captured
     * number no longer matches is dropped.
     */
    private var renderGeneration = 0

    private var renderedBitmap: Bitmap? = null
    /**
     * True only when renderedBitmap was created by composeStickerBitmap; bitmaps from the image
     * loader are never recycled here.
     */
    private var ownsBitmap = false

    /**
     * Set on the main thread when a download starts and cleared in its final post; while true,
     * onDraw draws without the rounded clip.
     */
    private var downloading = false
    private var onImageReady: (() -> Unit)? = null

    private var hasImage = false

    private val clipPath = Path()
    private val clipBounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var cornerRadius = 0f

    /**
     * Pairs a render's bitmap with whether this view owns it and may recycle it later.
     */
    private data class RenderResult(
        val bitmap: Bitmap?,
        val owned: Boolean
    )

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.TorvoVelImageView,
                defStyleAttr,
                0
            ).run {
                // First attribute of the TorvoVelImageView styleable: corner radius
                cornerRadius = getDimension(0, 0f)
                recycle()
            }
        }

        scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun onDraw(canvas: Canvas) {
        // clipPath is empty when the radius or either view size is zero, so the clip is skipped
        // then too.
        if (!downloading && cornerRadius > 0 && !clipPath.isEmpty) {
            val save = canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restoreToCount(save)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setRoundCorners(radius: Float) {
        // Negative radii become 0, which turns rounding off; an unchanged value skips the path
        // rebuild and redraw.
        val newRadius = radius.coerceAtLeast(0f)
        if (cornerRadius == newRadius) {
            return
        }
        cornerRadius = newRadius
        updateClipPath(width, height)
        invalidate()
    }

    fun setOnImageReadyListener(listener: (() -> Unit)?) {
        onImageReady = listener
    }

    fun setSticker(sticker: TorvoVel) {
        this.sticker = sticker
        requestRender()
    }

    fun setAvatar(avatar: TorvoVelAvatar?) {
        this.avatar = avatar
        requestRender()
    }

    /**
     * TorvoVel.background_url/front_url/preview_url 都是服务器URL
     * TorvoVel.face_rect：在图像中的位置（面部区域），
     * 格式为 [x, y, width, height]，其中 x 和 y 为相对于整个图像尺寸的百分比坐标
     * 浮点数，表示面部左上角的 x, y 坐标（相对于原图宽高的百分比）
     * 以及宽度和高度（相对于原图宽高的百分比）
     */
    fun download(
        name: String,
        onProgress: (Int) -> Unit = {},
        onResult: (Result<File>) -> Unit = {}
    ) {
        // Fails through onResult rather than throwing when no sticker has been set yet.
        val sticker = sticker ?: run {
            onResult(Result.failure(IllegalStateException("Sticker is not ready.")))
            return
        }

        val fileName = name.trim()
        if (fileName.isEmpty()) {
            onResult(Result.failure(IllegalArgumentException("name is empty.")))
            return
        }

        // Throws directly to the caller if the cache subdirectory cannot be created, since this
        // runs outside the background try block.
        val outputFile = resolveStickerPngFile(fileName)

        //文件已经存在表示已经下载完成了，避免重复下载
        if (outputFile.exists() && outputFile.isFile) {
            onProgress(100)
            onResult(Result.success(outputFile))
            return
        }

        // Captured now so the background work uses the avatar as it is at call time, even if
        // setAvatar runs later.
        val avatarRef = avatar
        // The shown bitmap is copied here so later renders on the main thread can't recycle it
        // while the background work uses it.
        val shownBitmap = renderedBitmap?.takeIf { !it.isRecycled }?.let {
            it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
        }

        onProgress(5)
        downloading = true

        // The compose, fallback and PNG write run in background work; every callback is posted
        // back, so onProgress and onResult run on the view's thread.
        BackgroundTaskRunner.run(
            true,
            workLog = "TorvoVelImageView#download",
            work = {
                val dr: Result<File> = try {
                    post {
                        onProgress(40)
                    }

                    // With no avatar the face layer is skipped. The fallbacks are the copy of the
                    // shown bitmap, then the preview, and an error if all three are null.
                    val bitmap = composeStickerBitmap(sticker, avatarRef)
                        ?: shownBitmap
                        ?: loadBitmap(sticker.preview_url)
                        ?: error("Unable to render sticker bitmap.")

                    post {
                        onProgress(80)
                    }

                    saveBitmapToPng(bitmap, outputFile)
                    Result.success(outputFile)
                } catch (e: Throwable) {
                    Result.failure(e)
                }

                post {
                    // Runs for both success and failure, so downloading is always cleared; 100 is
                    // reported only on success.
                    downloading = false
                    if (dr.isSuccess) {
                        onProgress(100)
                    }
                    onResult(dr)
                }
            }
        )
    }

    private fun requestRender() {
        // With no sticker set, nothing is rendered and the current image stays.
        val currentSticker = sticker ?: return
        // The number is captured here and compared in the posted block, so only the newest request
        // updates the image.
        val generation = ++renderGeneration
        hasImage = false
        val currentAvatar = avatar
        BackgroundTaskRunner.run(
            isIO = true,
            workLog = "TorvoVelImageView#render",
            work = {
                val rt =
                    if (currentAvatar == null)
                        RenderResult(loadBitmap(currentSticker.preview_url), false)
                    else {
                        // A composed bitmap is owned; if neither background nor front loads, the
                        // preview is shown instead and is not owned.
                        composeStickerBitmap(currentSticker, currentAvatar)?.let {
                            RenderResult(it, true)
                        } ?: run {
                            RenderResult(loadBitmap(currentSticker.preview_url), false)
                        }
                    }
                post {
                    // A stale result is discarded, and its bitmap is recycled only if it was
                    // composed here, because a loaded preview may be in use elsewhere.
                    if (generation != renderGeneration) {
                        if (rt.owned && rt.bitmap != null && !rt.bitmap.isRecycled) {
                            rt.bitmap.recycle()
                        }
                        return@post
                    }
                    updateRenderedBitmap(rt)
                }
            }
        )
    }

    private fun updateRenderedBitmap(rt: RenderResult) {
        val newBitmap = rt.bitmap
        // The old bitmap is recycled only if owned and not the same object that is about to be
        // shown.
        if (ownsBitmap && renderedBitmap != null && renderedBitmap !== newBitmap) {
            if (!renderedBitmap!!.isRecycled) renderedBitmap?.recycle()
        }

        renderedBitmap = newBitmap
        ownsBitmap = rt.owned
        setImageBitmap(newBitmap)
        // The ready listener fires only when a non-null bitmap was set.
        hasImage = newBitmap != null
        if (hasImage) {
            onImageReady?.invoke()
        }
    }

    private fun composeStickerBitmap(
        sticker: TorvoVel,
        avatar: TorvoVelAvatar?
    ): Bitmap? {
        val backgroundBitmap = loadBitmap(sticker.background_url)
        val frontBitmap = loadBitmap(sticker.front_url)
        val avatarBitmap = loadBitmap(avatar?.image_url)

        if (backgroundBitmap == null && frontBitmap == null) {
            return null
        }

        // The output takes the background's size, or the front's if there is no background; the
        // other layers are stretched to fit.
        val outWidth = backgroundBitmap?.width
            ?: frontBitmap?.width
            ?: avatarBitmap?.width
            ?: return null
        val outHeight = backgroundBitmap?.height
            ?: frontBitmap?.height
            ?: avatarBitmap?.height
            ?: return null

        val output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val fullRect = RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat())

        // face_rect values are fractions of the output size. For example, [0.25, 0.1, 0.5, 0.6] on
        // 400x300 gives the rect 100,30 to 300,210.
        val faceRect = buildFaceRect(sticker.face_rect, fullRect)
        // An optional fifth entry is the rotation in degrees, applied about the face rect's
        // centre.
        val faceRotation = sticker.face_rect?.getOrNull(4) ?: 0f
        // Layer names are matched case-insensitively and unknown names are ignored; an empty or
        // null list uses background, face, front.
        val layerOrder = sticker.layer_z_index
            ?.takeIf { it.isNotEmpty() }
            ?: listOf("background", "face", "front")

        layerOrder.forEach { layer ->
            when (layer.lowercase()) {
                "background" -> {
                    backgroundBitmap?.let { canvas.drawBitmap(it, null, fullRect, paint) }
                }

                "face" -> {
                    // The face is drawn only when both the avatar image and a valid face rect
                    // exist; save and restore keep the rotation from affecting later layers.
                    if (avatarBitmap != null && faceRect != null) {
                        canvas.save()
                        canvas.rotate(
                            faceRotation,
                            faceRect.centerX(),
                            faceRect.centerY()
                        )
                        canvas.drawBitmap(avatarBitmap, null, faceRect, paint)
                        canvas.restore()
                    }
                }

                "front" -> {
                    frontBitmap?.let { canvas.drawBitmap(it, null, fullRect, paint) }
                }
            }
        }

        return output
    }

    private fun buildFaceRect(faceRect: List<Float>?, fullRect: RectF): RectF? {
        if (faceRect == null || faceRect.size < 4) {
            return null
        }

        // Each edge is clamped into the image, and the size is added to the clamped origin. For
        // example, left 0.9 and width 0.3 on width 100 gives 90 to 100.
        val left = (faceRect[0] * fullRect.width()).coerceIn(0f, fullRect.width())
        val top = (faceRect[1] * fullRect.height()).coerceIn(0f, fullRect.height())
        val right = (left + (faceRect[2] * fullRect.width()).coerceAtLeast(0f)).coerceAtMost(fullRect.width())
        val bottom = (top + (faceRect[3] * fullRect.height()).coerceAtLeast(0f)).coerceAtMost(fullRect.height())

        // A rect that collapses to zero width or height after clamping counts as no face.
        if (right <= left || bottom <= top) {
            return null
        }

        return RectF(left, top, right, bottom)
    }

    private fun loadBitmap(url: String?): Bitmap? {
        if (url.isNullOrBlank()) {
            return null
        }
        // Called from background work in both render and download paths.
        return ImageLoader2.getInstance().getBitmapDefault(null, url, "TorvoVelImageView")
    }

    private fun saveBitmapToPng(bitmap: Bitmap, outputFile: File) {
        // Opening the stream creates or truncates the file, so a failed write would otherwise
        // leave a partial PNG behind.
        val fos = FileOutputStream(outputFile)
        var saved = false
        try {
            val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            if (!compressed) {
                error("Compress png failed.")
            }
            fos.flush()
            saved = true
        } finally {
            // Errors while closing are ignored
            runCatching { fos.close() }
            // The partial file is deleted on any failure, and the original exception still
            // propagates to download's catch.
            if (!saved) {
                outputFile.delete()
            }
        }
    }

    private fun resolveStickerPngFile(rawName: String): File {
        // Every disallowed character becomes '_' and outer underscores are trimmed. For example,
        // "my sticker!" becomes "my_sticker".
        val sanitizedName = rawName.replace(Regex("[^a-zA-Z0-9._-]"), "_").trim('_')
        // A name with no allowed characters, such as "!!!", falls back to a timestamp name, so
        // different calls may write different files.
        val safeName = sanitizedName.ifEmpty { "sticker_${System.currentTimeMillis()}" }
        val dir = File(context.cacheDir, "sticker")
        if (!dir.exists() && !dir.mkdirs()) {
            error("Unable to create sticker directory.")
        }
        return File(dir, "$safeName.png")
    }

    private fun updateClipPath(w: Int, h: Int) {
        clipPath.reset()
        if (cornerRadius <= 0f || w <= 0 || h <= 0) {
            return
        }
        clipBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // The radius is capped at half the shorter side. For example, radius 60 on a 200x80 view
        // is drawn as 40.
        val radius = cornerRadius.coerceAtMost(min(clipBounds.width(), clipBounds.height()) / 2f)
        clipPath.addRoundRect(clipBounds, radius, radius, Path.Direction.CW)
    }

    fun recycle() {
        // Bumping the generation makes any render still in flight drop its result instead of
        // showing it after this reset.
        renderGeneration++
        sticker = null
        avatar = null
        hasImage = false
        onImageReady = null
        clearRenderedBitmap()
    }

    private fun clearRenderedBitmap() {
        // Only a bitmap composed here is recycled; a loaded preview is just released from the
        // view.
        if (ownsBitmap && renderedBitmap != null && !renderedBitmap!!.isRecycled) {
            renderedBitmap?.recycle()
        }
        renderedBitmap = null
        ownsBitmap = false
        hasImage = false
        setImageDrawable(null)
    }
}
