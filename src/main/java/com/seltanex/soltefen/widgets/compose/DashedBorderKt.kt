/*
 * Adds a modifier that strokes a dashed rounded-rectangle outline behind the element's content.
 * dashedBorder registers a drawBehind block. drawDashedBorder converts the dp sizes to pixels with
 * the draw scope's density and strokes the rectangle with a framework paint carrying a
 * DashPathEffect.
 */
package com.seltanex.soltefen.widgets.compose

import android.graphics.DashPathEffect
import android.graphics.Paint as AndroidPaint
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * Compose 版虚线边框。
 *
 * 这里使用 [drawBehind] 在内容的绘制层下方补一个虚线圆角边框。
 */
fun Modifier.dashedBorder(
    color: Color,
    strokeWidth: Dp,
    cornerRadius: Dp,
    dashLength: Dp,
    gapLength: Dp
): Modifier = drawBehind {
    // Runs on each draw pass, so the border follows the element's current size, and the content is
    // drawn over it.
    drawDashedBorder(
        strokeWidth = strokeWidth,
        cornerRadius = cornerRadius,
        dashLength = dashLength,
        gapLength = gapLength,
        color = color
    )
}

/**
 * 使用 Android 原生 Paint 的 PathEffect 绘制虚线。
 */
private fun DrawScope.drawDashedBorder(
    strokeWidth: Dp,
    cornerRadius: Dp,
    dashLength: Dp,
    gapLength: Dp,
    color: Color
) {
    val strokeWidthPx = strokeWidth.toPx()
    val cornerRadiusPx = cornerRadius.toPx()
    val dashLengthPx = dashLength.toPx()
    val gapLengthPx = gapLength.toPx()
    val canvas = drawContext.canvas
    // A new Paint is created on every draw call and configured through its underlying
    // android.graphics.Paint.
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        isAntiAlias = true
        style = AndroidPaint.Style.STROKE
        this.strokeWidth = strokeWidthPx
        this.color = color.toArgb()
        // 一段实线接着一段空白，并循环到整条边框完成。
        pathEffect = DashPathEffect(floatArrayOf(dashLengthPx, gapLengthPx), 0f)
    }
    // 描边以路径为中心，内缩半个线宽使其完整落在绘制区域内。
    val left = strokeWidthPx / 2f
    val top = strokeWidthPx / 2f
    // Example: a 4 px stroke on a 100 by 40 px area gives a rectangle from (2, 2) to (98, 38).
    val right = size.width - strokeWidthPx / 2f
    val bottom = size.height - strokeWidthPx / 2f
    canvas.drawRoundRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
        radiusX = cornerRadiusPx,
        radiusY = cornerRadiusPx,
        paint = paint
    )
}
