/*
 * Reacts to the outcome of a calendar permission request. A grant appends CALENDAR to the shared
 * observable list of ways, and a plain denial changes nothing.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.compose.activity.ComposeActivity
import com.seltanex.soltefen.views.calendar.ScheduleRemindersSettingActivity.ReminderWay

/**
 * 处理日历权限请求的结果：授权后添加日历提醒方式。
 */
class ReminderWayClickListener(
    private val calendarWays: SnapshotStateList<ReminderWay>,
    private val activity: ScheduleRemindersSettingActivity,
) : ComposeActivity.PermissionListener {

    override fun onGranted(requestCode: Int) {
        calendarWays.add(ReminderWay.CALENDAR)
    }

    override fun onDenied(requestCode: Int) {}

    /**
     * The first permanent denial only records the global flag. Every later one sets the activity's
     * dialog state to true, so the settings dialog appears from the second time on.
     */
    override fun onPermanentlyDenied(requestCode: Int) {
        if (Global.isCalendarPermissionDialogShown()) {
            activity.permissionSettingDialogState().value = true
        } else {
            Global.setCalendarPermissionDialogShown(true)
        }
    }
}
