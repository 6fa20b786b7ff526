package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView the user cannot scroll (it only shows, or is scrolled by code); touches pass to
 * the views around it.
 */
public class DisableScrollRecyclerView extends RecyclerView {

    public DisableScrollRecyclerView(Context context) {
        super(context);
    }

    public DisableScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
