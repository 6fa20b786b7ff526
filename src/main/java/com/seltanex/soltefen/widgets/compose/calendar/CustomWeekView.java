/*
 * Week-row counterpart of CustomMonthView that sends scheme and text drawing to the same
 * CalendarSelectionTracker calls. The library supplies only an x offset, so y is always passed as
 * 0.
 */
package com.seltanex.soltefen.widgets.compose.calendar;

import android.content.Context;
import android.graphics.Canvas;

import app.calendar.CalendarSelectionTracker;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {
    public CustomWeekView(Context context) {
        super(context);
        // Type 1 is View.LAYER_TYPE_SOFTWARE, the same as in the month view.
        setLayerType(1, null);
    }

    @Override // com.haibin.calendarview.WeekView
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        CalendarSelectionTracker.INSTANCE.drawScheme(canvas, calendar, x, 0, this.r, this.q);
    }

    @Override // com.haibin.calendarview.WeekView
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        CalendarSelectionTracker.INSTANCE.drawText(canvas, calendar, this.s, x, 0, this.r, this.q);
    }

    @Override // com.haibin.calendarview.WeekView
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Reports the selection as drawn without painting, as the month view does.
        return true;
    }
}
