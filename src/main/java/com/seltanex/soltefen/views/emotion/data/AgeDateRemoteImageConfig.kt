/*
 * Describes an image scene component that carries two extra strings, age and date, next to its
 * image settings. Every inherited property is overridden and also handed unchanged to the
 * RemoteImageConfig constructor.
 */
package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Only url and showRange must be supplied. The rest default to Fit scaling, top-start alignment,
 * no transitions and no animations.
 */
data class AgeDateRemoteImageConfig(
    val age: String, val date: String,
    override val url: String,
    override val contentScale: ContentScale = ContentScale.Fit,
    override val showRange: LongRange,
    override val modifier: Modifier = Modifier,
    override val alignment: Alignment = Alignment.TopStart,
    override val enter: EnterTransition? = null,
    override val exit: ExitTransition? = null,
    override val animations: List<Any> = emptyList(),
) : RemoteImageConfig(
    url, contentScale, showRange,
    modifier, alignment, enter, exit, animations
)
