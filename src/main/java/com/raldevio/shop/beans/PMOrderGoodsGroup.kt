/*
 * Groups ordered items and their available shipping methods under one supplier name.
 */
package com.raldevio.shop.beans

class PMOrderGoodsGroup {
    var supplier_name: String? = null

    var shipping_methods: List<PMShippingMethod>? = null

    var items: List<PMOrderGoods>? = null
}
