/*
 * Loads photos into ImageViews and bitmaps through Glide, choosing for each request between a
 * local path, a content URI and a remote URL wrapped in OSSGlideUrl. All the show variants end in
 * _show, which builds one request with an optional thumbnail, a remote fallback, a rotation and a
 * decode size from overrideSize. It then hands that request to the view, or to a target that
 * ignores the result. Other methods fetch bitmaps blocking, asynchronously or from cache only, and
 * pass pause, resume and destroy calls to the Glide request manager of a view. The companion holds
 * process-wide state: a decode-size cap taken from the screen width, and per-error-code caches of
 * logged codes and drawn error images.
 */
package com.soltefen.th_base.media.photos

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.Size
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.soltefen.th_base.R
import com.soltefen.th_base.app.THBaseApplication
import com.soltefen.th_base.media.photos.oss.OSSGlideUrl
import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation
import com.soltefen.th_base.utils.LogUtils
import com.soltefen.th_base.utils.OSUtils
import com.soltefen.th_base.utils.isContentUri
import java.util.concurrent.ExecutionException

/**
 * Holds no state of its own apart from baseOptions, so one instance can serve many views.
 */
class Tiger2022ImgShowHelper {


    companion object {
        // compat=>final bitmap size:1600*1.2
        val photoMaxLength = (OSUtils.screenWidth().coerceAtMost(1600) * 1.2).toInt()

        /**
         * Holds the error codes already logged, so each code is logged once per process no matter
         * how often it recurs.
         */
        private val errorStatisticsCache = hashSetOf<Int>()
        private fun postStatistics(error: Tiger2022ImageLoaderError){
            if (errorStatisticsCache.contains(error.code)){
                return
            }
            errorStatisticsCache.add(error.code)
            // The message joins the code, path, source and message with bars, and is only passed
            // to LogUtils.e.
            var errorMsg = "${error.code}|Path:${error.path}|From：${error.from}|${error.message}"

            LogUtils.e("Img Load Err:$errorMsg")
        }

        /**
         * Keeps one drawn error bitmap per error code, so repeated failures with the same code
         * reuse one bitmap instead of decoding and drawing again.
         */
        private val errorImgCache = HashMap<Int, Bitmap>()

        /**
         * Logs the error once per code, then returns the cached error bitmap for that code, or
         * draws a new one if none is cached or the cached one was recycled.
         */
        public fun getErrorImg(error: Tiger2022ImageLoaderError): Bitmap{
            postStatistics(error)
            errorImgCache[error.code]?.let {
                if (!it.isRecycled){
                    return it
                }
            }

            // The decoded resource is copied into a mutable RGB_565 bitmap because Canvas can only
            // draw on a mutable bitmap.
            val bmpNew = BitmapFactory.decodeResource(THBaseApplication.instance?.resources, R.drawable.photo_template_disable).copy(Bitmap.Config.RGB_565, true)
            val canvas = Canvas(bmpNew)
            val paint = Paint()
            paint.textSize = OSUtils.dp2Px(13f)
            paint.color = ContextCompat.getColor(THBaseApplication.instance!!, R.color.th_photoBG)
            val imgErrInfo = error.errorImgInfo
            // The text is centred horizontally, with its baseline 15dp above the bottom edge.
            canvas.drawText(imgErrInfo, (bmpNew.width - paint.measureText(imgErrInfo)) / 2, bmpNew.height - OSUtils.dp2Px(15f), paint)
            errorImgCache[error.code] = bmpNew
            return bmpNew
        }
    }


    /**
     * Shared by every request; a rotated request clones it first so that the shared instance never
     * picks up a rotation.
     */
    val baseOptions: RequestOptions = RequestOptions()
        .format(DecodeFormat.PREFER_RGB_565)
        .fitCenter()


