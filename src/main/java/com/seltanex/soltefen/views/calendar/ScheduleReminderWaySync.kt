/*
 * Makes an observable selection list mirror a given list of reminder ways.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.seltanex.soltefen.views.calendar.ScheduleRemindersSettingActivity.ReminderWay

/**
 * 用源提醒方式列表重置已选中的提醒方式。
 */
internal fun syncSelectedWays(
    selectedWays: SnapshotStateList<ReminderWay>,
    sourceReminderWays: List<ReminderWay>,
) {
    // Clearing first leaves exactly the source's entries in the source's order, duplicates
    // included. An empty source leaves no ways selected.
    selectedWays.clear()
    selectedWays.addAll(sourceReminderWays)
}
