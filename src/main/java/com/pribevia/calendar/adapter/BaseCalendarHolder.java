/*
 * Base holder for calendar rows; the adapter binds each row by passing the shared style, the row's
 * item and the optional listeners to bindData.
 */
package com.pribevia.calendar.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevia.calendar.impl.OnCalendarDateListener;
import com.pribevia.calendar.impl.OnCalendarDrawListener;
import com.pribevia.calendar.impl.OnCalendarItemClickListener;
import com.pribevia.calendar.impl.OnCalendarLoadImageImpl;
import com.pribevia.calendar.model.CalendarItem;
import com.pribevia.calendar.model.CalendarStyle;

public abstract class BaseCalendarHolder extends RecyclerView.ViewHolder {
    public BaseCalendarHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(CalendarStyle style, CalendarItem item, OnCalendarLoadImageImpl loadImageImpl, OnCalendarDateListener dateListener, OnCalendarDrawListener drawListener, OnCalendarItemClickListener itemClickListener);

    public abstract boolean isFullItem();

    /**
     * Called from onViewRecycled with the holder's binding position and item, and only when that
     * position lies inside the list.
     */
    public abstract void recycle(int position, CalendarItem item);

}
