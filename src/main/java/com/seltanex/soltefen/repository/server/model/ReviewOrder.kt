/*
 * Pairs an order ID, read from the order_id key, with a page string.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewOrder(
    @SerialName("order_id")
    val orderId: String,
    val page: String
)
