/*
 * Runs one schedule mutation: it optionally shows the loading state on the main dispatcher, calls
 * the request, then passes the result and its context (occurrence date, event id, update body) to
 * handleMutationResultOf.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory
import com.seltanex.soltefen.repository.server.model.CalendarScheduleCreateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ScheduleViewModel.mutateSchedule(
    showLoading: Boolean,
    request: () -> CalendarScheduleFactory.ScheduleResult,
    action: String,
    fallbackErrorMsg: String,
    occurrenceDate: String,
    targetEventId: Long,
    updateRequest: CalendarScheduleCreateBean?,
    onSuccess: () -> Unit
) {
    if (showLoading) {
        withContext(Dispatchers.Main) {
            showLoadingState()
        }
    }
    // The request runs on the caller's coroutine context, not Main, so a blocking call here stays
    // off the main thread only if the caller is off it.
    val result = request()
    handleMutationResultOf(
        action = action,
        result = result,
        fallbackErrorMsg = fallbackErrorMsg,
        occurrenceDate = occurrenceDate,
        targetEventId = targetEventId,
        updateRequest = updateRequest,
        onSuccess = onSuccess
    )
}
