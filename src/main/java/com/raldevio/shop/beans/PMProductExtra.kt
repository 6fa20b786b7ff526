/*
 * Holds optional bottom bar and top bar settings for a product.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductExtra : Serializable {
    var bottombar: PMProductExtraBottomBar? = null
    var topbar: PMProductExtraTopBar? = null
}
