package com.hyphenate.chat.ui.showbigimage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps for a grid of {@code columns} cells: {@code space} pixels between neighbouring cells
 * and rows, none at the outer edges, so every cell keeps the same width.
 */
public class SpacesItemForSelectBackground extends RecyclerView.ItemDecoration {

    private final int space;
    private final int columns;

    public SpacesItemForSelectBackground(int space, int columns) {
        this.space = space;
        this.columns = Math.max(1, columns);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % columns;
        // Each cell gives up the same total width: column c takes c/columns of the gap on its left
        // and the rest on its right.
        outRect.left = column * space / columns;
        outRect.right = space - (column + 1) * space / columns;
        outRect.top = position >= columns ? space : 0;
    }
}
