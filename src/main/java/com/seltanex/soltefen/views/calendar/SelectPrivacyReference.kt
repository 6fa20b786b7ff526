/*
 * Function object that casts its receiver to ScheduleEditActivity and calls selectPrivacy on it.
 */
package com.seltanex.soltefen.views.calendar

internal class SelectPrivacyReference(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as ScheduleEditActivity).selectPrivacy()
    }
}
