package model;

import android.content.Context;

import com.pribevia.calendar.R;
import com.pribevia.calendar.model.THCalendar;

import java.util.ArrayList;
import java.util.List;

import com.pribevia.calendar.impl.ICalendarPhoto;

/**
 * One entry of the baby calendar list. {@link #getType()} is also its view type: 1 month header,
 * 2 month row (holding the month's weeks), 3 week (holding its days), 4 day, 5 day outside the
 * month (empty cell), 6 footer. Day entries also remember what was loaded for them: whether they
 * were initialised, the diary flag, and the event and local cover photos.
 */
public class CalendarDay {

    public static final int HEADER = 1;
    public static final int MONTH = 2;
    public static final int WEEK = 3;
    public static final int DAY = 4;
    public static final int EMPTY_DAY = 5;
    public static final int FOOTER = 6;

    private static final int[] YEAR_MONTH = {
            R.string.calendar_year_month_1, R.string.calendar_year_month_2, R.string.calendar_year_month_3,
            R.string.calendar_year_month_4, R.string.calendar_year_month_5, R.string.calendar_year_month_6,
            R.string.calendar_year_month_7, R.string.calendar_year_month_8, R.string.calendar_year_month_9,
            R.string.calendar_year_month_10, R.string.calendar_year_month_11, R.string.calendar_year_month_12};
    private static final int[] MONTH_ONLY = {
            R.string.calendar_month_1, R.string.calendar_month_2, R.string.calendar_month_3,
            R.string.calendar_month_4, R.string.calendar_month_5, R.string.calendar_month_6,
            R.string.calendar_month_7, R.string.calendar_month_8, R.string.calendar_month_9,
            R.string.calendar_month_10, R.string.calendar_month_11, R.string.calendar_month_12};

    private final CalendarDay parent;
    private final THCalendar calendar;
    private final int type;
    /** Days of a week entry. */
    private List<CalendarDay> days;
    /** Weeks of a month row. */
    private List<CalendarDay> children;

    private boolean initialized;
    private boolean daily;
    private boolean hasPhoto;
    private ICalendarPhoto photo;
    private ICalendarPhoto localPhoto;

    private CalendarDay(Builder builder) {
        parent = builder.parent;
        calendar = builder.calendar;
        // A day outside its own month becomes an empty cell.
        if (builder.type == DAY && calendar != null && !calendar.isCurrentMonth()) {
            type = EMPTY_DAY;
        } else {
            type = builder.type;
        }
        days = builder.days;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public THCalendar getCalendar() {
        return calendar;
    }

    public CalendarDay getParent() {
        return parent;
    }

    public int getType() {
        return type;
    }

    /** The days of a week entry (null for other entries). */
    public List<CalendarDay> getDays() {
        return days;
    }

    /** The weeks of a month row (null until {@link #setChildren} ran). */
    public List<CalendarDay> getChildren() {
        return children;
    }

    /** Adds a week of {@code days}, belonging to the month {@code header}, to this month row. */
    public void setChildren(CalendarDay header, List<CalendarDay> weekDays) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(newBuilder().setParent(header).setDays(weekDays).setType(WEEK).build());
    }

    /** True when one of this week's days is {@code date}. */
    public boolean contains(THCalendar date) {
        if (days == null || date == null) {
            return false;
        }
        for (CalendarDay day : days) {
            if (day != null && date.equals(day.getCalendar())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The month this entry belongs to, as "year month" ({@code withYear}) or month only. Entries
     * other than headers ask their parent; empty when there is none.
     */
    public String getText(Context context, boolean withYear) {
        if (type == HEADER) {
            if (calendar == null) {
                return "";
            }
            int month = calendar.getMonth();
            if (month < 1 || month > 12) {
                return "";
            }
            return withYear
                    ? context.getString(YEAR_MONTH[month - 1], calendar.getYear())
                    : context.getString(MONTH_ONLY[month - 1]);
        }
        return parent != null ? parent.getText(context, withYear) : "";
    }

    /** Same as {@link #getText(Context, boolean)}. */
    public String getDisplayText(Context context, boolean withYear) {
        return getText(context, withYear);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Marks the entry for reloading: a changed entry loads its marks and photos again on its next bind. */
    public void setChanged(boolean changed) {
        if (changed) {
            initialized = false;
        }
    }

    public boolean isDaily() {
        return daily;
    }

    public void setDaily(boolean daily) {
        this.daily = daily;
    }

    public boolean hasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public ICalendarPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(ICalendarPhoto photo) {
        this.photo = photo;
    }

    public ICalendarPhoto getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(ICalendarPhoto localPhoto) {
        this.localPhoto = localPhoto;
    }

    /** Builds a {@link CalendarDay}. */
    public static class Builder {
        private CalendarDay parent;
        private THCalendar calendar;
        private int type;
        private List<CalendarDay> days;

        public Builder setParent(CalendarDay parent) {
            this.parent = parent;
            return this;
        }

        public Builder setCalendar(THCalendar calendar) {
            this.calendar = calendar;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDays(List<CalendarDay> days) {
            this.days = days;
            return this;
        }

        public CalendarDay build() {
            return new CalendarDay(this);
        }
    }
}
