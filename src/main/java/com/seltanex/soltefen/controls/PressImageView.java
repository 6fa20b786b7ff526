package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.widgets.PressImageView}; code uses that class.
 */
public class PressImageView extends com.seltanex.soltefen.widgets.PressImageView {

    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
