/*
 * Binds one week row of seven day cells, giving each cell to an ItemCalendarHolder that is created
 * on first bind and cached in the cell's view tag. bindData pairs cell i with entry i of the
 * item's week list.
 */
package com.pribevia.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pribevia.calendar.R;
import com.pribevia.calendar.impl.OnCalendarDateListener;
import com.pribevia.calendar.impl.OnCalendarDrawListener;
import com.pribevia.calendar.impl.OnCalendarItemClickListener;
import com.pribevia.calendar.impl.OnCalendarLoadImageImpl;
import com.pribevia.calendar.model.CalendarItem;
import com.pribevia.calendar.model.CalendarStyle;

import java.util.List;

public class WeekCalendarHolder extends BaseCalendarHolder {
    /**
     * The seven cells in column order, cl_1 to cl_7, so array index i matches day i of the week
     * list.
     */
    private final ViewGroup[] fls;
    private final ViewGroup fl1;
    private final ViewGroup fl2;
    private final ViewGroup fl3;
    private final ViewGroup fl4;
    private final ViewGroup fl5;
    private final ViewGroup fl6;
    private final ViewGroup fl7;

    public WeekCalendarHolder(View itemView) {
        super(itemView);
        fl1 = itemView.findViewById(R.id.cl_1);
        fl2 = itemView.findViewById(R.id.cl_2);
        fl3 = itemView.findViewById(R.id.cl_3);
        fl4 = itemView.findViewById(R.id.cl_4);
        fl5 = itemView.findViewById(R.id.cl_5);
        fl6 = itemView.findViewById(R.id.cl_6);
        fl7 = itemView.findViewById(R.id.cl_7);

        fls = new ViewGroup[]{fl1, fl2, fl3, fl4, fl5, fl6, fl7};
    }

    @Override
    public boolean isFullItem() {
        return true;
    }

    @Override
    public void bindData(CalendarStyle style, CalendarItem item, OnCalendarLoadImageImpl loadImageImpl,
                         OnCalendarDateListener dateListener,
                         OnCalendarDrawListener drawListener, OnCalendarItemClickListener clickListener) {
        // The week list must hold at least seven entries, since each cell reads its index with no
        // size check; unlike the month holder, no cell is hidden here.
        List<CalendarItem> calendarItems = item.getWeekList();
        for (int i = 0; i < fls.length; i++) {
            ItemCalendarHolder itemCalendarHolder;
            // A holder cached in the tag is reused; otherwise one is created and stored so later
            // binds find it.
            if (fls[i].getTag() != null) {
                itemCalendarHolder = (ItemCalendarHolder) fls[i].getTag();
            } else {
                itemCalendarHolder = new ItemCalendarHolder(fls[i]);
                fls[i].setTag(itemCalendarHolder);
            }
            CalendarItem calendarItem = calendarItems.get(i);
            itemCalendarHolder.bindData(style, calendarItem, loadImageImpl, dateListener, drawListener, clickListener);
        }
    }

    @Override
    public void recycle(int adapterPosition, CalendarItem item) {

    }
}
