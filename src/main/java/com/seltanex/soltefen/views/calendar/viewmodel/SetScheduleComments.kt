/*
 * Replaces the list in scheduleListState with the given comments.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.models.CalendarScheduleComment

fun ScheduleViewModel.setScheduleComments(comments: List<CalendarScheduleComment>) {
    scheduleListState.value = comments
}
