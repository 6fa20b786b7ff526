/*
 * Event naming the album event that changed, optionally carrying the changed moment; moment stays
 * null with the id-only constructor.
 */
package com.seltanex.soltefen.views.bravavan.event;

import com.seltanex.soltefen.models.NMoment;

public class AlbumEventsChangeEvent {
    public String eventId;
    public NMoment moment;

    public AlbumEventsChangeEvent(String eventId) {
        this.eventId = eventId;
    }

    public AlbumEventsChangeEvent(NMoment moment, String eventId) {
        this.moment = moment;
        this.eventId = eventId;
    }
}
