package com.seltanex.soltefen.views.familytree.events;

/**
 * Posted after a family member was deleted: the member's id.
 */
public class MemberDeleteEvent {
    public String id;

    public MemberDeleteEvent(String id) {
        this.id = id;
    }
}
