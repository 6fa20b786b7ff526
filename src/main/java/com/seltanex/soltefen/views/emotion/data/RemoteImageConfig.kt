package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * 支持异步下载的图片元素
 */
open class RemoteImageConfig(
    open val url: String,
    open val contentScale: ContentScale = ContentScale.Fit,
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList(),
) : SceneComponentConfig(showRange, modifier, alignment, enter, exit, animations)
