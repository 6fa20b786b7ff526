/*
 * Tells DiffUtil how the sticker list changed, counting a change in a sticker's selection as a
 * content change.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.recyclerview.widget.DiffUtil
import com.seltanex.soltefen.repository.server.model.TorvoVel

// Position 0 is a leading extra row; stickers start at position 1.
private class StickerDiffCallback(
    private val oldStickers: List<TorvoVel>,
    private val newStickers: List<TorvoVel>,
    private val oldSelectedIds: Set<Long>,
    private val newSelectedIds: Set<Long>,
) : DiffUtil.Callback() {
    /**
     * The +1 covers the leading row, so an empty sticker list still has size 1.
     */
    override fun getOldListSize(): Int = oldStickers.size + 1

    override fun getNewListSize(): Int = newStickers.size + 1

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The leading row matches only the leading row. Sticker rows look up their sticker at
        // position minus one.
        if (oldItemPosition == 0 || newItemPosition == 0) {
            return oldItemPosition == newItemPosition
        }

        val oldSticker = oldStickers[oldItemPosition - 1]
        val newSticker = newStickers[newItemPosition - 1]
        return oldSticker.id == newSticker.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition == 0 || newItemPosition == 0) {
            return oldItemPosition == newItemPosition
        }

        val oldSticker = oldStickers[oldItemPosition - 1]
        val newSticker = newStickers[newItemPosition - 1]
        // A sticker whose selection flipped counts as changed even when the sticker itself is
        // equal.
        return oldSticker == newSticker &&
            oldSelectedIds.contains(oldSticker.id) == newSelectedIds.contains(newSticker.id)
    }
}
