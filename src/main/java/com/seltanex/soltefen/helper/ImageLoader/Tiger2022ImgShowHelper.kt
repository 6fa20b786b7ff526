/*
 * Loads images into ImageViews with Glide, choosing a local path or an http URL as the source. All
 * display methods end in _show, which builds one request with a thumbnail, an optional URL
 * fallback, shared options, a size bucket and a listener. The listener turns failures into cached,
 * code-labelled error bitmaps produced by getErrorImg in the companion. The companion also keeps
 * the per-process sets that limit each error code to one statistics report. Separate helpers fetch
 * Bitmaps blocking, asynchronously, or from the cache only, and always return copies of Glide's
 * bitmaps.
 */
package com.seltanex.soltefen.helper.ImageLoader

import com.soltefen.th_base.media.photos.ImageLoaderListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation
import com.seltanex.soltefen.R
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import java.util.concurrent.ExecutionException
import kotlin.math.min
import me.garvanor.foundation.helper.LogHelper

class Tiger2022ImgShowHelper {
    /**
     * Shared by every request here: a solid-colour placeholder and fit-centre scaling.
     */
    val baseOptions = RequestOptions().placeholder(R.color.soltefen_photoBG).fitCenter()

    // Picks the decode size: full, half or a third of photoMaxLength
    private fun overrideSize(targetSize: Int = 0, resize: Size? = null) =
        (if(resize != null) {
            // The smaller side of resize wins over targetSize when both are given.
            min(resize.width, resize.height)
        } else {
            targetSize
        }).let {
            // Example: with a 1080 px screen photoMaxLength is 1296, so sizes above 864 give 1296,
            // above 432 give 648, and anything else, including 0, gives 432.
            if(it > photoMaxLength * 2 / 3) {
                photoMaxLength
            } else if(it > photoMaxLength * 1 / 3) {
                photoMaxLength / 2
            } else {
                photoMaxLength / 3
            }
        }

    fun showFit() {
        _show()
    }
    /**
     * Same as showWithThumbnail with no thumbnail URL, so a quarter-size thumbnail is used
     * instead.
     */
    fun show(path: String?, iv: ImageView?, targetSize: Int = 0, listener: Tiger2022ImageLoaderListener? = null) {
        showWithThumbnail(null, path, iv, targetSize, listener)
    }
    fun showWithThumbnail(thumbnailUrl: String?, path: String?, iv: ImageView?, targetSize: Int = 0, listener: Tiger2022ImageLoaderListener? = null) {
        if(iv == null) return
        // A path starting with "http" is treated as a URL, and anything else, including null, as a
        // local file path.
        if (path?.startsWith("http") == true) {
            // Without an explicit size, the smaller side of the view is used; before layout that
            // is 0, which falls into the smallest bucket.
            _show(photoUrl = path, thumbnailUrl = thumbnailUrl, targetSize = if(targetSize > 0) targetSize else min(iv.width, iv.height), iv = iv, listener = listener)
        } else {
            _show(localFilePath = path, thumbnailUrl = thumbnailUrl, targetSize = if(targetSize > 0) targetSize else min(iv.width, iv.height), iv = iv, listener = listener)
        }
    }

    /**
     * The primary path is loaded as a local file; the backup is loaded from its URL only if the
     * primary fails.
     */
    fun showPlus(primaryPath: String?, backupPath: String?, iv: ImageView?, targetSize: Int = 0, listener: Tiger2022ImageLoaderListener? = null) {
        if(iv == null) return
        _show(localFilePath = primaryPath, photoUrl = backupPath, targetSize = if(targetSize > 0) targetSize else min(iv.width, iv.height), iv = iv, listener = listener)
    }


