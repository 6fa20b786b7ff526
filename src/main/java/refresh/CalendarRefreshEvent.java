package refresh;

/**
 * Posted when the calendar data was cleared or became invalid, so the calendar screen falls back
 * to its empty state.
 */
public class CalendarRefreshEvent {
}
