/*
 * Wraps another comparator and breaks its ties by created_at, in ascending order.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.ScheduleItemData

class CreatedAtTieBreakComparator(
    private val comparator: Comparator<ScheduleItemData>
) : Comparator<ScheduleItemData> {
    override fun compare(
        o1: ScheduleItemData,
        o2: ScheduleItemData,
    ): Int {
        // Any nonzero result from the wrapped comparator wins, and only a 0 falls through to
        // compareValues.
        return comparator.compare(o1, o2).takeIf { it != 0 } ?: run {
            compareValues(
                o1.created_at,
                o2.created_at
            )
        }
    }
}
