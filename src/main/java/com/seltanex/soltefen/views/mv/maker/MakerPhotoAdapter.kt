/*
 * Shows the chosen photos as quarter-size thumbnails and marks the row at selectedPosition by
 * making its divider visible. movePhoto reorders the backing data in place and reports a move. The
 * Boolean-payload convert refreshes only the divider.
 */
package com.seltanex.soltefen.views.mv.maker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.Photo
import app.ui.binding.ItemImageFilterBinding
import imageloader.ImageLoader

/**
 * MV maker 里的已选图片列表，支持移动排序并标记选中项。
 */
class MakerPhotoAdapter : BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_mv_selected_pic, null) {
    private var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: Photo) {
        val itemBinding = ItemImageFilterBinding.bind(holder.itemView)

        ImageLoader.getInstance().displaySizedDefault(
            ImageLoader.appendSizeSuffix(item.picture, ImageLoader.QUARTER_SIZE),
            ImageLoader.QUARTER_SIZE,
            itemBinding.avatarImage,
            null,
        )

        itemBinding.dividerView.visibility = if (selectedPosition == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: Photo, payloads: List<Any>) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) is Boolean) {
                val itemBinding = ItemImageFilterBinding.bind(holder.itemView)
                itemBinding.dividerView.visibility = if (selectedPosition == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Bubbles the item one slot at a time with adjacent swaps, so moving 0 to 2 on [A,B,C] gives
     * [B,C,A]. Both positions must lie within data. Equal positions skip the swaps but still
     * notify, and the result is always true.
     */
    fun movePhoto(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                val temp = data.get(i)
                data.set(i, data.get(i + 1))
                data.set(i + 1, temp)
            }
        } else if (fromPosition > toPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                val temp = data.get(i)
                data.set(i, data.get(i - 1))
                data.set(i - 1, temp)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Only stores the index and posts no notify, so a visible row's divider changes only when that
     * row is next bound.
     */
    fun setSelectedPosition(selectedPosition: Int): MakerPhotoAdapter {
        if (selectedPosition == this.selectedPosition) {
            return this
        }

        this.selectedPosition = selectedPosition
        return this
    }
}
