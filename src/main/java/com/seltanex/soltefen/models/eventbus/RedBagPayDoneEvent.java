/*
 * Event signalling a finished payment; the constructor's third argument, event_id, is stored in
 * babyId.
 */
package com.seltanex.soltefen.models.eventbus;

public class RedBagPayDoneEvent {
    public boolean isEvent;
    public String id;
    public long babyId;

    public RedBagPayDoneEvent(boolean isEvent, String id, long event_id){
        this.isEvent = isEvent;
        this.id = id;
        this.babyId = event_id;
    }
}
