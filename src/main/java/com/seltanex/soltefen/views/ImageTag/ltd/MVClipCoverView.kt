/*
 * Draws a square crop of a bitmap repeated across the view. Assigning data decodes that file at
 * reduced size into bmp and asks for a redraw, and onDraw tiles the crop from left to right.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class MVClipCoverView : View {
    var bmp:Bitmap? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var data:String? = null
    set(value) {
        field = value
        val options = BitmapFactory.Options()
        // A sample size of 4 decodes each dimension at a quarter, so a 4000x3000 file becomes
        // 1000x750.
        options.inSampleSize = 4
        bmp = BitmapFactory.decodeFile(value,options)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bmp?.apply {
            if (!isRecycled){
                val ret = canvas.width
                val height = canvas?.height ?: 0
                var i = 0
                while (height > 0 && i < ret) {
                    // Inside apply, width and height are the bitmap's, so the source is the
                    // top-left square of side min(width, height). Each tile is a height-sized
                    // square, so a 300x100 canvas gets tiles at x=0, 100 and 200.
                    canvas?.drawBitmap(this, Rect(0, 0, min(this.width, this.height), min(width, this.height)), Rect(i, 0, i + height, height), null)
                    i += height
                }
            }
        }
    }

}
