package com.seltanex.soltefen.views.calendar.view

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.seltanex.soltefen.models.IMember

/**
 * Removes the member from the selection when it is selected, otherwise adds it.
 */
class ToggleMemberAction(
    private val selected: Boolean,
    private val selectedMembers: SnapshotStateList<IMember>,
    private val member: IMember,
) : () -> Unit {

    override fun invoke() {
        if (selected) {
            // Removes every entry with this member's id, including duplicates, not just this
            // instance.
            selectedMembers.removeIf(PredicateAdapter(MemberIdMatcher(member)))
        } else {
            // No check for an existing entry; the selected flag alone decides.
            selectedMembers.add(member)
        }
    }
}
