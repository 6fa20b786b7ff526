/*
 * Holds button and info entries, both of the same bar info type.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProductExtraBottomBar : Serializable {
    var button: PMProductExtraBottomBarInfo? = null
    var info: PMProductExtraBottomBarInfo? = null
}
