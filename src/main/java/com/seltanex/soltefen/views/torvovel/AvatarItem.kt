/*
 * Renders one avatar of a lazy list by index, handing the drawing to the activity's AvatarItem and
 * marking it selected when its id equals selectedAvatarId.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar

class AvatarItem(
    private val avatars: List<TorvoVelAvatar>,
    private val activity: TorvoVelDetailActivity,
    private val selectedAvatarId: String?,
    private val selectionLocked: Boolean,
    private val onSelect: (TorvoVelAvatar) -> Unit
) {
    @Composable
    fun drawItem(scope: LazyItemScope, index: Int) {
        // The index must be within the bounds of avatars, or this throws
        // IndexOutOfBoundsException.
        val avatar = avatars[index]
        activity.AvatarItem(
            avatar = avatar,
            selected = selectedAvatarId == avatar.id,
            // Clicks are ignored while the selection is locked
            onClick = { if (!selectionLocked) onSelect(avatar) }
        )
    }
}
