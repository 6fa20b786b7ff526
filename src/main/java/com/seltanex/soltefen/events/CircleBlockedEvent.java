/*
 * An event holding one blocked-info string, set at construction.
 */
package com.seltanex.soltefen.events;

public class CircleBlockedEvent {
    public String blockedInfo;

    public CircleBlockedEvent(String blockedInfo){
        this.blockedInfo = blockedInfo;
    }
}
