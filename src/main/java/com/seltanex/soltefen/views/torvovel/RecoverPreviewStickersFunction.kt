/*
 * Wraps the activity's sticker-recovery handler as a two-argument function, passing the recovered
 * stickers and the optional initial category to applyRecoveredStickers unchanged.
 */
package com.seltanex.soltefen.views.torvovel

import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.Category

private class RecoverPreviewStickersFunction(
    private val activity: TorvoVelWhatsAppPreviewActivity,
) : (List<TorvoVel>, Category?) -> Unit {
    override fun invoke(recoveredStickers: List<TorvoVel>, initialCategory: Category?) {
        TorvoVelWhatsAppPreviewActivity.applyRecoveredStickers(activity, recoveredStickers, initialCategory)
    }
}
