/*
 * Serializable variant option whose price is kept as a string, not a number.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductColorVariant : Serializable {
    var description: String? = null
    var picture: String? = null
    var value: String? = null
    var name: String? = null
    var price: String? = null
    var id: Int = 0
}
