/*
 * Binds calendar thumbnails in a list and enlarges the selected one. Callers set the selection,
 * and each bind compares the item's position with it to scale the row root.
 */
package com.raldevio.shop.ui.products.calendar.adapters

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMCalendarInfo
import com.raldevio.shop.databinding.ShopCalendarListItemBinding
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio

class PMCalendarThumbAdapter :
    BaseQuickAdapter<PMCalendarInfo, BaseViewHolder>(R.layout.shop_calendar_list_item) {

    /**
     * Position of the highlighted item; the first row starts selected.
     */
    private var selectedIndex: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // Rebinds every row so both the old and new selections rescale.
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: PMCalendarInfo) {
        val binding = ShopCalendarListItemBinding.bind(holder.itemView)

        val imageView = binding.imageView
        // Loads the large variant of the photo's picture; a missing photo or picture passes null.
        PMImgUtils.load(imageView, item.photo?.picture?.let { RaldeVio.getUrl(it, "large") })

        if (selectedIndex == getItemPosition(item)) {
            binding.itemRoot.scaleX = 1.1f
            binding.itemRoot.scaleY = 1.1f
        } else {
            binding.itemRoot.scaleX = 1.0f
            binding.itemRoot.scaleY = 1.0f
        }
    }
}
