package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.IMember;

/**
 * Posted after a family member was invited: the member, and whether the member is now waiting
 * for the invitation to be accepted.
 */
public class MemberInviteEvent {
    public IMember member;
    public boolean inviting;

    public MemberInviteEvent(IMember member, boolean inviting) {
        this.member = member;
        this.inviting = inviting;
    }
}
