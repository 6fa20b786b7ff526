/*
 * Immutable pair of per-shipment order parameters and cart ids for one order submission; either
 * list may be null.
 */
package com.raldevio.shop.beans

class SubmitOrderParamList(
    val shipments: List<PMCreateOrderParams>?,
    val shopping_cart_ids: List<Long>?
)
