/*
 * Single-choice member list that shows avatar, name and an age or relation line per row. Tapping a
 * row toggles its selection, and getMemberId returns the current choice, which is null when
 * nothing is selected.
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

public class AIChooseBabyAdapter2 extends CommonAdapter<IMember, BaseViewHolder> {

    private String memberId;

    public AIChooseBabyAdapter2(String memberId, List<IMember> data) {
        super(R.layout.ai_choose_baby_item2, data);
        this.memberId = memberId;
    }

    @Override
    protected void convert(BaseViewHolder holder, final IMember member) {
        ImageView ivAvatar = holder.getView(R.id.pig_timeline_member_sort_avatar);
        member.showMemberAvatar(ivAvatar);

        ImageView cb = holder.getView(R.id.pig_timeline_member_sort_cb);
        if (TextUtils.equals(memberId, member.getMId())) {
            cb.setImageResource(R.drawable.ai_choose_baby_selected);
        } else {
            cb.setImageResource(R.drawable.ai_choose_baby_normal);
        }
        holder.setText(R.id.pig_timeline_member_sort_name, member.getMDisplayName());
        // Members with unset relation show only their age text, and the age view gets
        // setGone(false) when there is no age. Others show relation, a space, then age, e.g.
        // "Mother" and "3y" give "Mother 3y", or "Mother " with no age.
        if (member.isUnsetRelation()) {
            if (member.getMDisplayBirthdayAge() != null) {
                holder.setGone(R.id.pig_timeline_member_sort_age, true);
                holder.setText(R.id.pig_timeline_member_sort_age, member.getMDisplayBirthdayAge());
            } else {
                holder.setGone(R.id.pig_timeline_member_sort_age, false);
            }
        } else {
            holder.setGone(R.id.pig_timeline_member_sort_age, true);
            holder.setText(R.id.pig_timeline_member_sort_age, member.getDisplayRelation() + " " + (member.getMDisplayBirthdayAge() != null ? member.getMDisplayBirthdayAge() : ""));
        }

        // Tapping the selected row clears memberId; tapping another row selects it. Every row is
        // redrawn because the previously checked row must switch back to the normal drawable.
        holder.itemView.setOnClickListener(view -> {
            if (TextUtils.equals(memberId, member.getMId())) {
                memberId = null;
            } else {
                memberId = member.getMId();
            }

            notifyDataSetChanged();
        });
    }

    public String getMemberId() {
        return memberId;
    }
}
