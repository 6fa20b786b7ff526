/*
 * Fills a plain rectangle from the left edge across mProgress percent of the view's width, and
 * redraws whenever mProgress is assigned.
 */
package com.seltanex.soltefen.views.mv.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.seltanex.soltefen.R

class LinearProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val pgColor by lazy { context.getColor(R.color.red_main) }
    private val paint = Paint()
    var mProgress: Int = 0
        set(value) {
            field = value
            // postInvalidate lets the setter be called from a background thread as well as the UI
            // thread.
            postInvalidate()
        }

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = pgColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0) {
            return
        }
        // Dividing by 100f keeps the edge fractional; for example width 300 and mProgress 40 give
        // a right edge of 120f.
        canvas.drawRect(0f, 0f, width * mProgress / 100f, height.toFloat(), paint)
    }
}
