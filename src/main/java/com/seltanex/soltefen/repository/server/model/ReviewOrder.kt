package com.seltanex.soltefen.repository.server.model

/**
 * page is a String, not a number, so compare it as text.
 */
@bs.j
data class ReviewOrder(
    @bs.i("order_id")
    val orderId: String,
    val page: String
)
