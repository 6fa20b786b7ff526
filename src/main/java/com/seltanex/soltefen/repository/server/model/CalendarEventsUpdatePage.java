/*
 * One page of calendar event updates: the schedules, plus a flag and a since value for requesting
 * the next page.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.CalendarSchedule;

import java.util.List;

public class CalendarEventsUpdatePage {
    public List<CalendarSchedule> list;
    public long next_since;
    public boolean next;
}
