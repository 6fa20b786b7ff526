package com.seltanex.soltefen.widgets.bl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner whose background is given in XML with the BackgroundLibrary (bl_*) attributes.
 */
public class BLSpinner extends AppCompatSpinner {

    public BLSpinner(Context context) {
        super(context);
    }

    public BLSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
