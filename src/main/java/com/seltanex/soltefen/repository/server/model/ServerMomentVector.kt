/*
 * Holds MomentVector database entities sent by the server, and is an empty list when none are
 * given.
 */
package com.seltanex.soltefen.repository.server.model

import com.seltanex.soltefen.database.entity.MomentVector

data class ServerMomentVector(
    val list: List<MomentVector> = emptyList()
)
