package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.widgets.RoundImageView}; code uses that class.
 */
public class RoundImageView extends com.seltanex.soltefen.widgets.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
