/*
 * Serializable id and type pair, with id defaulting to 0 and type to null.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class CustomizeInfo : Serializable {
    var id: Long = 0

    var type: String? = null
}
