/*
 * Shows a popup about removing a family tree member, with the member's avatar, a title and a tip
 * built from the member's display name. initData picks the title and button text by whether the
 * member belongs to the current family, and both the remove and cancel buttons only dismiss the
 * dialog. The member field has to be assigned before the dialog shows; otherwise the dialog closes
 * itself at once.
 */
package com.seltanex.soltefen.views.familytree.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;

import app.support.BaseDialogFragment;

public class MemberRemoveTipsDialog extends BaseDialogFragment {

    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.tv_title)
            TextView tvTitle;
    @BindView(R.id.tvRemove)
            TextView tvRemove;

    public IMember member;
    public IMember otherMember;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_remove_tips;
    }

    @Override
    public void initData() {
        if (member == null) {
            dismiss();
            return;
        }

        //set title etc.
        if (member.isOurFamily()) {
            tvTitle.setText(R.string.remove_member_dialog_title);
            tvRemove.setText(R.string.remove_member_dialog_title);
        } else {
            tvTitle.setText(R.string.remove_member_dialog_title2);
            tvRemove.setText(R.string.remove_member_dialog_title2);
        }

        String name = member.getMDisplayName();
        CharSequence ptr, rtpt;
        if (otherMember == null || otherMember.isMyself()) {
            ptr = Global.getStringResource(R.string.me);
        } else {
            ptr = otherMember.isFemale() ? Global.getStringResource(R.string.female) : Global.getStringResource(R.string.male);
        }

        if (otherMember == null || otherMember.isMyself()) {
            rtpt = member.isFemale() ? Global.getStringResource(R.string.female_cat) : Global.getStringResource(R.string.male_cat);
        } else {
            rtpt = Global.getFormattedString(R.string.remove_relation_tips_ok_who, name);
        }

        if (otherMember == null || otherMember.isMyself()) {
            ptr = member.isFemale() ? Global.getStringResource(R.string.female) : Global.getStringResource(R.string.male);
        }

        // The tip text is formatted with the member's display name only.
        tipsTv.setText(Global.getFormattedString(R.string.remove_member_dialog_content, name));
        member.showMemberAvatar(avatarIv);
    }

    @OnClick({R.id.tvRemove, R.id.cancel})
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        // Fixes the width at 280 dp; the null height is handed as is to
        // BaseDialogFragment.setSize.
        setSize(DensityUtils.dpToPx(280), null);
    }
}
