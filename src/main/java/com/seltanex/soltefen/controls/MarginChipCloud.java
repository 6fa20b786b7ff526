/*
 * A ChipCloud whose children get default FlowLayout parameters built from fixed dp values instead
 * of the base class defaults.
 */
package com.seltanex.soltefen.controls;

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
        // Children added without their own layout params get FlowLayout.LayoutParams made from 20
        // dp and 15 dp, converted to pixels by the inherited dpToPx.
        return new FlowLayout.LayoutParams(dpToPx(20), dpToPx(15));
    }
}
