/*
 * Horizontal RecyclerView that snaps one page at a time through PagerSnapHelper and adds 5dp item
 * spacing. smoothScrollToPosition skips the default path and hands its own slower scroller to the
 * layout manager, and that scroller centres the target item.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.helper.DensityUtils
import app.tags.SpacingItemDecoration

class CenterSnapRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val mSnapHelper by lazy { PagerSnapHelper() }
    private val smoothScroller by lazy { SnapSmoothScroller(context) }

    private val mLayoutManager: DisableScrollLayoutManager by lazy { DisableScrollLayoutManager(context) }
    var lastPosition = 0

    init {
        // 绑定分页+居中吸附
        mSnapHelper.attachToRecyclerView(this)
        setLayoutManager(mLayoutManager)

        addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(5), true))
    }

    override fun smoothScrollToPosition(position: Int) {
        if (position == lastPosition) return
        // Requests for lastPosition, for negative positions or for positions past the end are
        // ignored; with no adapter, itemCount counts as 0, so every request is dropped.
        if (position < 0 || position >= (adapter?.itemCount ?: 0)) return

        smoothScroller.targetPosition = position
        mLayoutManager.startSmoothScroll(smoothScroller)
    }

    class SnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Tripling the time per pixel makes the scroll run three times slower than the
            // default.
            return super.calculateSpeedPerPixel(displayMetrics) * 3f
        }
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int,
            boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the offset from the view centre to the box centre and ignores
            // snapPreference; a box of 0..1000 and a view of 700..900 give 500 - 800 = -300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
