/*
 * Pairs an emotion category with an optional moment, which stays null unless given.
 */
package com.seltanex.soltefen.views.emotion.data

import com.seltanex.soltefen.models.NMoment

data class EmotionData(
    val type: EmotionDataType,
    val data: NMoment? = null
)
