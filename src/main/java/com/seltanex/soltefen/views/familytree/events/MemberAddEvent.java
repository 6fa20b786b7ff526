package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.IMember;

/**
 * Posted after a family member was added: the new member.
 */
public class MemberAddEvent {
    public IMember member;

    public MemberAddEvent(IMember member) {
        this.member = member;
    }
}
