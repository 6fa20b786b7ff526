/*
 * Event with one flag, hasNewData, which stays false under the no-argument constructor.
 */
package com.seltanex.soltefen.models.event;

public class CalendarScheduleDBEvent {
    public boolean hasNewData;

    public CalendarScheduleDBEvent() {}

    public CalendarScheduleDBEvent(boolean hasNewData) {
        this.hasNewData = hasNewData;
    }
}
