package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that gives up focus when it leaves the window, so the input method manager does not
 * keep holding it (and with it the screen) after the screen is gone.
 */
public class FixLeakEditText extends AppCompatEditText {

    public FixLeakEditText(Context context) {
        super(context);
    }

    public FixLeakEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixLeakEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearFocus();
        super.onDetachedFromWindow();
    }
}
