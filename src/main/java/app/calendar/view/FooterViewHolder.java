/*
 * Holds the footer row the adapter creates for view type 6; its bind is empty, so the row keeps
 * its inflated layout on every rebind.
 */
package app.calendar.view;

import android.view.View;

import androidx.annotation.NonNull;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

public class FooterViewHolder extends BaseDayViewHolder {

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CalendarConfig settings, CalendarDay item, LoadImageImpl photoLoader, OnCalendarDateListener textFormatter, CalendarListener calendarListener, DayListener dayListener) {

    }
}
