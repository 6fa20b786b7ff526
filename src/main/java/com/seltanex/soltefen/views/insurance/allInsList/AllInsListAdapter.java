/*
 * Adapts a list that it keeps by reference, so changes the presenter makes to that list appear
 * after notifyDataSetChanged. Every position uses the same item layout and is rendered by
 * InsuranceViewHolder.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.insurance.InsuranceModel;

import java.util.List;

public class AllInsListAdapter extends RecyclerView.Adapter<InsuranceViewHolder> {

    private List<InsuranceModel> mData;

    public AllInsListAdapter(@NonNull List<InsuranceModel> data) {
        mData = data;
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is not consulted.
        return new InsuranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_ins_item, null));
    }

    @Override
    public void onBindViewHolder(InsuranceViewHolder holder, int position) {
        holder.bindData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
