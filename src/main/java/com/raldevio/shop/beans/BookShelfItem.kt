/*
 * One bookshelf work: id, name, type strings, string timestamps, an optional preview, the babies
 * it covers, and three flags that default to false.
 */
package com.raldevio.shop.beans

class BookShelfItem {
    var id: Long = 0

    var name: String? = null

    var type: String? = null

    var layout_type: String? = null

    var preview: BookShelfItemPreview? = null

    var created_at: String? = null

    var updated_at: String? = null

    var babies_in_work: Array<BookShelfBabyInfo>? = null

    var auto_generated: Boolean = false

    var has_banner: Boolean = false

    var editable: Boolean = false
}
