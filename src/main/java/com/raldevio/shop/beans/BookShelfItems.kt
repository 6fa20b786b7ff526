/*
 * One page of bookshelf works plus next_page, which defaults to 0.
 */
package com.raldevio.shop.beans

class BookShelfItems {
    var next_page: Int = 0

    var works: ArrayList<BookShelfItem>? = null
}
