package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;

/**
 * Base view holder of the app's list rows: binds the subclass's ButterKnife fields to the item
 * view. Holders of the baby circle list override {@link #setData(BaseEntity)}; the others add
 * their own bind methods.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    /** The context of the item view. */
    protected final Context mContext;

    public BaseHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Holders still written with ButterKnife 7's @Bind are bound by their $$ViewBinder.
        binding.ButterKnife.bind(this, itemView);
    }

    /**
     * Shows one entity of the circle list. Holders that show nothing of the entity keep this.
     */
    public void setData(BaseEntity entity) {
    }
}
