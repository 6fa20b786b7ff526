package com.seltanex.soltefen.widgets.DrawerLayout;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

/**
 * Ties the home toolbar's drawer (hamburger/arrow) icon to a {@link DrawerLayout}; the AndroidX
 * toggle, with {@link #getDrawerIndicator()} for tinting the icon.
 */
public class ActionBarDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public ActionBarDrawerToggle(Activity activity, androidx.drawerlayout.widget.DrawerLayout drawerLayout,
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
