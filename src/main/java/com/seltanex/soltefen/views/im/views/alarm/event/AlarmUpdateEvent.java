package com.seltanex.soltefen.views.im.views.alarm.event;

/**
 * 修改闹钟成功之后刷新的事件
 */
public class AlarmUpdateEvent {
}
