package com.pribevia.calendar.impl;

import com.pribevia.calendar.model.THCalendar;

/** 事件封面回调 */
public interface OnEventCoverCallback {

    /**
     * 调用
     *
     * @param calendar    日期对象
     * @param photoBitmap 封面照片
     */
    void coverResult(THCalendar calendar, final ICalendarPhoto photoBitmap);
}
