/*
 * Named group of color variants, one level below a product model.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductVersionVariant : Serializable {
    var variants: List<PMProductColorVariant>? = null
    var name: String? = null
}
