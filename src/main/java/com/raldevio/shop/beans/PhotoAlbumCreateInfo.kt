/*
 * Request data for creating a photo album, with an owner id, type, date range, pages and a
 * separate page count; nothing here keeps pages_count equal to the pages array size.
 */
package com.raldevio.shop.beans

class PhotoAlbumCreateInfo {
    var baby_id: String? = null
    var type: String? = null
    var from_date: String? = null
    var to_date: String? = null
    var pages: Array<PhotoAlbumPage>? = null
    var pages_count = 0
    var variant_id: Long = 0
    /**
     * Nullable, unlike the other numeric fields, so it can be left absent.
     */
    var work_template_id: Int? = null
}
