package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-to-reveal-menu row under its earlier name; it is {@link THSwipeItemLayout}, whose
 * OnSwipeItemTouchListener is reached through this name as well.
 */
public class SwipeItemLayout extends THSwipeItemLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
