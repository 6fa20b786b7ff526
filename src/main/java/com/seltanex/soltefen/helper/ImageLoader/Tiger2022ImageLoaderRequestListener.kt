/*
 * Bridges Glide's RequestListener to the app's image listener. On success it only forwards the
 * drawable. On failure it builds an error code and tells the listener. For ImageView targets it
 * then posts a code-labelled error bitmap, which shows only if no other request now owns the view.
 */
package com.seltanex.soltefen.helper.ImageLoader

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class Tiger2022ImageLoaderRequestListener(val listener: Tiger2022ImageLoaderListener?) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        listener?.let {
            it.OnImageLoaderSuccess(model?.toString(), resource)
        }
        // Returning false leaves Glide to set the resource on the target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // The model's string form becomes both the reported URL and the error's path; a null model
        // gives null.
        val error = Tiger2022ImageLoaderError(model?.toString(), e)
        listener?.let {
            it.OnImageLoaderFail(model?.toString(), error)
        }

        // Only view-backed targets get the generated error bitmap; other targets receive just the
        // listener callback.
        if(target is ImageViewTarget<*>) {
            try {
                // Set before getErrorImg because that call reports this field in its statistics;
                // any failure while reading it is ignored and leaves it null.
                error.from = target.view.context.javaClass.simpleName
            } catch (e: Throwable) {}
            // Besides returning the bitmap, this reports the error code once per process.
            val bmp = Tiger2022ImgShowHelper.getErrorImg(error)
            // Show the generated error image once the failed request has finished
            Handler().post {
                // A fallback request that is still running or has completed keeps the view.
                val current = target.request
                if (current != null && (current.isRunning || current.isComplete)) return@post
                // The request is tied to the view and loads the cached Bitmap itself, so the same
                // bitmap is reused for every error with this code.
                Glide.with(target.view).load(bmp).into(target.view as ImageView)
            }
        }
        // False also lets Glide run its own error handling first, such as an error() fallback
        // request, which the posted check above then respects.
        return false
    }
}
