/*
 * Renders one page half through the provider and caches the bitmap, returning its cache key. The
 * key is null when no bitmap is produced.
 */
package com.seltanex.soltefen.views.printbooks

import com.seltanex.soltefen.views.printbooks.render.BitmapCache
import com.seltanex.soltefen.views.printbooks.render.PrintBooksYearbookPageProvider

/**
 * 加载预览 bitmap key。
 */
internal suspend fun loadPreviewKey(
    pageProvider: PrintBooksYearbookPageProvider,
    pageIndex: Int,
    isLeftPage: Boolean,
): String? {
    val bitmap = pageProvider.loadPageBitmap(pageIndex, isLeftPage)
    return bitmap?.let { BitmapCache.cache(it) }
}
