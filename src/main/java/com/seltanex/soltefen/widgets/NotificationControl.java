package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.controls.NotificationControl}; code uses that class.
 */
public class NotificationControl extends com.seltanex.soltefen.controls.NotificationControl {

    public NotificationControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
