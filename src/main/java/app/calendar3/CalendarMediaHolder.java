/*
 * Pairs a calendar id with a raw list of its media items.
 */
package app.calendar3;

import java.util.List;

public class CalendarMediaHolder {
    public long calendarId;
    public List mediaList;

    public CalendarMediaHolder(long calendarId, List mediaList) {
        this.calendarId = calendarId;
        this.mediaList = mediaList;
    }
}
