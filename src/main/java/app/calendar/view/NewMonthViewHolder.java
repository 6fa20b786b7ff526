package app.calendar.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

/**
 * The day grid of one month (a type-2 entry): its weeks one under the other, each a row of day
 * cells as {@link WeekViewHolder} draws them.
 */
public class NewMonthViewHolder extends BaseDayViewHolder {
    public final LinearLayout weeks;
    private final List<LinearLayout> weekRows = new ArrayList<>();
    private final List<List<DayViewHolder>> weekHolders = new ArrayList<>();

    public NewMonthViewHolder(@NonNull View itemView) {
        super(itemView);
        weeks = new LinearLayout(itemView.getContext());
        weeks.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) itemView).addView(weeks, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(CalendarConfig settings, CalendarDay item, LoadImageImpl photoLoader,
                     OnCalendarDateListener textFormatter, CalendarListener calendarListener,
                     DayListener dayListener) {
        List<CalendarDay> children = item.getChildren();
        int count = children == null ? 0 : children.size();
        while (weekRows.size() < count) {
            LinearLayout row = new LinearLayout(itemView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            weeks.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            weekRows.add(row);
            weekHolders.add(new ArrayList<>());
        }
        for (int i = 0; i < weekRows.size(); i++) {
            LinearLayout row = weekRows.get(i);
            if (i < count) {
                row.setVisibility(View.VISIBLE);
                WeekViewHolder.bindDays(row, weekHolders.get(i), children.get(i).getDays(), settings,
                        photoLoader, textFormatter, calendarListener, dayListener);
            } else {
                row.setVisibility(View.GONE);
            }
        }
    }
}
