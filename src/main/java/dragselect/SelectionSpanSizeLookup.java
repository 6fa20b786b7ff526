/*
 * Sets the grid column span for each adapter position. For the three known adapter types, a
 * position fills the whole row when that adapter's own check accepts it and takes one column
 * otherwise. Any other adapter gets full-row spans for every item. Positions outside the adapter's
 * range get 1, so a lookup during a data change cannot reach the adapter checks.
 */
package dragselect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarex.LocalPhotoAdapter2;
import app.galdarex.LocalPhotoAdapter3;
import app.galdarex.MapMomentAdapter;

public class SelectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public RecyclerView.Adapter adapter;
    public GridLayoutManager layoutManager;

    public SelectionSpanSizeLookup(RecyclerView.Adapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int spanSize;
        if (position < 0 || position >= adapter.getItemCount()) {
            return 1;
        }
        if (adapter instanceof LocalPhotoAdapter3){
            if (((LocalPhotoAdapter3) adapter).isSelectableAt(position)){
                spanSize = layoutManager.getSpanCount();
            }
            else {
                spanSize = 1;
            }
        }
        else if (adapter instanceof LocalPhotoAdapter2){
            if (((LocalPhotoAdapter2) adapter).isFullSpanType(position)){
                spanSize = layoutManager.getSpanCount();
            }
            else {
                spanSize = 1;
            }
        }
        else if (adapter instanceof MapMomentAdapter){
            if (((MapMomentAdapter) adapter).isSelectable(position)){
                spanSize = layoutManager.getSpanCount();
            }
            else {
                spanSize = 1;
            }
        }
        else {
            spanSize = layoutManager.getSpanCount();
        }
        return spanSize;
    }

}
