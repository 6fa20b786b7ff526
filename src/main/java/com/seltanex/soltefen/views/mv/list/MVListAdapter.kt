/*
 * Shows video templates as a list in which one row carries a selection marker. The full bind fills
 * the cover, title, scaled use count and a new/hot badge. selected() moves the marker by notifying
 * the old and new rows with a Boolean payload. The payload bind handles that payload by updating
 * only the marker, and getSelectedBean reads the row the marker is on.
 */
package com.seltanex.soltefen.views.mv.list

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.ItemMvListBinding
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper.getPictureSuffixWith
import com.seltanex.soltefen.models.VideoTemplateBean

class MVListAdapter : BaseQuickAdapter<VideoTemplateBean, BaseViewHolder>(R.layout.item_mv_list) {

    /**
     * Adapter position of the marked row. It starts at 0, so the first row is marked before any
     * call to selected().
     */
    private var selected = 0

    override fun convert(holder: BaseViewHolder, item: VideoTemplateBean) {
        val binding = ItemMvListBinding.bind(holder.itemView)

        ImageLoaderHelper.getInstance().tigerShow(
            getPictureSuffixWith(item.cover, ImageLoaderHelper.IMG_WIDTH_SMALL),
            ImageLoaderHelper.IMG_WIDTH_SMALL,
            binding.coverImageView,
            null
        )
        // Below, the use count is divided by 1000 in English and by 10000 otherwise before
        // formatting, e.g. 25000 gives 25.0 or 2.5.
        binding.titleTextView.text = item.title
        // 当前选中的
        binding.selectedView.visibility = if (selected == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
        // 使用人数
        binding.userCountTextView.text = context.getString(
            R.string.mv_create_use_count,
            if (Global.isEnglish()) item.use_count.toFloat() / 1000 else item.use_count.toFloat() / 10000
        )

        // Hide the badge first because holders are recycled; null or empty tags leave it hidden.
        binding.tagImageView.visibility = View.GONE
        item.tags?.apply {
            if (!isEmpty()) {
                // The first tag named new or hot sets the badge, and return@apply ends the loop so
                // later tags are ignored. Tags with other names are skipped.
                forEach {
                    if (it.tag_name == "new") {
                        binding.tagImageView.visibility = View.VISIBLE
                        binding.tagImageView.setImageResource(R.drawable.icon_temp_new)
                        return@apply
                    } else if (it.tag_name == "hot") {
                        binding.tagImageView.visibility = View.VISIBLE
                        binding.tagImageView.setImageResource(R.drawable.icon_temp_hot)
                        return@apply
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoTemplateBean, payloads: List<Any>) {
        // Only a Boolean first payload, as sent by selected(), is handled; any other payload
        // leaves the row as it was.
        if (payloads.isNullOrEmpty() || payloads[0] !is Boolean) {
            return
        }
        val binding = ItemMvListBinding.bind(holder.itemView)
        // 当前选中的
        binding.selectedView.visibility = if (selected == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
    }

    fun selected(position: Int) {
        val lastPosition = selected
        selected = position

        // The old row is notified before the new one. If both are the same position, that row is
        // refreshed twice and keeps its marker.
        notifyItemChanged(lastPosition, true)
        notifyItemChanged(selected, true)
    }

    /**
     * Requires data to contain index selected, so an empty list throws here.
     */
    fun getSelectedBean(): VideoTemplateBean = data[selected]
}
