/*
 * Immutable value bundling a ScheduleItemData with babyName and creatorRelation strings.
 */
package com.seltanex.soltefen.models.event

import app.schedule.ScheduleItemData

data class ViewerCalendarPermissionDialogEvent(
    val schedule: ScheduleItemData,
    val babyName: String,
    val creatorRelation: String
)
