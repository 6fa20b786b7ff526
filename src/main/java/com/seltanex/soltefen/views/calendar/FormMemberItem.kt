/*
 * Lazy-list item that renders the activity's MemberSection, passing in the activity's current
 * selectedMembers.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FormMemberItem(
    private val activity: ScheduleEditActivity
) {
    @Composable
    fun content(scope: LazyItemScope) {
        with(activity) {
            MemberSection(selectedMembers)
        }
    }
}
