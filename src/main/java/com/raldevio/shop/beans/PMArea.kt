package com.raldevio.shop.beans

/**
 * One province, city or district of the shop's address picker: its numeric code, sent with the
 * address, and its display name.
 */
class PMArea {
    var code: Int = 0
    var name: String? = null
}
