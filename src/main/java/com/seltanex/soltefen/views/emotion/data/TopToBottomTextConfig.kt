/*
 * Holds the settings for one text element of a scene: its string, colour, optional keywords, font
 * size and family, plus the show range, placement and transitions it passes unchanged to
 * SceneComponentConfig.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.ColorRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class TopToBottomTextConfig(
    val text: String,
    @ColorRes val colorResId: Int,
    val keywords: KeyWords? = null,
    val fontSize: TextUnit = 21.sp,
    val fontFamily: FontFamily? = null,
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
