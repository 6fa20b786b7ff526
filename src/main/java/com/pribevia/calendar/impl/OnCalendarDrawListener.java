package com.pribevia.calendar.impl;

import com.pribevia.calendar.model.THCalendar;

/** 日历绘制接口 */
public interface OnCalendarDrawListener {

  /** 获取是否有未上传的事件 */
  boolean hadUnUploadItem(THCalendar calendar);

  /** 获取事件封面 没有日记的事件封面 */
  void getEventCover(THCalendar calendar, OnEventCoverCallback callback);

  /** 获取事件ID */
  String hadEventItem(THCalendar calendar);

  /** 获取日记信息 */
  ICalendarDiary hadDailyItem(THCalendar calendar);

  /** 获取日记封面 */
  void getDailyCover(THCalendar calendar, OnEventCoverCallback callback);

  /** 获取是否有本地照片 */
  void hadLocalPhoto(THCalendar calendar, OnEventCoverCallback callback);

  /** 重新加载日历 */
  void loadCalendar(boolean needForceLoad);
}
