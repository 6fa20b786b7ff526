/*
 * Holds family invitations as plain fields, with a few accessors that turn raw permission and
 * gender values into display-ready forms. The permission the other side has with the current user
 * is read through a lazily built member object, which fills in defaults when values are missing.
 */
package com.seltanex.soltefen.views.invite.beans;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;

import java.util.Date;
import java.util.List;

public class InvitationForFamiHouse {

    public static class Invitation {

        public long id;
        public boolean family;

        public String relation;
        /** The relation as seen from the other side (what the invitee is to the inviter). */
        public String peer_relation;
        public String permission;
        public String getAlbumPermissionTo() {
            return permission;
        }

        public String peer_permission;
        public String getAlbumPermissionWithMe() {
            // Going through the member object means the defaults apply when peer_permission is
            // null.
            return getPermissionWithMeFakeMember().getPermission();
        }

        public List<InviteBabyPermissionBean> babies;
        public List<InviteBabyPermissionBean> invitee_babies;
        public List<InviteBabyPermissionBean> getAuthorizedToMeMembers() {
            return babies;
        }

        public User user;

        public boolean permission_nil;

        public String reason;

        public User from_user;

        public User invitee;

        public List<String> user_family_relation_ids;

        public String message;
        public String long_message;

        public String source;
        public boolean is_child;
        public Date created_at;
        public List<NMoment> moments;
        public Date updated_at;
        public boolean only_share_babies;
        public String note;


        public boolean isFamily() {
            return family;
        }

        private IMember permissionWithMeFakeMember;
        public IMember getPermissionWithMeFakeMember() {
            // The member is built once and cached, so later changes to user or peer_permission are
            // not seen by it.
            if(permissionWithMeFakeMember == null) {
                permissionWithMeFakeMember = new UserEntity();
                permissionWithMeFakeMember.setMGender(user != null ? user.gender : "male");
                // With no peer permission, a family invitation defaults to can_upload and any
                // other invitation to can_view_latest.
                permissionWithMeFakeMember.setPermission(peer_permission == null ? (family ? "can_upload" : "can_view_latest") : peer_permission);
            }
            return permissionWithMeFakeMember;
        }

        public String getGenderObject() {
            // The gender values female or girl pick the daughter string. Any other value, or a
            // null user, picks the son string.
            return Global.getStringResource(user != null && ("female".equals(user.gender) || "girl".equals(user.gender)) ? R.string.relation_receive_invite_your_daughter : R.string.relation_receive_invite_your_son);
        }
    }

    public static final String OP_ACCEPTED = "accepted";
    public static final String OP_REJECTED = "rejected";

    public List<Invitation> family_invitations;
}
