/*
 * Wraps a single success flag and, unlike the avatar models, carries no @Serializable annotation.
 */
package com.seltanex.soltefen.repository.server.model

data class TorvoVelAvatarOperateResult(
    val success: Boolean
)
