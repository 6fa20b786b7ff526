/*
 * Lazy-list item for one member row that reads selection and search state from the activity on
 * each composition and passes them to MemberRowContent.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.models.IMember

class MemberRowItem(
    private val activity: ScheduleEditActivity,
    private val member: IMember
) {
    @Composable
    fun content(scope: LazyItemScope) {
        val selected = activity.selectedMemberIds.contains(member.babyId)
        // Clicks are turned off only when search is active and the query has text, so an active
        // search with a blank or null query still allows them.
        val enableClick = !(activity.isSearchActive && !activity.searchQuery.isNullOrBlank())
        with(activity) {
            MemberRowContent(
                member = member,
                selected = selected,
                enableClick = enableClick
            )
        }
    }
}
