package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.controls.SimplePeopleControl}; code uses that class.
 */
public class SimplePeopleControl extends com.seltanex.soltefen.controls.SimplePeopleControl {

    public SimplePeopleControl(Context context) {
        super(context);
    }

    public SimplePeopleControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
