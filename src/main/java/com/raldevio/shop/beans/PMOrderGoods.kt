/*
 * Holds one ordered goods line as a serializable bean, and realPrice chooses which stored price
 * applies from the VIP flag.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMOrderGoods : Serializable {
    var currency: String? = null
    var id: Long = 0
    var active: Boolean = false
    var variant_id: Long = 0
    var quantity: Int = 0
    var cover_url: String? = null
    var variant_name: String? = null
    var description: String? = null
    var customizable_type: String? = null
    var customizable_id: Long = 0
    var vip_user: Boolean = false
    var shopping_cart_id: Long = 0
    var vip_price: Float = 0.toFloat()
    var price: Float = 0.toFloat()

    /**
     * Returns vip_price when vip_user is true, otherwise price; for example vip_price 8.5 and
     * price 10.0 give 8.5 for a VIP user.
     */
    val realPrice: Float
        get() = if (vip_user) vip_price else price
}
