/*
 * Computes pixel rectangles for a collage of one to three images inside a maximum width and
 * height. An optional JSON rule set is installed through parseConfig. layout tries those rules
 * first on the first three image sizes. It falls back to hard-coded layouts drawn on a 300-unit
 * grid when no config is set, no rule matches or the result is empty. In both paths, spacing
 * (fixedLeading) is taken off tiles that do not start at the top or left edge, so gaps open
 * between tiles while outer edges stay put.
 */
package app.token

import android.graphics.Rect
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

object CollageLayout {
    /**
     * Volatile so a config published by parseConfig on one thread is seen by layout on another;
     * layout copies it into a local once per call.
     */
    @Volatile
    private var config: LayoutConfig? = null

    fun parseConfig(json: String?) {
        // A null string, or any exception from malformed JSON or a missing required key, clears
        // the config, so later layouts use the fallback.
        config = json?.let { runCatching { LayoutConfig(it) }.getOrNull() }
    }

    fun layout(
        sizes: List<Pair<Int, Int>>,
        maxWidth: Int,
        maxHeight: Int,
        fixedLeading: Int
    ): List<Rect> {
        val layoutConfig = config
        if (layoutConfig != null) {
            // Sides are clamped to at least 1 so aspect ratios never divide by zero, and only the
            // first three sizes reach the rules.
            val rects = layoutConfig.layoutPhotos(
                sizes.take(3).map { PhotoSize(it.first.coerceAtLeast(1).toDouble(), it.second.coerceAtLeast(1).toDouble()) },
                maxWidth, maxHeight, fixedLeading.toDouble())
            // An empty list means invalid bounds, no matching rule, a rule with no rects or no
            // photos; all of these drop to the fallback.
            if (rects.isNotEmpty()) return rects
        }
        return fallbackLayout(sizes, maxWidth, maxHeight, fixedLeading)
    }

    private fun fallbackLayout(components: List<Pair<Int, Int>>, maxWidth: Int, maxHeight: Int, fixedLeading: Int): List<Rect> {
        if (components.isEmpty()) {
            return emptyList()
        }
        // Layout values are given on a 300-unit wide grid and scaled to maxWidth.
        fun sx(value: Float) = maxWidth / 300f * value
        // Each edge is truncated separately, so the right edge is (x + width).toInt(), not
        // x.toInt() plus a rounded width.
        fun at(x: Float, y: Float, width: Float, height: Float) =
            Rect(x.toInt(), y.toInt(), (x + width).toInt(), (y + height).toInt())
        val spacing = fixedLeading.toFloat()
        // The empty case has already returned, so count is 1, 2 or 3.
        val count = components.size.coerceAtLeast(1).coerceAtMost(3)
        val sizes = components.take(3)
            .map { ImageSize(it.first.coerceAtLeast(1), it.second.coerceAtLeast(1)) }
        val first = sizes[0]
        return when {
            count == 1 -> {
                // Example: a 1600x900 image (shape 1.78) in 300x400 beats 0.75, so width is 300
                // and height is 300 / 1.6 = 187. Any image wider than 1.6:1 gets the height of a
                // 1.6:1 one, and portraits are floored at 0.625 the same way.
                val shape = first.width.toFloat() / first.height
                if (shape > maxWidth / maxHeight.toFloat()) {
                    val width = maxWidth
                    val height = (width / shape.coerceAtMost(1.6f)).toInt()
                    listOf(Rect(0, 0, width, height))
                } else {
                    val height = maxHeight
                    val width = (height * shape.coerceAtLeast(0.625f)).toInt()
                    listOf(Rect(0, 0, width, height))
                }
            }
            count == 2 -> {
                val second = sizes[1]
                when {
                    // Checked before the square test, so two nearly square landscapes such as
                    // 105x100 are stacked here, not placed side by side.
                    first.isLandscape && second.isLandscape -> {
                        // Stacked tiles of 225 and 180 grid units total 405. For 300x300, sx(405)
                        // = 405 and scale = 0.741, so the top tile is 222x167 and the lower one is
                        // 133 minus spacing tall.
                        val scale = minOf(maxHeight / sx(405f), 1f)
                        val top = sx(225f) * scale
                        val width = maxWidth * scale
                        listOf(at(0f, 0f, width, top), at(0f, top + spacing, width, sx(180f) * scale - spacing))
                    }
                    first.isPortrait && second.isPortrait -> {
                        // Widths 165 + 135 fill the 300 grid; the height is fixed at 220 grid
                        // units and does not shrink to maxHeight.
                        val left = sx(165f)
                        val right = sx(135f)
                        val height = sx(220f)
                        listOf(at(0f, 0f, left, height), at(left + spacing, 0f, right - spacing, height))
                    }
                    first.isNearlySquare && second.isNearlySquare -> {
                        val scale = minOf(maxHeight / sx(150f), 1f)
                        val size = sx(150f) * scale
                        listOf(at(0f, 0f, size, size), at(size + spacing, 0f, size - spacing, size))
                    }
                    // Reached only when exactly one of the pair is nearly square; the helper gets
                    // the other image to size the split.
                    first.isNearlySquare -> pairSquare(second, ::sx, ::at, maxHeight, spacing)
                    second.isNearlySquare -> pairWide(first, ::sx, ::at, maxHeight, spacing)
                    // Both-portrait and square cases are already gone, so the second image here is
                    // landscape: a narrow 110 left tile and a wide 190 right tile.
                    first.isPortrait -> {
                        val left = sx(110f)
                        val right = sx(190f)
                        val height = sx(145f)
                        listOf(at(0f, 0f, left, height), at(left + spacing, 0f, right - spacing, height))
                    }
                    else -> {
                        val left = sx(190f)
                        val right = sx(110f)
                        val height = sx(145f)
                        listOf(at(0f, 0f, left, height), at(left + spacing, 0f, right - spacing, height))
                    }
                }
            }
            else -> {
                val second = sizes[1]
                val third = sizes[2]
                if (first.isNearlySquare && second.isNearlySquare && third.isNearlySquare) {
                    // A 200-unit square on the left and two 100-unit tiles stacked on the right
                    // fill 300 units; scale keeps the 200-unit height within maxHeight.
                    val scale = minOf(maxHeight / sx(200f), 1f)
                    val rawLarge = sx(200f) * scale
                    val rawSmall = sx(100f) * scale
                    listOf(
                        at(0f, 0f, rawLarge, rawLarge),
                        at(rawLarge + spacing, 0f, rawSmall - spacing, rawSmall),
                        at(rawLarge + spacing, rawSmall + spacing, rawSmall - spacing, rawSmall - spacing)
                    )
                } else if (first.isPortrait) {
                    pairThree(second, third, ::sx, ::at, maxHeight, spacing)
                } else {
                    pairSplit(second, third, ::sx, ::at, maxWidth, maxHeight, spacing)
                }
            }
        }
    }

