/*
 * Shows one row per BabyInvitation, with the invitee's avatar and name, and highlights a single
 * "current" row by making its background, selected line and spacer visible. currentMember is the
 * shared state: it starts at the first item, and changes when a row is clicked or when checkAll
 * finds an unfinished family invitation. Each change notifies the previous row's position with
 * payload 0. onBindViewHolder then recomputes the highlight from currentMember, so only one row
 * stays highlighted. Listeners attached through the base adapter hear about both kinds of change.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;

import java.util.List;

public class ApplyBabyAdapter extends CommonAdapter<BabyInvitation, ApplyBabyAdapter.InviteViewHolder> {

    /**
     * The row that is highlighted. Rows are matched to it by reference (==) when drawn, but
     * located with indexOf, which uses equals. It is null when the list was null or empty at
     * construction.
     */
    private BabyInvitation currentMember;

    public ApplyBabyAdapter(@Nullable List<BabyInvitation> data) {
        super(R.layout.pig_adapter_member_view, data);
        if (mData != null && !mData.isEmpty()) currentMember = mData.get(0);
    }

    /**
     * 在选择关系的时候,检测
     */
    public boolean checkAll() {
        for (BabyInvitation babyInvitation : mData) {

            // family is a Boolean, so it is null-checked before unboxing. An item fails the check
            // only when family is true and relation is null or empty.
            if (babyInvitation.family != null && babyInvitation.family && TextUtils.isEmpty(babyInvitation.relation)) {

                int oldIndex = mData.indexOf(currentMember);
                currentMember = babyInvitation;
                // Payload 0 makes RecyclerView call the payload variant of onBindViewHolder, which
                // redraws only the highlight of the previous row.
                notifyItemChanged(oldIndex, 0);
                int newIndex = mData.indexOf(currentMember);
                notifyItemChanged(newIndex, 0);
                if (getOnItemClickListener() != null) {
                    // The listener receives a null view here because no row was tapped, so
                    // listeners must handle a null view.
                    getOnItemClickListener().onItemClick(null, newIndex);
                }
                // Stops at the first incomplete family invitation, so only that one becomes
                // current. The method returns true when no such item exists, including for an
                // empty list.
                return false;
            }
        }
        return true;
    }

    public static class InviteViewHolder extends BaseViewHolder {
        @BindView(R.id.pig_2019_album_member_avatar_bg)
        View pig2019AlbumMemberAvatarBg;
        @BindView(R.id.pig_2019_album_member_avatar_iv)
        ImageView pig2019AlbumMemberAvatarIv;
        @BindView(R.id.pig_2019_album_member_vh_tv)
        TextView pig2019AlbumMemberVhTv;
        @BindView(R.id.pig_2019_album_member_vh_point)
        View pig2019AlbumMemberVhPoint;
        @BindView(R.id.pig_2019_album_member_selected_line)
        ImageView pig2019AlbumMemberSelectedLine;
        @BindView(R.id.view_space)
        View viewSpace;

        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getCurrentPosition() {
        // Returns -1 when currentMember is null or no longer in mData.
        return mData.indexOf(currentMember);
    }

    @Override
    public void convert(InviteViewHolder helper, BabyInvitation item) {
        item.invitee.showMemberAvatar(helper.pig2019AlbumMemberAvatarIv);
        helper.pig2019AlbumMemberVhTv.setText(item.invitee.getMDisplayName());
        // A full bind draws the highlight from currentMember. The three highlight views always
        // share one visibility.
        helper.pig2019AlbumMemberAvatarBg.setVisibility(currentMember == item ? View.VISIBLE : View.INVISIBLE);
        helper.pig2019AlbumMemberSelectedLine.setVisibility(currentMember == item ? View.VISIBLE : View.INVISIBLE);
        helper.viewSpace.setVisibility(currentMember == item ? View.VISIBLE : View.INVISIBLE);
        helper.itemView.setOnClickListener(v -> {
            // Tapping the row that is already current changes nothing and does not call the
            // listener.
            if (currentMember == item) return;
            int oldIndex = mData.indexOf(currentMember);
            currentMember = item;
            // Only the previous row is notified. The tapped row's views are switched on directly
            // below instead of being rebound.
            notifyItemChanged(oldIndex, 0);
            helper.pig2019AlbumMemberAvatarBg.setVisibility(View.VISIBLE);
            helper.pig2019AlbumMemberSelectedLine.setVisibility(View.VISIBLE);
            helper.viewSpace.setVisibility(View.VISIBLE);
            if (getOnItemClickListener() != null) {
                // getAdapterPosition gives the row's current position, which may differ from the
                // position it had when convert captured this listener.
                getOnItemClickListener().onItemClick(helper.itemView, helper.getAdapterPosition());
            }

        });
    }

    @Override
    public void onBindViewHolder(@NonNull InviteViewHolder holder, int position, @NonNull List<Object> payloads) {
        // After the base bind, the highlight is recomputed for every bind, including the
        // payload-only binds caused by notifyItemChanged(index, 0). Position is used directly as
        // an index into mData.
        super.onBindViewHolder(holder, position, payloads);
        BabyInvitation invitation = mData.get(position);
        holder.pig2019AlbumMemberAvatarBg.setVisibility(currentMember == invitation ? View.VISIBLE : View.INVISIBLE);
        holder.pig2019AlbumMemberSelectedLine.setVisibility(currentMember == invitation ? View.VISIBLE : View.INVISIBLE);
        holder.viewSpace.setVisibility(currentMember == invitation ? View.VISIBLE : View.INVISIBLE);

    }
}
