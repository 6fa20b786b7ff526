package com.seltanex.soltefen.views.calendar.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarViewModel
import com.seltanex.soltefen.views.calendar.viewmodel.combineDayData
import com.seltanex.soltefen.widgets.compose.calendar.CalendarScheduleView
import java.time.YearMonth

/**
 * Calendar page body shown when there are members: hosts [CalendarScheduleView] (calendar, day
 * media summary and schedule list) and feeds it the view model's per-day data and selection.
 */
@Composable
fun CalendarContentScreen(viewModel: CalendarViewModel) {
    val serverMap by viewModel.serverFlowHelper.collectAsState()
    val mediaMap by viewModel.localFlowHelper.collectAsState()
    val scheduleMap by viewModel.dayDataMap.collectAsState()
    val ready by viewModel.readyState.collectAsState()
    val selectedMembers by viewModel.selectedMembersState.collectAsState()
    val eventLineText by viewModel.eventLineTextState.collectAsState()

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            CalendarScheduleView(context).apply {
                // Local media is loaded per visible month (with its neighbours).
                setOnMonthChangeListener { year, month ->
                    viewModel.loadLocalDataForMonth(YearMonth.of(year, month))
                }
                viewModel.loadLocalDataForMonth(YearMonth.now())
            }
        },
        update = { view ->
            view.setSelectedMembers(selectedMembers)
            view.setCanCreateSchedule(ready)
            view.setScheduleEmptyMessage(eventLineText)
            // Local media only counts while the selection may upload (readyState).
            view.setCalendarData(combineDayData(serverMap, mediaMap, scheduleMap, ready))
        },
    )
}
