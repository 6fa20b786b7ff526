/*
 * Cart contents as PMOrderGoodsGroup entries, plus a flag for carts spanning several suppliers.
 */
package com.raldevio.shop.beans

class PMShoppingCart{
    var multi_supplier = false
    var list: List<PMOrderGoodsGroup>? = null
}
