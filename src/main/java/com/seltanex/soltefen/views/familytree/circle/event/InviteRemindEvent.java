package com.seltanex.soltefen.views.familytree.circle.event;

import com.seltanex.soltefen.models.IMember;

/**
 * Asks the family circle to remind the user to invite a member who has not joined yet.
 */
public class InviteRemindEvent {
    public IMember member;

    public InviteRemindEvent(IMember member) {
        this.member = member;
    }
}
