/*
 * Lazy-list item that renders the activity's ReminderSection, calling it with the activity as
 * receiver.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FormReminderItem(
    private val activity: ScheduleEditActivity
) {
    @Composable
    fun content(scope: LazyItemScope) {
        with(activity) {
            ReminderSection()
        }
    }
}
