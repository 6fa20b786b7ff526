/*
 * Text view that dims to 0.8 alpha while pressed, but only when enabled, and calls its parent's
 * onTouchEvent for any touch it does not consume.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class PressTextView extends AppCompatTextView {

    public PressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view keeps its current alpha, so it gives no press feedback.
        if (isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setAlpha(0.8f);
            } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                setAlpha(1f);
            }
        }

        if (!super.onTouchEvent(event)) {
            ViewGroup parent = (ViewGroup) getParent();
            return parent.onTouchEvent(event);
        }
        return true;
    }

}
