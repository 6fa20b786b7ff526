/*
 * A ProgressBar whose spinner drawable is tinted with the app theme color when created, or with
 * any color through setProgressBarColor. MULTIPLY scales each pixel by the color, so white areas
 * take on the color and transparent areas stay transparent.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.seltanex.soltefen.helper.ResourceUtils;

public class AppMainProgressBar extends ProgressBar {
    public AppMainProgressBar(Context context) {
        super(context);
        init();
    }

    public AppMainProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Skips the theme lookup in the layout editor, leaving the default spinner color.
        if (isInEditMode()) {
            return;
        }
        Drawable drawable = getIndeterminateDrawable();
        drawable.setColorFilter(ResourceUtils.getThemeColor(), PorterDuff.Mode.MULTIPLY);
    }

    public void setProgressBarColor(int color) {
        Drawable drawable = getIndeterminateDrawable();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
