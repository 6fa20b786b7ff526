/*
 * Fills in a default avatar only when none is selected, preferring the title-matching id, then the
 * sticker's mood, then the first avatar.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar

private fun selectFallbackAvatar(
    avatars: SnapshotStateList<TorvoVelAvatar>,
    selectedAvatar: MutableState<TorvoVelAvatar?>,
    activity: TorvoVelDetailActivity,
    sticker: TorvoVel?,
) {
    // Checking for an empty list keeps first() from throwing.
    if (selectedAvatar.value != null || avatars.isEmpty()) return
    val fallback = avatars.firstOrNull { it.id == activity.getStickerTitle() }
        ?: avatars.firstOrNull { it.mood == sticker?.mood }
        ?: avatars.first()
    selectedAvatar.value = fallback
}
