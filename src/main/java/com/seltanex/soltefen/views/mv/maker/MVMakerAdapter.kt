/*
 * Shows photos in a reorderable list with one marked position. onItemMove shifts the backing list
 * to follow a drag and reports the move. selected(position) only records which position is marked
 * and notifies nothing, so the caller must refresh rows for the marker to change. Such a refresh
 * can use a Boolean payload, which the payload bind handles by updating only the marker.
 */
package com.seltanex.soltefen.views.mv.maker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.ItemMvMakerBinding
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper.getPictureSuffixWith
import com.seltanex.soltefen.repository.server.model.Photo

class MVMakerAdapter : BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_mv_maker) {
    /**
     * Position of the marked photo, 0 by default.
     */
    private var selected: Int = 0

    override fun convert(holder: BaseViewHolder, item: Photo) {
        val binding = ItemMvMakerBinding.bind(holder.itemView)

        ImageLoaderHelper.getInstance().tigerShow(
            getPictureSuffixWith(item.picture, ImageLoaderHelper.IMG_WIDTH_SMALL),
            ImageLoaderHelper.IMG_WIDTH_SMALL,
            binding.imageView,
            null
        )
        binding.selectedView.visibility = if (selected == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: Photo, payloads: List<Any>) {
        if (payloads.isNullOrEmpty() || payloads[0] !is Boolean) {
            return
        }
        val binding = ItemMvMakerBinding.bind(holder.itemView)
        // 当前选中的
        binding.selectedView.visibility = if (selected == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
    }

    /**
     * Moves the item at from to to by swapping neighbours one step at a time, so the items in
     * between each shift by one. For example, from 1 to 3 on [A,B,C,D] gives [A,C,B,D] and then
     * [A,C,D,B]. Equal positions change nothing but still notify, and the result is always true.
     */
    fun onItemMove(from: Int, to: Int): Boolean {
        if (from < to) {
            //分别把中间所有的item的位置重新交换
            for (i in from until to) {
                val item = data[i]
                data[i] = data[i + 1]
                data[i + 1] = item
            }
        } else if (from > to) {
            for (i in from downTo to + 1) {
                val item = data[i]
                data[i] = data[i - 1]
                data[i - 1] = item
            }
        }
        notifyItemMoved(from, to)
        return true
    }

    /**
     * Records the position and returns the adapter for chaining; no rows are notified here.
     */
    fun selected(position: Int) = apply {
        if (position == selected) {
            return@apply
        }
        selected = position
    }

    fun selected() = selected
}
