/*
 * Provides the common row holder that the calendar adapter creates for every view type, so any row
 * is bound through one call carrying the config, the item, the photo loader and all listeners.
 */
package app.calendar.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

public abstract class BaseDayViewHolder extends RecyclerView.ViewHolder {

    public BaseDayViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Arguments come straight from the adapter's fields, so the loader, formatter and listeners
     * are null until the adapter's setters have run.
     */
    public abstract void bind(CalendarConfig settings, CalendarDay item, LoadImageImpl photoLoader,
                              OnCalendarDateListener textFormatter, CalendarListener calendarListener,
                              DayListener dayListener);
}
