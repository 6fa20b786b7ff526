package com.seltanex.soltefen.widgets.bl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose background is given in XML with the BackgroundLibrary (bl_*) attributes.
 */
public class BLRecyclerView extends RecyclerView {

    public BLRecyclerView(Context context) {
        super(context);
    }

    public BLRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
