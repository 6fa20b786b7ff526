/*
 * Wraps Glide to show remote or local images in an ImageView, or to load them with no view, adding
 * a size cap, optional rotation, a thumbnail and a fallback request. Every display entry point
 * funnels into loadImage. It picks the model, builds shared and rotated options around
 * calculateDecodeSize, and attaches an ImageRequestListener that reports results and may paint an
 * error bitmap from createErrorBitmap. Bitmap loads report through ImageLoadCallback via the
 * private CustomTargets. The companion holds process-wide state: the decode cap, a per-code error
 * bitmap cache, the reported codes and the failure listener.
 */
package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.seltanex.soltefen.helper.DensityUtils
import bm.ErrorLogger
import bm.LocalUriChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.soltefen.th_base.R
import com.soltefen.th_base.app.THBaseApplication
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.soltefen.th_base.media.photos.oss.OSSGlideUrl
import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation

class ImageLoader2 {
    /**
     * Base options shared by every call. loadImage clones them before adding transforms, so
     * per-call transforms never leak into later loads.
     */
    private val requestOptions: RequestOptions

    init {
        requestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .fitCenter()
    }

    /**
     * An empty url makes fallbackUrl the main model, and the call returns without loading when
     * both are empty. A thumbnail and an error request are attached only when view is set. flag
     * matters only when no error request is attached: it becomes the listener's useFallback, and
     * true there keeps the listener from painting the error bitmap.
     */
    fun loadImage(
        url: String? = null,
        rotation: Int = 0,
        thumbUrl: String? = null,
        fallbackUrl: String? = null,
        dimension: Int = 0,
        size: Size? = null,
        flag: Boolean? = null,
        view: ImageView? = null,
        displayCallback: ImageDisplayCallback? = null
    ) {
        val rawUrl = url
        val thumbnailUrl = thumbUrl
        val fallbackImageUrl = fallbackUrl
        // Stays true whenever an error request is attached below, so the listener leaves the
        // failure display to that request.
        var fallbackEnabled = true
        var shouldFallback = false
        try {
            val requestManager = if (view != null) {
                Glide.with(view)
            } else {
                Glide.with(THBaseApplication.getInstance()!!)
            }
            val requestBuilder = when {
                TextUtils.isEmpty(url) -> {
                    if (TextUtils.isEmpty(fallbackUrl)) {
                        return
                    }
                    // Local addresses stay plain strings and anything else is wrapped in
                    // OSSGlideUrl. The thumbnail, error, preload and bitmap loads repeat the same
                    // choice.
                    val loadModel = if (fallbackUrl != null && LocalUriChecker.isLocalUri(fallbackUrl)) fallbackImageUrl else OSSGlideUrl(fallbackUrl)
                    requestManager.load(loadModel)
                }
                // A local address loads as its string too, as the other loads here do: Glide's string
                // loader reads a plain file path as a file and the rest as URIs.
                else -> {
                    requestManager.load(rawUrl)
                }
            }

            // One limit serves as the override size, the SizeLimitedBitmapTransformation bound and
            // the listener's ImageDecoder cap, so all three agree.
            val decodeLimit = calculateDecodeSize(dimension, size)
            val sizeLimit = SizeLimitedBitmapTransformation(decodeLimit)
            // Thumbnail and error requests always use sharedOptions. A non-zero rotation swaps FitCenter
            // for RotateTransformation in the main request only, keeping the size limit. For
            // example, 450 becomes 90 degrees.
            val sharedOptions = requestOptions.clone().transform(
                FitCenter(),
                sizeLimit
            )
            // Kotlin's % keeps the sign, so a rotation of -90 reaches RotateTransformation as -90
            // degrees.
            val baseOptions = if (rotation != 0) {
                requestOptions.clone().transform(
                    RotateTransformation(rotation.toFloat() % 360.0f),
                    sizeLimit
                )
            } else {
                sharedOptions
            }

            if (view != null) {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    val thumbModel = if (thumbUrl != null && LocalUriChecker.isLocalUri(thumbUrl)) thumbnailUrl else OSSGlideUrl(thumbUrl)
                    requestBuilder.thumbnail(
                        Glide.with(view)
                            .load(thumbModel)
                            .apply(sharedOptions)
                            .override(decodeLimit)
                    )
                } else {
                    // Without a thumbnail address, Glide first shows the main image at a quarter
                    // of the requested size.
                    requestBuilder.thumbnail(0.25f)
                }
            }

            shouldFallback = flag ?: false
            // An error request needs a real main url besides the fallback. When url was empty, the
            // fallback is already the main model and is not requested twice.
            if (view != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(fallbackUrl)) {
                val errorModel = if (fallbackUrl != null && LocalUriChecker.isLocalUri(fallbackUrl)) fallbackImageUrl else OSSGlideUrl(fallbackUrl)
                requestBuilder.error(
                    Glide.with(view)
                        .load(errorModel)
                        .apply(sharedOptions)
                        .override(decodeLimit)
                )
            } else {
                fallbackEnabled = shouldFallback
            }

            // Reports the model actually loaded, which is the fallback address when url was empty.
            val listener = ImageRequestListener(
                url = if (TextUtils.isEmpty(rawUrl)) fallbackImageUrl else rawUrl,
                useFallback = fallbackEnabled,
                decodeMaxSize = decodeLimit,
                listener = displayCallback
            )
            requestBuilder
                .apply(baseOptions)
                .listener(listener)
                .override(decodeLimit)
                .transition(DrawableTransitionOptions.withCrossFade())

            if (view != null) {
                requestBuilder.into(view)
            } else {
                requestBuilder.into(DrawableTarget())
            }
        } catch (th: Throwable) {
            Log.e("H4c", "TigerLoadError:${th.message}")
        }
    }

    fun clearImage(view: ImageView?) {
        clearImageView(view)
    }

    /**
     * Clears through the application-level RequestManager. recycle, which defaults to true, also
     * removes the drawable still shown.
     */
    fun clearImageView(imageView: ImageView?, recycle: Boolean = true) {
        if (imageView == null) {
            return
        }
        Glide.with(imageView.context.applicationContext).clear(imageView)
        if (recycle) {
            imageView.setImageDrawable(null)
        }
    }

    /**
     * The override bounds the decode, and fitCenter from the base options fits the image inside
     * it. The bitmap, or a -999 or -998 code, goes to callback with the same url.
     */
    fun preloadImage(context: Context?, width: Int, height: Int, url: String?, callback: ImageLoadCallback?) {
        val loadContext = context ?: THBaseApplication.getInstance()!!
        Glide.with(loadContext)
            .asBitmap()
            .load(if (url != null && LocalUriChecker.isLocalUri(url)) url else OSSGlideUrl(url))
            .override(width, height)
            .apply(requestOptions)
            .into(BitmapTarget(callback, url))
    }

    /**
     * Calls onDestroy on the RequestManager for the view's host, which acts on everything that
     * manager tracks rather than on this view alone as clearImageView does.
     */
    fun cancelRequest(imageView: ImageView?) {
        if (imageView == null) {
            return
        }
        Glide.with(imageView).onDestroy()
    }

    // Picks a full, half or third of the maximum decode size depending on the displayed size
    fun calculateDecodeSize(size: Int, customSize: Size?): Int {
        val baseSize = getMaxDimension()
        var height = size
        // When customSize is given, its shorter side replaces size.
        if (customSize != null) {
            height = Math.min(customSize.width, customSize.height)
        }
        // With a 1080-pixel screen the cap is 1296: a size of 1000 (over 864) gets 1296, 500 (over
        // 432) gets 648, and 300 or a 0 gets 432.
        return when {
            height > ((baseSize * 2) / 3) -> baseSize
            height > baseSize / 3 -> baseSize / 2
            else -> baseSize / 3
        }
    }

    /**
     * The second address goes in as fallbackUrl, so it becomes the error request for url, or the
     * main model when url is empty. A size of 0 or less uses the view's shorter side, which is 0
     * before layout and so picks the smallest tier.
     */
    fun loadUrl(url: String?, thumbnailUrl: String?, view: ImageView?, size: Int, rotation: Int, callback: ImageDisplayCallback?) {
        if (view == null) {
            return
        }
        loadImage(
            url = url,
            rotation = rotation,
            fallbackUrl = thumbnailUrl,
            dimension = if (size > 0) size else Math.min(view.width, view.height),
            view = view,
            displayCallback = callback
        )
    }

    fun loadResource(url: String?, rotation: Int, view: ImageView?, size: Int, flag: Boolean?, callback: ImageDisplayCallback?) {
        loadWithPlaceholder(null, url, rotation, view, size, flag, callback)
    }

    fun loadWithPlaceholder(thumbUrl: String?, url: String?, rotation: Int, view: ImageView?, size: Int, flag: Boolean?, callback: ImageDisplayCallback?) {
        if (view == null) {
            return
        }
        val decodeSize = if (size > 0) size else Math.min(view.width, view.height)
        // Any address starting with "http", https included, goes in as fallbackUrl with no url, so
        // it takes the empty-url path. There it is wrapped in OSSGlideUrl, gets no error request,
        // and flag alone decides whether the error bitmap is painted. Other addresses go in as url
        // and load as plain strings.
        if (url != null && url.startsWith("http")) {
            loadImage(
                rotation = rotation,
                thumbUrl = thumbUrl,
                fallbackUrl = url,
                dimension = decodeSize,
                flag = flag,
                view = view,
                displayCallback = callback
            )
        } else {
            loadImage(
                url = url,
                rotation = rotation,
                thumbUrl = thumbUrl,
                dimension = decodeSize,
                flag = flag,
                view = view,
                displayCallback = callback
            )
        }
    }

    /**
     * Loads at source size through the application's RequestManager and skips the memory cache, so
     * the bitmap handed back is not one shared from that cache.
     */
    fun loadBitmap(url: String?, callback: ImageLoadCallback?) {
        Glide.with(THBaseApplication.getInstance()!!)
            .asBitmap()
            .load(if (url != null && LocalUriChecker.isLocalUri(url)) url else OSSGlideUrl(url))
            .skipMemoryCache(true)
            .into(SimpleBitmapTarget(callback, url))
    }

    private class BitmapTarget(private val callback: ImageLoadCallback?, private val url: String?) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onBitmapReady(resource, transition)
        }

        /**
         * Glide calls this when it clears the request. The callback sees it as failure -998,
         * distinct from -999 for a failed load.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            callback?.OnImageLoaderFail(url, -998)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            callback?.OnImageLoaderFail(url, -999)
        }

        fun onBitmapReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback?.OnImageLoaderSuccess(url, resource)
        }
    }

    /**
     * Sink for view-less loads. It keeps nothing, so only ImageRequestListener sees the outcome.
     */
    class DrawableTarget : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onDrawableReady(resource, transition)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        fun onDrawableReady(resource: Drawable, transition: Transition<in Drawable>?) {
        }
    }

    private class SimpleBitmapTarget(private val callback: ImageLoadCallback?, private val url: String?) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onBitmapReady(resource, transition)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            callback?.OnImageLoaderFail(url, -998)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            callback?.OnImageLoaderFail(url, -999)
        }

        fun onBitmapReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback?.OnImageLoaderSuccess(url, resource)
        }
    }

    companion object {
        private var failureListener: ((ImageLoadError) -> Unit)? = null
        /**
         * Computed once when the class loads: 1.2 times the screen width capped at 1600. A
         * 1080-pixel screen gives 1296, and any screen of 1600 or more gives 1920.
         */
        private val maxDecodeDimension = (Math.min(1600, DensityUtils.getScreenWidth()) * 1.2).toInt()
        /**
         * Error codes already passed to reportError. Each code is reported at most once for the
         * life of the process.
         */
        private val reportedKeys = HashSet<Int>()
        // Placeholder bitmaps drawn per error code
        private val errorBitmapCache = HashMap<Int, Bitmap>()

        fun getMaxDimension(): Int = maxDecodeDimension

        /** The largest edge a decoded image gets by default; the same as [getMaxDimension]. */
        fun defaultMaxDimension(): Int = maxDecodeDimension

        fun createErrorBitmap(error: ImageLoadError): Bitmap {
            // Runs before the cache lookup, so a cached bitmap still has its code counted as
            // reported.
            reportError(error)
            val cached = errorBitmapCache[error.errorCode]
            // One bitmap instance serves every view with this code, so a recycled one is redrawn
            // rather than reused.
            if (cached != null && !cached.isRecycled) {
                return cached
            }

            val base = BitmapFactory.decodeResource(THBaseApplication.getInstance()?.resources, R.drawable.photo_template_disable)
            // decodeResource yields an immutable bitmap and Canvas needs a mutable one, hence the
            // copy.
            val output = base.copy(Bitmap.Config.RGB_565, true)
            val canvas = Canvas(output)
            val paint = Paint().apply {
                textSize = DensityUtils.dp(13.0f).toFloat()
                color = ContextCompat.getColor(THBaseApplication.getInstance()!!, R.color.th_photoBG)
            }
            val text = error.toDisplayString()
            canvas.drawText(text, (output.width - paint.measureText(text)) / 2.0f, output.height - DensityUtils.dp(15.0f).toFloat(), paint)
            errorBitmapCache[error.errorCode] = output
            return output
        }

        fun reportError(error: ImageLoadError) {
            if (reportedKeys.contains(error.errorCode)) {
                return
            }
            reportedKeys.add(error.errorCode)
            failureListener?.invoke(error)
            val message = "${error.errorCode}|Path:${error.model}|From\uff1a${error.viewClassName}|${error.errorMessage}"
            ErrorLogger.log("Img Load Err:$message")
        }

        /**
         * Replaces any earlier listener, which then only hears about codes not reported before.
         */
        fun setFailureListener(listener: (ImageLoadError) -> Unit) {
            failureListener = listener
        }
    }
}
