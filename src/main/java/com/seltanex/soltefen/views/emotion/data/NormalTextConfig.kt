/*
 * Describes a text layer: its string, font size and color resource id, plus the show range,
 * modifier, alignment, transitions and animations it passes up to SceneComponentConfig.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * As a data class, its equality and copy cover every constructor property, including the
 * overridden base ones.
 */
data class NormalTextConfig(
    val text: String,
    val fontSize: androidx.compose.ui.unit.TextUnit = 15.sp,
    val colorResId: Int = 2131099979,
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList(),
) : SceneComponentConfig(showRange, modifier, alignment, enter, exit, animations)
