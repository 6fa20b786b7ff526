package com.seltanex.soltefen.widgets.DrawerLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side drawer container of the home screens (the date navigation drawer); the AndroidX
 * DrawerLayout, under the app's own name so layouts and screens share one type.
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {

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
