/*
 * Fetches comments for the selected schedule's id, using 0 when none is selected, and stops if the
 * factory returns null. Otherwise it publishes them on the main thread and assigns the same list
 * to every detail. It then saves the details through the local store's singleton.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.models.CalendarSchedule
import com.seltanex.soltefen.models.CalendarScheduleComment
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory as LocalScheduleStore
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScheduleViewModel.getScheduleDetail_1_3_1(details: List<CalendarSchedule>) {
        @Suppress("UNCHECKED_CAST")
        val comments = CalendarScheduleFactory.getScheduleComments(_selectedScheduleState.value?.id ?: 0L) as List<CalendarScheduleComment>? ?: return
        withContext(Dispatchers.Main) {
            scheduleListState.value = comments
        }
        details.forEach {
            it.comments = comments
        }
        LocalScheduleStore.getInstance().saveSchedules(details)
    }
