/*
 * Stops the overscroll effect on ViewPager2's inner RecyclerView; nothing happens when child 0 is
 * not a RecyclerView.
 */
package com.seltanex.soltefen.helper.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.disableViewPagerOverScroll() {
    (this.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}
