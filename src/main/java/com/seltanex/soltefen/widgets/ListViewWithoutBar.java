/*
 * Unless haveScrollbar is true, measures the list against a height bound large enough for every
 * row. The list then takes the full height of its content instead of scrolling inside a smaller
 * height.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class ListViewWithoutBar extends com.seltanex.soltefen.controls.ListViewWithoutDivider {
    public boolean haveScrollbar = false;

    public ListViewWithoutBar(Context context) {
        this(context, null);
    }

    public ListViewWithoutBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!haveScrollbar) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
            // bits carry the mode. AT_MOST with it lets the list grow to the height of all rows.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            try {
                super.onMeasure(widthMeasureSpec, expandSpec);
            } catch (NullPointerException e) {
                // a NullPointerException thrown while measuring is ignored
            }
        } else {
            // With a scrollbar, the parent's height spec is used as given, so the list is bounded
            // and scrolls.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stored. It takes effect on the next measure pass, because no relayout is requested
     * here.
     */
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }
}
