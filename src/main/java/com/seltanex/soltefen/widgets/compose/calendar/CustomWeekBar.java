package com.seltanex.soltefen.widgets.compose.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;

public class CustomWeekBar extends WeekBar {
    public CustomWeekBar(Context context) {
        super(context);
        // The inflated children become this bar's children, one label per column.
        LayoutInflater.from(context).inflate(R.layout.calendar_week_bar_view, this, true);
        setBackground(Global.getDrawableResource(R.drawable.calendar_week_header));
        // Padding is given in dp and converted to pixels: left 11, top 10, right 10, bottom 4.
        setPadding(DensityUtils.dpToPx(11), DensityUtils.dpToPx(10), DensityUtils.dpToPx(10), DensityUtils.dpToPx(4));
    }

    @Override // com.haibin.calendarview.WeekBar
    public void onWeekStartChange(int weekStart) {
        // Every child is cast to TextView, so the layout may hold only TextViews, and no more than
        // seven, or getWeekString indexes past the array.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }

    // Rotates the weekday labels so the column at index matches the given week start.
    private String getWeekString(int index, int weekStart) {
        // Labels are built Sunday first; index must be 0 to 6.
        String[] weekdays = {getContext().getString(R.string.calendar_sun), getContext().getString(R.string.calendar_mon), getContext().getString(R.string.calendar_tue), getContext().getString(R.string.calendar_wed), getContext().getString(R.string.calendar_thu), getContext().getString(R.string.calendar_fri), getContext().getString(R.string.calendar_sat)};
        if (weekStart == 1) {
            return weekdays[index];
        }
        if (weekStart == 2) {
            // Example: column 0 shows Monday and column 6 wraps to Sunday.
            return weekdays[index == 6 ? 0 : index + 1];
        }
        // Any weekStart other than 1 or 2 falls here. Example: column 0 shows Saturday, column 3
        // Tuesday.
        return weekdays[index == 0 ? 6 : index - 1];
    }
}
