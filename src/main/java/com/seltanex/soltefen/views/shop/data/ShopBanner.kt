/*
 * Holds one shop banner's image, category, title and an untyped config value.
 */
package com.seltanex.soltefen.views.shop.data

data class ShopBanner(
    val banner: String,
    val category: String,
    val config: Any,
    val title: String,
)
