/*
 * Loads timeline images into ImageViews with Glide and frees them again. load tags each ImageView
 * with a fresh token and waits for layout when the size is not yet settled. It then requests a
 * bitmap no larger than 480 px on its longer side, shaped by FaceCropTransform or centre-cropped.
 * recycle walks a view tree, clearing the token so any deferred load is skipped and cancelling the
 * Glide request on each ImageView.
 */
package com.seltanex.soltefen.views.printbooks.timeline

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.Glide
import com.seltanex.soltefen.R
import app.mv.FaceCropper
import app.media.url.ImageLoader2
import app.printbooks.VideoUrlHelper
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest
import kotlin.math.max

object TimelineImageLoader {
    fun recycle(view: View?) {
        if (view is ImageView) {
            view.setTag(R.id.timeline_image_generation, null)
            view.setTag(null)
            // Uses the application context, as load does, so the clear goes to the same request
            // manager that started the load.
            Glide.with(view.context.applicationContext).clear(view)
            view.setImageDrawable(null)
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) recycle(view.getChildAt(index))
        }
    }

    fun load(image: ImageView, url: String?, faces: List<List<String>> = emptyList(), cropFaces: Boolean = true) {
        // A new object per call, compared by identity, so only the newest load on a view may
        // proceed after layout.
        val generation = Any()
        image.setTag(R.id.timeline_image_generation, generation)
        // The tag is set before this check, so a blank url still cancels an earlier deferred load
        // on the same view.
        if (url.isNullOrBlank()) return
        // Size is read only when this runs. For example, 960x540 gives scale 0.5 and a 480x270
        // request; 300x200 keeps its size because the scale is capped at 1; an unmeasured 0x0 view
        // still asks for 1x1.
        val loadTarget = {
            val request = VideoUrlHelper.processUrl(url, 480)
            // Decode no larger than 480px on the longer side.
            val displaySize = max(image.width, image.height).coerceAtLeast(1)
            val displayScale = (480f / displaySize).coerceAtMost(1f)
            val targetWidth = (image.width * displayScale).toInt().coerceAtLeast(1)
            val targetHeight = (image.height * displayScale).toInt().coerceAtLeast(1)
            Glide.with(image.context.applicationContext)
                .asBitmap()
                .load(ImageLoader2.getInstance().resolveModel(null, request))
                .placeholder(2131099838)
                .override(targetWidth, targetHeight)
                .apply { if (cropFaces) transform(FaceCropTransform(faces)) else centerCrop() }
                .into(image)
        }
        // Before the first layout, or while a new one is pending, the width and height may be
        // stale, so the load waits for the next layout pass.
        if (!image.isLaidOut || image.isLayoutRequested) {
            image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so it fires once.
                    view.removeOnLayoutChangeListener(this)
                    if (image.getTag(R.id.timeline_image_generation) == generation) loadTarget()
                }
            })
        } else {
            loadTarget()
        }
    }

    class FaceCropTransform(private val faces: List<List<String>>) : BitmapTransformation() {
        override fun updateDiskCacheKey(digest: MessageDigest) {
            // The face list is part of the cache key, so bitmaps cropped for different faces are
            // stored apart.
            digest.update("TimelineFaceCrop:v1:$faces".toByteArray(Charsets.UTF_8))
        }

        /**
         * Crops toward the given face rectangles at the requested size, and uses the bitmap
         * uncropped if the cropper returns null.
         */
        override fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            FaceCropper.cropFromRectStrings(source, RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat()), faces) ?: source

        /**
         * Glide compares transformations when building memory cache keys, so equality and hash
         * follow the face list.
         */
        override fun equals(other: Any?): Boolean = other is FaceCropTransform && faces == other.faces

        override fun hashCode(): Int = faces.hashCode()
    }
}
