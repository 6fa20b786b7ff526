/*
 * SwipeRefreshLayout subclass that stops intercepting for the rest of a gesture once a movement
 * past the touch slop is more horizontal than vertical. The horizontal drag then stays with the
 * child instead of becoming a pull-to-refresh. Down records the start point, and up or cancel
 * clears the flag.
 */
package com.seltanex.soltefen.bravavan.views.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestSwipRefreshLayout extends SwipeRefreshLayout {

    private float startY, startX;
    // 是否被判断成为 viewpager 的拖拽操作
    private boolean mIsVpDragger;
    // 判断是否为滑动事件
    private final int mTouchSlop;

    public NestSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer events that carry index bits match no case
        // and go straight to super.
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, the flag stays until the next down, up or cancel.
                if (mIsVpDragger) {
                    return false;
                } else {
                    final float y = ev.getY();
                    final float x = ev.getX();
                    final float dy = Math.abs(y - startY);
                    final float dx = Math.abs(x - startX);

                    // Example with slop 8: dx=12 and dy=5 sets the flag. dx=12 and dy=15 falls
                    // through to super.
                    if (dx > mTouchSlop && dx > dy) {
                        mIsVpDragger = true;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
