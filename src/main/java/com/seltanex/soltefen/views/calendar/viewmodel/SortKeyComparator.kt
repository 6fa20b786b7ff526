/*
 * Orders schedule items ascending by isEnded; for Booleans, false sorts first.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.schedule.ScheduleItemData

class SortKeyComparator : Comparator<ScheduleItemData> {
    override fun compare(
        o1: ScheduleItemData,
        o2: ScheduleItemData,
    ): Int {
        return compareValues(o1.isEnded, o2.isEnded)
    }
}
