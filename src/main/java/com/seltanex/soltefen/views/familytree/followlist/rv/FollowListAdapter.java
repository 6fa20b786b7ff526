/*
 * Feeds the follow list's RecyclerView from one list of FollowListModel rows, where each row's
 * type field picks both the layout and the holder class. getItemViewType reads that field,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back by
 * the same type before passing it the row, so the two switches must stay in step.
 * freshFollowRelationChain edits one member row in place and redraws only that row.
 */
package com.seltanex.soltefen.views.familytree.followlist.rv;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.followlist.model.FollowListModel;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollow;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the caller's list itself rather than a copy, so later edits to that list reach the
     * screen only after another notify call.
     */
    private List<FollowListModel> mDatas = new ArrayList<>();

    /**
     * A null argument keeps the current rows but still triggers a full redraw.
     */
    public void setData(List<FollowListModel> data){
        if (data != null){
            mDatas = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Types 0 to 3 map to member, family recommend, empty and title rows; any other value
        // falls back to the member layout and holder.
        switch (viewType){
            case 3: // title
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_list_title, parent, false);
                return new FollowListTitleVH(view);
            case 0: // member
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_list_member, parent, false);
                return new FollowListItemVH(view);
            case 2: // empty
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_list_empty, parent, false);
                return new FollowListEmptyVH(view);
            case 1: // family recommend member
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_list_new_member, parent, false);
                return new FamilyRecommendListVH(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_list_member, parent, false);
                return new FollowListItemVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is re-read from the row so each cast below matches the holder class that
        // onCreateViewHolder built for that same type.
        int viewType = getItemViewType(position);
        switch (viewType){
            case 3:
                ((FollowListTitleVH)holder).setData(mDatas.get(position));
                break;
            case 0:
                ((FollowListItemVH)holder).setData(mDatas.get(position));
                break;
            case 2:
                ((FollowListEmptyVH)holder).setData(mDatas.get(position));
                break;
            case 1:
                ((FamilyRecommendListVH)holder).setData(mDatas.get(position));
                break;
            default:
                ((FollowListItemVH)holder).setData(mDatas.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is returned unchanged, so an unlisted value still reaches
        // onCreateViewHolder, which treats it as a member row.
        return mDatas.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public boolean isEmpty(){
        return getItemCount() <= 0;
    }

    /**
     * Does nothing when either argument is empty. Otherwise it scans for the first member row
     * (type 0) whose follow member id equals followMemberId ignoring case, e.g. "AB12" matches
     * "ab12", stores relationChain as that row's translated_relation and redraws only that
     * position; later matches are left untouched, and the row's data must be a UserFollow or the
     * cast throws.
     */
    public void freshFollowRelationChain(String followMemberId, String relationChain){
        if (TextUtils.isEmpty(followMemberId) || TextUtils.isEmpty(relationChain))
            return;
        for (int i = 0; i < mDatas.size(); i++) {
            FollowListModel listModel = mDatas.get(i);
            if (listModel.type == 0 && !TextUtils.isEmpty(listModel.getFollowMemberId())
            && listModel.getFollowMemberId().equalsIgnoreCase(followMemberId)){
                ((UserFollow)listModel.data).translated_relation = relationChain;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
