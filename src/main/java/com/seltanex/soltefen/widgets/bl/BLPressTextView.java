package com.seltanex.soltefen.widgets.bl;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.widgets.PressTextView;

/**
 * A {@link PressTextView} (dims while pressed) whose background is given in XML with the
 * BackgroundLibrary (bl_*) attributes.
 */
public class BLPressTextView extends PressTextView {

    public BLPressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
