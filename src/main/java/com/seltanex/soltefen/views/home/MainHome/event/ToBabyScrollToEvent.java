package com.seltanex.soltefen.views.home.MainHome.event;

/**
 * Asks the baby's timeline to scroll to a month and day, or to an album by its event id.
 */
public class ToBabyScrollToEvent {
    public int month;
    public int day;
    public String eventId;

    public ToBabyScrollToEvent(int month, int day) {
        this.month = month;
        this.day = day;
    }

    public ToBabyScrollToEvent(String eventId) {
        this.eventId = eventId;
    }
}
