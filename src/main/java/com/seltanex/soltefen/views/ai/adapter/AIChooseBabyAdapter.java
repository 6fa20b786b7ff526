/*
 * Binds each member's avatar, display name and relation into a row, and marks the row whose id
 * equals currentMemberId with the selected drawable and every other row with the normal one.
 */
package com.seltanex.soltefen.views.ai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.base.adapter.CommonAdapter;
import com.seltanex.soltefen.models.IMember;

import java.util.List;

public class AIChooseBabyAdapter extends CommonAdapter<IMember, BaseViewHolder> {

    /**
     * Read only when a row binds, so a new value shows only after rows rebind.
     */
    public String currentMemberId;

    public AIChooseBabyAdapter(String currentMemberId, List<IMember> data) {
        super(R.layout.ai_choose_baby_item, data);
        this.currentMemberId = currentMemberId;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMember member) {
        member.showMemberAvatar(helper.getView(R.id.ivAvatar));
        helper.setText(R.id.tvName, member.getMDisplayName());
        helper.setText(R.id.tvRelation, member.getDisplayRelation());

        ImageView cb = helper.getView(R.id.pig_timeline_member_sort_cb);
        // With no current member, the check image is hidden; nothing in this adapter makes it
        // visible again.
        if (TextUtils.isEmpty(currentMemberId)) {
            cb.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(member.getMId(), currentMemberId)) {
                cb.setImageResource(R.drawable.ai_choose_baby_selected);
            } else {
                cb.setImageResource(R.drawable.ai_choose_baby_normal);
            }
        }
    }
}
