/*
 * Extends BaseRecycleViewAdapter with two public listener slots that subclasses read during
 * binding: one for item loads and one for clicks.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltanex.soltefen.BigCircle.fragment.adapter.listener.OnLoadItemListener;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;

public abstract class WaterfallFlowBaseAdapter<ItemDataType, VH extends RecyclerView.ViewHolder> extends BaseRecycleViewAdapter<ItemDataType, VH> {

    /**
     * In the shown subclasses, this is null-checked and then called with each bound item's
     * position, after the holder has received its data.
     */
    public OnLoadItemListener mOnLoadItemListener;
    public View.OnClickListener mOnClickListener;

    public void setOnLoadItemListener(OnLoadItemListener onLoadItemListener){
        mOnLoadItemListener = onLoadItemListener;
    }
    public void setOnClickListener(View.OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }
}
