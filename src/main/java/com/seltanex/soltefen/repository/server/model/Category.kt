/*
 * Describes a sticker category by name, optional icon URL and sticker count.
 */
package com.seltanex.soltefen.repository.server.model

data class Category(val name: String, val icon_url: String? = null, val stickers_count: Int)
