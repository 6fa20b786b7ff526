package com.seltanex.soltefen.views.familytree.circle.recommend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.recommend.FamilyRecommendDealActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

/**
 * One entry of the family circle's recommendations: a recommended member, or an invitation or
 * request someone sent. Tapping it opens the screen that deals with it.
 */
public class RecommendModel {
    public IMember member;
    public InvitationForFamiHouse.Invitation invitation;

    public RecommendModel(IMember member) {
        this.member = member;
    }

    public RecommendModel(InvitationForFamiHouse.Invitation invitation) {
        this.invitation = invitation;
    }

    /** Shows the member, or the sender of the invitation, with avatar and name. */
    public void show(ImageView avatar, TextView name) {
        IMember shown = member;
        if (shown == null && invitation != null && invitation.from_user != null) {
            shown = new UserEntity(invitation.from_user);
        }
        if (shown == null) {
            return;
        }
        shown.showMemberAvatar(avatar);
        name.setText(shown.getMDisplayName());
    }

    public void onClick(Context context) {
        FamilyRecommendDealActivity.launchActivity(context, this);
    }
}
