/*
 * Posts a ViewerCalendarPermissionDialogEvent on the default EventBus, carrying the
 * system-calendar schedule, the baby's display name and a relation label.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.ScheduleItemData
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.event.ViewerCalendarPermissionDialogEvent
import eventbus.EventBus

internal fun CalendarViewModel.postCalendarPermissionDialog(
    sysCalendarSchedule: ScheduleItemData,
    baby: IMember,
    creator: IMember?,
) {
    // With no creator, the relation text falls back to the
    // calendar_permission_viewer_default_relation string resource.
    EventBus.getDefault().post(
        ViewerCalendarPermissionDialogEvent(
            sysCalendarSchedule,
            baby.mDisplayName,
            creator?.displayRelation ?: ResourceUtils.getString(R.string.calendar_permission_viewer_default_relation),
        )
    )
}
