/*
 * Computes the popup offset against its anchor, clamping the horizontal position so the popup
 * stays inside the window.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.max

// Places the popup above the anchor, aligned to its end edge; falls back to below the anchor when there is no room above.
object PreviewPopupPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // These are the largest offsets that keep the popup inside the window. They become zero
        // when the popup is bigger than the window.
        val maxX = max(windowSize.width - popupContentSize.width, 0)
        val maxY = max(windowSize.height - popupContentSize.height, 0)
        // In LTR the popup's right edge meets the anchor's right edge, for example anchor right
        // 300 and width 120 give x 180. In RTL the left edges meet.
        val preferredX = if (layoutDirection == LayoutDirection.Ltr) {
            anchorBounds.right - popupContentSize.width
        } else {
            anchorBounds.left
        }
        val x = preferredX.coerceIn(0, maxX)
        val aboveY = anchorBounds.top - popupContentSize.height
        val y = if (aboveY >= 0) {
            aboveY
        } else {
            // Below the anchor, the offset is clamped to maxY, so a tall popup near the window
            // bottom can overlap the anchor.
            anchorBounds.bottom.coerceIn(0, maxY)
        }
        return IntOffset(x = x, y = y)
    }
}
