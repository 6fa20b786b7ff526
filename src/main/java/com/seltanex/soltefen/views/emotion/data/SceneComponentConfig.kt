package com.seltanex.soltefen.views.emotion.data

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// 图层配置基类
open class SceneComponentConfig(
    open val showRange: LongRange,
    open val modifier: Modifier = Modifier,
    open val alignment: Alignment = Alignment.TopStart,
    open val enter: EnterTransition? = null,
    open val exit: ExitTransition? = null,
    open val animations: List<Any> = emptyList()
)
