/*
 * Holds the settings for a text scene component: the text, its typeface and its font size. Timing,
 * layout and transition values are passed up to SceneComponentConfig.
 */
package com.seltanex.soltefen.views.emotion.data

import android.graphics.Typeface
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Only text, typeface and showRange are required. fontSize falls back to 20 sp when omitted.
 */
data class BlurTextConfig(
    val text: String,
    val typeface: Typeface,
    override val showRange: LongRange,
    val fontSize: TextUnit = 20.sp,

    override val alignment: Alignment = Alignment.TopStart,

    override val modifier: Modifier = Modifier,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,

    override val animations: List<Any> = emptyList(),
) : SceneComponentConfig(
    showRange,
    modifier, alignment, enter, exit, animations
)
