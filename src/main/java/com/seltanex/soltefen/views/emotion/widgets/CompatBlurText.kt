/*
 * Renders text that comes into focus from a blur, one character at a time, and lays it out as a
 * centred column of lines. BlurInAnimationColumn splits the configured text on newlines and shows
 * it while the current time lies in showRange. Each line becomes a row of single-character
 * AnimatedBlurText items. Each item animates its own blur radius through BlurTextElement, which
 * fades alpha in step with the blur. CompatBlurText then draws the glyph with RenderEffect blur on
 * Android 12 and later, or with a BlurMaskFilter on the framework Paint otherwise.
 */
package com.seltanex.soltefen.views.emotion.widgets

import android.graphics.BlurMaskFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffset
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.emotion.data.BlurTextConfig
import kotlinx.coroutines.delay
import kotlin.random.Random
import ui.animation.OffsetStrategy

@Composable
fun CompatBlurText(
    text: String,
    textSize: TextUnit,
    typeface: Typeface,
    modifier: Modifier = Modifier,
    blurRadius: Float = 25f
) {
    // Android 12 (S) and later take the graphicsLayer RenderEffect path. Older versions fall back
    // to drawing the text through a framework Paint with a mask filter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        BlurText(text, textSize, modifier, blurRadius, typeface)
    } else {
        LegacyBlurText(text, textSize, typeface, modifier, blurRadius)
    }
}

@Composable
fun LegacyBlurText(
    text: String,
    textSize: TextUnit,
    typeface: Typeface,
    modifier: Modifier = Modifier,
    blurRadius: Float = 25f
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // 转换像素值
    val textSizePx = with(density) { textSize.toPx() }

    // The framework paint carries size, colour, blur and typeface, and is used both for measuring
    // and for drawing. A radius of 0 or less sets no mask filter, so the text is drawn sharp.
    val paint = Paint().apply {
        asFrameworkPaint().run {
            this.textSize = textSizePx
            this.color = context.getColor(R.color.app_text_grey)
            if (blurRadius > 0) {
                this.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            }
            this.typeface = typeface
        }
    }

    // 计算文本边界
    val (textWidth, textHeight) = remember(text) {
        val bounds = Rect()
        // getTextBounds gives the tight ink bounds of the glyphs. The Box is sized from this plus
        // 4dp, which leaves room for blur spread beyond the glyph edges.
        paint.asFrameworkPaint().getTextBounds(text, 0, text.length, bounds)
        bounds.width().toFloat() to bounds.height().toFloat()
    }

    Box(
        modifier = modifier.size(
            width = with(LocalDensity.current) {
                textWidth.toDp() + 4.dp // 四周留出少量空间
            },
            height = with(LocalDensity.current) {
                textHeight.toDp() + 4.dp
            }
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // 计算绘制位置
            val offsetX = 0f
            // ascent is negative, so negating it puts the baseline far enough down for the tallest
            // glyph tops to sit at y=0. For example, an ascent of -30 gives a baseline at y=30.
            val offsetY = -paint.asFrameworkPaint().fontMetrics.ascent // 基线校正

            drawContext.canvas.nativeCanvas.drawText(
                text,
                offsetX,
                offsetY,
                paint.asFrameworkPaint()
            )
        }
    }
}

@Composable
fun BlurText(
    text: String,
    textSize: TextUnit,
    modifier: Modifier = Modifier,
    blurRadius: Float = 25f,
    typeface: Typeface = Typeface.DEFAULT
) {
    Text(
        text = text,
        modifier = modifier.graphicsLayer {
            // 应用模糊效果（仅Android 12+）
            if (blurRadius > 0) {
                // Decal edge treatment treats pixels outside the layer as transparent, so the blur
                // fades out at the edges instead of smearing edge pixels.
                renderEffect = BlurEffect(
                    radiusX = blurRadius,
                    radiusY = blurRadius,
                    edgeTreatment = TileMode.Decal
                )
            }
        },
        color = colorResource(id = R.color.app_text_grey),
        fontSize = textSize,
        fontFamily = FontFamily(typeface),
        lineHeight = 32.sp
    )
}

@Composable
fun BlurTextElement(blurRadius: Float, text: String, textSize: TextUnit, typeface: Typeface) {
    // Opacity falls linearly as blur rises. A radius of 25 gives alpha 0, 12.5 gives 0.5, and 0
    // gives 1, so a fully blurred character is also invisible.
    val alpha = 1 - blurRadius / 25f
    CompatBlurText(text, textSize, typeface, modifier = Modifier.alpha(alpha), blurRadius = blurRadius)
}

