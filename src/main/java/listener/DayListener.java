package listener;

import com.pribevia.calendar.model.THCalendar;

/**
 * Told when a day of the calendar was tapped or long-pressed. Implementations override
 * {@link #onCalendarClick} and {@link #onDateClick}; the day cells call {@link #onDayClick} and
 * {@link #onDayLongClick}.
 */
public interface DayListener {

    /** A tap on the day; {@code isLongClick} is the day's "after today" flag passed by the cell. */
    void onCalendarClick(THCalendar calendar, boolean isLongClick);

    /** A long press on the day. */
    void onDateClick(THCalendar calendar, boolean isLongClick);

    default void onDayClick(THCalendar calendar, boolean isAfterDay) {
        onCalendarClick(calendar, isAfterDay);
    }

    default void onDayLongClick(THCalendar calendar, boolean isAfterDay) {
        onDateClick(calendar, isAfterDay);
    }
}
