package com.seltanex.soltefen.controls.bar;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.seltanex.soltefen.helper.ResourceUtils;

/**
 * The header of a screen: wraps the support ActionBar that a {@link ToolbarCustom} was set up as,
 * and the toolbar itself. Every call is a no-op while no action bar has been attached (a layout
 * without a toolbar), so screens can call it unconditionally.
 */
public class ActionbarBase {
    private ActionBar mActionBar;
    private ToolbarCustom mToolbarCustom;

    public void setActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
    }

    public ActionBar getActionBar() {
        return mActionBar;
    }

    public void setToolbarCustom(ToolbarCustom toolbarCustom) {
        mToolbarCustom = toolbarCustom;
    }

    public ToolbarCustom getToolbarCustom() {
        return mToolbarCustom;
    }

    public void setTitle(CharSequence title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    public void setTitle(@StringRes int titleRes) {
        if (mActionBar != null) {
            mActionBar.setTitle(titleRes);
        }
    }

    public CharSequence getTitle() {
        return mActionBar == null ? null : mActionBar.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(indicator);
        }
    }

    public void setHomeAsUpIndicator(@DrawableRes int indicatorRes) {
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(indicatorRes);
        }
    }

    public void setElevation(float elevation) {
        if (mActionBar != null) {
            mActionBar.setElevation(elevation);
        }
    }

    /**
     * Takes a colour resource, not a colour value.
     */
    public void setBackgroundColor(@ColorRes int colorRes) {
        if (mToolbarCustom != null) {
            mToolbarCustom.setBackgroundColor(ResourceUtils.getColor(colorRes));
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(drawable);
        } else if (mToolbarCustom != null) {
            mToolbarCustom.setBackground(drawable);
        }
    }

    /**
     * Shows the view in place of the title.
     */
    public void setCustomView(View view) {
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(view);
        }
    }

    public void hide() {
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    public void show() {
        if (mActionBar != null) {
            mActionBar.show();
        }
    }

    public boolean isShowing() {
        return mActionBar != null && mActionBar.isShowing();
    }

    /**
     * Drops the references to the bar and toolbar so the screen can be collected.
     */
    public void onDestroy() {
        mActionBar = null;
        mToolbarCustom = null;
    }
}
