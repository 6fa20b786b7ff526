/*
 * Serializable entry for one calendar layout, pairing a photo, its index and URL with a
 * placeholder, position and template.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMCalendarInfo : Serializable {
    var photo : PMPhoto? = null
    var url : String? = null
    var photo_index : Int = 0
    var placeholder : PMPlaceHolder? = null
    var pos : PMPosHolder? = null
    var template : String? = null
}
