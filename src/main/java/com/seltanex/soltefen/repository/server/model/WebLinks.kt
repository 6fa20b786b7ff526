/*
 * Holds six web link strings decoded by kotlinx.serialization; three fields read snake_case keys
 * through SerialName, and all six are required.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebLinks(
    @SerialName("timeline_book_buy_preview")
    val timelineBookBuyPreview: String,
    val orders: String,
    val subscriptions: String,
    val addresses: String,
    @SerialName("order_review")
    val orderReview: String,
    @SerialName("more_products")
    val moreProducts: String,
)
