package com.seltanex.soltefen.views.familytree.circle.event;

import com.seltanex.soltefen.models.IMember;

/**
 * Asks the family circle tree to center on a member.
 */
public class NodeSetEvent {
    public IMember member;

    public NodeSetEvent(IMember member) {
        this.member = member;
    }
}
