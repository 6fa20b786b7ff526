/*
 * Function object that casts its receiver to ScheduleEditActivity and calls selectReminders on it.
 */
package com.seltanex.soltefen.views.calendar

internal class SelectRemindersReference(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as ScheduleEditActivity).selectReminders()
    }
}
