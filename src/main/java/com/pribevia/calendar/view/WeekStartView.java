/*
 * Shows the row of weekday headings above the calendar and reorders it to match the configured
 * first day of the week. init must run before refreshWeekStart, because it inflates the row and
 * finds the Sunday and Saturday views that the reordering moves.
 */
package com.pribevia.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.CalendarConfig;

import com.pribevia.calendar.R;

public class WeekStartView extends FrameLayout {
    public final int firstDayOfWeek = java.util.Calendar.SUNDAY;

    public LinearLayout weekStartLayout;
    public View sunView, satView;

    public CalendarConfig config;

    public WeekStartView(@NonNull Context context) {
        this(context, null);
    }

    public WeekStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(CalendarConfig calendarConfig) {
        this.config = calendarConfig;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_layout_week_start_view, this, true);

        weekStartLayout = findViewById(R.id.ll_week_start);
        sunView = findViewById(R.id.sun_item);
        satView = findViewById(R.id.sat_item);

        refreshWeekStart(config.getFirstDayOfWeek());
    }

    /**
     * Moves one view within the current order. Saturday puts the Saturday view first, and Monday
     * sends the Sunday view to the end. Sunday or any other value changes nothing, so an earlier
     * reordering is not undone.
     */
    public void refreshWeekStart(int firstDayOfWeek) {
        if (java.util.Calendar.SUNDAY == firstDayOfWeek) {
            return;
        }
        if (java.util.Calendar.SATURDAY == firstDayOfWeek) {
            weekStartLayout.removeView(satView);
            weekStartLayout.addView(satView, 0);
        } else if (java.util.Calendar.MONDAY == firstDayOfWeek) {
            weekStartLayout.removeView(sunView);
            weekStartLayout.addView(sunView);
        }
    }
}
