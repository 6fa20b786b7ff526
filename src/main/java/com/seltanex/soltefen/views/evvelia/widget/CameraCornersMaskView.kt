/*
 * Tints the whole view with a translucent color, then erases a rounded rectangle of the same size,
 * so only the small areas outside each rounded corner stay tinted. The corner radius starts at 4dp
 * and refreshRadius replaces it and requests a redraw.
 */
package com.seltanex.soltefen.views.evvelia.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ResourceUtils

class CameraCornersMaskView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds: Rect = Rect()
    /**
     * DST_OUT clears destination pixels wherever the source is drawn, so the cut-out paint color
     * matters only for its alpha.
     */
    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val path: Path = Path()
    private val viewRect: RectF = RectF()

    private var cornerRadius = DensityUtils.dpToPxDouble(4.0).toFloat()
    /**
     * Eight values give the x and y radius for each of the four corners.
     */
    private var cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)

    init{
        // A software layer keeps the DST_OUT erase working on this view's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The cut-out mode from the previous draw must not apply to the background
        paint.xfermode = null
        paint.color = ResourceUtils.getColor(R.color.color_translucent)
        bounds.set(0, 0, width, height)
        canvas.drawRect(bounds, paint)

        paint.setXfermode(xfermode)
        paint.color = Color.CYAN
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        // With a 4px radius, a 100x100 view keeps color only in the curved slivers inside each 4x4
        // corner square.
        path.addRoundRect(viewRect, cornerRadii, Path.Direction.CW)

        canvas.drawPath(path, paint)
    }

    fun refreshRadius(radius: Float) {
        this.cornerRadius = radius
        this.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        postInvalidate()
    }

}
