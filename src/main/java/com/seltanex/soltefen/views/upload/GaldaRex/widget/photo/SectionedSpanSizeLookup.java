/*
 * Tells a GridLayoutManager how many columns each item of a sectioned photo grid spans, by asking
 * the adapter whether a position is a content row; such rows fill the whole row and every other
 * item fills one column.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget.photo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.upload.GaldaRex.adapter.MapMomentGridAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimpleLocationPhotoLocalGridAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalGridAdapter2;

public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{


    /**
     * Checked by runtime type on each call, because only three known adapter classes expose
     * isContentViewPosition.
     */
    private RecyclerView.Adapter adapter;
    private GridLayoutManager layoutManager;


    public SectionedSpanSizeLookup(RecyclerView.Adapter adapter, GridLayoutManager layoutManager)
    {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }


    @Override
    public int getSpanSize(int position)
    {
        // Content rows take the full width; other items take one span
        if(adapter instanceof SimplePhotoLocalGridAdapter2){
            return ((SimplePhotoLocalGridAdapter2)adapter).isContentViewPosition(position) ? layoutManager.getSpanCount() : 1;
        } else if(adapter instanceof SimpleLocationPhotoLocalGridAdapter){
            return ((SimpleLocationPhotoLocalGridAdapter)adapter).isContentViewPosition(position) ? layoutManager.getSpanCount() : 1;
        } else if(adapter instanceof MapMomentGridAdapter){
            return ((MapMomentGridAdapter)adapter).isContentViewPosition(position) ? layoutManager.getSpanCount() : 1;
        }else {
            // Any other adapter gets full width for every position, so with a span count of 4 each
            // item sits alone in its row.
            return layoutManager.getSpanCount();
        }
    }
}
