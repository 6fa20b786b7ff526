/*
 * Produces a blurred snapshot of a View, or null if any step fails.
 */
package com.seltanex.soltefen.helper.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper

/**
 * 将 View 缩小 8 倍绘制后生成模糊图
 */
fun View.blurBitmap(): Bitmap? {
    return try {
        val demension = 8
        val height: Int = this.width / demension
        val width: Int = this.height / demension
        // A view under 8 pixels in either direction gives a zero size here, so createBitmap throws
        // and the catch returns null.
        val overlay = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888) ?: return null
        val canvas = Canvas(overlay)
        // Scaling by 1/8 draws the whole view into the small bitmap, so the blur works on a 64th
        // of the pixels.
        canvas.scale(1 / demension.toFloat(), 1 / demension.toFloat())
        this.draw(canvas)
        val bmp =  Bitmap.createBitmap(overlay,0,0,overlay.width,overlay.height)
        return ImageLoaderHelper.getInstance().coverBmpNoScaleToBlur(this.context,bmp,10)
    } catch (ex: Throwable){
        null
    }
}
