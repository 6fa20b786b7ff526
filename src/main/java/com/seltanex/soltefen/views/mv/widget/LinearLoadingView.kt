/*
 * Draws a horizontal bar as two rounded rectangles in one paint: a grey background covering the
 * whole view and a coloured fill from the left edge. onLayout sizes the background to the view,
 * and setProgress builds the fill from the current width and redraws. setProgress ignores calls
 * made before the view has a width, so it must be called after layout.
 */
package com.seltanex.soltefen.views.mv.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils

class LinearLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var bgRect: RectF? = null
    private var progressRect: RectF? = null
    private val bgColor = Color.parseColor("#B5B5B5")
    private val pgColor by lazy { context.getColor(R.color.red_main) }
    private val cornerRadius = DensityUtils.dpToPx(4)
    private val boundsRect = RectF()

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        // Before the first layout there is nothing to size the rectangles against, so drawing is
        // skipped.
        if (width == 0) {
            return
        }

        bgRect?.let {
            paint.color = bgColor
            canvas.drawRoundRect(bgRect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }

        progressRect?.let {
            paint.color = pgColor
            canvas.drawRoundRect(progressRect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        boundsRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // bgRect shares the boundsRect object, which is reset on every layout rather than
        // reallocated.
        bgRect = boundsRect
    }

    fun setProgress(pg: Int) {
        if (width == 0 || pg < 0) {
            return
        }
        // The fill's right edge is pg percent of the width; for example pg 50 on a 200 px view
        // gives a fill from 0 to 100.
        progressRect = RectF(0f, 0f, pg * width.toFloat() / 100, height.toFloat())
        invalidate()
    }
}
