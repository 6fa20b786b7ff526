package com.seltanex.soltefen.controls.DrawerLayout;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;

/**
 * Ties the toolbar's drawer icon to the drawer of the older (support library) home screens; the
 * support toggle, with {@link #getDrawerIndicator()} for tinting the icon.
 */
public class ActionBarDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    public ActionBarDrawerToggle(Activity activity, android.support.v4.widget.DrawerLayout drawerLayout,
                                 Toolbar toolbar, @StringRes int openDrawerContentDescRes,
                                 @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    /**
     * The drawer icon drawn in the toolbar.
     */
    public Drawable getDrawerIndicator() {
        return getDrawerArrowDrawable();
    }
}
