/*
 * Binds one month page as a grid of six rows by seven day cells, each cell drawn by an
 * ItemCalendarHolder. bindData walks the month item's list of weeks row by row and passes each
 * row's week to bindItemDataData. That method creates a cell holder the first time a cell is used
 * and keeps it in the cell's view tag, so later binds reuse it. Rows with no week collapse to
 * GONE, while days missing at the end of a row turn INVISIBLE and keep their slot. recycle
 * forwards to every cached cell holder.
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

import java.util.ArrayList;
import java.util.List;

public class NMonthCalendarHolder extends BaseCalendarHolder {
    /**
     * Each row array holds the seven cell views of one row, found by ids named cl_row_column;
     * flWeeks keeps the six rows in top-to-bottom order for index-based binding.
     */
    private final ViewGroup[] flWeek1;
    private final ViewGroup[] flWeek2;
    private final ViewGroup[] flWeek3;
    private final ViewGroup[] flWeek4;
    private final ViewGroup[] flWeek5;
    private final ViewGroup[] flWeek6;
    private List<ViewGroup[]> flWeeks;


    public NMonthCalendarHolder(View itemView) {
        super(itemView);
        flWeek1 = new ViewGroup[]{itemView.findViewById(R.id.cl_1_1), itemView.findViewById(R.id.cl_1_2), itemView.findViewById(R.id.cl_1_3), itemView.findViewById(R.id.cl_1_4), itemView.findViewById(R.id.cl_1_5), itemView.findViewById(R.id.cl_1_6), itemView.findViewById(R.id.cl_1_7)};
        flWeek2 = new ViewGroup[]{itemView.findViewById(R.id.cl_2_1), itemView.findViewById(R.id.cl_2_2), itemView.findViewById(R.id.cl_2_3), itemView.findViewById(R.id.cl_2_4), itemView.findViewById(R.id.cl_2_5), itemView.findViewById(R.id.cl_2_6), itemView.findViewById(R.id.cl_2_7)};
        flWeek3 = new ViewGroup[]{itemView.findViewById(R.id.cl_3_1), itemView.findViewById(R.id.cl_3_2), itemView.findViewById(R.id.cl_3_3), itemView.findViewById(R.id.cl_3_4), itemView.findViewById(R.id.cl_3_5), itemView.findViewById(R.id.cl_3_6), itemView.findViewById(R.id.cl_3_7)};
        flWeek4 = new ViewGroup[]{itemView.findViewById(R.id.cl_4_1), itemView.findViewById(R.id.cl_4_2), itemView.findViewById(R.id.cl_4_3), itemView.findViewById(R.id.cl_4_4), itemView.findViewById(R.id.cl_4_5), itemView.findViewById(R.id.cl_4_6), itemView.findViewById(R.id.cl_4_7)};
        flWeek5 = new ViewGroup[]{itemView.findViewById(R.id.cl_5_1), itemView.findViewById(R.id.cl_5_2), itemView.findViewById(R.id.cl_5_3), itemView.findViewById(R.id.cl_5_4), itemView.findViewById(R.id.cl_5_5), itemView.findViewById(R.id.cl_5_6), itemView.findViewById(R.id.cl_5_7)};
        flWeek6 = new ViewGroup[]{itemView.findViewById(R.id.cl_6_1), itemView.findViewById(R.id.cl_6_2), itemView.findViewById(R.id.cl_6_3), itemView.findViewById(R.id.cl_6_4), itemView.findViewById(R.id.cl_6_5), itemView.findViewById(R.id.cl_6_6), itemView.findViewById(R.id.cl_6_7)};
        flWeeks = new ArrayList<>();
        flWeeks.add(flWeek1);
        flWeeks.add(flWeek2);
        flWeeks.add(flWeek3);
        flWeeks.add(flWeek4);
        flWeeks.add(flWeek5);
        flWeeks.add(flWeek6);
    }

    @Override
    public boolean isFullItem() {
        return true;
    }

    @Override
    public void bindData(CalendarStyle style, CalendarItem item, OnCalendarLoadImageImpl loadImageImpl,
                         OnCalendarDateListener dateListener,
                         OnCalendarDrawListener drawListener, OnCalendarItemClickListener clickListener) {
        List<CalendarItem> weeks = item.getMonthList();
        // All six rows are visited, so rows left over from a longer month are cleared; a month
        // list longer than six weeks has its extra weeks skipped.
        for (int i = 0; i < flWeeks.size(); i++) {
            if (i < weeks.size()) {
                // The month item's force-load flag is handed down so that every day in every row
                // can be reset before binding.
                bindItemDataData(style, loadImageImpl, dateListener, drawListener, clickListener, flWeeks.get(i), weeks.get(i), item.isNeedForceLoad());
            } else {
                bindItemDataData(style, loadImageImpl, dateListener, drawListener, clickListener, flWeeks.get(i), null, item.isNeedForceLoad());
            }
        }
    }

    private void bindItemDataData(CalendarStyle style, OnCalendarLoadImageImpl loadImageImpl, OnCalendarDateListener dateListener, OnCalendarDrawListener drawListener, OnCalendarItemClickListener clickListener, ViewGroup[] weekGroups, CalendarItem item, boolean needForceFresh) {
        // A null, week-less or empty week hides all seven cells with GONE, collapsing the whole
        // row.
        if (item == null || item.getWeekList() == null || item.getWeekList().isEmpty()) {
            for (ViewGroup child : weekGroups) {
                child.setVisibility(View.GONE);
            }
        } else {
            List<CalendarItem> days = item.getWeekList();
            for (int i = 0; i < weekGroups.length; i++) {
                if (i < days.size()) {
                    // A cell hidden by an earlier bind of a shorter week or month must be made
                    // visible again before it is drawn.
                    if (weekGroups[i].getVisibility() != View.VISIBLE) {
                        weekGroups[i].setVisibility(View.VISIBLE);
                    }
                    ItemCalendarHolder itemCalendarHolder;
                    // The holder cached in the tag is reused, so each cell gets one
                    // ItemCalendarHolder for its lifetime and is not looked up again on each bind.
                    if (weekGroups[i].getTag() != null) {
                        itemCalendarHolder = (ItemCalendarHolder) weekGroups[i].getTag();
                    } else {
                        itemCalendarHolder = new ItemCalendarHolder(weekGroups[i]);
                        weekGroups[i].setTag(itemCalendarHolder);
                    }
                    CalendarItem calendarItem = days.get(i);
                    // Clearing hadLoadData makes ItemCalendarHolder query the draw listener again
                    // instead of reusing the cached daily, event or local-photo state.
                    if (needForceFresh) {
                        // 强制刷新 假装没载入过数据
                        calendarItem.setHadLoadData(false);
                    }
                    itemCalendarHolder.bindData(style, calendarItem, loadImageImpl, dateListener, drawListener, clickListener);
                } else {
                    // Days past the end of a short week leave INVISIBLE cells, so the remaining
                    // days keep their column positions.
                    weekGroups[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void recycle(int adapterPosition, CalendarItem item) {
        try {
            // The cells of all six rows are recycled. Any exception is printed and ignored.
            for (ViewGroup[] groups : flWeeks) {
                if (groups != null) {
                    for (ViewGroup group : groups) {
                        Object tag = group.getTag();
                        // Cells that were never bound have no tag and are skipped.
                        if (tag instanceof ItemCalendarHolder) {
                            ((ItemCalendarHolder) tag).recycle(adapterPosition, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
