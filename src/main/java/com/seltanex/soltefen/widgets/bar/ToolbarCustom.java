package com.seltanex.soltefen.widgets.bar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.controls.bar.ToolbarCustom}; code uses that class.
 */
public class ToolbarCustom extends com.seltanex.soltefen.controls.bar.ToolbarCustom {

    public ToolbarCustom(Context context) {
        super(context);
    }

    public ToolbarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
