/*
 * Lists notification items as MV cover cards in a RecyclerView. convert delegates to bindCover,
 * which shows spacers above the first card and below the last. It then looks up the item's
 * template by id and passes it to the cover view together with the item's first moment.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import android.view.View
import app.mv.MvDownloadManager
import app.ui.binding.MVCoverCardBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.NotificationV2Model

class VideoTemplateAdapter  :BaseQuickAdapter<NotificationV2Model,BaseViewHolder> {

    constructor() : super(R.layout.mv_cover_card){

    }

    override fun convert(holder: BaseViewHolder, item: NotificationV2Model) {
        holder.apply { bindCover(holder,item) }

    }

    private fun bindCover(holder: BaseViewHolder, item:NotificationV2Model) {
        val binding = MVCoverCardBinding.bind(holder.itemView)
        val p =holder.bindingAdapterPosition

        // 占位view根据第一个和最后一个位置调整
        binding.spaceTop.visibility = if (p == 0) View.VISIBLE else View.GONE
        // Only the last card shows the bottom spacer. With three items, only position 2 shows it.
        binding.spaceBottom.visibility    = if (p == data.size - 1) View.VISIBLE else View.GONE


        // The cover is set only when a template with this id is found; otherwise the cover view is
        // not updated.
        val bean = MvDownloadManager.findTemplateById(item.templateId)
        if (bean != null) {
            binding.coverView.setData(bean,item.getMoments().get(0))
        }
    }
}
