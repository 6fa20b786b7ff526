/*
 * Serializable photo on a detail page: id, url, capture time in milliseconds, pixel size and an
 * optional position holder.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class BookShelfItemDetailPhoto : Serializable {
    var photo_id: Long = 0

    var url: String? = null

    var taken_at_in_ms: Long = 0

    var width: Int = 0

    var height: Int = 0

    var pos: PMPosHolder? = null
}
