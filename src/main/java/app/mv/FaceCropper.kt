/*
 * Crops a bitmap to the aspect ratio of a target rectangle and shifts the crop window toward the
 * faces in the image. cropFromRectStrings builds face squares from normalized circle data and
 * passes them to cropAroundRects. When none of that data is usable, it falls back to cropToFaces,
 * which asks the SolteFen AI detector for face rectangles and loads the model first when needed.
 * cropAroundRects merges all rectangles into one box, sizes the crop from the image's shorter
 * side, starts centered, then slides toward the box's center within the image bounds.
 */
package app.mv

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import com.seltanex.soltefen.SolteFenApplication
import com.soltefen.ai.SolteFenAI
import kotlin.math.max
import kotlin.math.min

/**
 * 人脸裁图：优先使用传入的人脸中心点裁剪，没有可用数据时再用 AI 检测人脸裁剪。
 */
object FaceCropper {
    /**
     * 用 AI 检测出人脸后进行裁图（裁图结果为 targetRectF 的宽高比），尽量把脸框进来。
     */
    @JvmStatic
    fun cropToFaces(bitmap: Bitmap?, targetRectF: RectF): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        val ai = SolteFenAI.get()
        if (!ai.isCoreBusy()) return null
        if (!ai.isModelLoaded) {
            ai.loadModel(SolteFenApplication.getInstance())
        }
        val info = ai.detectImage(bitmap) ?: return null
        val faces = info.faces ?: return null
        // An empty face list gives an empty rectangle list, which cropAroundRects turns into null.
        val rects = faces.map { it.rect }
        return cropAroundRects(bitmap, targetRectF, rects)
    }

    /**
     * 根据 face_info 中下标 2、3、4 的中心点 x、y 与半径（均按图片宽度归一化）裁图
     */
    @JvmStatic
    fun cropFromRectStrings(
        bitmap: Bitmap?,
        targetRectF: RectF,
        faceInfos: List<List<String>>?,
    ): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        // A null list counts as empty, so it goes straight to the AI fallback below.
        val rects = (faceInfos ?: emptyList()).mapNotNull { info ->
            val cx = info.getOrNull(2)?.toFloatOrNull()
            val cy = info.getOrNull(3)?.toFloatOrNull()
            val radius = info.getOrNull(4)?.toFloatOrNull()
            // An entry is dropped if it is too short, has a non-numeric field or has a radius of
            // zero or less. For example, cx 0.5, cy 0.4 and r 0.1 on a 1000-wide bitmap give the
            // square 400..600 by 300..500.
            if (cx == null || cy == null || radius == null || radius <= 0) return@mapNotNull null
            val px = cx * bitmap.width
            val py = cy * bitmap.width
            val pr = radius * bitmap.width
            RectF(px - pr, py - pr, px + pr, py + pr)
        }
        if (rects.isNotEmpty()) {
            return cropAroundRects(bitmap, targetRectF, rects)
        }
        // Reached only when no entry gave a valid square.
        return cropToFaces(bitmap, targetRectF)
    }

    fun cropAroundRects(
        bitmap: Bitmap,
        targetRectF: RectF,
        rects: List<RectF>,
    ): Bitmap? {
        // Returns null on an empty list, so callers get null instead of a plain centered crop.
        if (rects.isEmpty()) return null
        // The bounds start at extremes so that the first rectangle sets them, and together they
        // end up as the union box of every face.
        var minLeft = Float.MAX_VALUE
        var minTop = Float.MAX_VALUE
        var maxRight = 0f
        var maxBottom = 0f
        rects.forEach { rect ->
            minLeft = min(minLeft, rect.left)
            minTop = min(minTop, rect.top)
            maxRight = max(maxRight, rect.right)
            maxBottom = max(maxBottom, rect.bottom)
        }
        // 计算脸中心点与图片中心点的比较，决定裁切框偏移
        val bmWidth = bitmap.width.toFloat()
        val bmHeight = bitmap.height.toFloat()

        // 确定裁切框尺寸：按目标比例裁切原图较长的一边
        var cropWidth: Float
        var cropHeight: Float
        if (bmWidth >= bmHeight) {
            // 以高为基准，按目标比例决定裁切宽度（不会超出原图宽度）
            cropHeight = bmHeight
            // For example, a 1000x600 bitmap with a 9:16 target gives height 600 and width
            // min(1000, 9*600/16) = 337.5. If the target is wider than the image, the width is
            // clamped to the full image, and the result no longer matches the target ratio.
            cropWidth = min(bmWidth, targetRectF.width() * bmHeight / targetRectF.height())
        } else {
            // 以宽为基准，按目标比例决定裁切高度（不会超出原图高度）
            cropWidth = bmWidth
            cropHeight = min(bmHeight, targetRectF.height() * bmWidth / targetRectF.width())
        }

        // The center of the union box, truncated to whole pixels.
        val faceCenter = Point(((maxRight + minLeft) / 2).toInt(), ((maxBottom + minTop) / 2).toInt())
        val bmCenter = Point((bmWidth / 2).toInt(), (bmHeight / 2).toInt())
        val minLeftOffset = 0f
        val minTopOffset = 0f
        // The legal range of the crop origin is 0..max on each axis, which keeps the crop inside
        // the bitmap.
        val maxLeftOffset = bmWidth - cropWidth
        val maxTopOffset = bmHeight - cropHeight
        // 默认居中
        var left = (maxLeftOffset / 2)
        var top = (maxTopOffset / 2)
        // The shift equals the face center's distance from the image center, clamped to the legal
        // range. With the 1000x600 example and a face center at (200,100), left = max(0, 331.25 -
        // 300) = 31.25 and top stays 0. If the face center lies exactly on either center line, no
        // branch matches and both axes stay centered.
        when {
            // 脸在左上，裁切框向左上偏移
            faceCenter.x < bmCenter.x && faceCenter.y < bmCenter.y -> {
                left = max(minLeftOffset, left - (bmCenter.x - faceCenter.x))
                top = max(minTopOffset, top - (bmCenter.y - faceCenter.y))
            }
            // 脸在右上，裁切框向右上偏移
            faceCenter.x > bmCenter.x && faceCenter.y < bmCenter.y -> {
                left = min(maxLeftOffset, left + (faceCenter.x - bmCenter.x))
                top = max(minTopOffset, top - (bmCenter.y - faceCenter.y))
            }
            // 脸在左下，裁切框向左下偏移
            faceCenter.x < bmCenter.x && faceCenter.y > bmCenter.y -> {
                left = max(minLeftOffset, left - (bmCenter.x - faceCenter.x))
                top = min(maxTopOffset, top + (faceCenter.y - bmCenter.y))
            }
            // 脸在右下，裁切框向右下偏移
            faceCenter.x > bmCenter.x && faceCenter.y > bmCenter.y -> {
                left = min(maxLeftOffset, left + (faceCenter.x - bmCenter.x))
                top = min(maxTopOffset, top + (faceCenter.y - bmCenter.y))
            }
        }

        // 裁切框不会超出图片边界
        if(bitmap.isRecycled){
            return null
        }
        // Fractional offsets and sizes are truncated by toInt.
        return Bitmap.createBitmap(bitmap, left.toInt(), top.toInt(), cropWidth.toInt(), cropHeight.toInt())
    }
}
