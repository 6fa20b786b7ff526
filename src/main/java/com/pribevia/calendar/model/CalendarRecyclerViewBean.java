/*
 * Bundles what the calendar list needs in one object: a list for fast scrolling, an extra list,
 * whether more can load, and today's index. All fields are public and mutable.
 */
package com.pribevia.calendar.model;

import java.util.List;

/**
 * 日历的数据结构封装至此
 */
public class CalendarRecyclerViewBean {

    /**
     * 用来快速滚动的列表
     */
    public List<CalendarItem> fastLoadList;
    /**
     * 用来更多的滚动的列表
     */
    public List<CalendarItem> otherMoreList;
    /**
     * 是否可以滚动到其他的地方
     */
    public boolean canLoadMore;
    /**
     * 今天的坐标
     */
    public int todayPosition;

    /**
     * Argument order differs from field order: canLoadMore comes second and otherMoreList third.
     */
    public CalendarRecyclerViewBean(List<CalendarItem> fastLoadList, boolean canLoadMore, List<CalendarItem> otherMoreList, int todayPosition) {
        this.fastLoadList = fastLoadList;
        this.canLoadMore = canLoadMore;
        this.otherMoreList = otherMoreList;
        this.todayPosition = todayPosition;
    }
}
