/*
 * Callbacks for address rows: choosing an address or editing it.
 */
package com.raldevio.shop.ui.orders.adapters

import com.raldevio.shop.beans.PMOrderAddress

interface AddressListListener {
    fun onSelectAddress(address: PMOrderAddress)

    fun onEditAddress(address: PMOrderAddress)
}
