package com.seltanex.soltefen.views.calendar

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * No-argument callback for selectReminders. invoke casts the receiver, so it must be a
 * ScheduleEditActivity.
 */
internal class SelectRemindersReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, ScheduleEditActivity::class.java, "selectReminders", "selectReminders()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as ScheduleEditActivity).selectReminders()
    }
}