@Composable
fun TextContentRow(text: String, config: BlurTextConfig) {
    Row(
        horizontalArrangement = Arrangement.Start, // 左对齐
        verticalAlignment = Alignment.Top
    ) {
        // Each character is composed separately, so each gets its own random stagger and blur
        // animation.
        text.forEachIndexed { index, char ->
            AnimatedBlurText(
                text = char.toString(),
                index = index,
                config = config
            )
        }
    }
}

@Composable
fun TextContentRowItem(text: String, config: BlurTextConfig) {
    TextContentRow(text, config)
}

@Composable
fun AnimatedBlurText(
    text: String,
    index: Int,
    config: BlurTextConfig
) {
    var showText by remember { mutableStateOf(false) }
    // The delay is remembered, so it is picked once per character and stays the same across
    // recompositions. Both the blur-in and the timed blur-out use this same value.
    val randomDelay = remember { Random.nextInt(500) } // 0-499ms随机错开

    // 动画配置
    val blurRadius by animateFloatAsState(
        targetValue = if (showText) 0f else 25f,
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = randomDelay,
            easing = LinearEasing
        ), label = "blur_radius"
    )

    // 启动动画
    LaunchedEffect(Unit) {
        // The flag flips only after the first composition has settled, so the tween has a starting
        // value of 25 to animate from.
        delay(100) // 初始延迟
        showText = true
    }

    LaunchedEffect(Unit) {
        // The timed hide runs only when config.exit is null.
        config.exit?.let {
        } ?: run {
            // 未配置退出动画时到时自动隐藏
            val delayTime = config.showRange.endInclusive - config.showRange.start - randomDelay
            // The wait is the range length minus this character's stagger. For a range of
            // 1000..4000 and a stagger of 200, the wait is 2800ms. Setting showText back to false
            // then re-blurs the character toward 25, using the same stagger.
            delay(delayTime)
            showText = false
        }
    }

    // Keyed on the character plus its index within its line.
    key(text + index) {
        BlurTextElement(blurRadius, text, config.fontSize, config.typeface)
    }
}

@Composable
fun BoxScope.BlurInAnimationColumn(
    time: Long,
    modifier: Modifier = Modifier,
    data: BlurTextConfig
) {
    val showRange = data.showRange
    // Visibility is driven purely by whether the external time falls inside showRange. Flipping it
    // drives both the transition and AnimatedVisibility.
    val isVisible = time in showRange
    val transition = updateTransition(targetState = isVisible, label = "blurAnimations")
    // Only the first OffsetStrategy in data.animations is used. Without one, the offset snaps and
    // stays at zero.
    val offsetStrategy = data.animations.filterIsInstance<OffsetStrategy>().firstOrNull()
    // 位置移动
    val position by transition.animateIntOffset(
        transitionSpec = { offsetStrategy?.toTweenSpec() ?: snap() },
        label = "IntOffsetAnimation"
    ) {
        // The target is the strategy's offset while visible and zero while hidden, so the column
        // moves to the offset on entry and back to zero on exit.
        if (it) offsetStrategy?.offset ?: IntOffset.Zero else IntOffset.Zero
    }
    // 旋转（可选）
    val rotation by transition.animateFloat(
        transitionSpec = { snap() },
        label = "FloatAnimation"
    ) { 0f }
    // 透明度
    val alpha by transition.animateFloat(
        transitionSpec = { snap() },
        label = "FloatAnimation"
    ) { 1f }

    // Each newline-separated part becomes its own centred row. Character indices restart at 0 on
    // every line.
    val textList = data.text.split("\n")
    // When no enter or exit animation is configured, a plain fade is used.
    val enter = data.enter ?: fadeIn()
    val exit = data.exit ?: fadeOut()

    AnimatedVisibility(
        modifier = modifier
            .align(Alignment.Center)
            .offset(x = position.x.dp, y = position.y.dp)
            .graphicsLayer {
                this.alpha = alpha
                this.rotationZ = rotation
            },
        visible = isVisible,
        enter = enter,
        exit = exit
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            textList.forEach {
                TextContentRowItem(it, data)
            }
        }
    }
}
