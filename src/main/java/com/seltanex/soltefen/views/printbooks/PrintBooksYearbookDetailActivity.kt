/*
 * Yearbook detail screen that gets its buy-preview link by asking ShoppingApi for addresses. The
 * result is stored in the static PrintBooksActivity.webLinks, and the preview URL is handed back
 * to the activity with the request id captured when the request was made. Failures produce no
 * callback. openDetail starts the screen with the year-mode flag and key as intent extras.
 */
package com.seltanex.soltefen.views.printbooks

import app.network.ServerCallback
import com.seltanex.soltefen.repository.server.factory.ShoppingApi
import com.seltanex.soltefen.repository.server.model.PrintbooksWebLinks
import com.seltanex.soltefen.repository.server.model.ServerError

/**
 * 年鉴详情页
 */
class PrintBooksYearbookDetailActivity : PrintBooksBaseActivity() {

    /**
     * Each call creates a new callback that remembers this requestId, so overlapping requests each
     * report under their own id.
     */
    override fun requestBuyPreviewLink(requestId: Int) =
        ShoppingApi.getAddresses(WebLinksCallback(requestId, this))

    private class WebLinksCallback(
        private val requestId: Int,
        private val activity: PrintBooksYearbookDetailActivity,
    ) : ServerCallback<Any?> {
        override fun onSuccess(requestId: Int, response: Any?) {
            // A null response passes through as null and still reaches onWebLinks.
            val webLinks = response as PrintbooksWebLinks?
            onWebLinks(requestId, webLinks)
        }

        // On error nothing is forwarded, so onBuyPreviewLinkLoaded is never called for that
        // request.
        override fun onError(requestId: Int, error: ServerError) = Unit

        fun onWebLinks(requestId: Int, webLinks: PrintbooksWebLinks?) {
            // This overwrites the shared links even when the new value is null.
            PrintBooksActivity.webLinks = webLinks
            // This is null when the response, its webLinks or the preview field is null.
            val previewUrl = webLinks?.webLinks?.timelineBookBuyPreview
            // 使用创建回调时记录的值，而不是回调参数
            activity.onBuyPreviewLinkLoaded(this.requestId, previewUrl)
        }
    }

    companion object {
        private const val EXTRA_IS_YEAR_MODE = "extra_is_year_mode"
        private const val EXTRA_KEY = "extra_key"

        /** Opens the detail of the yearbook (or year-mode book) with the given key. */
        fun openDetail(context: android.content.Context, isYearMode: Boolean, key: Int) {
            // The extras use private keys, so they are read only through this class's constants.
            context.startActivity(
                android.content.Intent(context, PrintBooksYearbookDetailActivity::class.java)
                    .putExtra(EXTRA_IS_YEAR_MODE, isYearMode)
                    .putExtra(EXTRA_KEY, key)
            )
        }
    }
}
