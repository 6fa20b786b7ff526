/*
 * Loads a schedule's per-baby entries from the server factory, raising _loadingState on the main
 * thread for the duration and setting _savingState to true when the result is null, empty or an
 * exception is thrown. On success it passes the baby ids to fetchMemberFamilyMap. Its callback
 * builds the selected schedule from the details, the selected baby ids, the map and the occurrence
 * date, then publishes that schedule's comments. It then launches getScheduleDetail_1_3_1 on IO.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.models.CalendarSchedule
import com.seltanex.soltefen.repository.server.factory.CalendarScheduleFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScheduleViewModel.getScheduleDetail(
    eventId: Long,
    selectedBabyIds: List<Long>,
    occurrenceDate: String?
) {
        withContext(Dispatchers.Main) {
            _loadingState.value = true
        }
        try {
            @Suppress("UNCHECKED_CAST")
            val details = CalendarScheduleFactory.getScheduleCommentsByBaby(eventId) as List<CalendarSchedule>?
            if (details.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    _savingState.value = true
                }
                // Returning here still runs the finally block, so _loadingState is cleared on the
                // empty path too.
                return
            }
            val babyIds = details.map { it.baby_id }
            fetchMemberFamilyMap(babyIds) { dataMap ->
                _selectedScheduleState.value = buildResultOf(
                    scheduleDetails = details,
                    selectedBabyIds = selectedBabyIds,
                    dataMap = dataMap,
                    occurrenceDate = occurrenceDate
                )
                // orEmpty yields an empty list when no schedule is selected or it has no comments.
                scheduleListState.value = _selectedScheduleState.value?.getComments().orEmpty()
                launchInViewModelScope(Dispatchers.IO) {
                    getScheduleDetail_1_3_1(details)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                _savingState.value = true
            }
        } finally {
            withContext(Dispatchers.Main) {
                _loadingState.value = false
            }
    }
}
