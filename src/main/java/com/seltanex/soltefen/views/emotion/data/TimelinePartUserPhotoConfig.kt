/*
 * Holds the settings for one photo element of a scene: its url plus the show range, placement and
 * transitions it passes unchanged to SceneComponentConfig.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * With only url and showRange given, the photo sits at TopStart with a bare Modifier, no enter or
 * exit transition and no animations.
 */
data class TimelinePartUserPhotoConfig(
    val url: String,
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
