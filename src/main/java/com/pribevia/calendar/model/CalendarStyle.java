package com.pribevia.calendar.model;

import java.util.Calendar;

/**
 * 日历的全部风格样式
 */
public class CalendarStyle {

    /**
     * 显示类型
     */
    private int showType ;
    /**
     * 最小年
     */
    private int minYear;
    /**
     * 最小年 月
     */
    private int minYearMonth;
    /**
     * 最小年 日
     */
    private int minYearDay;
    /**
     * 最大年
     */
    private int maxYear;
    /**
     * 最大年 月
     */
    private int maxYearMonth;
    /**
     * 最大年 日
     */
    private int maxYearDay;
    /**
     * 开始时间字段
     */
    private THCalendar startCalendar;
    /**
     * 结束时间字段
     */
    private THCalendar endCalendar;
    /**
     * 星期起始类型
     */
    private int weekStartType;
    /**
     * 星期背景颜色
     */
    private int weekBg;
    /**
     * 星期高度
     */
    private int weekHeight;
    /**
     * 星期分割线的颜色
     */
    private int weekLineColor;
    /**
     * 星期文字颜色
     */
    private int weekTextColor;
    /**
     * 星期文字大小
     */
    private int weekTextSize;
    /**
     * 日期背景颜色
     */
    private int dayBg;
    /**
     * 生日文字图片
     */
    private int dayBirthdayImg;
    /**
     * 生日图标距离顶部距离
     */
    private int dayBirthdayMargin;
    /**
     * 有日记的日期的图片
     */
    private int dayDailyImg;
    /**
     * 日期文字的大小
     */
    private int dayTextSize;
    /**
     * 日期文字颜色
     */
    private int dayTextColor;
    /**
     * 高亮日期字体颜色
     */
    private int dayActiveTextColor;
    /**
     * 生日日期
     */
    private THCalendar birthdayCalendar;

