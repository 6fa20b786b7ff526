/*
 * Shows a pending-invitation row for a family member and opens a chat with that member when
 * tapped. The constructor binds the views and hides the badge; setData stores the row's model and
 * fills the avatar, relation title and fixed pending text. onClick uses the stored model, so
 * setData must run before a tap.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.pig2019.chat.model.Pig2019ChatVM;
import com.soltefen.thcommon.util.AntiShakeUtils;

class Pig2019ChatInvitationVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    /**
     * Set by setData and read by onClick; it stays null until setData runs.
     */
    private Pig2019ChatVM vm;
    Pig2019ChatInvitationVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The badge has no bound field here and is hidden once by direct lookup, since invitation
        // rows show no unread count.
        itemView.findViewById(R.id.tvBadge).setVisibility(View.GONE);
    }

    /**
     * Expects vm.member to be present, because the avatar and title are both taken from it.
     */
    public void setData(Pig2019ChatVM vm){
        this.vm = vm;

        vm.member.showMemberAvatar(ivAvatar);
        tvTitle.setText(vm.member.getDisplayRelation());
        tvDesc.setText(R.string.family_tree_status_pending2);
    }

    @OnClick(R.id.layoutItem)
    public void onClick(View v){
        if(AntiShakeUtils.isInvalidClick(v))
            return;

        // AntiShakeUtils filters the click first; valid clicks open the chat for the member stored
        // by setData.
        ChatActivity.launchActivity(v.getContext(), vm.member);
    }
}
