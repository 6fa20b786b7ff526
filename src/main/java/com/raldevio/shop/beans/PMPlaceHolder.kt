package com.raldevio.shop.beans

import java.io.Serializable

/**
 * Photo frame of a calendar page template, as fractions of the page's background area: x and y
 * of the top-left corner, w and h of the size.
 */
class PMPlaceHolder : Serializable {
    var x: Float = 0f
    var y: Float = 0f
    var w: Float = 0f
    var h: Float = 0f
}
