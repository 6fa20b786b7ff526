/*
 * A calendar list node: a date, a type constant and an optional parent item. HEADER items gather
 * WEEK_ITEM children in monthList through addWeekList, and each child points back to that header
 * and carries its own weekList of day items. Month labels resolve upward through the parent chain,
 * so only a HEADER formats its own month. The Builder sets only the parent, date, type and week
 * list. The load flags, diary and event marks and the two covers are set afterwards through
 * setters.
 */
package com.pribevia.calendar.model;

import android.content.Context;

import com.pribevia.calendar.R;
import com.pribevia.calendar.impl.ICalendarPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历每一项，包含日期、类型以及事件状态
 */
public class CalendarItem {
    /**
     * Header
     */
    public static final int HEADER = 1;
    /**
     * Item
     */
    public static final int MONTH_ITEM = 2;
    /**
     * 周
     */
    public static final int WEEK_ITEM = 3;
    /**
     * 日期
     */
    public static final int ITEM = 4;
    /**
     * 其他月份的日期
     */
    public static final int EMPTY_ITEM = 5;
    /**
     * 尾
     */
    public static final int FOOTER = 6;
    /**
     * 父级
     */
    private final CalendarItem headerCalendar;
    /**
     * 日期
     */
    private final THCalendar calendar;
    /**
     * 类型，取值见上方常量
     */
    private final int itemType;
    /**
     * 周数据表
     */
    private List<CalendarItem> weekList;
    /**
     * 月数据
     */
    private List<CalendarItem> monthList;
    /**
     * 是否需要强制加载
     */
    private boolean needForceLoad = true;
    /**
     * 是否有加载到数据
     */
    private boolean hadLoadData;
    /**
     * 是否显示日记标识
     */
    private boolean isDaily;
    /**
     * 是否显示事件标识
     */
    private boolean isEvent;
    /**
     * 事件封面
     */
    private ICalendarPhoto photo;
    /**
     * 本地封面
     */
    private ICalendarPhoto localPhoto;

    /**
     * 构造器，日期类型且不属于当前月时转为其他月份的日期
     */
    public CalendarItem(Builder builder) {
        headerCalendar = builder.headerCalendar;
        calendar = builder.calendar;
        // The && short-circuits, so isCurrentMonth is read only for ITEM, and only ITEM needs a
        // date here. Other types may be built without one, as addWeekList does. A day outside its
        // month becomes EMPTY_ITEM, so getItemType never returns ITEM for it.
        if (builder.itemType == ITEM && !calendar.isCurrentMonth()) {
            itemType = EMPTY_ITEM;
        } else {
            itemType = builder.itemType;
        }
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show up here.
        weekList = builder.weekList;
    }

    /**
     * @return 日期
     */
    public THCalendar getCalendar() {
        return calendar;
    }

    /**
     * @return 父级数据
     */
    public CalendarItem getHeaderCalendar() {
        return headerCalendar;
    }

    public int getItemType() {
        return itemType;
    }

    public void setWeekList(List<CalendarItem> weekList) {
        this.weekList = weekList;
    }

    /**
     * 获得周列表
     *
     * @return 周列表
     */
    public List<CalendarItem> getWeekList() {
        return weekList;
    }

    /**
     * 获得月列表
     *
     * @return 月列表
     */
    public List<CalendarItem> getMonthList() {
        return monthList;
    }

    /**
     * 设置月列表
     *
     * @param monthList 月列表
     */
    public void setMonthList(List<CalendarItem> monthList) {
        this.monthList = monthList;
    }

