/*
 * A pointer-input block that clears the current focus whenever a tap is detected in the area it is
 * attached to.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

private class TapClearFocusHandler(
    private val focusManager: FocusManager,
) : suspend (PointerInputScope) -> Unit {
    /**
     * detectTapGestures suspends and keeps handling taps until the pointer-input coroutine is
     * cancelled.
     */
    override suspend fun invoke(p1: PointerInputScope) = with(p1) {
        detectTapGestures(onTap = { clearFocusOnTap(focusManager, it) })
    }

    /**
     * The tap position is ignored, so any tap clears focus.
     */
    private fun clearFocusOnTap(focusManager: FocusManager, @Suppress("UNUSED_PARAMETER") offset: Offset) {
        focusManager.clearFocus()
    }
}
