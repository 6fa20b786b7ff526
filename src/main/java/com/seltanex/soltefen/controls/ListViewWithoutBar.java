/*
 * A list view that, by default, measures itself to the full height of its content so that a
 * scrolling parent can hold it. setHaveScrollbar(true) restores normal list measuring.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class ListViewWithoutBar extends ListViewWithoutDivider {
    private boolean haveScrollbar = false;
    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    public ListViewWithoutBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWithoutBar(Context context) {
        this(context, null);
    }

    /**
     * When false, the list measures itself at its full content height instead of scrolling.
     * */
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
        	// An AT_MOST spec with a huge limit lets ListView measure every row and report their
        	// total height. Shifting right by 2 keeps the size inside the bits that MeasureSpec
        	// keeps for size, below its two mode bits.
        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (NullPointerException e) {
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
