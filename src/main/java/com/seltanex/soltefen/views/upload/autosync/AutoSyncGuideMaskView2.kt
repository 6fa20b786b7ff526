/*
 * Custom view that fills its whole area with a dark translucent color and then cuts a
 * rounded-rectangle hole through it, so content behind the view shows through the hole. All the
 * work happens in onDraw: the background rectangle is painted first, and then a CLEAR-mode path
 * erases the cut-out.
 */
package com.seltanex.soltefen.views.upload.autosync

import android.annotation.SuppressLint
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
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ResourceUtils

class AutoSyncGuideMaskView2 : View {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Drawing in software gives the view its own bitmap, so the CLEAR step below makes pixels
        // transparent rather than painting them over an opaque surface.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true

        // 背景
        paint.color = ResourceUtils.getColorResource(R.color.black_80)
        canvas.drawRect(Rect(0, 0, width, height), paint)

        // 画需要镂空的图形
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.color = Color.RED
        // Eight values, an x and y radius for each corner starting top left and going clockwise,
        // all 10dp.
        val outerR = floatArrayOf(
            DeviceUtils.dpToPx(10.0).toFloat(), DeviceUtils.dpToPx(10.0)
                .toFloat(),  // top left radius in px
            DeviceUtils.dpToPx(10.0).toFloat(), DeviceUtils.dpToPx(10.0).toFloat(),  // top right radius in px
            DeviceUtils.dpToPx(10.0).toFloat(), DeviceUtils.dpToPx(10.0).toFloat(),  // bottom right radius in px
            DeviceUtils.dpToPx(10.0).toFloat(), DeviceUtils.dpToPx(10.0).toFloat()
        ) // bottom left radius in px

        val path = Path()
        // The hole is inset 10dp from the left and right edges and spans the full height; with a
        // 1080px width and 10dp as 30px it runs from x 30 to x 1050.
        path.addRoundRect(
            RectF(
                DeviceUtils.dpToPx(10.0).toFloat(),
                0f,
                width.toFloat() - DeviceUtils.dpToPx(10.0).toFloat(),
                height.toFloat()
            ), outerR, Path.Direction.CW
        )
        canvas.drawPath(path, paint)
    }

}
