/*
 * A toolbar that only adds the two standard view constructors to the skin-aware toolbar, so it can
 * be built from code or layout XML.
 */
package com.seltanex.soltefen.controls.bar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatToolbar;

public class ToolbarCustom extends SkinCompatToolbar {

    public ToolbarCustom(Context context) {
        super(context);
    }

    public ToolbarCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
