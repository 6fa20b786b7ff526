/*
 * Binds video templates to list rows, showing a quarter-size cover, the title, a scaled use count
 * and an optional new or hot badge, with one row marked as selected. setSelectedPosition posts a
 * Boolean payload to the old row and the new row. The payload overload of convert then toggles
 * only the selection view instead of rebinding the whole row.
 */
package com.seltanex.soltefen.views.mv.list

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.databinding.ItemMvListBinding
import imageloader.ImageLoader
import com.soltefen.thcommon.util.CollectionUtils

/**
 * 视频模板列表 Adapter。
 */
class VideoTemplateAdapter : BaseQuickAdapter<VideoTemplateBean, BaseViewHolder>(
    R.layout.item_mv_list,
    null,
) {
    /**
     * Defaults to 0, so the first row shows as selected before any call.
     */
    private var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: VideoTemplateBean) {
        val binding = ItemMvListBinding.bind(holder.itemView)
        ImageLoader.getInstance().displaySizedDefault(
            ImageLoader.appendSizeSuffix(item.cover, ImageLoader.QUARTER_SIZE),
            ImageLoader.QUARTER_SIZE,
            binding.coverImageView,
            null,
        )
        binding.titleTextView.text = item.title
        binding.selectedView.visibility = if (selectedPosition == holder.bindingAdapterPosition) View.VISIBLE else View.GONE

        // English locales divide by 1000 and others by 10000. For example, a use_count of 25000
        // passes 25.0 or 2.5 as a float to the same string resource.
        val countText = if (Global.isEnglishLocale()) {
            context.getString(
                R.string.mv_template_user_count,
                (item.use_count * 1f / 1000),
            )
        } else {
            context.getString(
                R.string.mv_template_user_count,
                (item.use_count * 1f / 10000),
            )
        }
        binding.userCountTextView.text = countText

        // Hidden first because recycled rows can still carry the previous item's badge. The first
        // tag named new or hot decides the badge, and the loop stops there.
        binding.tagImageView.visibility = View.GONE
        val tags = item.tags ?: return
        if (CollectionUtils.isEmpty(tags)) {
            return
        }
        for (tag in tags) {
            if ("new" == tag.tag_name) {
                binding.tagImageView.visibility = View.VISIBLE
                binding.tagImageView.setImageResource(R.mipmap.blog_label_new)
                return
            } else if ("hot" == tag.tag_name) {
                binding.tagImageView.visibility = View.VISIBLE
                binding.tagImageView.setImageResource(R.mipmap.blog_label_hot)
                return
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoTemplateBean, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            // Payloads whose first element isn't a Boolean leave the row unchanged.
            if (payloads.get(0) is Boolean) {
                ItemMvListBinding.bind(holder.itemView).selectedView.visibility =
                    if (selectedPosition == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
            }
        }
    }

    fun setSelectedPosition(selectedPosition: Int) {
        val lastPosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(lastPosition, true)
        notifyItemChanged(this.selectedPosition, true)
    }
}
