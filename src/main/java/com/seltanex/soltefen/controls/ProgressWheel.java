package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.widgets.ProgressWheel}; code uses that class.
 */
public class ProgressWheel extends com.seltanex.soltefen.widgets.ProgressWheel {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
