/*
 * Glide listener that reports each load to an ImageDisplayCallback and handles failures on view
 * targets. A failure is classified with ImageLoadError. Local images failing with 4996 on API 28
 * and up are retried through ImageDecoder. Otherwise ImageLoader2's error bitmap is painted when
 * useFallback is false. View updates are posted to a Handler built on the calling thread's looper.
 */
package app.imageload

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.widget.ImageView
import bm.LocalUriChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.soltefen.th_base.app.THBaseApplication
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

class ImageRequestListener(val url: String?, val useFallback: Boolean, val decodeMaxSize: Int, val listener: ImageDisplayCallback?) : RequestListener<Drawable> {

    companion object {
        /**
         * The casts are unchecked, and onLoadFailed calls this only after confirming a ViewTarget.
         */
        fun setBitmapOnView(target: Target<Drawable>, bitmap: Bitmap) {
            ((target as ViewTarget<*, *>).view as ImageView).setImageBitmap(bitmap)
        }

        fun loadBitmapIntoView(target: Target<Drawable>, bitmap: Bitmap) {
            try {
                val imageView = (target as ViewTarget<*, *>).view as ImageView
                // Going through Glide replaces the failed request on the view. Any throw, such as
                // a bad cast, is ignored.
                Glide.with(imageView).load(bitmap).into(imageView)
            } catch (th: Throwable) {
            }
        }

        private fun applyTargetSize(requestListener: ImageRequestListener, decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
            val width = info.size.width
            val height = info.size.height
            // Both sides are scaled by maxSize over the longest side, so 4000x3000 with
            // decodeMaxSize 1296 gives 1296x972. Images within the limit decode at full size, and
            // a limit of 0 or less counts as 1.
            val maxDimension = Math.max(width, height)
            val maxSize = Math.max(1, requestListener.decodeMaxSize)
            if (maxDimension > maxSize) {
                decoder.setTargetSize(
                    Math.max(1, (width * (maxSize.toFloat() / maxDimension)).toInt()),
                    Math.max(1, (height * (maxSize.toFloat() / maxDimension)).toInt())
                )
            }
        }
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        val error = ImageLoadError(url, e)
        // Local images Glide cannot decode are retried with ImageDecoder
        if (error.errorCode == 4996 && Build.VERSION.SDK_INT >= 28) {
            val imageUrl = url
            if (imageUrl != null && LocalUriChecker.isLocalUri(imageUrl) && target is ViewTarget<*, *> && !imageUrl.contains("video")) {
                try {
                    val app = THBaseApplication.getInstance()!!
                    val decodedBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(app.contentResolver, Uri.parse(imageUrl))) { decoder, info, source ->
                        applyTargetSize(this, decoder, info, source)
                    }
                    if (!decodedBitmap.isRecycled) {
                        // Posting lets Glide finish its failure handling for this target first, so
                        // that handling does not replace the decoded bitmap. Returning true marks
                        // the failure handled, and the display callback hears neither success nor
                        // failure.
                        Handler().post { setBitmapOnView(target, decodedBitmap) }
                        return true
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }
        listener?.OnImageLoaderFail(url, error)
        // An attached error request leaves useFallback true, so the bitmap is painted only when no
        // fallback exists and flag was not true.
        if (!useFallback && target is ViewTarget<*, *>) {
            try {
                error.viewClassName = (target.view as ImageView).context.`javaClass`.simpleName
            } catch (th2: Throwable) {
            }
            val errorBitmap = ImageLoader2.createErrorBitmap(error)
            if (errorBitmap != null && !errorBitmap.isRecycled) {
                Handler().post { loadBitmapIntoView(target, errorBitmap) }
            }
        }
        // Returning false keeps Glide's own failure handling in place, including any error
        // request.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return notifySuccess(resource, model, target, dataSource, isFirstResource)
    }

    fun notifySuccess(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        listener?.OnImageLoaderSuccess(url, resource)
        // Returning false lets Glide still put the resource on the target after the callback.
        return false
    }
}
