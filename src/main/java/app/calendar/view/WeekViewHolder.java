package app.calendar.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pribevia.calendar.R;

import java.util.ArrayList;
import java.util.List;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

/**
 * One week of the calendar (a type-3 entry): its days side by side in equal-width day cells,
 * each drawn by a {@link DayViewHolder}.
 */
public class WeekViewHolder extends BaseDayViewHolder {
    public final LinearLayout row;
    public final List<DayViewHolder> dayHolders = new ArrayList<>();

    public WeekViewHolder(@NonNull View itemView) {
        super(itemView);
        row = new LinearLayout(itemView.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        ((ViewGroup) itemView).addView(row, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(CalendarConfig settings, CalendarDay item, LoadImageImpl photoLoader,
                     OnCalendarDateListener textFormatter, CalendarListener calendarListener,
                     DayListener dayListener) {
        bindDays(row, dayHolders, item.getDays(), settings, photoLoader, textFormatter,
                calendarListener, dayListener);
    }

    /**
     * Fills {@code row} with one cell per day, reusing the cells made by earlier calls; cells
     * beyond the number of days are hidden.
     */
    static void bindDays(LinearLayout row, List<DayViewHolder> holders, List<CalendarDay> days,
                         CalendarConfig settings, LoadImageImpl photoLoader,
                         OnCalendarDateListener textFormatter, CalendarListener calendarListener,
                         DayListener dayListener) {
        int count = days == null ? 0 : days.size();
        LayoutInflater inflater = LayoutInflater.from(row.getContext());
        while (holders.size() < count) {
            View cell = inflater.inflate(R.layout.calendar_item_calendar_day, row, false);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            holders.add(new DayViewHolder(cell));
        }
        for (int i = 0; i < holders.size(); i++) {
            DayViewHolder holder = holders.get(i);
            if (i < count) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.bind(settings, days.get(i), photoLoader, textFormatter, calendarListener, dayListener);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }
}
