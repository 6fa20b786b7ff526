/*
 * Hands a loaded bitmap, face-cropped within its top region, to a callback; failed loads and null
 * bitmaps trigger nothing.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import android.graphics.Bitmap
import android.graphics.RectF
import app.media.url.ImageLoadListener
import app.mv.FaceCropper

class BitmapLoadCallback(
    private val divisor: Int,
    private val onSuccess: (Bitmap) -> Unit
) : ImageLoadListener {
    override fun OnImageLoaderSuccess(url: String?, bitmap: Bitmap?) {
        bitmap?.let {
            // 高度根据 divisor 计算比例，如果 divisor == 1 则保持原高度，否则按比例缩小
            val height = if (divisor == 1) it.height else it.height / divisor

            // The region covers the full width and the top rows, e.g. height 1000 with divisor 4
            // gives 0..250.
            val faceRect = RectF(0f, 0f, it.width.toFloat(), height.toFloat())

            // 裁剪失败时使用原图
            onSuccess(FaceCropper.cropToFaces(it, faceRect) ?: it)
        }
    }

    override fun OnImageLoaderFail(url: String?, errorCode: Int) {
    }
}
