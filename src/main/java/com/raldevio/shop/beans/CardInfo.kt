/*
 * Immutable pair of nullable card number and expiry strings; as a data class it compares by both.
 */
package com.raldevio.shop.beans

data class CardInfo(
    val card_no: String?,
    val exp_date: String?
)
