/*
 * Callbacks from the create-order list for address and quantity actions.
 */
package com.raldevio.shop.ui.orders.adapters

interface PMCreateOrderListener {
    fun onAddAddress()

    fun onSelectAddress()

    fun onQuantityChanged()
}
