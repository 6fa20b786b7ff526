/*
 * Builds a cover image for a moment by drawing the moment's picture into an area of a template
 * cover bitmap, then drawing the cover on top. setData tags the view with the moment id and looks
 * for a cached JPEG first. On a cache miss, the cover is loaded, then the picture, and the two
 * bitmaps are composed on a pool thread. The result is written to the cache and shown on the UI
 * thread. Failures set errorCode and report it through the single listener.
 */
package com.seltanex.soltefen.views.mv.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.media.url.ImageLoadListener
import app.media.url.ImageLoader2
import app.mv.FaceCropper
import app.ui.binding.ImageFrameBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.VideoTemplateBean
import com.soltefen.th_base.thread.ThreadHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import schedulers.ThreadPools

class MVCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    private val bmpPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val textPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val loaderPool: ExecutorService = ThreadPools.getOrCreatePool("mv-cover-loader-pool")
    /**
     * coverRect holds the fractions parsed from the cover info, and drawRect holds the pixel area
     * inside the cover bitmap that the picture fills.
     */
    private val coverRect = RectF()
    private val drawRect = RectF()
    private val imageRect = RectF()
    private val binding: ImageFrameBinding
    /**
     * 1000 is the starting value. Loading the cover sets 1002 on failure, loading the picture sets
     * 1001, and an exception while composing sets 1003. Each of these changes is passed to the
     * listener.
     */
    var errorCode = 1000
        private set
    private var errorListener: ((Int) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_item_view, this, true)
        binding = ImageFrameBinding.bind(view)
    }

    /**
     * Only the side that is too long for the target's aspect is cut, centred. A 400x300 bitmap with a
     * 100x100 target keeps 300x300 from x=50. Exact size matches come back unchanged.
     */
    private fun centerCropUserBitmap(bitmap: Bitmap?, targetRectF: RectF): Bitmap? {
        bitmap ?: return null
        val originalWidth = bitmap.width.toFloat()
        val originalHeight = bitmap.height.toFloat()
        val targetWidth = targetRectF.width()
        val targetHeight = targetRectF.height()
        // When the sizes match exactly, the same bitmap object is returned rather than a copy.
        if (originalWidth == targetWidth && originalHeight == targetHeight) {
            return bitmap
        }
        val resultBitmap = when {
            // Aspect ratios are compared by cross-multiplying, so no division happens here. When
            // the ratios are equal but the sizes differ, croppedWidth equals the full width and
            // the whole bitmap is copied from x=0.
            originalWidth * targetHeight >= originalHeight * targetWidth -> {
                val croppedWidth = originalHeight * targetWidth / targetHeight
                Bitmap.createBitmap(bitmap, ((originalWidth - croppedWidth) / 2).toInt(), 0, croppedWidth.toInt(), bitmap.height)
            }
            else -> {
                val croppedHeight = originalWidth * targetHeight / targetWidth
                Bitmap.createBitmap(bitmap, 0, ((originalHeight - croppedHeight) / 2).toInt(), bitmap.width, croppedHeight.toInt())
            }
        }
        return resultBitmap
    }

    private fun loadCover(bean: VideoTemplateBean, moment: NMoment) {
        // Without an editable cover URL, nothing is loaded and no error code is set.
        bean.editable_cover?.cover?.let {
            val coverUrl = it
            ImageLoader2.getInstance().preloadWithCallback(null, coverUrl, object : ImageLoadListener {
                override fun OnImageLoaderFail(url: String?, failReason: Int) {
                    // Loading still goes on to the picture with a null cover, but margeBitmaps
                    // returns at once for a null cover, so only the error is reported.
                    this@MVCoverView.errorCode = 1002
                    notifyErrorCode()
                    loadPicture(bean, moment, null)
                }

                override fun OnImageLoaderSuccess(url: String?, b: Bitmap?) {
                    loadPicture(bean, moment, b)
                }
            })
        }
    }

    private fun loadImage(bean: VideoTemplateBean, moment: NMoment) {
        // Clearing the image first keeps a reused view from showing a previous moment's cover
        // while the new one loads.
        binding.image.setImageDrawable(null)
        bean.editable_cover?.cover?.let {
            moment.init()
            // This name must match the one margeBitmaps writes. For example, id 42 with a cover
            // URL ending in /c.png gives 42_c.png.
            val name = "${moment.id}_${it.substringAfterLast("/")}"
            val coverFile = File("${context.cacheDir.absolutePath}/ltd_cover", name)
            // A cached file skips both image loads entirely.
            if (coverFile.exists()) {
                //是否要判断下当前版本与缓存的版本做兼容
                ImageLoader2.getInstance().displayRotatedDefault(coverFile.absolutePath, 0, binding.image, null)
            } else {
                loadCover(bean, moment)
            }
        }
    }

    private fun loadPicture(bean: VideoTemplateBean, moment: NMoment, coverBitmap: Bitmap?) {
        val imageUrl = moment.getPicture(ImageLoader2.thumbSize)
        // A missing picture URL stops the work silently, without setting an error code.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        ImageLoader2.getInstance().preloadWithCallback(moment.service, imageUrl, object : ImageLoadListener {
            override fun OnImageLoaderFail(url: String?, failReason: Int) {
                this@MVCoverView.errorCode = 1001
                notifyErrorCode()
                margeBitmaps(
                    bean = bean,
                    moment = moment,
                    coverBmp = coverBitmap,
                    pictureBmp = null,
                )
            }

            override fun OnImageLoaderSuccess(url: String?, b: Bitmap?) {
                // A successful load with a null bitmap composes nothing and sets no error code.
                b ?: return
                margeBitmaps(
                    bean = bean,
                    moment = moment,
                    coverBmp = coverBitmap,
                    pictureBmp = b,
                )
            }
        })
    }

    private fun margeBitmaps(bean: VideoTemplateBean, moment: NMoment, coverBmp: Bitmap?, pictureBmp: Bitmap?) {
        coverBmp ?: return
        loaderPool.submit {
            try {
                val editableCover = bean.editable_cover ?: return@submit
                val coverUrl = editableCover.cover ?: return@submit
                val coverInfo = editableCover.parseInfo() ?: return@submit
                // Each rect entry is cast to String and parsed. A failed cast or parse throws,
                // which is caught below as 1003.
                coverRect.set(
                    (coverInfo.image.rect[0] as String).toFloat(),
                    (coverInfo.image.rect[1] as String).toFloat(),
                    (coverInfo.image.rect[2] as String).toFloat(),
                    (coverInfo.image.rect[3] as String).toFloat()
                )
                textPaint.textSize = 16f
                if (context is Activity) {
                    if ((context as Activity).isDestroyed) {
                        return@submit
                    }
                }
                // setData sets the tag, so a view that has since been bound to another moment
                // discards this stale result.
                if (tag == null || tag != moment.id) {
                    return@submit
                }

                // If the view has not been measured yet, the check is retried once on the UI
                // thread. If the size is known by then, margeBitmaps submits the work again;
                // otherwise the work is dropped.
                if (measuredWidth <= 0 || measuredHeight <= 0) {
                    //无法获取view的宽高
                    this.post {
                        if (measuredWidth <= 0 || measuredHeight <= 0) {
                            return@post
                        } else {
                            margeBitmaps(bean, moment, coverBmp, pictureBmp)
                        }
                    }
                    return@submit
                } else if (pictureBmp == null && errorCode == 1000) {
                    return@submit
                }

                if (coverBmp.isRecycled) {
                    return@submit
                } else if (pictureBmp != null && pictureBmp.isRecycled) {
                    return@submit
                }

                val w = coverBmp.width
                val h = coverBmp.height
                val config = coverBmp.config ?: return@submit
                val bmp = Bitmap.createBitmap(w, h, config)
                val cacheBmpW = w.toFloat()
                val cacheBmpH = h.toFloat()
                // left and top are fractions of the cover size, while right and bottom are treated
                // as width and height fractions added to them. For example, a 1000x800 cover with
                // 0.1, 0.2, 0.5, 0.5 gives 100, 160, 600, 560.
                val l = cacheBmpW * coverRect.left
                val t = cacheBmpH * coverRect.top
                val r = cacheBmpW * coverRect.right + l
                val b = cacheBmpH * coverRect.bottom + t
                drawRect.set(l, t, r, b)
                val canvas = Canvas(bmp)

                //按照裁切算法画图
                val faceCropBitmap: Bitmap? = FaceCropper.cropToFaces(pictureBmp, drawRect)
                if (faceCropBitmap == null) {
                    //比例裁切
                    val userBmp = centerCropUserBitmap(pictureBmp, drawRect)
                    userBmp?.let {
                        canvas.drawBitmap(it, Rect(0, 0, userBmp.width, userBmp.height), drawRect, bmpPaint)
                    }
                } else {
                    //人脸裁切优先于比例裁切
                    canvas.drawBitmap(faceCropBitmap, Rect(0, 0, faceCropBitmap.width, faceCropBitmap.height), drawRect, bmpPaint)
                }
                // The cover is drawn last, so it lies over the picture and only its transparent
                // parts let the picture show through.
                canvas.drawBitmap(coverBmp, 0f, 0f, bmpPaint)

                val name = "${moment.id}_${coverUrl.substringAfterLast("/")}"
                val coverFile = File("${context.cacheDir.absolutePath}/ltd_cover", name)
                if (coverFile.parentFile?.exists() == false) {
                    coverFile.parentFile?.mkdirs()
                }
                // An old file under the same name is removed before being written again.
                if (coverFile.exists()) {
                    coverFile.delete()
                }

                // The activity is checked again because the decoding and drawing above may take
                // long enough for it to be destroyed.
                if (context is Activity) {
                    if ((context as Activity).isDestroyed) {
                        return@submit
                    }
                }

                FileOutputStream(coverFile).use {
                    // The result is stored as JPEG at quality 80, so any transparency in bmp is
                    // not kept.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, it)
                }

                // The image view is only touched on the UI thread, and it shows the written file
                // rather than bmp.
                ThreadHelper.runOnUI {
                    if (context is Activity) {
                        if ((context as Activity).isDestroyed) {
                            return@runOnUI
                        }
                    }
                    ImageLoader2.getInstance().displayRotatedDefault(coverFile.absolutePath, 0, binding.image, null)
                }
            } catch (e: Exception) {
                // This branch runs on the pool thread, so the listener is invoked off the UI
                // thread here.
                errorCode = 1003
                notifyErrorCode()
                e.printStackTrace()
            }
        }
    }

    private fun notifyErrorCode() {
        errorListener?.invoke(errorCode)
    }

    fun listener(listener: (Int) -> Unit) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.errorListener = listener
    }

    fun setData(bean: VideoTemplateBean, moment: NMoment) {
        // The tag is set before loading starts, so margeBitmaps can recognise work that belongs to
        // an earlier binding.
        tag = moment.id
        loadImage(bean, moment)
    }

    fun release() {

    }
}
