package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;

/**
 * The circle-management list: one {@link OwnBabyViewVH} row per own baby, and the followed
 * babies' summary row as footer.
 */
public class CircleManageAdapter extends HeaderFooterAdapter<Baby> {

    /** Puts the given view after the last baby row. */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_circle_own_baby, viewGroup, false);
        return new OwnBabyViewVH(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Baby data) {
        ((OwnBabyViewVH) holder).setData(data);
    }
}
