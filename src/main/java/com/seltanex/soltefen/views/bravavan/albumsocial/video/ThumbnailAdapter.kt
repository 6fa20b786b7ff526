/*
 * Shows a strip of thumbnails, one per page item, outlining the selected one; setSelectedPosition
 * moves the outline by redrawing only the old and new rows.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData
import app.media.url.ImageLoader2

class ThumbnailAdapter : BaseQuickAdapter<PageItemData, BaseViewHolder>(R.layout.item_adapter_video_thumb) {

    /**
     * Starts at 0, so the first thumbnail is outlined before any selection call.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: PageItemData) {
        val imageView = holder.getView<ShapeableImageView>(R.id.iv_avatar_thumbnail)

        // 加载图片资源
        ImageLoader2.getInstance().displayImage(item.elements[0].picture, imageView)

        // 根据选中状态设置边框颜色
        imageView.setStrokeColorResource(
            if (holder.bindingAdapterPosition == selectedPosition) R.color.c_ff5392 else R.color.transparent
        )
    }

    /**
     * 设置当前选中的缩略图位置
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position

        // Skipping the old row when unchanged avoids a duplicate notify; the current row is still
        // redrawn either way.
        if (oldPosition != position) {
            notifyItemChanged(oldPosition)     // 更新上一个选中项
        }
        notifyItemChanged(selectedPosition) // 更新当前选中项
    }
}
