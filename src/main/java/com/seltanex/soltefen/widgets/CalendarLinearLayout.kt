/*
 * Tells a calendar library's CalendarLayout whether this layout's content is scrolled to the top,
 * by checking its third child.
 */
package com.seltanex.soltefen.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.haibin.calendarview.CalendarLayout

class CalendarLinearLayout : LinearLayout, CalendarLayout.CalendarScrollView {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun isScrollToTop(): Boolean {
        // Only a NestedScrollView at index 2 counts. canScrollVertically(-1) being false means it
        // cannot move further up, so it is at the top. Any other layout reports false.
        if (childCount > 2 && getChildAt(2) is NestedScrollView) {
            val scrollView = getChildAt(2) as NestedScrollView
            return !scrollView.canScrollVertically(-1)
        }
        return false
    }
}