    // Decodes at the full, half or a third of photoMaxLength depending on the requested size
    private fun overrideSize(targetSize: Int = 0, resize: Size? = null): Int {
        var size = targetSize
        if (resize != null) {
            size = resize.width.coerceAtMost(resize.height)
        }
        return when {
            // Integer math multiplies before dividing. With a 1080px screen photoMaxLength is
            // 1296, so the limits are 864 and 432: a target of 900 gives 1296, 500 gives 648, and
            // 0 gives 432. When resize is given it replaces targetSize with its shorter side.
            size > (photoMaxLength * 2 / 3) -> {
                photoMaxLength
            }
            size > (photoMaxLength * 1 / 3) -> {
                photoMaxLength / 2
            }
            else -> {
                photoMaxLength / 3
            }
        }
    }

    fun showFit(){
        _show()
    }

    /**
     * Loads path with no rotation and no thumbnail, through showWithOrientation.
     */
    fun show(
        path: String?,
        iv: ImageView?,
        targetSize: Int = 0,
        listener: Tiger2022ImageLoaderListener? = null
    ) {
        showWithOrientation(path, 0, iv, targetSize, listener = listener)
    }


    /**
     * Cancels the Glide request tied to the view; with isClearRes the shown drawable is also
     * removed.
     */
    fun clear(iv: ImageView?, isClearRes: Boolean = true){
        iv?: return
        Glide.with(iv).clear(iv)
        if (isClearRes){
            iv.setImageDrawable(null)
        }
    }

    fun showWithOrientation(
        path: String?,
        orientation: Int,
        iv: ImageView?,
        targetSize: Int = 0,
        skipErrImg: Boolean? = null,
        listener: Tiger2022ImageLoaderListener? = null
    ){
        showWithThumbnail(null, path, orientation, iv, targetSize, skipErrImg, listener)
    }

    /**
     * Returns at once for a null view. Paths starting with "http" go to _show as remote photos,
     * and every other path, content URIs included, goes as a local file. A targetSize of 0 or less
     * falls back to the shorter side of the view, which is 0 before layout and then yields the
     * smallest decode size.
     */
    fun showWithThumbnail(thumbnailUrl: String?,
        path: String?,
        orientation: Int = 0,
        iv: ImageView?,
        targetSize: Int = 0,
        skipErrImg: Boolean? = null,
        listener: Tiger2022ImageLoaderListener? = null
    ) {
        iv?: return
        if (path?.startsWith("http") == true) {
            _show(
                localOrientation = orientation,
                photoUrl = path,
                thumbnailUrl = thumbnailUrl,
                targetSize = if (targetSize > 0) targetSize else minOf(
                    iv.width,
                    iv.height
                ),
                iv = iv,
                _skipErrImg = skipErrImg
                , listener = listener
            )
        } else {
            _show(
                localFilePath = path,
                localOrientation = orientation,
                thumbnailUrl = thumbnailUrl,
                targetSize = if (targetSize > 0) targetSize else minOf(
                    iv.width,
                    iv.height
                ),
                iv = iv,
                _skipErrImg = skipErrImg
                ,listener = listener
            )
        }
    }

    /**
     * primaryPath is loaded as the local file and backupPath as the remote photo, so _show
     * installs backupPath as the error fallback when both are non-empty.
     */
    fun showPlus(
        primaryPath: String?,
        backupPath: String?,
        iv: ImageView?,
        targetSize: Int = 0,
        orientation: Int = 0,
        listener: Tiger2022ImageLoaderListener? = null
    ) {
        iv?: return
        _show(
            localFilePath = primaryPath,
            localOrientation = orientation,
            photoUrl = backupPath,
            targetSize = if (targetSize > 0) targetSize else minOf(iv.width, iv.height),
            iv = iv,
            listener = listener
        )

    }

