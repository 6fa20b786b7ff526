package listener;

import com.pribevia.calendar.model.THCalendar;

import com.pribevia.calendar.impl.ICalendarPhoto;

/**
 * Receives the photo to draw in a day cell once it was looked up (null when the day has none).
 */
public interface ItemDrawCallback {

    void onItemDrawn(THCalendar calendar, ICalendarPhoto photo);
}
