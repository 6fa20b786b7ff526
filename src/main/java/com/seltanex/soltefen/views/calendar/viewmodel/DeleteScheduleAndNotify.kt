/*
 * Deletes a schedule on the server and, only if the server reports success, removes it from the
 * local store, posts a database event and deletes the matching system calendar events.
 * deletingState is set before the work and cleared in a finally block, both on the main
 * dispatcher, so it is reset on success, failure or exception.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import android.text.TextUtils
import app.calendar.SysCalendarHelper
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.event.CalendarScheduleDBEvent
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory as CalendarScheduleServerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eventbus.EventBus

/**
 * 删除事件并通知所有相关事件
 */
internal suspend fun ScheduleViewModel.deleteScheduleAndNotify(
    eventId: Long,
    uniqId: String?,
    onSuccess: (() -> Unit)?,
    onError: ((String) -> Unit)?
) {
    // Set before the server call so the flag covers the whole deletion.
    withContext(Dispatchers.Main) {
        setDeletingStateTrue()
    }

    try {
        val isDeleted: Boolean = CalendarScheduleServerFactory.deleteSchedule(eventId)

        if (isDeleted) {
            var localEvent = -1L
            val relativeList: List<Long>

            // A null or empty uniqId selects lookup by eventId; otherwise the uuid drives all
            // three local calls. Both branches read the ids before deleting, while the stored rows
            // still exist.
            if (TextUtils.isEmpty(uniqId)) {
                localEvent = CalendarScheduleFactory.getInstance().getLocalEventId(eventId)
                relativeList = CalendarScheduleFactory.getInstance().getOverrideLocalEventIds(eventId)
                CalendarScheduleFactory.getInstance().deleteById(eventId)
            } else {
                localEvent = CalendarScheduleFactory.getInstance().findLocalEventId(uniqId)
                relativeList = CalendarScheduleFactory.getInstance().getOverrideLocalEventIdsByUuid(uniqId)
                CalendarScheduleFactory.getInstance().deleteByUuid(uniqId)
            }

            EventBus.getDefault().post(CalendarScheduleDBEvent())
            SysCalendarHelper.deleteEventAsync(localEvent)

            // Skips non-positive ids, the main event already deleted and repeats; e.g. [5, 7, 5,
            // 0] with localEvent 5 deletes only 7.
            relativeList.asSequence().filter { it > 0 && it != localEvent }.distinct().forEach {
                SysCalendarHelper.deleteEventAsync(it)
            }

            withContext(Dispatchers.Main) {
                notifyDeleteSuccess(onSuccess)
            }
        } else {
            withContext(Dispatchers.Main) {
                notifyDeleteError(onError)
            }
        }
    } finally {
        // An exception from the server call still propagates and onError is not invoked, but the
        // flag is cleared here.
        withContext(Dispatchers.Main) {
            setDeletingStateFalse()
        }
    }
}

private fun ScheduleViewModel.setDeletingStateTrue() {
    deletingState.value = true
}

private fun ScheduleViewModel.setDeletingStateFalse() {
    deletingState.value = false
}

private fun ScheduleViewModel.notifyDeleteSuccess(onSuccess: (() -> Unit)?) {
    onSuccess?.invoke()
}

private fun ScheduleViewModel.notifyDeleteError(onError: ((String) -> Unit)?) {
    // The message is always the error_service string, since deleteSchedule returns only a Boolean.
    onError?.invoke(context.getString(R.string.error_service))
}
