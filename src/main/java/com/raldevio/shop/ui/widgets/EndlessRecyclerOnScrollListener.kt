/*
 * Asks for more items when a list laid out by a LinearLayoutManager is scrolled near its end. Each
 * scroll reads the child, item and first-visible counts. A rise in item count past the last
 * recorded total clears the loading flag. The boolean that onLoadMore returns becomes the new
 * flag. Call reset() when the list is emptied so the count baseline starts again at zero.
 */
package com.raldevio.shop.ui.widgets

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动加载更多
 */
abstract class EndlessRecyclerOnScrollListener @JvmOverloads constructor(
    private val mLinearLayoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = DEFAULT_VISIBLE_THRESHOLD
) : RecyclerView.OnScrollListener() {

    companion object{
        private const val DEFAULT_VISIBLE_THRESHOLD = 3
        var TAG:String? = EndlessRecyclerOnScrollListener::class.java.simpleName
    }

    private var previousTotal = 0
    var loading = true
    var visibleItemCount = 0
    var totalItemCount = 0
    var firstVisibleItem = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.itemCount
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // Example: 30 items, 10 children, first visible 17, threshold 3 gives 20 <= 20, so more
        // are asked for; a false return lets the next scroll ask again.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            loading = onLoadMore()
        }
    }

    /**
     * 重置
     */
    fun reset() {
        previousTotal = 0
        loading = true
    }

    abstract fun onLoadMore():Boolean
}
