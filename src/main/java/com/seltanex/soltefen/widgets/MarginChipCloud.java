/*
 * A ChipCloud that gives children added without their own layout params a FlowLayout.LayoutParams
 * built from 20 dp and 15 dp, converted to pixels by the inherited dpToPx.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import eu.fiskur.chipcloud.ChipCloud;
import eu.fiskur.chipcloud.FlowLayout;

public class MarginChipCloud extends ChipCloud {
    public MarginChipCloud(Context context) {
        super(context);
    }

    public MarginChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams(dpToPx(20), dpToPx(15));
    }
}
