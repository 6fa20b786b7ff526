/*
 * A ViewPager that can be told to stop intercepting leftward drags and that catches any Throwable
 * thrown during touch handling, logging it and reporting the event as unhandled. The flag set by
 * setStopScrollLeft is read on every move that reaches onInterceptTouchEvent.
 */
package com.seltanex.soltefen.views.album.singleDetail.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BaseViewPager extends ViewPager {

    /**
     * When true, a move whose x is smaller than lastX is not intercepted by the pager.
     */
    boolean stopScrollLeft = false;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopScrollLeft(boolean stopScrollLeft) {
        this.stopScrollLeft = stopScrollLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
            // A failure inside the pager's own touch handling is reported as not consumed instead
            // of propagating.
            return false;
        }
    }

    /**
     * Reference x for the leftward check; it is set on ACTION_DOWN and moved forward only when a
     * move is blocked. For example, down at 300 then a move to 280 gives -20, so the move is
     * refused and lastX becomes 280. A move to 320 instead gives +20, so it goes to super and
     * lastX stays at 300.
     */
    float lastX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the sign of the change since lastX matters, so any leftward step is
                    // refused regardless of its size.
                    if (stopScrollLeft && ev.getX() - lastX < 0) {
                        lastX = ev.getX();
                        return false;
                    }
                    break;
            }

            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
