/*
 * Layout entry pairing a url and template with a photo index and an optional placeholder.
 */
package com.raldevio.shop.beans

class CalendarLayoutInfo {
    var url: String? = null

    var template: String? = null

    var photo_index: Int = 0

    var placeholder: PMPlaceHolder? = null
}