    /**
     * 获取月份
     *
     * @param context 上下文
     * @return 月份
     */
    public String getYearMonth(Context context, boolean hadYearDate) {
        // Only a HEADER answers from its own date. Months 1 to 12 each pick one of two strings:
        // with hadYearDate true, the year-and-month string formatted with getYear(); otherwise the
        // month-only string. For example, month 3 with hadYearDate false returns calendar_month_3,
        // and any other month value gives "".
        if (getItemType() == HEADER) {
            if (calendar.getMonth() == 1) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_1, calendar.getYear()) : context.getString(R.string.calendar_month_1);
            } else if (calendar.getMonth() == 2) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_2, calendar.getYear()) : context.getString(R.string.calendar_month_2);
            } else if (calendar.getMonth() == 3) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_3, calendar.getYear()) : context.getString(R.string.calendar_month_3);
            } else if (calendar.getMonth() == 4) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_4, calendar.getYear()) : context.getString(R.string.calendar_month_4);
            } else if (calendar.getMonth() == 5) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_5, calendar.getYear()) : context.getString(R.string.calendar_month_5);
            } else if (calendar.getMonth() == 6) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_6, calendar.getYear()) : context.getString(R.string.calendar_month_6);
            } else if (calendar.getMonth() == 7) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_7, calendar.getYear()) : context.getString(R.string.calendar_month_7);
            } else if (calendar.getMonth() == 8) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_8, calendar.getYear()) : context.getString(R.string.calendar_month_8);
            } else if (calendar.getMonth() == 9) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_9, calendar.getYear()) : context.getString(R.string.calendar_month_9);
            } else if (calendar.getMonth() == 10) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_10, calendar.getYear()) : context.getString(R.string.calendar_month_10);
            } else if (calendar.getMonth() == 11) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_11, calendar.getYear()) : context.getString(R.string.calendar_month_11);
            } else if (calendar.getMonth() == 12) {
                return hadYearDate ? context.getString(R.string.calendar_year_month_12, calendar.getYear()) : context.getString(R.string.calendar_month_12);
            }
            return "";
        }
        // A non-header delegates to its parent, so the call climbs the chain until it reaches a
        // HEADER. A chain that ends at an item with no parent returns "".
        if (null != headerCalendar) {
            return headerCalendar.getYearMonth(context, hadYearDate);
        }
        return "";
    }

    /**
     * 获得构造器
     *
     * @return Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 是否与父级属于同一年同一月
     */
    public boolean isThisMonth(THCalendar thCalendar) {
        // Compares the argument's year and month with the parent's date, ignoring the day. An item
        // with no parent always answers false.
        if (null != headerCalendar) {
            final THCalendar calendar = headerCalendar.getCalendar();
            return calendar.getYear() == thCalendar.getYear() && calendar.getMonth() == thCalendar.getMonth();
        } else {
            return false;
        }
    }

    /**
     * 添加下级，也就是月的周集合
     *
     * @param item       日期（月份）
     * @param weekDates  周集合
     */
    public void addWeekList(CalendarItem item, List<CalendarItem> weekDates) {
        // monthList is created lazily, so getMonthList returns null until addWeekList or
        // setMonthList has run.
        if (null == monthList) {
            monthList = new ArrayList<>();
        }
        // Each call appends one WEEK_ITEM with no date, whose parent is the passed item. Because
        // the type is not ITEM, the constructor never reads its missing date. Calls append in
        // order, so weeks keep the order in which they were added.
        monthList.add(
                CalendarItem.newBuilder()
                        .setHeaderCalendar(item)
                        .setWeekList(weekDates)
                        .setItemType(WEEK_ITEM)
                        .build()
        );
    }

    /**
     * 获得当前是否需要强制加载
     *
     * @return 是否
     */
    public boolean isNeedForceLoad() {
        // needForceLoad starts true on every new item, and only setNeedForceLoad changes it.
        return needForceLoad;
    }

    /**
     * 设置当前是否需要强制加载
     *
     * @param needForceLoad 是否
     */
    public void setNeedForceLoad(boolean needForceLoad) {
        this.needForceLoad = needForceLoad;
    }

    /**
     * 获得当前是否有加载到数据
     *
     * @return 是否
     */
    public boolean isHadLoadData() {
        // hadLoadData starts false and changes only through setHadLoadData.
        return hadLoadData;
    }

    /**
     * 设置当前是否有加载到数据
     *
     * @param hadLoadData 是否
     */
    public void setHadLoadData(boolean hadLoadData) {
        this.hadLoadData = hadLoadData;
    }

    /**
     * 获得是否存在日记
     *
     * @return 是否
     */
    public boolean isDaily() {
        return isDaily;
    }

    /**
     * 设置是否存在日记
     *
     * @param daily 是否
     */
    public void setDaily(boolean daily) {
        isDaily = daily;
    }

    /**
     * 获得是否存在事件
     *
     * @return 是否
     */
    public boolean isEvent() {
        return isEvent;
    }

    /**
     * 设置是否存在事件
     *
     * @param event 是否
     */
    public void setEvent(boolean event) {
        isEvent = event;
    }

    /**
     * @return 事件封面
     */
    public ICalendarPhoto getPhoto() {
        // Null until setPhoto is called; the event cover is kept apart from localPhoto, and each
        // has its own setter.
        return photo;
    }

    /**
     * 设置事件封面
     *
     * @param photo 事件封面
     */
    public void setPhoto(ICalendarPhoto photo) {
        this.photo = photo;
    }

    /**
     * @return 本地事件封面
     */
    public ICalendarPhoto getLocalPhoto() {
        return localPhoto;
    }

    /**
     * 设置本地封面
     *
     * @param localPhoto 本地封面
     */
    public void setLocalPhoto(ICalendarPhoto localPhoto) {
        this.localPhoto = localPhoto;
    }

    /**
     * Fields left unset stay null, or 0 for itemType, which matches none of the type constants.
     */
    public static class Builder {

        /**
         * 父级
         */
        private CalendarItem headerCalendar;
        /**
         * 日期
         */
        private THCalendar calendar;
        /**
         * 类型，取值见上方常量
         */
        private int itemType;
        /**
         * 周数据表
         */
        private List<CalendarItem> weekList;

        public CalendarItem.Builder setHeaderCalendar(CalendarItem headerCalendar) {
            this.headerCalendar = headerCalendar;
            return this;
        }

        public CalendarItem.Builder setCalendar(THCalendar calendar) {
            this.calendar = calendar;
            return this;
        }

        public CalendarItem.Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public CalendarItem.Builder setWeekList(List<CalendarItem> weekList) {
            this.weekList = weekList;
            return this;
        }

        /**
         * Each build reads the builder's current fields, so items built from one builder share the
         * same weekList reference.
         */
        public CalendarItem build() {
            return new CalendarItem(this);
        }

    }


}
