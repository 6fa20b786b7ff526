package com.seltanex.soltefen.views.calendar

import androidx.compose.runtime.MutableState
import com.seltanex.soltefen.widgets.compose.calendar.YearMonthState

/**
 * Scrolls the end time wheel to the current end time, then clears the correcting flag.
 */
internal suspend fun ScheduleEditActivity.correctEndTime(
    endTimeScrollState: YearMonthState,
    isCorrectingEndTime: MutableState<Boolean>
) {
    try {
        endTimeScrollState.selectDate(
            endTimeState.value.hour,
            endTimeState.value.minute
        )
    } finally {
        // Runs in finally so the flag clears even if the scroll throws or the coroutine is
        // cancelled.
        isCorrectingEndTime.value = false
    }
}
