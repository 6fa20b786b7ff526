/*
 * Carries the babyId whose TorvoVel avatar is ready, and that id is its only field.
 */
package com.seltanex.soltefen.models.event

data class TorvoVelAvatarReadyEvent(
    val babyId:Long,
)
