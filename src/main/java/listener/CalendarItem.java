package listener;

/**
 * A diary shown on a day of the baby calendar (e.g. an event that is a diary); the calendar only
 * needs its id.
 */
public interface CalendarItem {

    String getDiaryId();
}
