/*
 * Holds one invitation record: its message fields, the inviting user and the invitee, its status
 * and permission, and the babies on each side. convert() maps a part of it into a UserRelation.
 */
package com.seltanex.soltefen.views.familytree.model;

import java.util.Date;
import java.util.List;

public class BabyInvitation {

    public String id;
    public String message;
    public MemberInvitationBean invitation_message;
    public String long_message;
    public Date createdAt;
    public Date updatedAt;
    public UserEntity user;
    public UserEntity invitee;

    public String uniq_id;
    public String relation;
    public String status;
    public String permission;
    public int generation;

    public List<InviteBaby> babies;
    public List<InviteBaby> invitee_babies;
    public Boolean family;//邀请成为家庭成员

    /**
     * Copies only the id (as invitationId), the inviting user, relation, generation, status and
     * creation time. The message fields, invitee, permission and both baby lists are dropped.
     */
    public UserRelation convert() {
        UserRelation ur = new UserRelation();
        ur.invitationId = this.id;
        ur.withUser = this.user;
        ur.relation = this.relation;
        ur.generation = this.generation;
        ur.status = this.status;
        ur.created_at = this.createdAt;
        return ur;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * This is an inner class rather than a static one, so each instance is tied to an enclosing
     * BabyInvitation.
     */
    public class InviteBaby{
        public long id;
        public String name;
        public String birthday;
        public String profile_picture;
        public String permission;
        public String relation;
    }
}