    /**
     * One full-width top tile over a bottom row split into two tiles; the split shape depends on
     * the orientations of the second and third images.
     */
    private fun pairSplit(
        second: ImageSize,
        third: ImageSize,
        sx: (Float) -> Float,
        at: (Float, Float, Float, Float) -> Rect,
        maxWidth: Int,
        maxHeight: Int,
        spacing: Float
    ): List<Rect> {
        val sizes = when {
            second.isLandscapeOrSquare && third.isLandscapeOrSquare -> floatArrayOf(200f, 150f, 110f)
            second.isPortrait && third.isPortrait -> floatArrayOf(200f, 150f, 200f)
            second.isPortrait -> floatArrayOf(200f, 108f, 144f)
            else -> floatArrayOf(200f, 180f, 144f)
        }
        // In order: the top tile height, the left width of the bottom row, and the bottom row
        // height, all in grid units.
        val (rawTopHeight, rawLeftWidth, rawBottomHeight) = sizes
        // Example: two landscapes give 200 + 110 = 310; with width 300 and maxHeight 250, scale =
        // 0.806, so the top is 161 tall and the bottom row 89 tall, split at 121.
        val scale = minOf(maxHeight / sx(rawTopHeight + rawBottomHeight), 1f)
        val topHeight = sx(rawTopHeight) * scale
        val leftWidth = sx(rawLeftWidth) * scale
        val bottom = topHeight + spacing
        // The top tile is maxWidth * scale wide, which equals sx(300) * scale, so it lines up with
        // the right edge of the bottom row.
        return listOf(
            at(0f, 0f, maxWidth * scale, topHeight),
            at(0f, bottom, leftWidth, sx(rawBottomHeight) * scale - spacing),
            at(leftWidth + spacing, bottom, sx(300f - rawLeftWidth) * scale - spacing, sx(rawBottomHeight) * scale - spacing)
        )
    }

