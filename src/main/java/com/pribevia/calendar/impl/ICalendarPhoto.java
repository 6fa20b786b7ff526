package com.pribevia.calendar.impl;

/**
 * 相册照片实体，必须要实现此接口
 */
public interface ICalendarPhoto {

    /**
     * 返回事件ID
     */
    String getCalendarId();

    /**
     * 返回图片对应的路径
     */
    String getCalendarPhotoUrl();

}
