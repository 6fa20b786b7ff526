/*
 * Saves the hidden ids on Dispatchers.IO. On success, the activity's hidden set and reload flags
 * are updated and the pages reloaded. Otherwise the flip pages are shown again with a network
 * error toast.
 */
package com.seltanex.soltefen.views.printbooks

import android.widget.Toast
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.printbooks.render.PrintBooksYearbookPageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存隐藏内容页提交结果。
 */
private suspend fun PrintBooksYearbookDetailActivity.submitHideContentPage(
    provider: PrintBooksYearbookPageProvider,
    nextHiddenIds: Set<String>,
    rightPage: Int,
) {
    val success = withContext(Dispatchers.IO) {
        saveHiddenContent(nextHiddenIds)
    }
    // State changes only after a successful save, so hiddenEventIds matches what was persisted.
    if (success && !isFinishing && !isDestroyed) {
        hiddenEventIds = nextHiddenIds
        refreshPageDataAfterHiddenContentChanged = true
        // The reload uses this page instead of the layout's current one.
        pendingRightPage = rightPage
        reloadBookPages()
    } else {
        // This branch also runs when the save succeeded but the activity is finishing; then only
        // this call executes.
        showLoadingDialog()
        if (!isFinishing && !isDestroyed) {
            // This restores the layout's current right page, not the rightPage argument.
            showFlipPages(provider, binding.bookLayout.currentRightPage)
            Toast.makeText(this, R.string.err_network, Toast.LENGTH_SHORT).show()
        }
    }
}
