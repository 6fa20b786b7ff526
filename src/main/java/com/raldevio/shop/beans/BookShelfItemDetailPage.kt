/*
 * Serializable page of a bookshelf detail with nullable template, text and photo array.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class BookShelfItemDetailPage : Serializable {
    var template: String? = null

    var text: String? = null

    var photos: Array<BookShelfItemDetailPhoto>? = null
}
