/*
 * Wraps a mutable list of Long cart item ids that starts empty rather than null.
 */
package com.raldevio.shop.beans

class ShoppingCartItemIds {
    var ids: ArrayList<Long> = ArrayList()
}
