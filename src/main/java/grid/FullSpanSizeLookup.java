/*
 * Tells a grid how many columns each item spans. Three view types of the moment search adapter
 * fill the whole row, and everything else takes one column. The adapter and layout manager passed
 * in are consulted on every call.
 */
package grid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moment2.MomentSearchAdapter;

public class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public RecyclerView.Adapter adapter;
    public GridLayoutManager gridLayoutManager;

    public FullSpanSizeLookup(RecyclerView.Adapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = layoutManager;
    }
    @Override
    public int getSpanSize(int position) {
        // With any other adapter type, every position spans one column.
        if (adapter instanceof MomentSearchAdapter) {
            int itemType = ((MomentSearchAdapter) adapter).getItemViewType(position);
            // these view types take the whole row
            if (itemType == 2
                    || itemType == -2
                    || itemType == -3) {
                // Uses the current span count, so a full-width item on a three-column grid returns
                // 3.
                return gridLayoutManager.getSpanCount();
            }
        }
        return 1;
    }
}