    /**
     * With a view, the request is bound to the view's Glide lifecycle; without one, it is bound to
     * the application instance.
     */
    fun _show(
        localFilePath: String? = null,
        localOrientation: Int = 0,
        thumbnailUrl: String? = null,
        photoUrl: String? = null,
        targetSize: Int = 0,
        resize: Size? = null,
        _skipErrImg: Boolean? = null,
        iv: ImageView? = null,
        listener: Tiger2022ImageLoaderListener? = null
    ) {
        try {
            val builder: RequestBuilder<Drawable> = if (iv != null) {
                Glide.with(iv)
            } else {
                Glide.with(THBaseApplication.instance!!)
            }.run {
                // A non-empty local path wins over photoUrl. The return inside this inline run
                // block leaves _show itself, after clearing the view, when neither source is
                // given.
                if (localFilePath.isNullOrEmpty()) {
                    if (photoUrl.isNullOrEmpty()) {
                        if (iv != null) {
                            Glide.with(iv).clear(iv)
                            iv.setImageDrawable(null)
                        }
                        return
                    }
                    load(
                        if (photoUrl.isContentUri()) {
                            photoUrl
                        } else {
                            OSSGlideUrl(photoUrl)
                        }
                    )
                } else {
                    if (localFilePath.isContentUri()) {
                        load(Uri.parse(localFilePath))
                    } else {
                        load(localFilePath)
                    }
                }
            }
            if (iv != null) {
                if (thumbnailUrl.isNullOrEmpty()) {
                    // With no thumbnail URL, Glide first shows the same request decoded at a
                    // quarter of the size.
                    builder.thumbnail(0.25f)
                } else {
                    builder.thumbnail(
                        Glide.with(iv).load(
                            if (thumbnailUrl.isContentUri()) {
                                thumbnailUrl
                            } else {
                                OSSGlideUrl(thumbnailUrl)
                            }
                        )
                    )
                }
            }
            //图片解码错误的情况显示默认图片
            var skipErrImg = (_skipErrImg ?: false)
            // A local file with a remote copy falls back to the remote photo on error
            if (iv != null && !localFilePath.isNullOrEmpty() && !photoUrl.isNullOrEmpty()) {
                // Forced to true once a remote fallback is installed; the value is passed to
                // Tiger2022ImageLoaderRequestListener.
                skipErrImg = true
                builder.error(
                    Glide
                        .with(iv)
                        .load(
                            if (photoUrl.isContentUri()) {
                                photoUrl
                            } else {
                                OSSGlideUrl(photoUrl)
                            }
                        )
                )
            }


            builder.apply(
                if (localOrientation != 0) {
                    // The modulo keeps the angle within one turn: 450 becomes 90f, and -90 stays
                    // -90f.
                    baseOptions.clone().transform(RotateTransformation(localOrientation % 360f))
                } else {
                    baseOptions
                }
            ).listener(
                Tiger2022ImageLoaderRequestListener(
                    if (localFilePath.isNullOrEmpty()) {
                        photoUrl
                    } else {
                        localFilePath
                    },
                    skipErrImg, listener
                )
            )
                .override(overrideSize(targetSize, resize))
                .transition(DrawableTransitionOptions.withCrossFade())
            if (iv != null) {
                builder.into(iv)
            } else {
                // Without a view, the result reaches this target, whose callbacks do nothing with
                // it.
                builder.into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
            }
        } catch (e: Throwable) {
            // Any failure while building the request, including a missing application instance, is
            // only logged here and never reaches the caller.
            Log.e("H4c", "TigerLoadError:${e.message}")
        }
    }

