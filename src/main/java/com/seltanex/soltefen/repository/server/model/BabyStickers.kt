/*
 * Holds one page of sticker items, with an optional category and next-page number.
 */
package com.seltanex.soltefen.repository.server.model

data class BabyStickers(
    val list: List<TorvoVel>,
    val category: Category? = null,
    val nextPage: Int? = null
)
