/*
 * Yields into a sequence builder the local_event_id of the schedule and of each occurrence
 * override that has delete_from_syscalendar set.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import com.seltanex.soltefen.models.CalendarSchedule
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<Long>.yieldDeletableLocalEventIds(schedule: CalendarSchedule) {
    if (schedule.delete_from_syscalendar) yield(schedule.local_event_id)
    schedule.occurrenceOverrides.values
        .asSequence()
        .filter { it.delete_from_syscalendar }
        .forEach { yield(it.local_event_id) }
}
