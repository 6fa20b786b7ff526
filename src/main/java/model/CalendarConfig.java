package model;

import com.pribevia.calendar.model.THCalendar;

import java.util.Calendar;

/**
 * Settings of the baby calendar: the range of days it shows (start and end date), the baby's
 * birthday (marked with an icon), and the colours, icons and text size of the day cells.
 */
public class CalendarConfig {

    private THCalendar start;
    private THCalendar end;
    private THCalendar birthday;

    private int textColor;
    private int highlightColor;
    private int headerBackgroundColor;
    private int dayBackground;
    private int dailyIcon;
    private int birthdayIcon;
    private int birthdayIconMargin;
    private boolean smallText;

    private static THCalendar toCalendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        THCalendar day = new THCalendar();
        day.setYear(c.get(Calendar.YEAR));
        day.setMonth(c.get(Calendar.MONTH) + 1);
        day.setDay(c.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /** The day weeks start on (a Calendar.SUNDAY..SATURDAY value), as the user's locale has it. */
    public int getFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    /** First day shown, from a time in ms (local time zone). */
    public void setStartDate(long millis) {
        start = toCalendar(millis);
    }

    /** Last day shown, from a time in ms (local time zone). */
    public void setEndDate(long millis) {
        end = toCalendar(millis);
    }

    /** The baby's birthday, from a time in ms (local time zone). */
    public void setBirthday(long millis) {
        birthday = toCalendar(millis);
    }

    private static THCalendar orToday(THCalendar day) {
        return day != null ? day : toCalendar(System.currentTimeMillis());
    }

    public int getStartYear() {
        return orToday(start).getYear();
    }

    public int getStartMonth() {
        return orToday(start).getMonth();
    }

    public int getStartDay() {
        return orToday(start).getDay();
    }

    public int getEndYear() {
        return orToday(end).getYear();
    }

    public int getEndMonth() {
        return orToday(end).getMonth();
    }

    public int getEndDay() {
        return orToday(end).getDay();
    }

    /** True when {@code day} is the birthday (same month and day) in the birth year or later. */
    public boolean isBirthday(THCalendar day) {
        return birthday != null && day != null
                && day.getYear() >= birthday.getYear()
                && day.getMonth() == birthday.getMonth()
                && day.getDay() == birthday.getDay();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    /** Background drawable of today's cell. */
    public int getDayBackground() {
        return dayBackground;
    }

    public void setDayBackground(int dayBackground) {
        this.dayBackground = dayBackground;
    }

    /** Icon drawable of a day with a diary. */
    public int getDailyIcon() {
        return dailyIcon;
    }

    public void setDailyIcon(int dailyIcon) {
        this.dailyIcon = dailyIcon;
    }

    /** Icon drawable of the birthday. */
    public int getBirthdayIcon() {
        return birthdayIcon;
    }

    public void setBirthdayIcon(int birthdayIcon) {
        this.birthdayIcon = birthdayIcon;
    }

    /** Margin of the birthday icon in px. */
    public int getBirthdayIconMargin() {
        return birthdayIconMargin;
    }

    public void setBirthdayIconMargin(int birthdayIconMargin) {
        this.birthdayIconMargin = birthdayIconMargin;
    }

    /** Small day numbers (e.g. in the compact calendar). */
    public boolean isSmallText() {
        return smallText;
    }

    public void setSmallText(boolean smallText) {
        this.smallText = smallText;
    }
}
