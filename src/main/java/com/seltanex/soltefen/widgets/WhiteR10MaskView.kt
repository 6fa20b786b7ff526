/*
 * Draws a white frame with a transparent rounded-rect hole the size of the view, so content placed
 * beneath shows through with 10dp rounded corners. onDraw first fills the whole view with
 * bg_white, then erases a rounded rect of the same bounds with CLEAR. Only the four corner areas
 * outside the arcs stay white.
 */
package com.seltanex.soltefen.widgets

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
import com.seltanex.soltefen.helper.AppContextHolder
import com.seltanex.soltefen.helper.DensityUtils

/**
 * White mask with a transparent rounded-rect cutout (10dp corners).
 */
class WhiteR10MaskView constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    init {
        // A software layer gives this view its own offscreen bitmap, so the CLEAR drawing below
        // turns its pixels transparent instead of painting them black or reaching past the view.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = AppContextHolder.getColor(R.color.bg_white)

        canvas.drawRect(Rect(0, 0, width, height), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Under CLEAR the paint color has no effect; only the shape of the path matters.
        paint.color = Color.RED
        // addRoundRect reads eight values as an x and y radius pair for each of the four corners,
        // all set to 10dp here.
        val radius =
            floatArrayOf(
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat(),
                DensityUtils.dpToPxDouble(10.0).toFloat()
            )
        var path = Path()
        // The rect covers the full view, so the white that remains is limited to the corner
        // regions outside the arcs.
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, Path.Direction.CW)
        canvas.drawPath(path, paint);
    }
}
