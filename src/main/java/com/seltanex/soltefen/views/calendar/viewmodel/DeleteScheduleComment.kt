/*
 * Removes a schedule comment through the server factory and, on success, drops it from the view
 * model's loaded list and from the locally stored schedule, then posts a database event. Small
 * helpers set the refreshing flag, replace the comment list or report the error_net message.
 * deletingState brackets the whole deletion on the main dispatcher.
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

/**
 * 删除日程评论相关逻辑
 */

internal fun ScheduleViewModel.setCommentRefreshingTrue() {
    refreshingState.value = true
}

/**
 * Replaces the whole loaded list with no merge, then calls onSuccess.
 */
internal fun ScheduleViewModel.updateScheduleComments(
    list: List<CalendarScheduleComment>,
    onSuccess: (() -> Unit)?
) {
    scheduleListState.value = list
    onSuccess?.invoke()
}

internal fun ScheduleViewModel.notifyCommentError(onError: ((String) -> Unit)?) {
    onError?.invoke(context.getString(R.string.error_net))
}

/**
 * Delete a schedule comment and keep local cache in sync
 */
suspend fun deleteScheduleComment(
    viewModel: ScheduleViewModel,
    commentId: Long,
    eventId: Long,
    onSuccess: () -> Unit,
    onError: ((String) -> Unit)?
) {
    withContext(Dispatchers.Main) {
        viewModel.deletingState.value = true
    }

    try {
        val deleted = CalendarScheduleFactory.deleteScheduleById(commentId)

        if (deleted) {
            // A copy is edited off the main dispatcher and only assigned back on it.
            val comments = viewModel.scheduleListState.value.toMutableList()
            // This is false when no loaded item has this id; the list is then left as it is.
            val removed = comments.removeAll { it.id == commentId }

            withContext(Dispatchers.Main) {
                if (removed) {
                    viewModel.scheduleListState.value = comments
                }
                // onSuccess runs even when the comment was not in the loaded list, and before the
                // local store is updated.
                onSuccess()
            }

            // Also update the local schedule cache
            val factory = LocalScheduleStore.getInstance()
            // Only a schedule found in the local store is updated; a null comment list becomes
            // empty, and the event is posted only after the save.
            factory.getScheduleById(eventId)?.let { schedule ->
                val updatedComments = schedule.getComments()?.toMutableList() ?: mutableListOf()
                updatedComments.removeAll { it.id == commentId }
                schedule.comments = updatedComments
                factory.saveSchedules(listOf(schedule))
                EventBus.getDefault().post(CalendarScheduleDBEvent())
            }
        } else {
            withContext(Dispatchers.Main) {
                // Failure reports calendar_delete_failed, not the error_net message used by
                // notifyCommentError.
                onError?.invoke(viewModel.context.getString(R.string.calendar_delete_failed))
            }
        }
    } finally {
        // This runs on every exit, including exceptions, so deletingState is always cleared.
        withContext(Dispatchers.Main) {
            viewModel.deletingState.value = false
        }
    }
}
