/*
 * Renders three rounded squares that each rotate to 90 degrees and slide right by offset, hold,
 * then return, looping every 3100 ms. All blocks share one infinite transition. animateBlockValue
 * turns each block's index into start and return times and builds its keyframes through
 * configureKeyframes. applyRotationAndTranslation applies the resulting values in the graphics
 * layer, so the row's layout and spacing stay fixed while the blocks move.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 三个方块交错旋转并平移的通用加载动画。
 *
 * 每个方块从 0 转动/平移到目标值，停留一段时间后再回到 0；越靠右的方块越早开始，
 * 每轮 3100ms 循环一次。visible 为 false 时不创建动画，方块保持静止。
 */
@Composable
fun CommonRectLoading(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    size: Dp = 12.dp,
    spacing: Dp = 9.dp,
    offset: Dp = 12.dp,
    cornerRadius: Dp = 2.dp,
    values: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    colors: List<Color> = listOf(
        Color(0xFFFB5748),
        Color(0xFFFEDB0A),
        Color(0xFF55AFFF)
    )
) {
    // When the loader is hidden no transition is created, and animateBlockValue then yields 0 for
    // every value.
    val transition = if (visible) rememberInfiniteTransition(label = "CommonRectLoading") else null
    // Converted to pixels here because translationX in the graphics layer is measured in pixels,
    // not dp.
    val offsetPx = with(LocalDensity.current) { offset.toPx() }

    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top,
        modifier = modifier.padding(values)
    ) {
        repeat(3) { index ->
            val rotation = animateBlockValue(
                transition = transition,
                index = index,
                targetValue = 90f,
                label = "CommonRectLoadingRotation$index"
            )
            val translation = animateBlockValue(
                transition = transition,
                index = index,
                targetValue = offsetPx,
                label = "CommonRectLoadingTranslation$index"
            )
            // With fewer than three colors the missing ones reuse the first color, and an empty
            // list falls back to the fixed default.
            Box(
                modifier = Modifier
                    .size(size)
                    .graphicsLayer { applyRotationAndTranslation(rotation, translation, this) }
                    .background(
                        color = colors.getOrNull(index) ?: colors.firstOrNull() ?: Color(0xFF55AFFF),
                        shape = RoundedCornerShape(cornerRadius)
                    )
            )
        }
    }
}

/**
 * Rotation turns about the layer's default center origin, and translation moves the block only
 * horizontally.
 */
private fun applyRotationAndTranslation(rotation: Float, translation: Float, scope: GraphicsLayerScope) {
    scope.rotationZ = rotation
    scope.translationX = translation
}

@Composable
private fun animateBlockValue(
    transition: InfiniteTransition?,
    index: Int,
    targetValue: Float,
    label: String
): Float {
    if (transition == null) return 0f

    // Example: the blocks start rising at 500 ms for index 0, 250 ms for index 1 and 0 ms for
    // index 2.
    val offsetSlot = 2 - index
    val restSlot = index + 3
    // The return starts at 1500, 1750 and 2000 ms for indices 0, 1 and 2, so the rightmost block,
    // which rose first, also holds longest.
    val returnStart = restSlot * 250 + 750
    // Both end values are 0 because the keyframes define the whole path. The cycle starts and ends
    // at 0, so Restart causes no visible jump.
    return transition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes { configureKeyframes(offsetSlot, targetValue, returnStart) },
            repeatMode = RepeatMode.Restart
        ),
        label = label
    ).value
}

private fun KeyframesSpec.KeyframesSpecConfig<Float>.configureKeyframes(
    offsetSlot: Int,
    targetValue: Float,
    returnStart: Int
) {
    // All keyframe times must stay within this duration. The latest is 2350 ms for index 2, which
    // leaves a still pause before the loop restarts.
    durationMillis = 3100

    0f.at(0) using LinearEasing
    0f.at(offsetSlot * 250) using LinearEasing
    // Each move lasts 350 ms. For index 0 the value climbs from 0 at 500 ms to the target at 850
    // ms.
    targetValue.at(offsetSlot * 250 + 350) using LinearEasing
    targetValue.at(returnStart) using LinearEasing
    0f.at(returnStart + 350) using LinearEasing
    0f.at(3100)
}
