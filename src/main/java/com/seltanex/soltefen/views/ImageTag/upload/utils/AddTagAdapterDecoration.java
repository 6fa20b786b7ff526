/*
 * Gives every RecyclerView item a fixed top offset of margin pixels, with zero left, right and
 * bottom offsets, so items are spaced apart vertically by that margin.
 */
package com.seltanex.soltefen.views.ImageTag.upload.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AddTagAdapterDecoration  extends RecyclerView.ItemDecoration {
    // Top offset applied to every item
    private int margin;

    public AddTagAdapterDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.set(0, margin, 0, 0);
    }
}
