package com.seltanex.soltefen.repository.server.model

/**
 * Unlike TorvoVelAvatars, list has no default and is non-null.
 */
data class TorvoVelCategories(
    val list: List<TorvoVelCategory>)
