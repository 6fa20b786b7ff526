package com.pribevia.calendar.model;

import android.content.Context;

import com.pribevia.calendar.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar views: year, month (1 to 12, unlike java.util.Calendar) and day of month,
 * plus the flags the month builders set: whether the day is today, lies in the month being shown,
 * and lies in the current year. Days are keyed as "yyyy-MM-dd", months as "yyyy-MM".
 */
public class THCalendar {

    private static final int[] YEAR_MONTH_IDS = {
            R.string.calendar_year_month_1, R.string.calendar_year_month_2, R.string.calendar_year_month_3,
            R.string.calendar_year_month_4, R.string.calendar_year_month_5, R.string.calendar_year_month_6,
            R.string.calendar_year_month_7, R.string.calendar_year_month_8, R.string.calendar_year_month_9,
            R.string.calendar_year_month_10, R.string.calendar_year_month_11, R.string.calendar_year_month_12
    };

    private int year;
    private int month;
    private int day;
    private boolean currentDay;
    private boolean currentMonth;
    private boolean currentYear;

    public THCalendar() {
    }

    /** Key of the day of a java.util.Calendar, "yyyy-MM-dd". */
    public static String getKey(Calendar calendar) {
        return formatKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String formatKey(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** True for today's cell. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /** True when the day belongs to the month being shown (not a padding day of a week row). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** True when the day lies in the current year. */
    public boolean isCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(boolean currentYear) {
        this.currentYear = currentYear;
    }

    /** True when the day is later than today. */
    public boolean isAfterDay() {
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        if (year != nowYear) {
            return year > nowYear;
        }
        if (month != nowMonth) {
            return month > nowMonth;
        }
        return day > nowDay;
    }

    /** Local midnight at the start of the day, in milliseconds. */
    public long getTimeInMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    /** Key of the day, "yyyy-MM-dd". */
    public String getKey() {
        return formatKey(year, month, day);
    }

    /** Key of the month, "yyyy-MM": contained in the keys of all its days. */
    public String getLikeKey() {
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    /** Title of the day's month with its year, e.g. "March 2020"; "" for a month outside 1 to 12. */
    public String getTitle(Context context) {
        if (month < 1 || month > 12) {
            return "";
        }
        return context.getString(YEAR_MONTH_IDS[month - 1], year);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof THCalendar)) {
            return false;
        }
        THCalendar other = (THCalendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The day's key, "yyyy-MM-dd". */
    @Override
    public String toString() {
        return getKey();
    }
}
