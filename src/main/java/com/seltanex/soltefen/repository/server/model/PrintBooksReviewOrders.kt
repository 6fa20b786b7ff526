/*
 * Wraps the server's list of review orders, each holding an order ID and a page.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PrintBooksReviewOrders(
    val list :List<ReviewOrder>
)
