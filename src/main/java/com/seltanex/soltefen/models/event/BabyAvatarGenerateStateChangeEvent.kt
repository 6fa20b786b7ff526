/*
 * Carries the babyId whose avatar generation state changed, and two events are equal when the ids
 * match.
 */
package com.seltanex.soltefen.models.event

data class BabyAvatarGenerateStateChangeEvent(
    val babyId:Long
)
