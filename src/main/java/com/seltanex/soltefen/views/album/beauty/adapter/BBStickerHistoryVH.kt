/*
 * Holds the history row. In init it sets the inner RecyclerView's height to a third of the screen
 * width and gives it a horizontal layout. It also attaches a nested BBStickerAdapter in HISTORY
 * mode. bindData pushes the list and listener into that nested adapter. The nested adapter gets no
 * historyData, so it shows only plain items.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.databinding.ItemStickerHistoryBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean

class BBStickerHistoryVH(item: View): BaseViewHolder<BBResServerBean>(item) {
    private val binding: ItemStickerHistoryBinding = ItemStickerHistoryBinding.bind(item)

    init {
        // Example: a screen 1080 pixels wide gives a height of 360.
        ViewHelper.resetLayoutParams(binding.stickerHistoryRv)
            .setHeight(DeviceUtils.screenWPixels / 3)
            .requestLayout()
        binding.stickerHistoryRv.layoutManager = LinearLayoutManager(item.context, RecyclerView.HORIZONTAL, false)
        binding.stickerHistoryRv.adapter = BBStickerAdapter(BBSTICKER_ADAPTER_HISTORY_MODE)
    }

    /**
     * One nested adapter is reused, and each call replaces its data and listener.
     */
    fun bindData(data: List<BBResServerBean>?, l: BBStickerSelectedListener?) {
        (binding.stickerHistoryRv.adapter as BBStickerAdapter).setData(data)
        (binding.stickerHistoryRv.adapter as BBStickerAdapter).notifyDataSetChanged()
        (binding.stickerHistoryRv.adapter as BBStickerAdapter).listener = l
    }
}
