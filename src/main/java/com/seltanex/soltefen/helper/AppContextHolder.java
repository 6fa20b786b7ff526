package com.seltanex.soltefen.helper;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Reads the app's resources without a context at hand, under the name some screens use; each
 * call is {@link ResourceUtils}'s.
 */
public class AppContextHolder {

    public static String getString(@StringRes int resId) {
        return ResourceUtils.getString(resId);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return ResourceUtils.getFormattedString(resId, formatArgs);
    }

    public static int getColor(@ColorRes int resId) {
        return ResourceUtils.getColor(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ResourceUtils.getDrawable(resId);
    }
}
