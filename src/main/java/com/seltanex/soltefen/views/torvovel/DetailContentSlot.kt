/*
 * Holds the activity and one TorvoVel so that the activity's TorvoVelDetailContent can be drawn
 * for it later.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.runtime.Composable
import com.seltanex.soltefen.repository.server.model.TorvoVel

class DetailContentSlot(
    private val activity: TorvoVelDetailActivity,
    private val sticker: TorvoVel
) {
    @Composable
    fun drawContent() {
        activity.TorvoVelDetailContent(sticker)
    }
}
