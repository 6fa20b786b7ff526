/*
 * Describes a labelled button shown in a scene: text with a font size and colour resource over a
 * background drawable, plus the range, modifier, alignment, transitions and animations handed
 * unchanged to SceneComponentConfig.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.seltanex.soltefen.R

/**
 * Only text and showRange lack defaults; otherwise the text is 15 sp in common_white over the
 * evaluation-result primary button drawable.
 */
data class ImageTextButtonConfig(
    val text: String,
    val fontSize: TextUnit = 15.sp,
    @DrawableRes val backgroundResId: Int = R.drawable.drawable_evaluation_result_primary_button,
    @ColorRes val colorResId : Int = R.color.common_white,
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList(),
) : SceneComponentConfig(
    showRange = showRange,
    modifier = modifier,
    alignment = alignment,
    enter = enter,
    exit = exit,
    animations = animations
)
