/*
 * Swipe-refresh layout whose spinner takes the app's primary color from ResourceUtils. The color
 * is set when the view is inflated from XML, and set again each time the skin library calls
 * applySkin, so a skin change recolors it.
 */
package com.seltanex.soltefen.skin.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

import skin.support.widget.SkinCompatSupportable;

public class SkinCompatSwipeRefreshLayout extends SwipeRefreshLayout implements SkinCompatSupportable {
    public SkinCompatSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SkinCompatSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color lookup is skipped in the layout editor preview. The one-argument constructor
        // sets no color at all, so that view keeps the default until applySkin runs.
        if (isInEditMode()) {
            return;
        }

        setColorScheme();
    }

    private void setColorScheme() {
        setColorSchemeColors(ResourceUtils.getColorResource(R.color.colorPrimary));
    }

    @Override
    public void applySkin() {
        setColorScheme();
    }
}
