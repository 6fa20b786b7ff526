/*
 * Serializable product settings covering layout, default variant, model list, maker, prices and
 * cart permission.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductConfig : Serializable {
    var layout_type: String? = null
    var default_variant: String? = null
    var custom_buy: Boolean = false
    var modelList: List<PMProductModel>? = null
    var maker: String? = null
    var detail_url: String? = null
    /**
     * vip_price and normal_price are floats, while prefer_price is held as a string.
     */
    var vip_price: Float = 0.toFloat()
    var prefer_price: String? = null
    var variant_id: Int = 0
    var currency: String? = null
    var normal_price: Float = 0.toFloat()
    var virtual: Boolean = false
    var allowAddToShoppingCart: Boolean = false
}
