/*
 * Keeps a parent from taking touch events while a drag is mostly horizontal. The parent is blocked
 * on touch down and on each move whose horizontal distance is at least the vertical one. It is
 * released on mostly vertical moves. Distances are measured in raw screen coordinates between
 * consecutive events.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Raw coordinates of the previous down or move event, so each move compares only against the
     * step before it.
     */
    int lastX = 0;
    int lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getRawX();
        int curY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //viewpager内嵌recyclerview需要加这一行
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:

                int xDelta = Math.abs(curX - lastX);
                int yDelta = Math.abs(curY - lastY);
                // For example, moving 10 px sideways and 4 px down blocks the parent. A tie also
                // counts as horizontal.
                getParent().requestDisallowInterceptTouchEvent(xDelta >= yDelta);

                lastX = curX;
                lastY = curY;
                break;
        }
        // Events are always passed on, so scrolling and clicks still work.
        return super.dispatchTouchEvent(ev);
    }
}
