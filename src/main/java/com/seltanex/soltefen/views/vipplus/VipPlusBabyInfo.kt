/*
 * Finds the family member for the bean's baby id in the shared member cache and writes it into the
 * state, which makes every reader of that state recompose.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.runtime.MutableState

import app.babies.FamilyMemberCache

import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean

internal fun updateBabyInfoMember(data: CyteTroStateBean, member: MutableState<IMember?>) {
    member.value = FamilyMemberCache.getInstance().getMemberByBabyId(data.baby.id)
}
