/*
 * Builds the schedule result from the details, selected baby ids and occurrence date, and hands it
 * to onResult. It leaves dataMap at the default of buildResultOf.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.models.CalendarSchedule
import app.schedule.ScheduleItemData

internal suspend fun ScheduleViewModel.getScheduleDetailFromLocal_1_1(
    onResult: (ScheduleItemData?) -> Unit,
    details: List<CalendarSchedule>,
    selectedBabyIds: List<Long>,
    occurrenceDate: String?
) {
            onResult(
                buildResultOf(
                    scheduleDetails = details,
                    selectedBabyIds = selectedBabyIds,
                    occurrenceDate = occurrenceDate
                )
            )
        }
