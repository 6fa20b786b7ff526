package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 支持异步下载的图片列表元素
 */
data class SummaryImagesConfig(
    val data: List<SummaryImageData>,
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList(),
) : SceneComponentConfig(showRange, modifier, alignment, enter, exit, animations)
