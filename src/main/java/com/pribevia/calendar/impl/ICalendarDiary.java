package com.pribevia.calendar.impl;

/**
 * 日记实体，必须要实现此接口
 */
public interface ICalendarDiary {

    /**
     * 返回日记ID
     */
    String getDiaryId();

}
