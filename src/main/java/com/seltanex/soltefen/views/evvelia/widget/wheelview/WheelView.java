package com.seltanex.soltefen.views.evvelia.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

/**
 * The wheels of R.layout.view_choose_date (bound by ViewChooseDateBinding): the project's wheel
 * picker under the name that layout gives it.
 */
public class WheelView extends WheelPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
