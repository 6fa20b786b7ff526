package com.pribevia.calendar.impl;

import com.pribevia.calendar.model.THCalendar;

/**
 * 日历每一项点击事件回调
 */
public interface OnCalendarItemClickListener {

    /**
     * 日历点击
     *
     * @param calendar    点击的日期
     * @param isLongClick 是否是长按
     */
    void onItemClick(THCalendar calendar, boolean isLongClick);
}
