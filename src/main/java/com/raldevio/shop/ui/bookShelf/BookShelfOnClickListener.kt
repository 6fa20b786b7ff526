/*
 * Callbacks for bookshelf rows: tapping an item, with its index, or deleting it.
 */
package com.raldevio.shop.ui.bookShelf

import com.raldevio.shop.beans.BookShelfItem

interface BookShelfOnClickListener {
    fun onItemClick(index: Int, item: BookShelfItem)
    fun onDeleteClick(item: BookShelfItem)
}
