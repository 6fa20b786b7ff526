/*
 * Named model holding its custom items and whether it starts selected.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductModel : Serializable {
    var customItems: List<PMProductVersionVariant>? = null
    var model: String? = null
    var defaultSelect: Boolean = false
}
