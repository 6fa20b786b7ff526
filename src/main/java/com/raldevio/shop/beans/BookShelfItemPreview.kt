/*
 * Preview of a bookshelf item: fallback url, images typed from the server model package, a date
 * range kept as strings, page count, layout and name.
 */
package com.raldevio.shop.beans

import com.seltanex.soltefen.server.model.BookShelfItemPreviewImage

class BookShelfItemPreview {
    var fallback_url: String? = null

    var images: Array<BookShelfItemPreviewImage>? = null

    var from_date: String? = null

    var to_date: String? = null

    var pages_count: Int = 0

    var layout: String? = null

    var name: String? = null
}
