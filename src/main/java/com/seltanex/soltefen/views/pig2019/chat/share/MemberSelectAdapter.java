/*
 * Lists family members for a share-to-members picker, followed by two fixed rows: one to invite a
 * family member and one for other ways to share. Members occupy the first positions, so a member's
 * adapter position is also its index in allMemberList and selectArr; with three members, positions
 * 0 to 2 are members, 3 is invite and 4 is share-out. Tapping a member flips its flag and redraws
 * the row, and the caller reads the choice back through hasMemberSelected and getSelectUserid;
 * tapping either fixed row only forwards to the listener.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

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
import com.seltanex.soltefen.views.album.sync.MemberViewModel;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

/**
 *
 * 选择部分家人分享的成员列表
 */
public class MemberSelectAdapter extends RecyclerView.Adapter<MemberSelectAdapter.MemberVH> {

    /**
     * vmList holds one view model per row, including the two fixed rows; selectArr holds one flag
     * per member only.
     */
    private List<IMember> allMemberList;
    private List<MemberViewModel> vmList;
    private boolean[] selectArr;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * True as soon as any member flag is set; an empty member list gives false.
     */
    public boolean hasMemberSelected() {
        if(selectArr != null) {
            for(boolean s:selectArr) {
                if(s) {
                    return true;
                }
            }
        }
        return false;
    }

    public MemberSelectAdapter(List<IMember> list) {
        allMemberList = list;
        vmList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(list)) {
            for(int index=0; index<list.size(); index++) {
                vmList.add(new MemberViewModel(list.get(index)));
            }
        }
        // The two fixed rows go after all members, which keeps member positions equal to their
        // list indexes.
        MemberViewModel itemInvite = new MemberViewModel();
        itemInvite.isInvite = true;
        vmList.add(itemInvite);
        MemberViewModel itemShareInvite = new MemberViewModel();
        itemShareInvite.isShareOut = true;
        vmList.add(itemShareInvite);

        selectArr = new boolean[list.size()];
    }

    /**
     * Returns the ids of the flagged members in list order; an id that fails to parse is logged
     * and added as 0 rather than skipped.
     */
    public List<Long> getSelectUserid() {
        List<Long> result = new ArrayList<>();
        for(int index=0; index<selectArr.length; index++) {
            if(selectArr[index]) {
                long parsedId = 0L;
                try {
                    parsedId = Long.parseLong(allMemberList.get(index).getMId());
                }catch(Exception e) {
                    LogHelper.e(e.getMessage());
                }
                result.add(parsedId);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public MemberVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_member_select, parent, false);
        MemberVH holder = new MemberVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberVH holder, final int position) {
        MemberViewModel vm = vmList.get(position);
        // Reset first because holders are reused: a row that showed a member could otherwise keep
        // its avatar and check mark when rebound to a fixed row.
        holder.imgAvatar.setImageResource(0);
        holder.imgSelect.setVisibility(View.GONE);

        if(vm.isInvite) {
            holder.tvMemberName.setText("添加家人");
            holder.imgAvatar.setImageResource(R.drawable.icon_share_invite_family);
        }else if(vm.isShareOut) {
            holder.tvMemberName.setText("其他分享方式");
            holder.imgAvatar.setImageResource(R.drawable.icon_share_other_way);
        }else {
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.tvMemberName.setText(vm.member.getMDisplayName());
            // The avatar comes from allMemberList at the same position, which only lines up
            // because members come before the fixed rows.
            allMemberList.get(position).showMemberAvatar(holder.imgAvatar);
            if(selectArr[position]) {
                holder.imgSelect.setSelected(true);
            }else {
                holder.imgSelect.setSelected(false);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberViewModel vm = vmList.get(position);
                if(vm.isInvite || vm.isShareOut) {
                    if(vm.isInvite) {
                        if(onItemClickListener != null) {
                            onItemClickListener.onInviteClick();
                        }
                    }else if(vm.isShareOut) {
                        if(onItemClickListener != null) {
                            onItemClickListener.onShareOutClick();
                        }
                    }
                }else {
                    // Flip the flag, then notifyItemChanged rebinds just this row so the check
                    // mark follows the new state before the listener is told.
                    selectArr[position] = !selectArr[position];
                    notifyItemChanged(position);
                    if(onItemClickListener != null) {
                        onItemClickListener.onMemberClick();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // vmList is set in the constructor and never replaced, so this is the member count plus
        // the two fixed rows.
        return vmList == null ? 0 : vmList.size();
    }

    public static class MemberVH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_member_avatar)
        public ImageView imgAvatar;
        @BindView(R.id.img_member_select)
        public ImageView imgSelect;
        @BindView(R.id.tvMemberName)
        public TextView tvMemberName;

        public MemberVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onInviteClick();
        void onShareOutClick();
        void onMemberClick();
    }
}
