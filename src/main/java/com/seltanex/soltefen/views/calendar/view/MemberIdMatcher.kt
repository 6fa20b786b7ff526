package com.seltanex.soltefen.views.calendar.view

import com.seltanex.soltefen.models.IMember

/**
 * Matches members that have the same id as the given member.
 */
class MemberIdMatcher(
    private val member: IMember,
) : (IMember) -> Boolean {

    override fun invoke(it: IMember): Boolean {
        // Compares ids only, so different instances with the same mId match.
        return it.mId == member.mId
    }
}