    /**
     * A tall leading tile beside two stacked trailing tiles; in every set the widths sum to 300
     * and the two trailing heights sum to the total height.
     */
    private fun pairThree(
        second: ImageSize,
        third: ImageSize,
        sx: (Float) -> Float,
        at: (Float, Float, Float, Float) -> Rect,
        max: Int,
        spacing: Float
    ): List<Rect> {
        // Order: leading width, total height, trailing width, top height, bottom height. A
        // landscape second image gets the shorter 80-unit slot, or the 160 slot when it is the
        // third.
        val values = when {
            second.isPortraitOrSquare && third.isPortraitOrSquare -> floatArrayOf(190f, 266f, 110f, 133f, 133f)
            second.isLandscape && third.isLandscape -> floatArrayOf(160f, 210f, 140f, 105f, 105f)
            second.isLandscape -> floatArrayOf(180f, 240f, 120f, 80f, 160f)
            else -> floatArrayOf(180f, 240f, 120f, 160f, 80f)
        }
        val (rawLeadingWidth, rawTotalHeight, rawTrailingWidth, rawTopHeight, rawBottomHeight) = values
        // Only the total height is checked against max, since both columns share it.
        val scale = minOf(max / sx(rawTotalHeight), 1f)
        val leadingWidth = sx(rawLeadingWidth) * scale
        val topHeight = sx(rawTopHeight) * scale
        val right = leadingWidth + spacing
        return listOf(
            at(0f, 0f, leadingWidth, sx(rawTotalHeight) * scale),
            at(right, 0f, sx(rawTrailingWidth) * scale - spacing, topHeight),
            at(right, topHeight + spacing, sx(rawTrailingWidth) * scale - spacing, sx(rawBottomHeight) * scale - spacing)
        )
    }

    /**
     * The first image is nearly square; its square takes 130 units beside a landscape partner or
     * 170 beside a portrait one, and the partner takes the other 300 minus that width.
     */
    private fun pairSquare(
        component: ImageSize,
        sx: (Float) -> Float,
        at: (Float, Float, Float, Float) -> Rect,
        max: Int,
        spacing: Float
    ): List<Rect> {
        val side = if (component.isLandscape) 130f else 170f
        val scale = minOf(max / sx(side), 1f)
        val size = sx(side) * scale
        val width = sx(if (!component.isLandscape) 130f else 170f) * scale - spacing
        return listOf(
            at(0f, 0f, size, size),
            at(spacing + size, 0f, width, size)
        )
    }

    /**
     * The second image is nearly square. A landscape first image is 170 wide and 130 tall with a
     * 130 tile after it; a portrait one is 130 wide and 170 tall with a 170 tile after it.
     */
    private fun pairWide(
        component: ImageSize,
        sx: (Float) -> Float,
        at: (Float, Float, Float, Float) -> Rect,
        max: Int,
        spacing: Float
    ): List<Rect> {
        val side = if (component.isLandscape) 130f else 170f
        val scale = minOf(max / sx(side), 1f)
        val height = sx(side) * scale
        val width = sx(if (component.isLandscape) 170f else 130f) * scale
        return listOf(
            at(0f, 0f, width, height),
            at(width + spacing, 0f, sx(if (component.isLandscape) 130f else 170f) * scale - spacing, height)
        )
    }

    private data class ImageSize(val width: Int, val height: Int) {
        val isPortrait get() = width < height
        val isLandscape get() = width > height
        val isPortraitOrSquare get() = width <= height
        val isLandscapeOrSquare get() = width >= height
        /**
         * Within 10 percent of 1:1: 105x100 gives 0.05 and counts; 120x100 gives 0.2 and does not.
         */
        val isNearlySquare get() = abs(width.toFloat() / height - 1f) < .1f
    }

    private data class PhotoSize(val width: Double, val height: Double)

    /**
     * Rule rects are in units of canvasWidth, which scaleBy maps onto the output width.
     */
    private class LayoutConfig(configJson: String) {
        private val canvasWidth: Double
        private val squareTolerance: Double
        private val rules: List<LayoutRule>

        init {
            val root = JSONObject(configJson)
            canvasWidth = root.getDouble("canvasWidth")
            squareTolerance = root.getDouble("squareTolerance")
            val rulesJson = root.getJSONArray("rules")
            rules = List(rulesJson.length()) { LayoutRule(rulesJson.getJSONObject(it)) }
        }

