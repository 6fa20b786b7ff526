package data;

import java.util.List;

import model.CalendarDay;

/**
 * Result of building calendar entries in the background: either the full list ({@link #items},
 * with {@link #reload} telling whether the first short load is followed by the complete one) or
 * entries to append ({@link #appendedItems}), and the position of the current month.
 */
public class CalendarLoadResult {

    public final List<CalendarDay> items;
    public final boolean reload;
    public final List<CalendarDay> appendedItems;
    public final int todayPosition;

    public CalendarLoadResult(List<CalendarDay> items, boolean reload, List<CalendarDay> appendedItems, int todayPosition) {
        this.items = items;
        this.reload = reload;
        this.appendedItems = appendedItems;
        this.todayPosition = todayPosition;
    }
}
