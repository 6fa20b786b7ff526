/*
 * Darkens the whole view and then erases a rounded rectangle from it, leaving a see-through window
 * over what lies beneath. onDraw reuses one Paint, first in normal mode and then in CLEAR mode, so
 * the fill must come before the hole.
 */
package com.seltanex.soltefen.views.upload.autosync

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

class AutoSyncGuideMaskView(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    init {
        // A software layer gives the view its own bitmap, so the CLEAR draw below erases only this
        // view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint().apply {
            isAntiAlias = true
            color = ResourceUtils.getColor(R.color.bg75Black)
        }
        val rect = Rect(0, 0, width, height)
        canvas.drawRect(rect, paint)

        paint.apply {
            // CLEAR ignores the paint colour; every pixel under the path turns fully transparent.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            color = Color.RED
        }

        // 矩形圆角
        val radii = floatArrayOf(
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat(),
            DensityUtils.dpToPxDouble(10.0).toFloat()
        )

        // The hole spans the full height and is inset equally on both sides; e.g. with a 30px
        // inset on a 1080px-wide view it runs from x=30 to x=1050.
        val input = RectF(
            DensityUtils.dpToPxDouble(10.0).toFloat(),    //左
            0f,                                 //上
            width - DensityUtils.dpToPxDouble(10.0).toFloat(),            //右
            height.toFloat()
        )

        val path = Path().apply {
            addRoundRect(input, radii, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }
}
