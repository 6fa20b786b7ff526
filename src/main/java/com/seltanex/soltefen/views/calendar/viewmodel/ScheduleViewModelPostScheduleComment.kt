/*
 * Posts a comment on a schedule event and adds it to both the view model's in-memory list and the
 * locally stored schedule. State changes and callbacks run on Dispatchers.Main, while the server
 * call and store writes run on the caller's context. refreshingState is raised first and lowered
 * in the finally block, so it is cleared on success, on error and when an exception is thrown.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.CalendarScheduleComment
import com.seltanex.soltefen.models.event.CalendarScheduleDBEvent
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eventbus.EventBus
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory as LocalScheduleStore

internal suspend fun ScheduleViewModel.postScheduleComment(
    eventId: Long,
    content: String,
    onSuccess: (() -> Unit)?,
    onError: ((String) -> Unit)?
) {
    withContext(Dispatchers.Main) {
        refreshingState.value = true
    }
    try {
        // A null result is handled as a failure. Exceptions from this call are not caught here, so
        // they propagate after the finally block runs.
        val comment: CalendarScheduleComment? =
            CalendarScheduleFactory.getScheduleComment(eventId, content)
        if (comment != null) {
            // The list is copied and the copy is assigned, so the list held by the state is not
            // mutated in place.
            val newList = scheduleListState.value.toMutableList()
            newList.add(comment)

            withContext(Dispatchers.Main) {
                scheduleListState.value = newList
                onSuccess?.invoke()
            }
            // Keep the locally stored schedule in sync with the new comment
            val schedule = LocalScheduleStore.getInstance().getScheduleById(eventId)
            if (schedule != null) {
                val newComs = schedule.getComments()?.toMutableList() ?: mutableListOf()
                newComs.add(comment)
                schedule.comments = newComs
                // comments_count comes from the new list size, so 2 stored comments become 3.
                schedule.comments_count = newComs.size
                LocalScheduleStore.getInstance().saveSchedules(listOf(schedule))
                // The event is posted after the save, so listeners that read the store see the new
                // comment.
                EventBus.getDefault().post(CalendarScheduleDBEvent())
            }
        } else {
            withContext(Dispatchers.Main) {
                onError?.invoke(context.getString(R.string.failure_due_no_data))
            }
        }
    } finally {
        withContext(Dispatchers.Main) {
            refreshingState.value = false
        }
    }
}
