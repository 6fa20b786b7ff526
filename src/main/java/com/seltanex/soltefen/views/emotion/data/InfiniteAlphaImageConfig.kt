/*
 * Holds the settings for a drawable image whose transparency cycles without end. It extends the
 * plain local image settings with a start and end alpha, a start delay, a cycle length and a
 * repeat mode. Every shared property is overridden here and passed unchanged to LocalImageConfig,
 * so the base class and this class report the same values.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * As a data class, its equals, hashCode and copy cover all constructor parameters, including the
 * overridden base ones; showRange has no default and must always be supplied.
 */
data class InfiniteAlphaImageConfig (
    @DrawableRes override val resId: Int,
    val label: String = "InfiniteTransition",
    val delay: Long = 0, // 动画延迟
    val initAlpha: Float = 0f, // 透明度变换初始透明度值
    val targetAlpha: Float = 1f, // 透明度变换的终点透明度值
    val repeatMode: RepeatMode = RepeatMode.Reverse, // 透明度变换动画循环模式：0:重播,1:反向重播
    val repeatDuration: Int = 1000, // 透明度变换动画时长
    override val contentScale: ContentScale = ContentScale.Fit, // (Fit:包含, Crop:填充,可能裁剪)
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList()
) : LocalImageConfig(
    resId = resId,
    contentScale = contentScale,
    showRange = showRange,
    modifier = modifier,
    alignment = alignment,
    enter = enter,
    exit = exit,
    animations = animations
)
