/*
 * Sets _savingState to true in the caller's context.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

internal suspend fun ScheduleViewModel.getScheduleDetail_1_4() {
        _savingState.value = true
    }
