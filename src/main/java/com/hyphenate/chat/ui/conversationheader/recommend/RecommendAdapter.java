/*
 * Shows a list of FriendRelation entries as recommend_item rows and leaves each row's display to
 * RecommendViewHolder.bindData.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.FriendRelation;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

    /**
     * The caller's list is kept by reference, so items the caller appends show up once it calls
     * notifyDataSetChanged; RecommendHeaderView relies on this.
     */
    List<FriendRelation> showData;

    public RecommendAdapter(List<FriendRelation> showData){
        this.showData = showData;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout params on the item's root are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_item, parent, false);

        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        holder.bindData(showData.get(position));
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on every call.
        return showData.size();
    }
}
