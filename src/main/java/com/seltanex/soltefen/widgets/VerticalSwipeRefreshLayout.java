/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it moves far enough sideways,
 * leaving horizontal swipes to its children.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    public float downX;
    public final int touchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded so later moves can be measured from the starting point.
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向移动过大时不拦截，交给子 View 处理
                if (Math.abs(event.getX() - downX) > touchSlop + 60) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
