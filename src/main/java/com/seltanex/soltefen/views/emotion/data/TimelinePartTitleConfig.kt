/*
 * Wraps a single text string with the shared scene settings and forwards them unchanged to the
 * SceneComponentConfig constructor.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * showRange has no default, so each instance must state it, while the other base settings fall
 * back to an empty Modifier and TopStart.
 */
data class TimelinePartTitleConfig(
    val text: String,

    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList()
) : SceneComponentConfig(showRange, modifier, alignment, enter, exit, animations)
