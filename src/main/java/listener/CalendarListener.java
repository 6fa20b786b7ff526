package listener;

import com.pribevia.calendar.model.THCalendar;

/**
 * Supplies what the baby calendar draws on each day: whether uploads of that day are pending, the
 * day's diary and event, and their cover photos (looked up asynchronously). Implementations
 * override the lookups; the day cells call them through the short names ({@link #isLoading},
 * {@link #getDaily}, {@link #getPhotoUrl}, {@link #loadDaily}, {@link #loadPhoto},
 * {@link #loadLocalPhoto}).
 */
public interface CalendarListener {

    /** True when the day has moments still waiting to be uploaded. */
    boolean hasMomentMark(THCalendar calendar);

    /** The diary of the day, or null. */
    CalendarItem getDiaryItem(THCalendar calendar);

    /** The id of the day's event, or null when it has none. */
    String getEventId(THCalendar calendar);

    /** Looks up a local photo taken that day; the callback gets null when there is none. */
    void loadMoment(THCalendar calendar, ItemDrawCallback callback);

    /** Looks up the cover photo of the day's diary. */
    void loadDiaryCover(THCalendar calendar, ItemDrawCallback callback);

    /** Looks up the cover photo of the day's event. */
    void loadEventCover(THCalendar calendar, ItemDrawCallback callback);

    /** Called with false when the calendar's days were (re)built: the loading state ends. */
    default void onDataLoaded(boolean isLoading) {
        setLoading(isLoading);
    }

    /** Shows (true) or ends (false) the calendar's loading state. */
    default void setLoading(boolean isLoading) {
    }

    default boolean isLoading(THCalendar calendar) {
        return hasMomentMark(calendar);
    }

    default CalendarItem getDaily(THCalendar calendar) {
        return getDiaryItem(calendar);
    }

    default String getPhotoUrl(THCalendar calendar) {
        return getEventId(calendar);
    }

    default void loadDaily(THCalendar calendar, ItemDrawCallback callback) {
        loadDiaryCover(calendar, callback);
    }

    default void loadPhoto(THCalendar calendar, ItemDrawCallback callback) {
        loadEventCover(calendar, callback);
    }

    default void loadLocalPhoto(THCalendar calendar, ItemDrawCallback callback) {
        loadMoment(calendar, callback);
    }
}
