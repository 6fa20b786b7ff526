/*
 * Renders the page through the generator, then asks its activity to refresh the current page.
 */
package com.raldevio.shop.ui.products.album.widgets

private suspend fun updatePageAndRefresh(generator: AlbumTextureGenerator, page: CurlPage, index: Int) {
    generator.processPage(page, index)
    // 刷新当前页面
    generator.activity?.forceRefreshCurrentPage()
}
