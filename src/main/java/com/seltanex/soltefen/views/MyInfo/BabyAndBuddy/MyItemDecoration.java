package com.seltanex.soltefen.views.MyInfo.BabyAndBuddy;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between the rows of the baby and buddy lists, in the list's orientation, drawn with
 * the theme's list divider.
 */
public class MyItemDecoration extends DividerItemDecoration {

    public MyItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
