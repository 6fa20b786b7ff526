package com.seltanex.soltefen.views.pig2019.events;

/**
 * Posted when another member was chosen on the map: the member's id.
 */
public class MapMemberChangeEvent {
    public String memberId;

    public MapMemberChangeEvent(String memberId) {
        this.memberId = memberId;
    }
}
