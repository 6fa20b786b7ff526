/*
 * Event pairing an event id string with a list of moments, both kept as given in public fields.
 */
package com.seltanex.soltefen.views.album.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class UpdateNEventsListEvent {
    public List<NMoment> list;
    public String eventId;

    public UpdateNEventsListEvent(String eventId, List<NMoment> list){
        this.eventId = eventId;
        this.list    = list;
    }
}
