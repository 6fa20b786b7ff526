/*
 * Places one header at adapter position 0 ahead of the WaterfallFlowAdapter items, keeping the
 * view type, creation, binding and count offsets consistent with one another. Subclasses supply
 * the header's holder and binding through the two abstract hooks.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter;

import android.view.ViewGroup;

import com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder.WaterfallBaseViewHolder;

public abstract class WaterfallFlowHeaderAdapter extends WaterfallFlowAdapter {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public abstract void onBindHeaderViewHolder(WaterfallBaseViewHolder holder, int position);
    public abstract WaterfallBaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, final int viewType);

    @Override
    public WaterfallBaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Only the header type goes to the subclass hook; every other type uses the inherited item
        // holder creation.
        return viewType == VIEW_TYPE_HEADER
                ? onCreateHeaderViewHolder(parent, viewType)
                : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WaterfallBaseViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // Item positions are shifted down by one to skip the header, so adapter position 3 is
        // bound as data item 2.
        if (viewType == VIEW_TYPE_HEADER) onBindHeaderViewHolder(holder, position);
        else super.onBindViewHolder(holder, position-1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is for the header, so with no model the count is 1 and only the header
        // shows.
        return super.getItemCount() + 1;
    }
}
