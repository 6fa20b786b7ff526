/*
 * A callback interface that a list host implements for a date switcher. It supplies the list view,
 * the first visible item, a calendar and a label, and it hides or refreshes the item shown
 * overlapping the list.
 */
package com.seltanex.soltefen.impl;

import android.view.ViewGroup;

import java.util.Calendar;

public interface DateSwitcherDataSource {
    /**
     * 将DateSwitcher的初始重叠显示隐藏
     */
    void setDateSwictherFirstItem(int visibility);

    int getFirstVisibleItem();

    ViewGroup getList();

    Calendar getCalendar();

    String getDateSwitcherString();

    /**
     * 更新Momentlist容器里正在重叠显示的item
     */
    void refreshFirstItemCalenderContent();
}
