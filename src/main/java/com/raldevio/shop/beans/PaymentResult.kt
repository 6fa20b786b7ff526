package com.raldevio.shop.beans

/**
 * Result of a payment handed back to the shop web page: status is "success" or "fail".
 */
class PaymentResult {
    var status: String? = null
}
