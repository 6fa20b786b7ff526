/*
 * Describes one drawable resource shown in a scene with a loop count, passing its range, modifier,
 * alignment, transitions and animations straight to the SceneComponentConfig constructor.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Only resId and showRange are required; loopCount defaults to 0 and both transitions default to
 * null.
 */
data class GifImageConfig(
    @DrawableRes val resId: Int,
    override val showRange: LongRange,
    val loopCount: Int = 0,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart, // 直接定义属性
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList()
) : SceneComponentConfig(
    showRange = showRange,
    modifier = modifier,
    alignment = alignment,
    enter = enter,
    exit = exit,
    animations = animations
)
