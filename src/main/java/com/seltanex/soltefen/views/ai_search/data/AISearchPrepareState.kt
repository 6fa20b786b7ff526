package com.seltanex.soltefen.views.ai_search.data

/**
 * 准备状态
 */
data class AISearchPrepareState(
    var progress: Float = 0f,
    var error: Boolean = false
)
