/*
 * Provides two standalone composables: a centered text carousel that fades through a list of
 * strings, and a circular progress gauge filled by an animated, tilting water surface. In the
 * carousel, one coroutine owns the index and visibility state, and AnimatedVisibility turns each
 * visibility flip into a fade of the same duration. The gauge eases the incoming progress and runs
 * two endless animations for wave phase and tilt. Each frame it redraws from those three values,
 * clipping the water to the inner circle before stroking the rim on top.
 */
package com.seltanex.soltefen.widgets.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

@Composable
fun TextCarousel(
    texts: List<String>,
    modifier: Modifier = Modifier,
    intervalMs: Long = 4000L,
    fadeDurationMs: Int = 300,
    color: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF999999),
    fontSize: TextUnit = 15.sp
) {
    // Only the effect below changes this index, advancing it modulo the list size.
    var currentIndex by remember { mutableIntStateOf(0) }
    var isVisible by remember { mutableStateOf(true) }

    // Keyed to texts, so the loop restarts from the first text whenever the list changes and
    // runs while this composable is in composition.
    // Each text stays visible for intervalMs, which includes its fade-in, and then fades out over
    // fadeDurationMs. With the defaults that is 4300 ms per text.
    LaunchedEffect(texts) {
        // With an empty list the effect stops at once, isVisible stays true, and the Text shows an
        // empty string through getOrElse.
        if (texts.isEmpty()) return@LaunchedEffect
        // The remembered state survives a change of texts, so the reset is needed; otherwise a
        // stale index could point past a shorter new list until the next advance.
        currentIndex = 0
        isVisible = true
        delay(intervalMs)
        isVisible = false
        delay(fadeDurationMs.toLong())

        while (true) {
            // With three texts the index runs 0, 1, 2, 0, 1 and so on.
            currentIndex = (currentIndex + 1) % texts.size
            isVisible = true
            delay(intervalMs)
            isVisible = false
            delay(fadeDurationMs.toLong())
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(fadeDurationMs)),
            exit = fadeOut(animationSpec = tween(fadeDurationMs))
        ) {
            // getOrElse covers any frame where a shorter list has arrived but the effect has not
            // yet reset currentIndex.
            Text(
                text = texts.getOrElse(currentIndex) { "" },
                color = color,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        }
    }
}

@Composable
fun WaterWaveLoading(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
    /** 轮廓描边颜色 */
    outlineColor: Color = Color(0xFFE8C547),
    /** 标准水波颜色 */
    waterColor: Brush,
    /** 圆形容器底色（波浪下方的区域） */
    contentBg: Color = Color.Transparent,
) {
    // Progress is clamped to 0..1, then eased over 500 ms, so a jump such as 0.2 to 0.8 rises
    // smoothly instead of snapping.
    val smoothProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 500, easing = EaseInOutCubic),
        label = "progress"
    )

    val infiniteTransition = rememberInfiniteTransition(label = "wave")

    // One full sine period every 700 ms; Restart shows no seam because 0 and 2π give the same sine
    // values.
    val waveOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "waveOffset"
    )

    // Swings from -1 to 1 and back, 500 ms each way, and drives the slope of the surface.
    val tiltAngle by infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = EaseInOutSine),
            repeatMode = RepeatMode.Reverse
        ),
        label = "tiltAngle"
    )

    Canvas(modifier = modifier.size(size)) {
        // 绘制“水波 + 轮廓描边”
        val width = this.size.width
        val height = this.size.height

        // 保证圆心绝对居中
        val radius = min(width, height) / 2f
        val center = Offset(width / 2f, height / 2f)

        // With a radius of 100 px the rim is 3 px wide and the water circle is 97 px, so the water
        // ends where the stroke begins.
        val outlineWidth = radius * 0.03f
        val waterRadius = radius - outlineWidth

        val clipPath = Path().apply {
            addOval(Rect(center, waterRadius))
        }

        drawCircle(
            color = contentBg,
            radius = waterRadius,
            center = center,
        )

        clipPath(clipPath) {
            val targetWaterHeight = 1f - smoothProgress
            // Y grows downward, so progress 0.25 puts the resting surface at 0.75 of the height.
            val baseYPosition = targetWaterHeight * height

            // Damping falls from 1 when empty to 0.1 when full; at progress 0.5 it is 0.55,
            // halving the wave heights.
            val attenuationProgress = 1f - smoothProgress * 0.9f

            val waveAmpFg = 0.06f * radius * attenuationProgress
            val waveAmpBg = 0.12f * radius * attenuationProgress

            val wavePath = Path().apply {
                // The path starts bottom-left, follows the surface with one point per pixel
                // column, then closes along the bottom-right, so the filled area is everything
                // under the surface.
                moveTo(0f, height)
                for (x in 0..width.toInt()) {
                    val xFloat = x.toFloat()
                    val nx = xFloat / width
                    // -1..1 from left to right edge, scaled by the tilt to slope the water surface
                    val propitiousWeight = (nx - 0.5f) * 2f
                    // The tilt term is zero at the center and ±waveAmpBg at the edges. The sine
                    // spans 1.25 periods across the width.
                    val y = propitiousWeight * tiltAngle * waveAmpBg +
                            baseYPosition +
                            sin(nx * 2.5f * PI.toFloat() + waveOffset) * waveAmpFg
                    lineTo(xFloat, y)
                }
                lineTo(width, height)
                close()
            }
            drawPath(path = wavePath, brush = waterColor)
        }

        // The stroke is centered at radius minus half its width, so its outer edge meets the
        // radius and its inner edge meets the water circle.
        drawCircle(
            color = outlineColor,
            radius = radius - outlineWidth / 2,
            center = center,
            style = Stroke(width = outlineWidth)
        )
    }
}
