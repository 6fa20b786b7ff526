/*
 * Carries one drawable resource id plus the shared scene settings, which go unchanged to the
 * SceneComponentConfig constructor.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

data class TimelinePartLeftImageConfig (
    @DrawableRes val resId: Int,

    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList()
) : SceneComponentConfig(showRange, modifier, alignment, enter, exit, animations)
