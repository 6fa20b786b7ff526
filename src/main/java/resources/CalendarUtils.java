package resources;

import com.pribevia.calendar.model.THCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month grids of the calendar views. Months are 1 to 12; the week starts on the given
 * java.util.Calendar day (1 = Sunday, 2 = Monday, 7 = Saturday).
 */
public final class CalendarUtils {

    /** Grid mode with a fixed six rows for every month. */
    public static final int MODE_ALL_MONTH = 1;
    /** Grid mode with only as many rows as the month needs. */
    public static final int MODE_FIT_MONTH = 2;

    private CalendarUtils() {
    }

    /** Number of days of the month. */
    public static int getMonthDaysCount(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Days of the previous month shown before the 1st in the first week row. */
    public static int getMonthViewStartDiff(int year, int month, int weekStart) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return (dayOfWeek - weekStart + 7) % 7;
    }

    /** Days of the next month shown after the last day in the last week row. */
    public static int getMonthEndDiff(int year, int month, int weekStart) {
        int used = getMonthViewStartDiff(year, month, weekStart) + getMonthDaysCount(year, month);
        return (7 - used % 7) % 7;
    }

    /**
     * Rows of the month grid: with {@link #MODE_FIT_MONTH} the rows the month covers (4 to 6),
     * otherwise always 6.
     */
    public static int getWeekCount(int year, int month, int weekStart, int mode) {
        if (mode != MODE_FIT_MONTH) {
            return 6;
        }
        int cells = getMonthViewStartDiff(year, month, weekStart) + getMonthDaysCount(year, month)
                + getMonthEndDiff(year, month, weekStart);
        return cells / 7;
    }

    /**
     * The days of a six-row month grid, starting with the padding days of the previous month.
     * Days of the month itself are marked current-month; the day equal to today is marked
     * current-day, and days in today's year current-year.
     */
    public static List<THCalendar> getDays(int year, int month, THCalendar today, int weekStart) {
        int preDiff = getMonthViewStartDiff(year, month, weekStart);
        int monthDays = getMonthDaysCount(year, month);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, -preDiff);

        List<THCalendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            THCalendar day = new THCalendar();
            day.setYear(c.get(Calendar.YEAR));
            day.setMonth(c.get(Calendar.MONTH) + 1);
            day.setDay(c.get(Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(i >= preDiff && i < preDiff + monthDays);
            if (today != null) {
                day.setCurrentDay(day.equals(today));
                day.setCurrentYear(day.getYear() == today.getYear());
            }
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
