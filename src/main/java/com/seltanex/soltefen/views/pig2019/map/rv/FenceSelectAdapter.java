/*
 * Shows a list of FenceVM rows as three kinds of item: add-fence templates, dividers and existing
 * fences. Each row's viewType picks both the layout inflated in onCreateViewHolder and the cast
 * done in onBindViewHolder, so the model's type and the holder always match. setData must be
 * called before the list is laid out, because the count and types read mData directly. Neither
 * setter notifies the adapter, so callers must do that themselves.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;

import java.util.List;

public class FenceSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied. Changes to the caller's list show up only after the adapter
     * is notified.
     */
    private List<FenceVM> mData;
    /**
     * Passed to every add row, where a value above 10 blocks adding.
     */
    private int mCount;
    public void setData(List<FenceVM> fences) {
        mData = fences;
    }
    public void setCount(int count){
        mCount = count;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FenceVM.TYPE_ADD:
                View addre = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fence_select_add, parent, false);
                return new FenceSelectAddVH(addre);
            // The default label falls through to the divider case, so any unknown view type gets a
            // divider layout.
            default:
            case FenceVM.TYPE_DIVIDER:
                View divider = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fence_select_divider, parent, false);
                return new FenceSelectDividerVH(divider);
            case FenceVM.TYPE_FENCE:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fence_select, parent, false);
                return new FenceSelectVH(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case FenceVM.TYPE_ADD:
                FenceSelectAddVH addvh = (FenceSelectAddVH)holder;
                addvh.setData(mData.get(position), mCount);
                break;
            // Dividers show no data. Unknown types also land on a divider holder and are left
            // untouched here.
            case FenceVM.TYPE_DIVIDER:

                break;
            case FenceVM.TYPE_FENCE:
                FenceSelectVH fenceVH = (FenceSelectVH)holder;
                fenceVH.setData(mData.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row model, so the list's order fully decides which holder each
        // position uses.
        return mData.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
