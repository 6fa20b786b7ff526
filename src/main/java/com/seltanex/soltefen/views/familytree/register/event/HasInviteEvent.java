/*
 * Wraps a single IMember in a public field so it travels as one object.
 */
package com.seltanex.soltefen.views.familytree.register.event;

import com.seltanex.soltefen.models.IMember;

public class HasInviteEvent {
    public IMember member;

    public HasInviteEvent(IMember member) {
        this.member = member;
    }
}
