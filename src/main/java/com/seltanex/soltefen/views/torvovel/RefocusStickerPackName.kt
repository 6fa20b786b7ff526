/*
 * Requests focus on the sticker pack name field only when the request counter is positive. A zero
 * or negative counter does nothing.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester

private fun refocusStickerPackName(
    stickerPackNameFocusRequester: FocusRequester,
    refocusStickerPackNameRequest: MutableIntState,
) {
    if (refocusStickerPackNameRequest.intValue > 0) {
        stickerPackNameFocusRequester.requestFocus()
    }
}
