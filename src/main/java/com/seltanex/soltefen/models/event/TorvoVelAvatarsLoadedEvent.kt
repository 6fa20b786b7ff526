/*
 * Has the same babyId payload as the ready event but signals that TorvoVel avatars loaded.
 */
package com.seltanex.soltefen.models.event

data class TorvoVelAvatarsLoadedEvent(
    val babyId:Long,
)
