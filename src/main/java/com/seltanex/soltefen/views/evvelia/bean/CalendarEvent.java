package com.seltanex.soltefen.views.evvelia.bean;

/**
 * An event of the phone's calendar that the app added: its id, title, repeat rule and start
 * time (milliseconds).
 */
public class CalendarEvent {
    private final long id;
    private final String title;
    private final String rrule;
    private final long dtStart;

    public CalendarEvent(long id, String title, String rrule, long dtStart) {
        this.id = id;
        this.title = title;
        this.rrule = rrule;
        this.dtStart = dtStart;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRrule() {
        return rrule;
    }

    public long getDtStart() {
        return dtStart;
    }
}
