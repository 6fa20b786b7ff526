/*
 * Spaces the cells of the search-result grid, giving each cell a top gap of half the spacing and
 * side gaps that depend on its column. Items whose model has searchItemType 2 get no offsets at
 * all. The column is computed after shifting the position by the adapter's getPrevDateCount.
 * getItemOffsets needs the adapter passed to the first constructor, because the two-argument
 * constructor leaves it null.
 */
package com.seltanex.soltefen.views.search.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.views.search.adapter.SearchResultAdapter;

public class SearchSpaceGridDivider extends RecyclerView.ItemDecoration {
    private final int space;
    private final int color;
    private Paint mPaint;
    private SearchResultAdapter adapter;

    public SearchSpaceGridDivider(SearchResultAdapter adapter, int space) {
        this(space,0);
        this.adapter = adapter;
    }

    public SearchSpaceGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int spanCount = layoutManager.getSpanCount();
        // Integer division happens before the float conversion, so a space of 30 with 3 spans
        // gives 30 / 3 / 2 = 5.
        final float horizontalSpacing = space / spanCount / 2;

        int position = parent.getChildAdapterPosition(view);

        BasicModel model = (BasicModel) adapter.getItem(position);
        // items of type 2 span the whole row and get no offsets
        if(model.searchItemType == 2){
            return;
        }

        adapter.isPrevDateCount(position);
        // The column is counted from this adjusted index rather than the raw adapter position.
        position = position - adapter.getPrevDateCount(position);

        // Example with 3 spans, space 30 and an adjusted position of 4: the column is 1, a middle
        // one, so it gets 5 on each side. Column 0 gets 5 on the right only, and the last column
        // gets 10 on the left only.
        int column = position % spanCount;
        if (column == 0) {
            outRect.set(0, space / 2, (int) horizontalSpacing, 0);
        } else if (column == spanCount - 1) {
            outRect.set((int) (2 * horizontalSpacing), space / 2, 0, 0);
        } else {
            outRect.set((int) horizontalSpacing, space / 2, (int) horizontalSpacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
