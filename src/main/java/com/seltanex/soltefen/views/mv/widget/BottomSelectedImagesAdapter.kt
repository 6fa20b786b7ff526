/*
 * Lists selected image URLs as thumbnails, each with a delete icon whose taps reach the adapter's
 * child click listener. The first item gets 6 dp extra padding on the left and the last item on
 * the right.
 */
package com.seltanex.soltefen.views.mv.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.ItemBottomSelectedImagesBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper.getPictureSuffixWith

class BottomSelectedImagesAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_selected_images) {
    override fun convert(holder: BaseViewHolder, item: String) {

        val binding = ItemBottomSelectedImagesBinding.bind(holder.itemView)

        ImageLoaderHelper.getInstance().tigerShow(
            getPictureSuffixWith(item, ImageLoaderHelper.IMG_WIDTH_SMALL),
            ImageLoaderHelper.IMG_WIDTH_SMALL,
            binding.imageView,
            null
        )
        // Padding is set in every branch so recycled holders lose old padding. A single item
        // counts as first and gets only left padding.
        if(holder.bindingAdapterPosition == 0){
            binding.root.setPadding(DeviceUtils.dpToPx(6), 0, 0, 0)
        }else if(holder.bindingAdapterPosition == data.size - 1){
            binding.root.setPadding(0, 0, DeviceUtils.dpToPx(6), 0)
        }else{
            binding.root.setPadding(0, 0, 0, 0)
        }
    }

    init {
        // Registers the delete icon so taps on it are delivered as child clicks.
        addChildClickViewIds(R.id.delete_image_view)
    }
}