    /**
     * 构造器，最小年或最大年为0时按当前日期取默认值
     */
    public CalendarStyle(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay, int showType, int weekStartType, int weekBg,
                         int weekHeight, int weekLineColor, int weekTextColor, int weekTextSize, int dayBg, int dayBirthdayImg, int dayBirthdayMargin,
                         int dayDailyImg, int dayTextSize, int dayTextColor, int dayActiveTextColor) {
        // The explicit bounds are stored first and then overwritten below when their year is zero.
        this.minYear = minYear;
        this.minYearMonth = minYearMonth;
        this.minYearDay = minYearDay;
        this.maxYear = maxYear;
        this.maxYearMonth = maxYearMonth;
        this.maxYearDay = maxYearDay;
        // One snapshot of the current time in the default time zone serves both defaults, so they
        // cannot straddle midnight.
        final Calendar calendar = Calendar.getInstance();
        // Only the year decides. A zero minimum year also replaces the month and day that were
        // passed, and the lower bound becomes one year before the current year, with month and day
        // taken from the current date, with the month counted from 1.
        if (minYear == 0) {
            this.minYear = calendar.get(Calendar.YEAR) - 1;
            this.minYearMonth = calendar.get(Calendar.MONTH) + 1;
            this.minYearDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // A zero maximum year sets the upper bound to the current year and likewise replaces the
        // month and day that were passed.
        if (maxYear == 0) {
            this.maxYear = calendar.get(Calendar.YEAR);
            this.maxYearMonth = calendar.get(Calendar.MONTH) + 1;
            this.maxYearDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        this.showType = showType;
        this.weekStartType = weekStartType;
        this.weekBg = weekBg;
        this.weekHeight = weekHeight;
        this.weekLineColor = weekLineColor;
        this.weekTextColor = weekTextColor;
        this.weekTextSize = weekTextSize;
        this.dayBg = dayBg;
        this.dayBirthdayImg = dayBirthdayImg;
        this.dayBirthdayMargin = dayBirthdayMargin;
        this.dayDailyImg = dayDailyImg;
        this.dayTextColor = dayTextColor;
        this.dayTextSize = dayTextSize;
        this.dayActiveTextColor = dayActiveTextColor;
    }

    /**
     * 设置生日的日期
     */
    public void setBirthdayCalendar(long birthdayDate) {
        final Calendar calendar = Calendar.getInstance();
        // The millis are read in the default time zone, so the stored day can differ from the day
        // in UTC.
        calendar.setTimeInMillis(birthdayDate);
        this.birthdayCalendar = new THCalendar();
        birthdayCalendar.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1. A March instant gives 2 and is stored as 3,
        // so months here run 1 to 12.
        birthdayCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        birthdayCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 设置开始日期字段
     *
     * @param startDate 开始日期
     */
    public void setStartCalendar(long startDate) {
        // This uses the same conversion as the birthday. Once set, this date overrides the minimum
        // year, month and day in the getters below.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate);
        this.startCalendar = new THCalendar();
        startCalendar.setYear(calendar.get(Calendar.YEAR));
        startCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        startCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 开始时间字段
     *
     * @return 开始时间字段
     */
    public THCalendar getStartCalendar() {
        return startCalendar;
    }

    /**
     * 设置结束日期字段
     *
     * @param endDate 结束日期
     */
    public void setEndCalendar(long endDate) {
        // This uses the same conversion as the birthday. Once set, this date overrides the maximum
        // year, month and day in the getters below.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endDate);
        this.endCalendar = new THCalendar();
        endCalendar.setYear(calendar.get(Calendar.YEAR));
        endCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        endCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 结束时间字段
     *
     * @return 结束时间字段
     */
    public THCalendar getEndCalendar() {
        return endCalendar;
    }

    /**
     * 最小年
     *
     * @return 最小年
     */
    public int getMinYear() {
        // 如果已设置开始日期，用开始日期的值
        if (null != startCalendar) {
            return startCalendar.getYear();
        }
        return minYear;
    }

    /**
     * 最小年
     *
     * @param minYear 最小年
     */
    public void setMinYear(int minYear) {
        // Once setStartCalendar has run, getMinYear no longer returns this value, and nothing in
        // this class clears the start date.
        this.minYear = minYear;
    }

    /**
     * 最小年的月
     *
     * @return 最小年的月
     */
    public int getMinYearMonth() {
        // 如果已设置开始日期，用开始日期的值
        if (null != startCalendar) {
            return startCalendar.getMonth();
        }
        return minYearMonth;
    }

    /**
     * 最小年的月
     *
     * @param minYearMonth 最小年的月
     */
    public void setMinYearMonth(int minYearMonth) {
        // Like the minimum year, this is ignored by its getter while a start date is set.
        this.minYearMonth = minYearMonth;
    }

    /**
     * 最小年的日
     *
     * @return 最小年的日
     */
    public int getMinYearDay() {
        // 如果已设置开始日期，用开始日期的值
        if (null != startCalendar) {
            return startCalendar.getDay();
        }
        return minYearDay;
    }

    /**
     * 最小年的日
     *
     * @param minYearDay 最小年的日
     */
    public void setMinYearDay(int minYearDay) {
        this.minYearDay = minYearDay;
    }

    /**
     * 最大年
     *
     * @return 最大年
     */
    public int getMaxYear() {
        // 如果已设置结束日期，用结束日期的值
        if (null != endCalendar) {
            return endCalendar.getYear();
        }
        return maxYear;
    }

    /**
     * 最大年
     *
     * @param maxYear 最大年
     */
    public void setMaxYear(int maxYear) {
        // Once setEndCalendar has run, getMaxYear no longer returns this value, and nothing in
        // this class clears the end date.
        this.maxYear = maxYear;
    }

    /**
     * 最大年的月
     *
     * @return 最大年的月
     */
    public int getMaxYearMonth() {
        // 如果已设置结束日期，用结束日期的值
        if (null != endCalendar) {
            return endCalendar.getMonth();
        }
        return maxYearMonth;
    }

    /**
     * 最大年的月
     *
     * @param maxYearMonth 最大年的月
     */
    public void setMaxYearMonth(int maxYearMonth) {
        // Like the maximum year, this is ignored by its getter while an end date is set.
        this.maxYearMonth = maxYearMonth;
    }

    /**
     * 最大年的日
     *
     * @return 最大年的日
     */
    public int getMaxYearDay() {
        // 如果已设置结束日期，用结束日期的值
        if (null != endCalendar) {
            return endCalendar.getDay();
        }
        return maxYearDay;
    }

    /**
     * 最大年的日
     *
     * @param maxYearDay 最大年的日
     */
    public void setMaxYearDay(int maxYearDay) {
        this.maxYearDay = maxYearDay;
    }

    /**
     * 显示类型
     */
    public int getShowType() {
        return showType;
    }

    /**
     * 显示类型
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * 获得星期开始的类型
     *
     * @return 星期开始的类型
     */
    public int getWeekStartType() {
        return weekStartType;
    }

    /**
     * 设置星期开始的类型
     *
     * @param weekStartType 星期开始的类型
     */
    public void setWeekStartType(int weekStartType) {
        this.weekStartType = weekStartType;
    }

    /**
     * 获得背景颜色
     *
     * @return 背景颜色
     */
    public int getWeekBg() {
        return weekBg;
    }

    /**
     * 设置背景颜色
     *
     * @param weekBg 背景颜色
     */
    public void setWeekBg(int weekBg) {
        this.weekBg = weekBg;
    }

    /**
     * 获得星期文字的大小
     *
     * @return 星期文字的大小
     */
    public int getWeekTextSize() {
        return weekTextSize;
    }

    /**
     * 设置星期文字的大小
     *
     * @param weekTextSize 星期文字的大小
     */
    public void setWeekTextSize(int weekTextSize) {
        this.weekTextSize = weekTextSize;
    }

    /**
     * 获得星期文字颜色
     *
     * @return 星期文字颜色
     */
    public int getWeekTextColor() {
        return weekTextColor;
    }

    /**
     * 设置星期文字颜色
     *
     * @param weekTextColor 星期文字颜色
     */
    public void setWeekTextColor(int weekTextColor) {
        this.weekTextColor = weekTextColor;
    }

    /**
     * 获得星期高度
     *
     * @return 星期高度
     */
    public int getWeekHeight() {
        return weekHeight;
    }

    /**
     * 设置星期高度
     *
     * @param weekHeight 星期高度
     */
    public void setWeekHeight(int weekHeight) {
        this.weekHeight = weekHeight;
    }

    /**
     * 星期底部的线颜色
     *
     * @return 星期底部的线颜色
     */
    public int getWeekLineColor() {
        return weekLineColor;
    }

    /**
     * 星期底部的线颜色
     *
     * @param weekLineColor 星期底部的线颜色
     */
    public void setWeekLineColor(int weekLineColor) {
        this.weekLineColor = weekLineColor;
    }

    /**
     * 背景颜色
     *
     * @return 背景颜色
     */
    public int getDayBg() {
        return dayBg;
    }

    /**
     * 设置日期背景颜色
     *
     * @param dayBg 日期背景颜色
     */
    public void setDayBg(int dayBg) {
        this.dayBg = dayBg;
    }

    /**
     * 获得生日文字图片
     *
     * @return 生日文字图片
     */
    public int getDayBirthdayImg() {
        return dayBirthdayImg;
    }

    /**
     * 设置生日文字图片
     *
     * @param dayBirthdayImg 生日文字图片
     */
    public void setDayBirthdayImg(int dayBirthdayImg) {
        this.dayBirthdayImg = dayBirthdayImg;
    }

    /**
     * 生日图标距离顶部距离
     *
     * @return 生日图标距离顶部距离
     */
    public int getDayBirthdayMargin() {
        return dayBirthdayMargin;
    }

    /**
     * 生日图标距离顶部距离
     *
     * @param dayBirthdayMargin 生日图标距离顶部距离
     */
    public void setDayBirthdayMargin(int dayBirthdayMargin) {
        this.dayBirthdayMargin = dayBirthdayMargin;
    }

    /**
     * 有日记的日期的图片
     *
     * @return 有日记的日期的图片
     */
    public int getDayDailyImg() {
        return dayDailyImg;
    }

    /**
     * 有日记的日期的图片
     *
     * @param dayDailyImg 有日记的日期的图片
     */
    public void setDayDailyImg(int dayDailyImg) {
        this.dayDailyImg = dayDailyImg;
    }

    /**
     * 获得日期文字的大小
     *
     * @return 日期文字的大小
     */
    public int getDayTextSize() {
        return dayTextSize;
    }

    /**
     * 日期文字的大小
     *
     * @param dayTextSize 日期文字的大小
     */
    public void setDayTextSize(int dayTextSize) {
        this.dayTextSize = dayTextSize;
    }

    /**
     * 日期文字颜色
     *
     * @return 日期文字颜色
     */
    public int getDayTextColor() {
        return dayTextColor;
    }

    /**
     * 日期文字颜色
     *
     * @param dayTextColor 日期文字颜色
     */
    public void setDayTextColor(int dayTextColor) {
        this.dayTextColor = dayTextColor;
    }

    /**
     * 获得高亮日期字体颜色
     *
     * @return 高亮日期字体颜色
     */
    public int getDayActiveTextColor() {
        return dayActiveTextColor;
    }

    /**
     * 设置高亮日期字体颜色
     *
     * @param dayActiveTextColor 高亮日期字体颜色
     */
    public void setDayActiveTextColor(int dayActiveTextColor) {
        this.dayActiveTextColor = dayActiveTextColor;
    }

    /**
     * 是否为生日的日期
     */
    public boolean isBirthdayCalendar(THCalendar calendar) {
        // A match needs the same month and day in the birthday year or any later year. Earlier
        // years give false, and so does a null on either side. A birthday on February 29 matches
        // only dates that have that day.
        return null != birthdayCalendar && null != calendar
                && calendar.getYear() >= birthdayCalendar.getYear()
                && birthdayCalendar.getMonth() == calendar.getMonth()
                && birthdayCalendar.getDay() == calendar.getDay();
    }
}
