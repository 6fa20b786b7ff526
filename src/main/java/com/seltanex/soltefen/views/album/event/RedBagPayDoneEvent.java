/*
 * Plain event holder of a flag, a string id and a baby id, all set at construction.
 */
package com.seltanex.soltefen.views.album.event;

public class RedBagPayDoneEvent {
    public boolean isEvent;
    public String id;
    public long babyId;

    public RedBagPayDoneEvent(boolean isEvent, String id, long babyId) {
        this.isEvent = isEvent;
        this.id = id;
        this.babyId = babyId;
    }
}
