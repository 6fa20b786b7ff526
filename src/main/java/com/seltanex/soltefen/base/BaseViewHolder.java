package com.seltanex.soltefen.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A RecyclerView holder for items of type T. The subclass's annotated views are bound to the item
 * view when the holder is made, so they exist before {@link #bindData(Object)} runs; bindData
 * keeps the item, which subclasses then show.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected T mData;

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }
}
