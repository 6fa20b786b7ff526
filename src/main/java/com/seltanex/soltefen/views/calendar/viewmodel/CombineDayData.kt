/*
 * Builds one CalendarDayData per date by overlaying the local media and schedule entries onto that
 * date's server entry.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.CalendarDayData
import app.schedule.DayMediaData
import app.schedule.ScheduleItemData
import java.time.LocalDate

/**
 * 合并服务端数据、本地媒体数据与日程数据；[includeMedia] 为 false 时本地媒体数据置空。
 */
internal fun combineDayData(
    dataMap: Map<LocalDate, CalendarDayData>,
    mediaMap: Map<LocalDate, DayMediaData>,
    scheduleMap: Map<LocalDate, List<ScheduleItemData>>,
    includeMedia: Boolean,
): Map<LocalDate, CalendarDayData> {
    // The key set is a union, so a date found only in media or schedule still gets an entry built
    // from a fresh CalendarDayData(date); for example, a date with just two schedule items gets
    // scheduleCount 2.
    val allDates = dataMap.keys +
            mediaMap.keys +
            scheduleMap.keys


    return allDates.associate { date ->
        val server = dataMap[date] ?: CalendarDayData(date)
        val schedule = scheduleMap[date] ?: listOf()
        // When media is excluded, media-only dates still get an entry, but with an empty
        // DayMediaData.
        val local = if (includeMedia) {
            mediaMap[date] ?: DayMediaData()
        } else {
            DayMediaData()
        }
        date to server.copy(
            unuploadedData = local,
            scheduleData = schedule,
            scheduleCount = schedule.size,
        )
    }
}
