/*
 * Carries an event id with a list of NMoment objects, both stored as given.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class UpdateNEventsListEvent {

    public List<NMoment> list;
    public String eventId;

    public UpdateNEventsListEvent(String eventId, List<NMoment> list){
        this.eventId = eventId;
        this.list = list;
    }
}
