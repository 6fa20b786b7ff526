/*
 * One shipment line with an address id, variant id, quantity and customizable id, each zero or
 * null by default.
 */
package com.raldevio.shop.beans

class Shipment {
    var address_id: String? = null
    var variant_id: Long = 0
    var quantity = 0
    var customizable_id: Long = 0
}