    fun _show(localFilePath: String? = null, localOrientation: Int = 0, thumbnailUrl: String? = null, photoUrl: String? = null, targetSize: Int = 0, resize: Size? = null, iv: ImageView? = null, listener: Tiger2022ImageLoaderListener? = null) {
        // Binding to the view ties the request to its lifecycle; without a view the application
        // context is used.
        val requestManager = iv?.let { Glide.with(it) } ?: Glide.with(SolteFenApplication.getInstance())
        // A missing local path makes photoUrl the main source.
        val requestBuilder = (if(localFilePath.isNullOrEmpty()) {
            requestManager.load(photoUrl)
        } else {
            requestManager.load(localFilePath)
        })
        iv?.let {
            if(!thumbnailUrl.isNullOrEmpty()) {
                requestBuilder.thumbnail(Glide.with(it).load(thumbnailUrl))
            } else {
                // With no thumbnail URL, Glide first shows the same image at a quarter of the
                // target size.
                requestBuilder.thumbnail(0.25F)
            }
        }
        iv?.let {
            // The fallback is only added when both sources exist, so with one source a failure
            // goes straight to the listener's error bitmap.
            if(!localFilePath.isNullOrEmpty() && !photoUrl.isNullOrEmpty()) {
                requestBuilder.error(Glide.with(it).load(photoUrl))
            }
        }
        // These calls change requestBuilder in place, which is why their result is not reassigned.
        requestBuilder
                .apply(baseOptions)
                .listener(Tiger2022ImageLoaderRequestListener(listener))
                .override(overrideSize(targetSize, resize))
                .transition(DrawableTransitionOptions.withCrossFade())
        if(iv != null) {
            requestBuilder.into(iv)
        } else {
            // With no view the loaded drawable is dropped, so this path only warms Glide's caches.
            requestBuilder.into(object: CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                }
            })
        }
    }

    /**
     * Blocks until the bitmap is ready, so it must be called off the main thread; failures surface
     * as the declared exceptions.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBmpSyncBG(inputContext: Context? = null, width: Int = 0, height: Int = 0, url: String?): Bitmap {
        val context = (inputContext ?: SolteFenApplication.getInstance())

        val requestBuilder = Glide.with(context).asBitmap().load(url).apply(baseOptions)
        // Without both dimensions the bitmap is requested at Glide's default size.
        val futureTarget = if(width > 0 && height > 0) requestBuilder.submit(width, height) else requestBuilder.submit()
        val result = try {
            // A copy is taken before clear runs, so the caller keeps a bitmap of its own.
            futureTarget.get().let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) }
        } finally {
            // Runs even when get throws, so the target is always released.
            Glide.with(context).clear(futureTarget)
        }
        return result
    }
    fun getBmpAsync(inputContext: Context? = null, width: Int = 0, height: Int = 0, url: String?, callback: ImageLoaderListener?) {
        val context = (inputContext ?: SolteFenApplication.getInstance())

        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(width, height)
                .apply(baseOptions)
                .into(object: CustomTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if(callback != null) {
                            callback.OnImageLoaderSuccess(url, resource)
                        }
                    }

                    // A cleared target is reported to the callback as a failure with code -999.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        if(callback != null) {
                            callback.OnImageLoaderFail(url, -999)
                        }
                    }
                })
    }

    fun _getBmpOnlyFromCacheBG(url: String?): Bitmap? {
        // onlyRetrieveFromCache makes the load fail on a cache miss instead of fetching.
        val futureTarget: FutureTarget<Bitmap> = Glide.with(SolteFenApplication.getInstance()).asBitmap().load(url).apply(baseOptions).onlyRetrieveFromCache(true).submit()
        return try {
            // A cache miss or any other failure makes get throw; that is caught and returned as
            // null.
            futureTarget.get().let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) }
        } catch (e: Throwable) {
            null
        }.also {
            // Clears the target on both paths, after the copy has been made.
            Glide.with(SolteFenApplication.getInstance()).clear(futureTarget)
        }
    }

    companion object {
        /**
         * Example: a 1080 px wide screen gives 1296, and any screen 1600 px or wider gives 1920.
         */
        val photoMaxLength = (min(1600, DeviceUtils.screenWPixels) * 1.2).toInt()
        /**
         * Process-wide and never emptied, so a code already reported stays silent until the app
         * restarts.
         */
        private val errorStatisticsCache = HashSet<Int>()
        // Reports each error code only once per process
        private fun postStatistics(error: Tiger2022ImageLoaderError) {
            if(errorStatisticsCache.contains(error.code)) return
            errorStatisticsCache.add(error.code)
            val msg = StringBuilder()
            msg.append(error.code)
            msg.append("|Path:")
            msg.append(error.path)
            msg.append("|From：")
            msg.append(error.from)
            msg.append("|")
            msg.append(error.message)

            // Example message: "600|Path:<path>|From：<context class>|<message>".
            THStatisticsUtils.recordEventOnlyToOurServer("A_Img_ERR", msg.toString())
            LogHelper.e("H4c", "Img Load Err:$msg")
        }

        /**
         * One bitmap per error code, kept for the whole process.
         */
        private val errorImgCache = HashMap<Int, Bitmap>()
        fun getErrorImg(error: Tiger2022ImageLoaderError): Bitmap {
            postStatistics(error)

            var bitmap = errorImgCache[error.code]
            // A recycled bitmap cannot be drawn, so it is rebuilt like a missing one.
            if(bitmap == null || bitmap.isRecycled) {
                // The decoded resource is copied to a mutable ARGB_8888 bitmap because Canvas
                // needs a mutable bitmap to draw on.
                val base = BitmapFactoryInstrumentation.decodeResource(ResourceUtils.getResource(), R.drawable.photo_template_disable).copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(base)
                val paint = Paint()
                paint.textSize = DeviceUtils.dpToPx(13.0).toFloat()
                paint.color = ResourceUtils.getColorResource(R.color.soltefen_gray)
                val info = error.getErrorImgInfo()
                // Centres the text horizontally by splitting the space it leaves on both sides.
                val x = (base.width.toFloat() - paint.measureText(info)) / 2
                // The text baseline sits 15 dp above the bottom edge.
                val y = base.height - DeviceUtils.dpToPx(15.0).toFloat()
                canvas.drawText(info, x, y, paint)
                bitmap = base
                errorImgCache[error.code] = bitmap
            }

            // At this point bitmap is either the cached one or the newly drawn one, so it cannot
            // be null.
            return bitmap!!
        }
    }
}
