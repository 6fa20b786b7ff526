/*
 * Glide request listener that classifies failures and, on Android P and later, retries
 * MI_NO_PERMISSION content URIs with a half-size ImageDecoder decode. Otherwise it notifies the
 * caller and may load an error bitmap into the ImageView. Success is just forwarded.
 */
package com.soltefen.th_base.media.photos

import android.content.ContentResolver
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.soltefen.th_base.app.THBaseApplication
import com.soltefen.th_base.utils.isContentUri

class Tiger2022ImageLoaderRequestListener(val picUrl: String?, val skipErrImg: Boolean, val listener: Tiger2022ImageLoaderListener?) : RequestListener<Drawable> {

  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
    val loaderError = Tiger2022ImageLoaderError(picUrl, e)

    if (loaderError.code == Tiger2022ImageLoaderError.MI_NO_PERMISSION  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // 尝试压缩并加载出来
      if (picUrl != null && picUrl.isContentUri && target is ImageViewTarget<*> && !picUrl.contains("video")) {
        try {
          val contentResolver: ContentResolver = THBaseApplication.instance!!.contentResolver
          val source = ImageDecoder.createSource(contentResolver, Uri.parse(picUrl))
          // Sample size 2 halves each dimension, so a 4000x3000 image decodes at 2000x1500; the
          // decode runs synchronously on the calling thread.
          val bm = ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
            decoder.setTargetSampleSize(2)
          }
          if (!bm.isRecycled) {
            // Handler() binds to the calling thread's looper; returning false afterwards skips the
            // caller's failure callback and the error image.
            Handler().post {
              (target as ImageViewTarget<*>).view.setImageBitmap(bm)
            }
            return false
          }
        } catch (t: Throwable) {
          // Any decode failure drops through to the normal failure path below.
          t.printStackTrace()
        }
      }
    }

    listener?.OnImageLoaderFail(picUrl, loaderError)

    // 填充错误图片
    if (!skipErrImg) {
      if (target is ImageViewTarget<*>) {
        try {
          // from gets the view's context class name, stored on the error before it goes to
          // getErrorImg.
          loaderError.from = (target as ImageViewTarget<*>).view.context.javaClass.simpleName
        } catch (t: Throwable) { }

        Tiger2022ImgShowHelper.getErrorImg(loaderError)?.let { errorImg ->
          if (!errorImg.isRecycled) {
            Handler().post {
              try {
                Glide.with((target as ImageViewTarget<*>).view).load(errorImg).into((target as ImageViewTarget<*>).view)
              } catch (t: Throwable) { }
            }
          }
        }

      }
    }

    // Returning false from either callback leaves Glide's own target handling in place.
    return false
  }

  override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
    listener?.OnImageLoaderSuccess(picUrl, resource)
    return false
  }

}
