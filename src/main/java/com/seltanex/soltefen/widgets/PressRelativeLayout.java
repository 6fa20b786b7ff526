/*
 * A relative layout that dims to 65% alpha when pressed and restores full alpha on any action
 * other than down or move. It calls its click listener on ACTION_DOWN, so a click fires as soon as
 * the finger lands. Every touch event is consumed.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import skin.support.widget.SkinCompatRelativeLayout;

public class PressRelativeLayout extends SkinCompatRelativeLayout {

    public PressRelativeLayout(Context context) {
        super(context);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.65f);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE){

        } else {
            setAlpha(1.0f);
        }
        return true;
    }

    /**
     * The listener is kept locally and not passed to super. Clicks come only from onTouchEvent,
     * never from the framework's own click handling.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }
    private View.OnClickListener mOnClickListener;
}
