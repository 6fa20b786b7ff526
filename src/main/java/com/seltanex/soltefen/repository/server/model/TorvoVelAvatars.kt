/*
 * Holds an avatar list with its next, next_since and related fields, and every property has a
 * default, so absent keys still decode.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.Serializable

@Serializable
data class TorvoVelAvatars(
    val list: List<TorvoVelAvatar> = emptyList(),
    val next: Boolean = false,
    val next_since: Long = 0,
    val upload_path: String? = null,
    val stop_original_generation: Boolean = true
)
