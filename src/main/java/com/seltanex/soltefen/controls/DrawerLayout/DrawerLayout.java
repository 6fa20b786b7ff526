package com.seltanex.soltefen.controls.DrawerLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side drawer container of the older (support library) home screens; the support
 * DrawerLayout under the app's own name.
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
