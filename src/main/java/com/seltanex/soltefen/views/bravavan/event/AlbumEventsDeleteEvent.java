/*
 * Event reporting a deletion within an album, carrying the event id and the moment id.
 */
package com.seltanex.soltefen.views.bravavan.event;

public class AlbumEventsDeleteEvent {
    public String eventId;
    public String momentId;

    public AlbumEventsDeleteEvent(String eid, String mid) {
        eventId = eid;
        momentId = mid;
    }
}
