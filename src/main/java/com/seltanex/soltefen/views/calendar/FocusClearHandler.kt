/*
 * Pointer-input handler that listens for taps within its scope and, on each tap, clears whatever
 * focus the given FocusManager holds.
 */
package com.seltanex.soltefen.views.calendar

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

class FocusClearHandler(
    private val manager: FocusManager
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p1: PointerInputScope) = with(p1) {
        detectTapGestures(
            onTap = {
                manager.clearFocus()
            }
        )
    }
}
