/*
 * Pairs an age string and a date string with the scene settings every SceneComponentConfig takes,
 * and passes those settings unchanged to the base constructor.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Only showRange must be given, and as a data class its equality and copy cover every constructor
 * property.
 */
data class TimelinePartAgeDateConfig(
    val age: String,
    val date: String,

    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList()
) : SceneComponentConfig(showRange, modifier, alignment, enter, exit, animations)
