package com.pribevia.calendar.impl;

import com.pribevia.calendar.model.CalendarItem;

/** 日期汉化接口 */
public interface OnCalendarDateListener {

  /** 中间月份顶部汉化 */
  CharSequence getMonthThisYearDate(CalendarItem item);

  /** 中间月份跨年顶部汉化 */
  CharSequence getMonthOtherYearDate(CalendarItem item);

  /** 右侧拖动条汉化 */
  CharSequence getScrollbarDate(CalendarItem item);

  /** 顶部工具栏汉化 */
  CharSequence getTopBarCalendarDate(CalendarItem item);
}
