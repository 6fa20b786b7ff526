/*
 * Yields the schedule's own local_event_id unconditionally, then each occurrence override's id.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.models.CalendarSchedule
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<Long>.yieldLocalEventIds(schedule: CalendarSchedule) {
    yield(schedule.local_event_id)
    // Override ids of 0 or less are skipped, but the main id above is yielded even when it is not
    // positive.
    schedule.occurrenceOverrides.values
        .asSequence()
        .map { it.local_event_id }
        .filter { it > 0L }
        .forEach { yield(it) }
}
