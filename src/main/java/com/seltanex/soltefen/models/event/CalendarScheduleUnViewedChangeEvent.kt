/*
 * Value object for a change in unviewed calendar schedules, holding a single Int count.
 */
package com.seltanex.soltefen.models.event

data class CalendarScheduleUnViewedChangeEvent (
    // 未查看数量
    val num: Int
)
