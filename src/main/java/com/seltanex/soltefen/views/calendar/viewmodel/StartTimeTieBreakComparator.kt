/*
 * Wraps another comparator and breaks its ties by the time of day of start_time, ignoring the
 * date.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.ScheduleItemData
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter

class StartTimeTieBreakComparator(
    private val comparator: Comparator<ScheduleItemData>
) : Comparator<ScheduleItemData> {
    /**
     * 前一比较器结果相等时，按开始时间的时刻（LocalTime）排序。
     */
    override fun compare(
        o1: ScheduleItemData,
        o2: ScheduleItemData,
    ): Int {
        return comparator.compare(o1, o2).takeIf { it != 0 } ?: run {
            // Only the LocalTime is compared, so 09:00 on any date precedes 14:30 on any other. An
            // unparseable start_time gives null, which compareValues places first.
            val d1 = ReminderTimeFormatter.parseDateTime(o1.start_time)?.toLocalTime()
            val d2 = ReminderTimeFormatter.parseDateTime(o2.start_time)?.toLocalTime()
            compareValues(d1, d2)
        }
    }
}
