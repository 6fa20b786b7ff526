/*
 * Plain ViewHolder that keeps the row's root view so CommonBaseAdapter can reach and tag it.
 */
package com.seltanex.soltefen.views.ImageEdit.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonBaseHolder<T> extends RecyclerView.ViewHolder {
    private View itemView;

    public CommonBaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View getRootView() {
        return itemView;
    }
}
