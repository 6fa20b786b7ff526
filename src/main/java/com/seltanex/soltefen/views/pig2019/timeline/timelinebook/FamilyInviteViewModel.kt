/*
 * Keeps two separate pieces of screen state, a family search result and an invite result, each in
 * a private MutableStateFlow that is exposed read-only. A search looks up a baby by id and keeps
 * the first returned entry only when it has children. sendInvite then takes that entry, builds an
 * invitation aimed at its first child with the entry's owner as invitee, and posts it. Both
 * requests report back through ServerCallback, and every callback replaces the whole state value
 * instead of editing it, so observers see one new value per outcome.
 */
package com.seltanex.soltefen.views.pig2019.timeline.timelinebook

import androidx.lifecycle.ViewModel
import app.network.ServerCallback
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean
import com.seltanex.soltefen.views.invite.model.NPostInvitationBean
import com.seltanex.soltefen.views.pig2019.data.FamilySearchUiState
import com.seltanex.soltefen.views.pig2019.data.SendInviteUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FamilyInviteViewModel : ViewModel() {
    private val familySearchState = MutableStateFlow(FamilySearchUiState())
    val uiState: StateFlow<FamilySearchUiState> = familySearchState.asStateFlow()

    private val inviteState = MutableStateFlow(SendInviteUiState())
    val inviteUiState: StateFlow<SendInviteUiState> = inviteState.asStateFlow()

    /**
     * Replaces the invite state with a fresh default instance; the screen calls this right before
     * each send.
     */
    fun resetInviteState() {
        inviteState.value = SendInviteUiState()
    }

    /**
     * Clears only the error flag and keeps any found data, unlike the failure paths below, which
     * drop the data too.
     */
    fun resetFamilySearch() {
        familySearchState.value = familySearchState.value.copy(error = false)
    }

    fun searchFamilyChildren(id: String) {
        // An empty id sends no request and leaves the state untouched, so the screen keeps
        // whatever it showed before.
        if (id.isEmpty()) return
        BabyServerFactory.fetchBabyById(id, object : ServerCallback<Any> {
            override fun onError(code: Int, error: ServerError?) {
                // A network failure is reported the same way as finding nothing: a failure state
                // with no data.
                familySearchState.value = FamilySearchUiState(true, null, true)
            }

            override fun onSuccess(code: Int, obj: Any?) {
                // The callback is typed Any, so the payload is cast to the list the lookup
                // returns; a null payload stays null and is handled as an empty result below.
                val result = obj as List<FindChildrenServerBean>?
                if (result.isNullOrEmpty()) {
                    familySearchState.value = FamilySearchUiState(true, null, true)
                } else {
                    // Only the first entry is used; any further entries are ignored.
                    val userEntity = result[0]
                    val theSecondOnwerIsExisted = userEntity.children?.isNotEmpty() ?: false
                    // An entry with a null or empty children list counts as not found, because
                    // both sendInvite and the screen need its first child.
                    if (theSecondOnwerIsExisted) {
                        familySearchState.value = FamilySearchUiState(false, userEntity, true)
                    } else familySearchState.value = FamilySearchUiState(true, null, true)
                }
            }
        })
    }

    fun sendInvite(userEntity: FindChildrenServerBean?) {
        if (userEntity == null) {
            inviteState.value = SendInviteUiState(SendInviteUiState.Result(error = true))
            return
        }
        // Both the id and the child come from the first child, the same one the screen shows.
        val userId = userEntity.children?.getOrNull(0)?.mId
        val user = userEntity.children?.getOrNull(0)
        // A missing child or an empty id fails here without any request; for example, children =
        // [] gives a null userId and an error result.
        if ((userId == null || user == null) || userId.isEmpty()) {
            inviteState.value = SendInviteUiState(SendInviteUiState.Result(true))
            return
        }

        // The invitation targets the child's id in the set and puts the owner's id in invitee_id,
        // with the family flag set on the inner invitation.
        val bean = NPostInvitationBean(true, hashSetOf(userId)).apply {
            family_invitation = NPostInvitationBean.InnerFamilyInvitation().apply {
                permission_nil = true
                invitee_id = userEntity.owner.mId
            }
            family_invitation.family = true
        }

        FamilyServerFactory.postInvitation(bean, object : ServerCallback<Any> {
            override fun onError(code: Int, error: ServerError?) {
                inviteState.value = SendInviteUiState(SendInviteUiState.Result(error = true))
            }

            override fun onSuccess(code: Int, obj: Any?) {
                // The success result carries the child's display name, or an empty string when
                // there is none, and the screen puts it into its confirmation text.
                inviteState.value = SendInviteUiState(SendInviteUiState.Result(
                    error = false,
                    user.mDisplayName ?: ""
                ))
            }
        })
    }

}
