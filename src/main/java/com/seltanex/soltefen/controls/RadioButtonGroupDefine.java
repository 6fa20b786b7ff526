package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.widgets.RadioButtonGroupDefine}; code uses that class.
 */
public class RadioButtonGroupDefine extends com.seltanex.soltefen.widgets.RadioButtonGroupDefine {

    public RadioButtonGroupDefine(Context context) {
        super(context);
    }

    public RadioButtonGroupDefine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
