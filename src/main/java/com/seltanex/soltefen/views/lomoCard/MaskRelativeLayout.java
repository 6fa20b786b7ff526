/*
 * RelativeLayout that keeps a reference to one mask view so callers can show it at a given alpha
 * or hide it.
 */
package com.seltanex.soltefen.views.lomoCard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MaskRelativeLayout extends RelativeLayout {

    private View mask;

    public MaskRelativeLayout(Context context) {
        super(context);
    }

    public MaskRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMask(View mask) {
        this.mask = mask;
    }

    public void setMaskAlpha(float alpha) {
        // Until setMask is called both methods do nothing; setting alpha also forces the mask
        // visible, since hideMask leaves it INVISIBLE.
        if (mask != null) {
            mask.setVisibility(VISIBLE);
            mask.setAlpha(alpha);
        }
    }

    public void hideMask() {
        if (mask != null) {
            mask.setVisibility(INVISIBLE);
        }
    }
}
