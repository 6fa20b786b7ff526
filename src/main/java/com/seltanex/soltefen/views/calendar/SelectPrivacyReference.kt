package com.seltanex.soltefen.views.calendar

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same as the reminders reference but for selectPrivacy. Any other receiver fails the cast.
 */
internal class SelectPrivacyReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, ScheduleEditActivity::class.java, "selectPrivacy", "selectPrivacy()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as ScheduleEditActivity).selectPrivacy()
    }
}
