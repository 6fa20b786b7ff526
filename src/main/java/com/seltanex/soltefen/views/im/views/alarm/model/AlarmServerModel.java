/*
 * Plain data holder with a single public list of Task objects.
 */
package com.seltanex.soltefen.views.im.views.alarm.model;

import com.seltanex.soltefen.views.im.views.mission.model.Task;

import java.util.List;

public class AlarmServerModel {
    public List<Task> tasks;
}
