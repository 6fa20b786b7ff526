package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed space after every item of a horizontal list (or before every item but the first
 * when includeEdge is false, so no space is left at the ends).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    public SpaceItemDecoration(int space) {
        this(space, true);
    }

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (includeEdge) {
            outRect.right = space;
        } else if (position > 0) {
            outRect.left = space;
        }
    }
}
