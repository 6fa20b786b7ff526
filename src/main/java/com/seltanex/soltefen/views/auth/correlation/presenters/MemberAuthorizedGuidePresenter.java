/*
 * Backs the member authorization guide screen, reading everything from the activity's enterBean.
 * getPermissionAlbumDesc maps the pending member's permission string to display text.
 * changeAuthorized opens permission settings, using the owner member or, when none is set, the
 * current user. inviteWithWechat sends a WeChat invite that carries the permission and any
 * selected share members, then closes the screen two seconds later.
 */
package com.seltanex.soltefen.views.auth.correlation.presenters;

import android.content.Context;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.auth.correlation.MemberAuthorizedGuideActivity;
import com.seltanex.soltefen.views.im.permission.RelationPermissionSettingActivity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class MemberAuthorizedGuidePresenter extends BaseUIHelper<MemberAuthorizedGuideActivity> {

    public MemberAuthorizedGuidePresenter(MemberAuthorizedGuideActivity ui) {
        super(ui);
    }

    public String getPermissionAlbumDesc() {
        // Any missing link in the chain from UI to permission makes the method return null instead
        // of text.
        if(getUI() != null && getUI().enterBean != null && getUI().enterBean.fakeMember != null && getUI().enterBean.fakeMember.getPermission() != null) {
            switch (getUI().enterBean.fakeMember.getPermission()) {
                case "can_view_latest":
                    return Global.getString(R.string.member_authorized_p4);
                case "can_view":
                    return Global.getString(R.string.member_authorized_p3);
                // can_manage and can_upload both map to the same text, and any unrecognised
                // permission value falls to the p2n text.
                case "can_manage":
                case "can_upload":
                    return Global.getString(R.string.member_authorized_p2);
                default:
                    return Global.getString(R.string.member_authorized_p2n);
            }
        } else {
            return null;
        }
    }

    public void changeAuthorized() {
        // If enterBean has no owner member, the current user's member is looked up, with the
        // numeric user id turned into a String key.
        RelationPermissionSettingActivity.launchActivity((Context) getUI(),
                getUI().enterBean.ownerMember != null ? getUI().enterBean.ownerMember
                : MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + ""),
                getUI().enterBean.fakeMember);
    }

    public void inviteWithPhone() {

    }

    public void inviteWithWechat() {
        // The share list passed here is null when no share member ids were selected.
        InviteBabyPermissionBean bean = new InviteBabyPermissionBean(getUI().enterBean.fakeMember.getPermission(), getShareMemberList());
        Pig2019InviteMsgHelper.getInstance().inviteByWechatWithPermission(getUI(),
                getUI().enterBean.ownerMember == null ? UserProvider.getUserId()+"" : getUI().enterBean.ownerMember.getMId(),
                getUI().enterBean.memberType == 0,
                bean, getUI().enterBean.fromWhere);

        // getUI() is evaluated when the delayed task runs, 2000 ms after the invite call returns.
        ThreadHelper.postOnUIDelayed(() -> getUI().finish(), 2*1000);
    }

    /**
     * Returns null when shareMemberIds is null or empty. Otherwise it keeps the entries of
     * shareMembers whose IM id is in shareMemberIds, in shareMembers order. For example, members
     * A, B and C with ids {B, C} give beans for B and C. If no id matches, the result is an empty
     * list, not null.
     */
    private List<InviteBabyPermissionBean> getShareMemberList() {
        List<InviteBabyPermissionBean> inviteMembers = null;
        if(getUI().enterBean.shareMemberIds != null && !getUI().enterBean.shareMemberIds.isEmpty()) {
            inviteMembers = new ArrayList<>();

            for (IMember member : getUI().enterBean.shareMembers) {
                if(getUI().enterBean.shareMemberIds.contains(member.getIMId())) {
                    inviteMembers.add(new InviteBabyPermissionBean(member));
                }
            }
        }

        return inviteMembers;
    }

    public void commit() {

    }

    @Override
    public void destory() {

    }
}
