/*
 * Holds one id and its reminder ways so that a lazy-list item can draw the activity's reminder-way
 * setting row for that entry.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.views.calendar.ScheduleRemindersSettingActivity.ReminderWay

class ReminderListItemLambda(
    private val activity: ScheduleRemindersSettingActivity,
    private val id: Long,
    private val reminderWays: List<ReminderWay>,
) {

    @Composable
    fun itemContent(scope: LazyItemScope) {
        activity.ReminderWaySettingItem(id = id, reminderWays = reminderWays)
    }
}
