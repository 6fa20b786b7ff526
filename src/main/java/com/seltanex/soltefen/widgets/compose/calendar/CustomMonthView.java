/*
 * Month-grid cell painter for the haibin calendar library. It hands scheme and text drawing for
 * each day to the shared CalendarSelectionTracker singleton, and reports selection drawing as done
 * without painting anything.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import android.content.Context;
import android.graphics.Canvas;

import app.calendar.CalendarSelectionTracker;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CustomMonthView extends MonthView {
    public CustomMonthView(Context context) {
        super(context);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so this view renders in software instead of on
        // a hardware layer.
        setLayerType(1, null);
    }

    @Override // com.haibin.calendarview.MonthView
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        CalendarSelectionTracker.INSTANCE.drawScheme(canvas, calendar, x, y, this.r, this.q);
    }

    @Override // com.haibin.calendarview.MonthView
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        CalendarSelectionTracker.INSTANCE.drawText(canvas, calendar, this.s, x, y, this.r, this.q);
    }

    @Override // com.haibin.calendarview.MonthView
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Returning true tells the library the selected state was handled, though nothing is drawn
        // here.
        return true;
    }
}
