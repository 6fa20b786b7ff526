/*
 * Feeds the batch album grid from an AlbumBatchDisplayModel. In batch mode it shows every moment
 * in the flat list; otherwise it shows one cell per stack. Clicks from each holder pass through
 * the adapter to one outside listener. setData must be called before the list asks for a count,
 * because getItemCount reads mData directly.
 */
package com.seltanex.soltefen.views.album.albumBatch.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.albumBatch.AlbumBatchDisplayModel;

public class AlbumBatchAdapter extends RecyclerView.Adapter<AlbumBatchViewHolder>
        implements AlbumBatchViewHolder.OnItemClickListener
{

    AlbumBatchDisplayModel mData;
    public AlbumBatchViewHolder.OnItemClickListener mOnItemClickListener;

    public void setData(AlbumBatchDisplayModel data) {
        mData = data;
    }

    public void setOnItemClickListener(AlbumBatchViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public AlbumBatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent skips the XML root's layout params; the holder sets its
        // image sizes itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_album_grid_item, null);
        return new AlbumBatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumBatchViewHolder holder, int position) {
        try {
            // Any exception from the lookup or the bind is logged and the cell is hidden; the
            // position tag is still set below.
            holder.bindData((mData.batchMode ? mData.mFlatList.get(position) : mData.mStackList.get(position)), mData.isSelected(position), mData.batchMode, mData.setCoverMode, this);
            holder.itemView.setVisibility(View.VISIBLE);
        }catch (Throwable e) {
            Log.e("AlbumBatchAdapter", "bind failed at position " + position, e);
            holder.itemView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The count follows batchMode at the moment of the call, and it must match the list that
        // onBindViewHolder indexes in the same mode.
        return mData.batchMode ? mData.sizeOfFlat() : mData.sizeOfStack();
    }

    @Override
    public void onItemClick(AlbumBatchViewHolder clickItem, NMoment data, boolean isChecked, boolean batchMode) {
        // With no outside listener set, clicks are dropped here.
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(clickItem, data, isChecked, batchMode);
    }

    @Override
    public void onItemLongClick(AlbumBatchViewHolder longClickItem, NMoment data, boolean isChecked, boolean batchMode) {
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemLongClick(longClickItem, data, isChecked, batchMode);
    }
}