    /**
     * Blocks until the bitmap is loaded, so it must run off the main thread; Glide rejects a
     * FutureTarget.get on the main thread. Failures come out as ExecutionException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBmpSyncBG(
        inputContext: Context? = null,
        width: Int = 0,
        height: Int = 0,
        url: String?
    ): Bitmap {
        val context = inputContext ?: THBaseApplication.instance!!
        val future: FutureTarget<Bitmap> = Glide.with(
            context
        )
            .asBitmap()
            .load(
                if (url?.isContentUri() == true) {
                    url
                } else {
                    OSSGlideUrl(url)
                }
            )
            .apply(baseOptions)
            .run {
                // Only when both sizes are positive is the decode size fixed; otherwise submit()
                // requests the original size.
                if (width > 0 && height > 0){
                    submit(width, height)
                } else {
                    submit()
                }
            }
        // The copy is taken before the clear below; the bitmap handed back stays valid once Glide
        // has released its own. A null config falls back to ARGB_8888.
        val bmp = future.get().let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) }
        // The future is cleared once the bitmap has been copied out of it.
        Glide.with(context).clear(future)
        return bmp
    }

    fun onDestroy(iv: ImageView?) {
        iv?.let {
            // Glide.with(view) resolves the request manager of the view's host, so this destroys
            // the requests of that whole host, not just of this view.
            Glide.with(it).onDestroy()
        }
    }

    fun pauseRequests(iv: ImageView?) {
        iv?.let {
            // Pauses the requests of the view's host, not just the one for this view.
            Glide.with(it).pauseRequests()
        }
    }

    fun pauseAllRequests(iv: ImageView?) {
        iv?.let {
            // Unlike pauseRequests, this also pauses the request managers of child hosts.
            Glide.with(it).pauseAllRequests()
        }
    }

    fun resumeRequests(iv: ImageView?) {
        iv?.let {
            // Resumes requests paused on the host's request manager.
            Glide.with(it).resumeRequests()
        }
    }

    /**
     * Reports through callback: success hands over Glide's bitmap, -998 is sent when Glide clears
     * the target, and -999 when the load fails.
     */
    fun getBmpAsync(
        inputContext: Context? = null,
        width: Int = 0,
        height: Int = 0,
        url: String?,
        callback: ImageLoaderListener?
    ) {
        val context = inputContext ?: THBaseApplication.instance!!
        Glide.with(context)
            .asBitmap()
            .load(
                if (url?.isContentUri() == true) {
                    url
                } else {
                    OSSGlideUrl(url)
                }
            ).override(width, height)
            .apply(baseOptions)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback?.OnImageLoaderSuccess(url,resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    callback?.OnImageLoaderFail(url,-998)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.OnImageLoaderFail(url,-999)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                }


            })
    }

    /**
     * Blocking and cache-only: onlyRetrieveFromCache makes a cache miss fail instead of fetching.
     * Every failure is swallowed, so the caller just gets null.
     */
    fun _getBmpOnlyFromCacheBG(url: String?): Bitmap? {

        var bitmap: Bitmap? = null
        val future = Glide.with(
            THBaseApplication.instance!!
        )
            .asBitmap()
            .load(
                if (url?.isContentUri() == true) {
                    url
                } else {
                    OSSGlideUrl(url)
                }
            )
            .apply(baseOptions)
            .onlyRetrieveFromCache(true)
            .submit()

        try {
            // The result is copied before the future is cleared, as in getBmpSyncBG.
            bitmap = future.get().let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) }
        } catch (e: Throwable) {
        }
        Glide.with(THBaseApplication.instance!!).clear(future)
        return bitmap
    }


    /**
     * Cache-only and asynchronous, without baseOptions, with the same -998 and -999 codes as
     * getBmpAsync.
     */
    fun tigerGetBmpFromCache(url: String?, callback: ImageLoaderListener?) {
        Glide.with(THBaseApplication.instance!!)
            .asBitmap()
            .load(
                if (url?.isContentUri() == true) {
                    url
                } else {
                    OSSGlideUrl(url)
                }
            )
            .onlyRetrieveFromCache(true)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback?.OnImageLoaderSuccess(url,resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    callback?.OnImageLoaderFail(url,-998)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.OnImageLoaderFail(url,-999)
                }
            })
    }

    /**
     * Blocking and cache-only, without baseOptions. It returns the bitmap from the future
     * directly, with no copy and no clear, and returns null after printing the stack trace of any
     * failure.
     */
    fun tigerGetBmpFromCacheBG(url: String?): Bitmap? {
        return try {
            Glide.with(THBaseApplication.instance!!)
                .asBitmap()
                .load(
                    if (url?.isContentUri() == true) {
                        url
                    } else {
                        OSSGlideUrl(url)
                    }
                )
                .onlyRetrieveFromCache(true)
                .submit()
                .get()
        } catch(e: Throwable){
            e.printStackTrace()
            null
        }
    }

    fun clear(view: ImageView?){
        // The named argument selects the two-argument overload, so the drawable is always cleared
        // too.
        clear(iv = view)
    }

}
