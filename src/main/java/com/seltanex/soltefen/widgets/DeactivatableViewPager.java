package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that stops paging while disabled. It then intercepts no touches, so children still
 * receive them, and it consumes its own touch events without scrolling.
 */
public class DeactivatableViewPager extends ViewPager {
    public DeactivatableViewPager(Context context) {
        super(context);
    }

    public DeactivatableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // prevent some crash.
        try {
            // An IllegalArgumentException from the base handling is swallowed and reported as not
            // intercepting.
            return isEnabled() && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ignore
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isEnabled() || super.onTouchEvent(ev);
    }
}
