/*
 * Stand-in for CalendarView's CalendarLayout (com.haibin:calendarview, not served): the container
 * that folds the calendar between its month (expanded) and week (shrunk) form. Here it keeps that
 * state and shows or hides every child after the first when shrunk/expanded.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The scrolling content under the calendar, asked whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    /** Folds to the week form; returns whether the state changed. */
    public boolean shrink() {
        if (!expand) {
            return false;
        }
        expand = false;
        applyState();
        return true;
    }

    /** Unfolds to the month form; returns whether the state changed. */
    public boolean expand() {
        if (expand) {
            return false;
        }
        expand = true;
        applyState();
        return true;
    }

    private void applyState() {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof CalendarScrollView)) {
                child.setVisibility(expand ? VISIBLE : GONE);
            }
        }
    }
}
