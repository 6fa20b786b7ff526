/*
 * Has no @Serializable annotation, and icon_url is the only nullable field with a default, so
 * callers must pass icon, environment and environment_value explicitly.
 */
package com.seltanex.soltefen.repository.server.model

data class TorvoVelCategory(
    val id: Long,
    val name: String,
    val icon: String?,
    val icon_url: String? = null,
    val environment: String?,
    val environment_value: Long?,
    val current_default: Boolean,
    val stickers_count: Int,
    val updated_at: String
)
