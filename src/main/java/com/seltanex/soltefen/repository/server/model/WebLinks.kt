package com.seltanex.soltefen.repository.server.model

/**
 * All six links are non-null Strings with no default values.
 */
@bs.j
data class WebLinks(
    @bs.i("timeline_book_buy_preview")
    val timelineBookBuyPreview: String,
    val orders: String,
    val subscriptions: String,
    val addresses: String,
    @bs.i("order_review")
    val orderReview: String,
    @bs.i("more_products")
    val moreProducts: String,
)
