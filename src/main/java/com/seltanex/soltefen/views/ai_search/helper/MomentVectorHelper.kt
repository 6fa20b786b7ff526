/*
 * Loads an image file and returns its CLIP image embedding, or null when the bitmap cannot be
 * loaded or the image model is not downloaded yet.
 */
package com.seltanex.soltefen.views.ai_search.helper

import android.graphics.Bitmap
import com.seltanex.soltefen.helper.BitmapHelper
import com.seltanex.soltefen.views.ai_search.encoder.ImageEncoder

object MomentVectorHelper {
    @JvmStatic
    fun getMomentVector(momentFilePath: String): FloatArray? {
        val bitmap: Bitmap? = BitmapHelper.loadBitmap(momentFilePath)
        return bitmap?.let { ImageEncoder.getInstance()?.encode(it) }
    }
}
