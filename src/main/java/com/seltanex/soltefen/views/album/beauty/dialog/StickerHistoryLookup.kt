package com.seltanex.soltefen.views.album.beauty.dialog

import androidx.recyclerview.widget.GridLayoutManager

class StickerHistoryLookup(
        val hasHistory: Boolean,
        val cloumCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * With cloumCount 4 and history, position 0 spans 4; every other position spans 1.
     */
    override fun getSpanSize(position: Int): Int {
        // With history shown, the first item takes the full row
        return if (hasHistory && position < 1) {
            cloumCount
        } else
            1
    }
}
