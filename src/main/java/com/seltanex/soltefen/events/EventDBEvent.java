/*
 * Carries an NEvents with a type code. The event id is copied from the event's id at construction,
 * or left null when no event is given.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NEvents;

public class EventDBEvent {
    public int type;
    public String eventId;
    public NEvents events;

    public EventDBEvent(int type, NEvents event){
        this.type = type;
        this.events = event;
        this.eventId = event != null ? event.id : null;
    }

    public String getEventId() {
        return eventId;
    }
}
