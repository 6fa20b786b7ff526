/*
 * Serializable parameters for creating one order line. Quantity starts at 1 and every id starts at
 * 0 unless a constructor sets it.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMCreateOrderParams : Serializable {
    var shopping_cart_id: Long = 0
    var quantity: Int = 1
    var variant_id: Long = 0
    var customizable_id: Long = 0
    var address_id: Long = 0

    constructor()
    /**
     * Sets only the variant and customizable ids, so quantity stays 1 and the cart and address ids
     * stay 0.
     */
    constructor(variant_id: Long, customizable_id: Long) {
        this.variant_id = variant_id
        this.customizable_id = customizable_id
    }
    /**
     * shopping_cart_id is never set by any constructor and stays 0.
     */
    constructor(variant_id: Long, customizable_id: Long, quantity: Int, address_id: Long) {
        this.variant_id = variant_id
        this.customizable_id = customizable_id
        this.quantity = quantity
        this.address_id = address_id
    }
}
