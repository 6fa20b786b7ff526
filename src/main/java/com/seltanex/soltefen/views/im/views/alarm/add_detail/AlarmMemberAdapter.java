/*
 * Shows the MemberProvider member list with the current user's own entry put first, and tracks
 * which rows are ticked. Selection lives in selectArr, a boolean array that matches allMemberList
 * index for index and is sized once in the constructor. Callers preset ticks with setRemindMember
 * or setDefaultSelectMemberId, the user toggles rows by tapping, and getSelectUserId reads the
 * ticked members back as numeric ids.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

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
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class AlarmMemberAdapter extends RecyclerView.Adapter<AlarmMemberAdapter.AlarmMemberVH> {
    /**
     * Comes from MemberProvider; the constructor swaps in an empty list if it is null.
     */
    private List<IMember> allMemberList = MemberProvider.getInstance().getPigAlarmMemberList(false);
    /**
     * Flag i belongs to the member at allMemberList index i.
     */
    private boolean[] selectArr;
    private String defaultSelectMemberId;
    public static class AlarmMemberVH extends RecyclerView.ViewHolder{
        @BindView(R.id.img_member_avatar) public ImageView imgAvatar;
        @BindView(R.id.img_member_select) public ImageView imgSelect;
        @BindView(R.id.tvMemberName) public TextView tvMemberName;
        public AlarmMemberVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public AlarmMemberAdapter(){
        // The user id becomes a String by concatenation with "" so it can be used for the member
        // lookup.
        final IMember user = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
        if(allMemberList == null) allMemberList = new ArrayList<>();
        // The user is added before the array is sized, so the array covers that row too: 3
        // provider members give 4 rows and 4 flags.
        allMemberList.add(0, user);
        selectArr = new boolean[CollectionUtils.getSize(allMemberList)];
    }

    /**
     * Finds the first member with a matching id, swaps it with row 0 and ticks row 0; no match
     * changes nothing. Example: ids [u, a, b] with default b become [b, a, u] with row 0 ticked.
     * Only flag 0 is set here.
     */
    public void setDefaultSelectMemberId(String defaultSelectMemberId) {
        this.defaultSelectMemberId = defaultSelectMemberId;
        int index = -1;
        for (int i = 0; i < CollectionUtils.getSize(allMemberList); i++) {
            if(StringUtils.equals(allMemberList.get(i).getMId(), defaultSelectMemberId)) {
                index = i;
                break;
            }
        }
        if(index >= 0) {
            Collections.swap(allMemberList, 0, index);
            selectArr[0] = true;
        }
    }

    /**
     * Collects the ids of ticked rows in row order. An id that fails to parse is logged and added
     * as 0.
     */
    public List<Long> getSelectUserId() {
        List<Long> selectList = new ArrayList<>();
        for (int i = 0; i < selectArr.length; i++) {
            if(selectArr[i]) {
                long value = 0;
                try{
                    value = Long.parseLong(allMemberList.get(i).getMId());
                }catch (Exception e) {
                    LogHelper.e(e.getMessage());
                }
                selectList.add(value);
            }
        }
        return selectList;
    }

    /**
     * An empty array, as judged by CollectionUtils.isEmpty, clears every flag. Otherwise each row
     * is ticked exactly when its id is in the array, which overwrites earlier ticks.
     */
    public void setRemindMember(String[] remindMemberIds) {
        if(CollectionUtils.isEmpty(remindMemberIds)) {
            for (int i = 0; i < selectArr.length; i++) {
                selectArr[i] = false;
            }
        } else {
            for (int i = 0; i < allMemberList.size(); i++) {
                selectArr[i] = StringUtils.contains(remindMemberIds, allMemberList.get(i).getMId());
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlarmMemberVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_alarm_notify_member,parent,false);
        return new AlarmMemberVH(root);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmMemberVH holder, int position) {
        IMember member = allMemberList.get(position);
        holder.tvMemberName.setText(member.getMDisplayName());
        // The avatar is cleared first, so a recycled row does not keep the previous member's
        // picture.
        holder.imgAvatar.setImageResource(0);
        allMemberList.get(position).showMemberAvatar(holder.imgAvatar);
        if(selectArr[position]) {
            holder.imgSelect.setSelected(true);
        }else {
            holder.imgSelect.setSelected(false);
        }
        // A tap flips that row's flag and rebinds only that row.
        holder.itemView.setOnClickListener(v -> {
            selectArr[position] = !selectArr[position];
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(allMemberList);
    }
}
