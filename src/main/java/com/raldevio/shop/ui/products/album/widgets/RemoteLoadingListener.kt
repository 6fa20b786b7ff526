/*
 * Declares one callback, onLoadingComplete, for reporting that loading has finished.
 */
package com.raldevio.shop.ui.products.album.widgets

interface RemoteLoadingListener {
    fun onLoadingComplete()
}
