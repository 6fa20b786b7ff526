package lifecycle;

import listener.CalendarItem;

/**
 * A model that finishes setting itself up after it was read (from the server or the database) by
 * {@link #init()}. Such models (events) also appear as diaries on the baby calendar, hence
 * {@link CalendarItem}.
 */
public interface Initializable extends CalendarItem {

    void init();
}
