/*
 * Adapts a member list to a RecyclerView, showing one avatar per row. onCreateViewHolder inflates
 * the item layout into a MemberVH. onBindViewHolder hands that holder the member at the row's
 * position, and the member draws its own avatar into the holder's image view.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.List;

public class MemberAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IMember> members = new ArrayList<>();
    /**
     * Stores the caller's list itself without notifying the adapter, so refreshing the rows is
     * left to the caller.
     */
    public void setMembers(List<IMember> members){
        this.members = members;
    }

    public MemberAvatarAdapter() {
        super();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_avatar, parent, false);
        return new MemberVH(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MemberVH holders.
        MemberVH vh = (MemberVH) holder;
        vh.bindData(members.get(position));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public static class MemberVH extends BaseViewHolder<IMember> {
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;

        MemberVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(IMember item) {
            // super runs first, then the member fills ivAvatar with its avatar.
            super.bindData(item);
            item.showMemberAvatar(ivAvatar);
        }
    }
}
