package com.seltanex.soltefen.views.torvovel

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class TapClearFocusHandler(
    private val focusManager: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Any tap inside the modified area clears focus; where the tap landed does not matter.
        detectTapGestures(onTap = { clearFocusOnTap(focusManager, it) })
    }

    private fun clearFocusOnTap(focusManager: FocusManager, @Suppress("UNUSED_PARAMETER") offset: Offset) {
        focusManager.clearFocus()
    }
}
