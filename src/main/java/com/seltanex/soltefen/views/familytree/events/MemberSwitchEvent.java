/*
 * Event carrying a member id; the member list fragment redraws when one arrives.
 */
package com.seltanex.soltefen.views.familytree.events;

public class MemberSwitchEvent {
    public String id;

    public MemberSwitchEvent(String id) {
        this.id = id;
    }
}
