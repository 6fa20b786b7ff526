/*
 * A list row holding the invite button: ButterKnife binds the root view's click to onClick, which
 * drops clicks AntiShakeUtils rejects and opens the WeChat invite through the shared
 * Pig2019InviteMsgHelper with source "chat".
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;

public class Pig2019ChatAddBtnVH extends RecyclerView.ViewHolder {
    Pig2019ChatAddBtnVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.pig_chat_invite_4_wechat_root)
    public void onClick(View view) {
        // Clicks that AntiShakeUtils reports as invalid are ignored.
        if(AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        Pig2019InviteMsgHelper.getInstance().inviteByWechat(view.getContext(), "chat");
    }

    /**
     * Passes the member to InviteMemberActivity only when isCode is true; otherwise it launches
     * with no member.
     */
    private static void launchInvite(boolean isCode, View v, IMember member, String from) {
        if(isCode) {
            InviteMemberActivity.launch(v.getContext(), !isCode ? null : member, null, from);
        }else {
            InviteMemberActivity.launch(v.getContext(), null, null, from);
        }
    }
}
