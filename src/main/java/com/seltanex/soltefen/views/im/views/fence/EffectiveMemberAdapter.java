/*
 * Lists geofence members with a selection toggle on each row, followed by one invite row. The
 * constructor builds three parallel structures: allMemberList holds the limit members followed by
 * the monitored members, and selectArr holds one flag per member with the limit members
 * preselected. vmList wraps each member and adds a trailing invite item. A member row uses the
 * same index in all three, which onBindViewHolder and getSelectUserid rely on. A tap flips a flag
 * and rebinds that row, and getSelectUserid reads the flags back as numeric ids.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class EffectiveMemberAdapter extends RecyclerView.Adapter<EffectiveMemberAdapter.EffectiveMemberVH>{

    private List<FenceMemberViewModel> vmList;
    private List<IMember> allMemberList = new ArrayList<>();
    private boolean[] selectArr;

    private OnInviteClickListener listener;

    public void setOnInviteClickListener(OnInviteClickListener l) {
        listener = l;
    }

    /**
     * Example: limitIds [A, B] and monitoredIds [C] give allMemberList [A, B, C], selectArr [true,
     * true, false] and four rows, the last being the invite item. A member present in both lists
     * gets two rows with separate flags.
     */
    public EffectiveMemberAdapter(List<IMember> limitIds, List<IMember> monitoredIds) {
        if (limitIds != null && !limitIds.isEmpty()) {
            allMemberList.addAll(limitIds);
        }
        if (monitoredIds != null && !monitoredIds.isEmpty()) {
            allMemberList.addAll(monitoredIds);
        }
        // Sized only after both lists are added, so it matches allMemberList. The leading
        // limitIds.size() slots belong to the limit members.
        selectArr = new boolean[allMemberList.size()];
        if (limitIds != null && !limitIds.isEmpty()) {
            for (int i=0;i<limitIds.size();i++) {
                selectArr[i] = true;
            }
        }

        // The extra slot is for the invite item. allMemberList is set where it is declared and
        // never reassigned, so the null branches are not taken.
        vmList = new ArrayList<>(allMemberList == null ? 1 : allMemberList.size() + 1);
        if (allMemberList != null) {
            for (int i=0;i<allMemberList.size();i++) {
                vmList.add(new FenceMemberViewModel(allMemberList.get(i)));
            }
        }

        FenceMemberViewModel vm = new FenceMemberViewModel();
        vm.isInviteItem = true;
        vmList.add(vm);
    }

    /**
     * Ids are returned in list order. An id that does not parse as a long is logged and left
     * out.
     */
    public List<Long> getSelectUserid() {
        List<Long> result = new ArrayList<>();
        // Looping over selectArr leaves out the invite row, which has no flag.
        for (int i=0;i<selectArr.length;i++) {
            if (selectArr[i]) {
                long userid = 0;
                try{userid = Long.parseLong(allMemberList.get(i).getMId());}catch (Exception e){LogHelper.e(e.getMessage()); continue;}
                result.add(userid);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public EffectiveMemberVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_fence_effect_member, parent, false);
        return new EffectiveMemberVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectiveMemberVH holder, final int position) {
        final FenceMemberViewModel vm = vmList.get(position);
        // The invite row sits at position allMemberList.size(), so it is handled here before
        // selectArr or allMemberList, which have no entry for it, are indexed.
        if (vm.isInviteItem) {
            holder.imgAvatar.setImageResource(R.drawable.icon_invite_member);
            holder.imgSelect.setVisibility(View.GONE);
            holder.tvMemberName.setText(R.string.th_geofence_member_invite);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onInviteClick();
                    }
                }
            });
        } else {
            // Clears any avatar a recycled holder still shows before this member's avatar is
            // loaded into it.
            holder.imgAvatar.setImageResource(0);
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.tvMemberName.setText(vm.member.getMDisplayName());
            allMemberList.get(position).showMemberAvatar(holder.imgAvatar);

            // Both branches set the state because a recycled holder keeps the previous row's
            // selection.
            if (selectArr[position]) {
                holder.imgSelect.setSelected(true);
            } else {
                holder.imgSelect.setSelected(false);
            }

            // The listener is reset on every bind so a recycled holder toggles its current
            // position. notifyItemChanged then rebinds the row to show the new state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectArr[position] = !selectArr[position];
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return vmList == null ? 0 : vmList.size();
    }

    public static class EffectiveMemberVH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_member_avatar)public ImageView imgAvatar;
        @BindView(R.id.img_member_select)public ImageView imgSelect;
        @BindView(R.id.tvMemberName)public TextView tvMemberName;

        public EffectiveMemberVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInviteClickListener{
        void onInviteClick();
    }
}
