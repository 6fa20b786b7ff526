/*
 * Base RecyclerView holder that binds its annotated views to the item view with ButterKnife and
 * keeps the last item given to bindData in mData.
 */
package com.seltanex.soltefen.views.VideoSpace.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected T mData;

    public BaseViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindData(T data) {
        mData = data;
    }
}
