/*
 * Callback receiving a possibly null CurlRenderer.Cover and a Float moved value.
 */
package com.raldevio.shop.ui.products.album.widgets

interface OnCoverMovedListener {
    fun onCoverMoved(cover: CurlRenderer.Cover?, moved: Float)
}
