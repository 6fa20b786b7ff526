/*
 * Draws square-cropped thumbnails one after another onto the album's last page. For each URI it
 * loads the large image, centre-crops it to a square in src and scales that square into dst, then
 * moves dst to the next cell.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio

import kotlin.math.abs
import kotlin.math.min

// 依次把缩略图居中裁成正方形画到末页，每行 5 张
suspend fun drawLastPage(
    thumbUris: Array<String?>,
    src: Rect,
    canvas: Canvas,
    dst: RectF,
    paint: Paint,
    side: Int,
    margin: Int
) {
    // dst moves after every entry, even for a null URI or a failed load, so that entry leaves its
    // cell empty.
    for (i in thumbUris.indices) {
        val raw = thumbUris[i]
        val url = raw?.let { RaldeVio.getUrl(it, "large") }
        // 加载 large 尺寸的图片
        val realBmp = PMImgUtils.fastLoad4Album(url)
        // Recycled bitmaps are skipped.
        if (realBmp != null && !realBmp.isRecycled) {
            val minSide = min(realBmp.width, realBmp.height)
            var offsetX = 0
            var offsetY = 0

            val side2 = abs((realBmp.width - realBmp.height) / 2)
            // The crop keeps the shorter side and centres it; for example, a 400×300 image gives
            // src (50,0)-(350,300).
            if (realBmp.width > realBmp.height) {
                offsetX = (realBmp.width - minSide) / 2
                src.left = offsetX
                src.top = offsetY
                src.right = offsetX + minSide
                src.bottom = minSide
            } else {
                offsetY = (realBmp.height - minSide) / 2
                src.left = offsetX
                src.top = offsetY
                src.right = minSide
                src.bottom = offsetY + minSide
            }
            canvas.drawBitmap(realBmp, src, dst, paint)
        }

        // Only index 4 wraps, moving dst back four cells and down one row; every other entry moves
        // dst one cell, side+margin, to the right.
        if (i == 4) {
            dst.offset(-(side + margin) * 4.0f, (side + margin).toFloat())
        } else {
            dst.offset((side + margin).toFloat(), 0.0f)
        }
    }
}
