/*
 * Stand-in for CalendarView's CalendarView (com.haibin:calendarview, jcenter-only, not served): a
 * month calendar (weekday bar and a grid of days, weeks starting on Sunday). A tap selects a day, a
 * horizontal fling turns the month, days with a scheme get a marker.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /** A day was picked (isClick: by a tap) or lies outside the allowed range. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** The view switched between month and week mode. */
    public interface OnViewChangeListener {
        void onViewChange(boolean isWeekView);
    }

    /** Another month is shown (month 1..12). */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** A month of another year is shown. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final WeekBar weekBar;
    private final MonthView monthView;
    private final GestureDetector gestureDetector;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnViewChangeListener onViewChangeListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnYearChangeListener onYearChangeListener;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = new WeekBar(context);
        weekBar.ensureLabels();
        weekBar.onWeekStartChange(java.util.Calendar.SUNDAY);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new DefaultMonthView(context);
        monthView.attach(this);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < getWidth() / 6f) {
                    return false;
                }
                int month = shownMonth + (dx < 0 ? 1 : -1);
                int year = shownYear;
                if (month > 12) {
                    month = 1;
                    year++;
                } else if (month < 1) {
                    month = 12;
                    year--;
                }
                showMonth(year, month);
                return true;
            }
        });
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }

    /** Shows the month of the day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false, true);
    }

    /** Shows the month of the day and selects it; invokeListener also reports the selection. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        selected = day(year, month, day);
        showMonth(year, month);
        monthView.setSelected(selected);
        if (invokeListener && onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(selected, false);
        }
    }

    /** The selected day. */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Days with a scheme, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        monthView.invalidate();
    }

    /** Redraws the days. */
    public void update() {
        monthView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    boolean applyScheme(Calendar calendar) {
        Calendar scheme = schemes.get(calendar.toString());
        calendar.setScheme(scheme == null ? null : scheme.getScheme());
        return calendar.hasScheme();
    }

    void onDayClicked(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(), false, false);
        }
        selected = calendar;
        monthView.setSelected(calendar);
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = shownYear != 0 && year != shownYear;
        boolean monthChanged = year != shownYear || month != shownMonth;
        int oldYear = shownYear;
        shownYear = year;
        shownMonth = month;
        java.util.Calendar today = java.util.Calendar.getInstance();
        Calendar todayDay = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int daysInMonth = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int lines = (lead + daysInMonth + 6) / 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < lines * 7; i++) {
            Calendar d = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            d.setCurrentMonth(d.getMonth() == month && d.getYear() == year);
            d.setCurrentDay(d.equals(todayDay));
            items.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setup(items, lines, selected);
        if (monthChanged && oldYear != 0 && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && onYearChangeListener != null) {
            onYearChangeListener.onYearChange(year);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** The plain month grid: day numbers, a dot under days with a scheme, a tinted selected cell. */
    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + r, y + q, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            float radius = q / 16f;
            canvas.drawCircle(x + r / 2f, y + q - radius * 2.5f, radius, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + r / 2f, y + s,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
