/*
 * Stops the refresh layout from claiming a gesture once it turns horizontal. The down position is
 * stored, and every later move compares the horizontal and vertical distance from it. After a drag
 * is judged horizontal, interception stays off for the rest of that gesture.
 */
package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestSwipRefreshLayout extends SwipeRefreshLayout {
    public  final int  touchSlop;
    public boolean isHorizontalDrag;
    public float downX, downY;

    public NestSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer down and up events carrying index bits fall to the
        // default branch.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag) {
                    return false;
                }
                float moveY = ev.getY();
                float moveX = ev.getX();
                float yDiff = Math.abs(moveY - downY);
                float xDiff = Math.abs(moveX - downX);

                // Example with slop 8: a move of dx 12 and dy 5 counts as horizontal. dx 6 does
                // not, even with dy 0, and falls through to SwipeRefreshLayout.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Falls through to default. The flag is reset so the next gesture is judged
                // afresh.
                isHorizontalDrag = false;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
