/*
 * Image view that fades to 0.65 alpha while pressed and hands any touch it does not consume to its
 * parent's onTouchEvent, so an enclosing layout can still react.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public class PressImageView extends AppCompatImageView {
    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down dims the view, move keeps it dimmed, and up, cancel or any other action restores
        // full opacity.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.65f);
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            setAlpha(1f);
        }

        if (!super.onTouchEvent(event)) {
            ViewGroup parent = (ViewGroup) getParent();
            return parent.onTouchEvent(event);
        }
        return true;
    }
}
