/*
 * Clears _loadingState by setting it to false.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

internal suspend fun ScheduleViewModel.getScheduleDetail_1_7() {
            _loadingState.value = false
        }
