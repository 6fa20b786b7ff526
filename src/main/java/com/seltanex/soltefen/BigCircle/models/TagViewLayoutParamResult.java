package com.seltanex.soltefen.BigCircle.models;

import android.widget.RelativeLayout;

/**
 * Where a tag label goes next to its point on a circle photo: its layout parameters and the
 * gravity its text is aligned with.
 */
public class TagViewLayoutParamResult {
    public RelativeLayout.LayoutParams layoutParams;
    public int gravity;

    public TagViewLayoutParamResult(RelativeLayout.LayoutParams layoutParams, int gravity) {
        this.layoutParams = layoutParams;
        this.gravity = gravity;
    }
}
