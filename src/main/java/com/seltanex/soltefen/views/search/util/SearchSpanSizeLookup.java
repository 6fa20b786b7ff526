/*
 * Tells the grid how many columns each search item takes. For SearchResultAdapter, view types 2,
 * -2 and -3 fill the whole row and every other type takes one column.
 */
package com.seltanex.soltefen.views.search.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.search.adapter.SearchResultAdapter;

/**
 * Lets certain item types span the full grid row.
 */
public class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    private RecyclerView.Adapter adapter;
    private GridLayoutManager gridLayoutManager;

    public SearchSpanSizeLookup(RecyclerView.Adapter adapter, GridLayoutManager layoutManager){
        this.adapter = adapter;
        this.gridLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Any other adapter gets one column per item.
        if(adapter instanceof SearchResultAdapter) {
            int itemViewType = ((SearchResultAdapter) adapter).getItemViewType(position);
            switch (itemViewType) {
                case 2:
                case -2:
                case -3:
                    // The span count is read from the layout manager on each call, so a changed
                    // count still fills the row.
                    return gridLayoutManager.getSpanCount();
                default:
                    return  1;
            }
        }
        return 1;
    }
}
