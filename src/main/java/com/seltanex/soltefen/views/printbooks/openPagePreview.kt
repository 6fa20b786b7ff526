/*
 * Opens the enlarged media preview for a flip-page click. The page bitmap key is computed on
 * Dispatchers.Default, then the preview activity is started with the clicked media, index, origin
 * and the key, which may be null.
 */
package com.seltanex.soltefen.views.printbooks

import com.seltanex.soltefen.views.printbooks.render.PrintBooksYearbookPageProvider
import flipbook.PrintBooksMediaClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 打开翻页视图多媒体放大预览。
 */
private suspend fun PrintBooksYearbookDetailActivity.openPagePreview(
    mediaClick: PrintBooksMediaClick,
    pageProvider: PrintBooksYearbookPageProvider,
    pageIndex: Int,
    isLeftPage: Boolean,
) {
    val bitmapKey = withContext(Dispatchers.Default) {
        loadPreviewKey(
            pageProvider = pageProvider,
            pageIndex = pageIndex,
            isLeftPage = isLeftPage
        )
    }
    // The activity may finish or be destroyed while the bitmap loads, so the preview is not
    // started from a dead activity.
    if (isFinishing || isDestroyed) return
    PrintBooksYearbookMediaPreviewActivity.start(
        this,
        mediaClick.media,
        mediaClick.index,
        mediaClick.origin,
        bitmapKey
    )
}
