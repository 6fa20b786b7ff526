/*
 * An event holding a baby id, set at construction, for its handlers.
 */
package com.seltanex.soltefen.events;

public class NotifyDataGetEvent {

    public long babyId;
    public NotifyDataGetEvent(long babyId){
        this.babyId = babyId;
    }
}
