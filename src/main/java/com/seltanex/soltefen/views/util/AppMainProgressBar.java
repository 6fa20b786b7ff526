/*
 * Progress bar whose indeterminate drawable is tinted with the app's main colour at creation,
 * using MULTIPLY blending; setProgressBarColor can replace that tint later.
 */
package com.seltanex.soltefen.views.util;

import android.content.Context;
import android.graphics.PorterDuff;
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

    public void setProgressBarColor(int color) {
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private void init() {
        // The layout editor preview skips the resource lookup and shows the untinted drawable.
        if(isInEditMode()) {
            return;
        } else {
            getIndeterminateDrawable().setColorFilter(ResourceUtils.getAppMainColor(), PorterDuff.Mode.MULTIPLY);
        }
    }
}
