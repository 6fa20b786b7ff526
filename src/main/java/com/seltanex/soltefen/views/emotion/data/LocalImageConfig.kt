/*
 * Carries the settings for showing one drawable resource as a scene component: the resource id and
 * its content scaling, plus placement, visible range and transitions handed on to
 * SceneComponentConfig.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * The class and its resId and contentScale are open, so a subclass such as
 * InfiniteAlphaImageConfig can override them and add its own fields.
 */
open class LocalImageConfig(
    @DrawableRes open val resId: Int,
    open val contentScale: ContentScale = ContentScale.Fit, // (Fit:包含, Crop:填充,可能裁剪)
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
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
