/*
 * Stand-in for CalendarView's WeekBar (com.haibin:calendarview, not served): the row of weekday
 * names above the days. This default one shows the locale's short weekday names; subclasses bring
 * their own children and label them in onWeekStartChange.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Fills a bar with no children of its own with seven weekday labels. */
    void ensureLabels() {
        if (getChildCount() == 0) {
            for (int i = 0; i < 7; i++) {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. Labels the columns in that order. */
    protected void onWeekStartChange(int weekStart) {
        String[] names = new DateFormatSymbols().getShortWeekdays(); // index 1 = Sunday
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            if (getChildAt(i) instanceof TextView) {
                int dayOfWeek = (weekStart - 1 + i) % 7 + 1;
                ((TextView) getChildAt(i)).setText(names[dayOfWeek]);
            }
        }
    }
}
