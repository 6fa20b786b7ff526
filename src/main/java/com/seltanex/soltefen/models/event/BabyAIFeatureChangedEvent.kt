/*
 * Immutable event value pairing a baby id with a string key.
 */
package com.seltanex.soltefen.models.event

data class BabyAIFeatureChangedEvent(
    val babyId: Long,
    val key: String,
)
