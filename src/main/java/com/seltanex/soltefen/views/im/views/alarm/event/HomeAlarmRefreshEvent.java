/*
 * Carries the data for refreshing the home alarm: a task, a day and the active alarm count.
 */
package com.seltanex.soltefen.views.im.views.alarm.event;

import com.seltanex.soltefen.views.im.views.mission.model.Task;

/**
 * 刷新首页闹钟
 */
public class HomeAlarmRefreshEvent {
    public Task task;
    public int day;
    //当前激活的闹钟数量
    public int activeAlarmCount;
}
