/*
 * Scales a bitmap proportionally so that its longer side matches a target length.
 */
package com.soltefen.ai.util

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.math.max

@Suppress("unused")
object BitmapUtil {
    /**
     * 保持比例，缩放 [Bitmap] 长边至指定值
     *
     * @param bitmap 输入的原始 [Bitmap] 图片
     * @param targetWidth 设置长边的长度
     */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, targetWidth: Int): Bitmap {
        // The ratio is the target divided by the longer side. For example, a 4000x3000 bitmap with
        // target 1000 gives 0.25, producing 1000x750; a smaller input is enlarged.
        val scaleRatio = targetWidth.toFloat() / max(bitmap.width, bitmap.height)
        val matrix = Matrix()
        matrix.postScale(scaleRatio, scaleRatio)
        // Filtering is off, and the copy always yields an immutable ARGB_8888 bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            .copy(Bitmap.Config.ARGB_8888, false)
    }
}
