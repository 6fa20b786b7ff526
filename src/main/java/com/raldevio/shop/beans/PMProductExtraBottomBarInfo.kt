/*
 * Bar entry with a show flag, title and URL; show defaults to false.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductExtraBottomBarInfo : Serializable {
    var show: Boolean = false
    var title: String? = null
    var url: String? = null
}
