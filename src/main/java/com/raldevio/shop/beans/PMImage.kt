/*
 * Serializable image reference holding its width, height and source string.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMImage : Serializable {
    var height: Int = 0
    var width: Int = 0
    var src: String? = null
}
