package com.seltanex.soltefen.views.im.views.alarm.event;

/**
 * 删除闹钟成功
 */
public class AlarmDeleteEvent {
}
