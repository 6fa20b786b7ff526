/*
 * Lazy-list item that renders the activity's ToggleSection, passing the allDay flag that was fixed
 * when the item was built.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FormToggleItem(
    private val activity: ScheduleEditActivity,
    private val allDay: Boolean
) {
    @Composable
    fun content(scope: LazyItemScope) {
        with(activity) {
            ToggleSection(allDay)
        }
    }
}
