package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.IMember;

/**
 * Posted when a member of the member list was tapped: whether the user is an admin there, and
 * the member.
 */
public class MemberListClickEvent {
    public boolean isAdmin;
    public IMember member;

    public MemberListClickEvent(boolean isAdmin, IMember member) {
        this.isAdmin = isAdmin;
        this.member = member;
    }
}
