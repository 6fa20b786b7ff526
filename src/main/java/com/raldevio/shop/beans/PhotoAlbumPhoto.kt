/*
 * One photo placed on a page, with an id, a uri, a PMPosHolder position, a filter name and a Long
 * taken_at_gmt value.
 */
package com.raldevio.shop.beans

class PhotoAlbumPhoto {
    var photo_id: String? = null
    var uri: String? = null
    var pos: PMPosHolder? = null
    var filter: String? = null
    var taken_at_gmt: Long = 0
}
