/*
 * Footer row with nothing to bind or release; it only reports itself as a full item.
 */
package com.pribevia.calendar.adapter;

import android.view.View;

import com.pribevia.calendar.impl.OnCalendarDateListener;
import com.pribevia.calendar.impl.OnCalendarDrawListener;
import com.pribevia.calendar.impl.OnCalendarItemClickListener;
import com.pribevia.calendar.impl.OnCalendarLoadImageImpl;
import com.pribevia.calendar.model.CalendarItem;
import com.pribevia.calendar.model.CalendarStyle;

public class FooterCalendarHolder extends BaseCalendarHolder {

    public FooterCalendarHolder(View itemView) {
        super(itemView);
    }

    /**
     * The footer layout stays as inflated; nothing from the item, style or listeners is applied.
     */
    @Override
    public void bindData(CalendarStyle style, CalendarItem item, OnCalendarLoadImageImpl loadImageImpl, OnCalendarDateListener dateListener, OnCalendarDrawListener drawListener, OnCalendarItemClickListener itemClickListener) {

    }

    @Override
    public void recycle(int adapterPosition, CalendarItem calendarItem) {

    }

    /**
     * Returns true, the same as the month header holder.
     */
    @Override
    public boolean isFullItem() {
        return true;
    }
}
