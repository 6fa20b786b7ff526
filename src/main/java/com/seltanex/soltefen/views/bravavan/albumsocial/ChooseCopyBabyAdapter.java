/*
 * Lists the family members a moment can be copied to and tracks which babies are ticked. The
 * constructor keeps only non-null child members that can upload, leaving out the viewer's own
 * member and the moment's current baby. Tapping a row toggles its baby id in selectMap and swaps
 * the checkbox image directly. convert redraws the checkbox from the set whenever a row is
 * rebound.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseCopyBabyAdapter extends CommonAdapter<IMember, BaseViewHolder> {

    /**
     * Keyed by baby id, so members that share a baby id also share one tick.
     */
    private final Set<Long> selectMap = new HashSet<>();

    public ChooseCopyBabyAdapter(long momentBabyId) {
        super(R.layout.album_social_choose_baby_item, null);
        List<IMember> tmp = MemberProvider.getInstance().getCanUploadMembers();
        List<IMember> tmp1 = new ArrayList<>();
        for (IMember member : tmp) {
            if (member == null || !member.canUpload() || !member.isChild() || member.isMyself() || member.getBabyId() == momentBabyId)
                continue;
            tmp1.add(member);
        }
        mData = tmp1;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final IMember item) {
        item.showMemberAvatar((ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_name, item.getMDisplayName());
        // The checkbox is reset from the set on every bind because a reused row view may still
        // show another member's state.
        if (selectMap.contains(item.getBabyId())) {
            holder.setImageResource(R.id.btn_select, R.drawable.chk_selected);
        } else {
            holder.setImageResource(R.id.btn_select, R.drawable.chk_unselect);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMap.contains(item.getBabyId())) {
                    selectMap.remove(item.getBabyId());
                    holder.setImageResource(R.id.btn_select, R.drawable.chk_unselect);
                } else {
                    selectMap.add(item.getBabyId());
                    holder.setImageResource(R.id.btn_select, R.drawable.chk_selected);
                }
            }
        });
    }

    public List<Long> getSelectedBabyIds() {
        // Returns a copy of the selection; HashSet gives no fixed order.
        return new ArrayList<>(selectMap);
    }

    public void recycle() {
        selectMap.clear();
        mData = null;
    }

}
