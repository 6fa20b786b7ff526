package com.seltanex.soltefen.views.login.views.area;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index of {@link com.seltanex.soltefen.views.auth.login.area.SideBar} under the
 * package name of the older country code screen.
 */
public class SideBar extends com.seltanex.soltefen.views.auth.login.area.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
