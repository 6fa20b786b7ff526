/*
 * Month header row: its top divider is hidden at adapter position 0, and its background, text
 * color and text size come from the style's week values. The month text comes from the date
 * listener when one is given, otherwise from the item.
 */
package com.pribevia.calendar.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pribevia.calendar.R;
import com.pribevia.calendar.impl.OnCalendarDateListener;
import com.pribevia.calendar.impl.OnCalendarDrawListener;
import com.pribevia.calendar.impl.OnCalendarItemClickListener;
import com.pribevia.calendar.impl.OnCalendarLoadImageImpl;
import com.pribevia.calendar.model.CalendarItem;
import com.pribevia.calendar.model.CalendarStyle;
import com.pribevia.calendar.model.THCalendar;

/*
月份布局
 */
public class HeaderCalendarHolder extends BaseCalendarHolder {

    private final TextView tvMonth;
    private final View lineView;

    public HeaderCalendarHolder(View itemView) {
        super(itemView);
        tvMonth = itemView.findViewById(R.id.tv_month);
        lineView = itemView.findViewById(R.id.top_line);
    }

    @Override
    public void bindData(CalendarStyle style, CalendarItem item, OnCalendarLoadImageImpl loadImageImpl, OnCalendarDateListener dateListener, OnCalendarDrawListener drawListener,OnCalendarItemClickListener itemClickListener) {
        //隐藏第一个top_line
        lineView.setVisibility(getAbsoluteAdapterPosition()==0? View.GONE:View.VISIBLE);
        itemView.setBackgroundColor(style.getWeekBg());
        THCalendar calendar = item.getCalendar();



        // With a listener, the text depends on whether the month falls in the current year;
        // without one, getYearMonth gets true only for months outside the current year.
        if (dateListener != null) {
            if (calendar.isCurrentYear()) {
                tvMonth.setText(dateListener.getMonthThisYearDate(item));
            } else {
                tvMonth.setText(dateListener.getMonthOtherYearDate(item));
            }
        } else {
            tvMonth.setText(item.getYearMonth(tvMonth.getContext(), !calendar.isCurrentYear()));
        }
        tvMonth.setTextColor(style.getWeekTextColor());
        // COMPLEX_UNIT_PX means the style's size is applied as raw pixels, with no density
        // scaling.
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getWeekTextSize());
    }

    /**
     * Nothing is held per item, so recycling does nothing.
     */
    @Override
    public void recycle(int adapterPosition, CalendarItem calendarItem) {

    }

    @Override
    public boolean isFullItem() {
        return true;
    }
}
