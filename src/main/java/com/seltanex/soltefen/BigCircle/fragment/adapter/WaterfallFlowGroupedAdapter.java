/*
 * Binds each BigCircleSomeAgeMainServerModel group to a WaterfallGroupedViewHolder, using the base
 * adapter's item storage and count.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter;

import android.view.View;

import com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder.WaterfallGroupedViewHolder;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.BigCircleSomeAgeMainServerModel;

public class WaterfallFlowGroupedAdapter extends WaterfallFlowBaseAdapter<BigCircleSomeAgeMainServerModel, WaterfallGroupedViewHolder> {

    @Override
    public int setLayoutContent() {
        return R.layout.waterfall_bean_grouped_item;
    }

    @Override
    public WaterfallGroupedViewHolder createNewViewHolder(View contentView) {
        return new WaterfallGroupedViewHolder(this, contentView);
    }

    @Override
    public void onBaseBindViewHolder(WaterfallGroupedViewHolder viewholder, int position) {
        // The holder gets the total item count together with its position and data. The load
        // listener is notified only after the data is set, and only when one is registered.
        viewholder.setDataToView(getItemCount(), position, getDataWithPosition(position));
        if(mOnLoadItemListener != null)
            mOnLoadItemListener.onLoadItem(position);
    }
}
