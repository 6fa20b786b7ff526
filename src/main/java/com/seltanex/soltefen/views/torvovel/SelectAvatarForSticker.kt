/*
 * Chooses an avatar for the sticker, then records the click. With a blank sticker title it picks a
 * random avatar for the sticker's mood. Otherwise it uses the avatar whose id equals the title and
 * falls back to a random pick.
 */
package com.seltanex.soltefen.views.torvovel

import analytics.EventTracker
import androidx.compose.runtime.MutableState
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager

private fun selectAvatarForSticker(
    sticker: TorvoVel?,
    activity: TorvoVelDetailActivity,
    selectedAvatar: MutableState<TorvoVelAvatar?>,
) {
    // With a null sticker, nothing is selected, marked or tracked.
    val currentSticker = sticker ?: return
    val avatarManager = TorvoVelAvatarManager.getInstance()
    val preferredAvatar = if (activity.getStickerTitle().isBlank()) {
        avatarManager.pickRandomAvatar(TorvoVelDetailActivity.getBabyIdValue(activity), currentSticker.mood)
    } else {
        avatarManager.findAvatarById(activity.getStickerTitle())
            ?: avatarManager.pickRandomAvatar(TorvoVelDetailActivity.getBabyIdValue(activity), currentSticker.mood)
    }
    selectedAvatar.value = preferredAvatar
    // This reports the sticker's own avatar id, not the avatar just chosen.
    CollaborationServerFactory.markRequestRead(
        currentSticker.id,
        TorvoVelDetailActivity.getBabyIdValue(activity),
        "click",
        currentSticker.avatar?.id
    )
    EventTracker.trackFailureEvent("sticker_detail_page", currentSticker.name)
}
