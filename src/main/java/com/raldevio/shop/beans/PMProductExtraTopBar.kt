/*
 * Top bar settings: displayable and touchable flags, both false by default, plus content.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductExtraTopBar : Serializable {
    var displayable: Boolean = false
    var touchable: Boolean = false
    var content: String? = null
}
