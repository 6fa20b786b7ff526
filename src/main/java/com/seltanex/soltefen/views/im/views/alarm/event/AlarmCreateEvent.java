package com.seltanex.soltefen.views.im.views.alarm.event;

/**
 * 成功添加闹钟之后的事件
 */
public class AlarmCreateEvent {
}
