/*
 * Builds a tickable list of family members from the upload-member cache and tracks the ticked ones
 * by baby id. Each bound row shows an avatar, a display name and a check icon. Tapping a row
 * toggles its id in selectedBabyIds and swaps the icon in place. clearSelection empties the set
 * and rebinds every row.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.babies.FamilyMemberCache;

public class MemberSelectAdapter extends CommonAdapter<IMember, BaseViewHolder> {

    /**
     * Keyed by baby id, not list position, so a selection survives rebinding. The field is public,
     * so the chosen ids can be read from outside the adapter.
     */
    public final Set<Long> selectedBabyIds = new HashSet<>();

    public MemberSelectAdapter(long currentBabyId) {
        super(R.layout.other_orison_recommend_list_item, null);

        // Only other children the user may upload for
        List<IMember> members = FamilyMemberCache.getInstance().getUploadMembers();
        // Null goes to super and mData is replaced here, so the cache is read only once, when the
        // adapter is constructed.
        mData = new ArrayList<>();
        for(IMember m : members) {
            // Skips null entries, members without upload rights, non-children, the user's own
            // entry and the current baby. For example, with currentBabyId 7, a child whose baby id
            // is 7 never appears.
            if(m == null || !m.canUpload() || !m.isChild() || m.isMyself() || m.getBabyId() == currentBabyId)
                continue;
            mData.add(m);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IMember iMember) {
        bindMember(baseViewHolder, iMember);
    }

    public void bindMember(final BaseViewHolder holder, final IMember member) {
        ImageView avatarImageView = holder.getView(R.id.img_avatar);
        member.showMemberAvatar(avatarImageView);
        holder.setText(R.id.txt_name, member.getMDisplayName());

        if(selectedBabyIds.contains(member.getBabyId())) {
            holder.setImageResource(R.id.img_select, R.drawable.item_check_p);
        } else {
            holder.setImageResource(R.id.img_select, R.drawable.item_check_n);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is set directly on the holder rather than by notifying the adapter, so
                // only this row redraws.
                if(selectedBabyIds.contains(member.getBabyId())) {
                    selectedBabyIds.remove(member.getBabyId());
                    holder.setImageResource(R.id.img_select, R.drawable.item_check_n);
                } else {
                    selectedBabyIds.add(member.getBabyId());
                    holder.setImageResource(R.id.img_select, R.drawable.item_check_p);
                }
            }
        });
    }

    public void clearSelection() {
        selectedBabyIds.clear();
        // A full rebind is needed because rows take their check state from the set only inside
        // bindMember.
        notifyDataSetChanged();
    }

}
