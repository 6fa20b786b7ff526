package com.seltanex.soltefen.repository.server.model

/**
 * list has no default value, so callers always pass the orders explicitly.
 */
@bs.j
data class PrintBooksReviewOrders(
    val list :List<ReviewOrder>
)