        fun layoutPhotos(photos: List<PhotoSize>, maxWidth: Int, maxHeight: Int, spacing: Double): List<Rect> {
            if (photos.isEmpty() || maxWidth <= 0 || maxHeight <= 0) {
                return emptyList()
            }
            val count = photos.size.coerceAtMost(3)
            // Rules are tried in file order. Each character of match must accept the photo at the
            // same index; a match longer than the photo list fails, and an empty one accepts any
            // photos of that count.
            val rule = rules.firstOrNull { rule ->
                rule.count == count && rule.match.withIndex().all { (index, code) ->
                    index < photos.size && matchesOrientation(code, photos[index])
                }
            } ?: return emptyList()
            val widthPx = maxWidth.toDouble()
            val heightPx = maxHeight.toDouble()
            // fill ignores rects and photo shapes and covers the whole area.
            if (rule.mode == "fill") return listOf(Rect(0, 0, maxWidth, maxHeight))
            // Same idea as the single-image fallback, with the ratio limits taken from the rule.
            if (rule.mode == "fitAspect") {
                val ratio = photos[0].width / photos[0].height
                return if (ratio > widthPx / heightPx) {
                    listOf(Rect(0, 0, maxWidth, (widthPx / minOf(ratio, rule.maxRatio)).toInt()))
                } else {
                    listOf(Rect(0, 0, (heightPx * maxOf(ratio, rule.minRatio)).toInt(), maxHeight))
                }
            }
            // The lowest bottom edge in canvas units sets the layout height; a rule with no rects
            // yields empty, which sends layout to the fallback.
            val height = rule.rects.maxOfOrNull { it.y + it.height } ?: return emptyList()
            // Example: canvasWidth 300, a bottom edge at 400 and a 600x600 output give 400 scaled
            // to 800, so scale = 0.75; noScale keeps the 1.0 mapping even if tiles overflow
            // maxHeight.
            val scale = if (rule.noScale) 1.0 else minOf(heightPx / height.scaleBy(widthPx), 1.0)
            return rule.rects.map {
                // Tiles that start at 0 stay flush with the edge; any other tile is pushed right
                // or down by one spacing.
                val left = if (it.x > 0) it.x.scaleBy(widthPx) * scale + spacing else 0.0
                val top = if (it.y > 0) it.y.scaleBy(widthPx) * scale + spacing else 0.0
                // A flag ending in x keeps the full width, so that tile runs one spacing past its
                // canvas right edge; a flag ending in y does the same for height.
                val width = it.width.scaleBy(widthPx) * scale -
                    if (it.x > 0 && !it.flag.endsWith("x")) spacing else 0.0
                val rectHeight = it.height.scaleBy(widthPx) * scale -
                    if (it.y > 0 && !it.flag.endsWith("y")) spacing else 0.0
                Rect(left.toInt(), top.toInt(), (left + width).toInt(), (top + rectHeight).toInt())
            }
        }

        /**
         * Example: canvasWidth 300 and an output width of 600 map 1 canvas unit to 2 pixels.
         */
        private fun Double.scaleBy(outputWidth: Double) = outputWidth / canvasWidth * this

        /**
         * Uppercase L and P are strict, lowercase l and p also accept equal sides, S uses the
         * config tolerance, star accepts anything, and an unknown code makes its rule unmatchable.
         */
        private fun matchesOrientation(code: Char, size: PhotoSize): Boolean {
            val width = size.width
            val height = size.height
            return when (code) {
                '*' -> true
                'L' -> width > height
                'P' -> width < height
                'S' -> abs(width / height - 1) < squareTolerance
                'l' -> width >= height
                'p' -> width <= height
                else -> false
            }
        }
    }

    /**
     * count and match are required, so a rule missing either throws and the whole config is
     * rejected in parseConfig.
     */
    private class LayoutRule(json: JSONObject) {
        val count: Int = json.getInt("count")
        val match: String = json.getString("match")
        /**
         * optString yields an empty string for a missing key, so an absent mode becomes null and
         * the rule is laid out from its rects.
         */
        val mode: String? = json.optString("mode").takeIf { it?.isNotEmpty() == true }
        /**
         * With no ratio key the limit is NaN.
         */
        val maxRatio: Double = json.optDouble("maxRatio", Double.NaN)
        val minRatio: Double = json.optDouble("minRatio", Double.NaN)
        val noScale: Boolean = json.optString("scale") == "none"
        val rects: List<RectSpec> = json.optJSONArray("rects")?.let { array ->
            List(array.length()) { RectSpec(array.getJSONArray(it)) }
        } ?: emptyList()
    }

    /**
     * One tile as a JSON array of x, y, width and height in canvas units, with an optional fifth
     * string that is the flag, empty when absent.
     */
    private class RectSpec(array: JSONArray) {
        val x = array.getDouble(0)
        val y = array.getDouble(1)
        val width = array.getDouble(2)
        val height = array.getDouble(3)
        val flag: String = if (array.length() > 4) array.getString(4) else ""
    }
}
