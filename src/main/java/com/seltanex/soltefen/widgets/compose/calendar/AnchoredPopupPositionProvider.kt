/*
 * Computes where a popup goes relative to an anchor rectangle. Horizontally it is centred on the
 * anchor but kept windowMargin away from the window edges. Vertically it goes above the anchor
 * when it fits there, otherwise below; if neither fits, it goes on the side with more room,
 * clamped to the margin.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class AnchoredPopupPositionProvider(
    private val windowMargin: Int,
    private val anchorSpacing: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val spacing = anchorSpacing
        val popupHeight = popupContentSize.height
        val spaceAbove = anchorBounds.top - spacing >= popupHeight + windowMargin
        val spaceBelow = windowSize.height - anchorBounds.bottom >= spacing + popupHeight + windowMargin

        val centeredX = anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2
        // coerceAtLeast keeps maxX at or above windowMargin, so coerceIn never gets a minimum
        // larger than its maximum when the popup is wider than the window. Example: anchor left 10
        // and width 40, popup width 100, window width 400, margin 16 give centeredX -20, maxX 284
        // and x 16.
        val maxX = (windowSize.width - popupContentSize.width - windowMargin).coerceAtLeast(windowMargin)
        val x = centeredX.coerceIn(windowMargin, maxX)

        val y = when {
            // Example: anchor top 100 and bottom 140, spacing 8, popup height 200, margin 16,
            // window height 800. Above needs 92 >= 216 and fails; below needs 660 >= 224 and
            // holds, so y = 148.
            spaceAbove -> anchorBounds.top - popupHeight - spacing
            spaceBelow -> anchorBounds.bottom + spacing
            // Neither side fits, so the side with more room is used; the clamp can make the popup
            // overlap the anchor.
            anchorBounds.top > windowSize.height - anchorBounds.bottom -> {
                (anchorBounds.top - popupHeight - spacing).coerceAtLeast(windowMargin)
            }
            else -> {
                val maxY = (windowSize.height - popupHeight - windowMargin).coerceAtLeast(windowMargin)
                (anchorBounds.bottom + spacing).coerceAtMost(maxY)
            }
        }
        return IntOffset(x, y)
    }
}
