/*
 * Bundles lists of goods groups, held in creator, with a list of order addresses.
 */
package com.raldevio.shop.beans

class PMOrderWithAddresses {

    var creator: List<PMOrderGoodsGroup>? = null
    var addresses: List<PMOrderAddress>? = null
}
