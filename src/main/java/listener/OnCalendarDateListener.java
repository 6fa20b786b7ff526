package listener;

import model.CalendarDay;

/**
 * Gives the texts of the calendar's month labels: the title of a day's month (scroll label) and
 * of a month (hint). The calendar adapter calls {@link #formatLabel} and {@link #formatHint}.
 */
public interface OnCalendarDateListener {

    CharSequence getDayTitle(CalendarDay day);

    CharSequence getMonthTitle(CalendarDay day);

    default CharSequence formatLabel(CalendarDay day) {
        return getDayTitle(day);
    }

    default CharSequence formatHint(CalendarDay day) {
        return getMonthTitle(day);
    }
}
