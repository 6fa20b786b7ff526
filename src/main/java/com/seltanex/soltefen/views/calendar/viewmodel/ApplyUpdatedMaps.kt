/*
 * Publishes recomputed day maps by assigning them to the view model's server and local helper
 * values in one call.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.CalendarDayData
import app.schedule.DayMediaData
import java.time.LocalDate

internal fun applyUpdatedMaps(
    viewModel: CalendarViewModel,
    updatedServerMap: Map<LocalDate, CalendarDayData>,
    updatedLocalMap: Map<LocalDate, DayMediaData>
) {
    viewModel.serverFlowHelper.value = updatedServerMap
    viewModel.localFlowHelper.value = updatedLocalMap
}
