/*
 * Shows one product image per PMImage. It loads the image's src and, once the row is laid out,
 * sets the image height to the row width scaled by the source's height-to-width ratio.
 */
package com.raldevio.shop.ui.adapters

import android.view.ViewTreeObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMImage
import com.raldevio.shop.databinding.ItemShopProductBinding
import com.raldevio.shop.utils.PMImgUtils

class PMProductAdapter : BaseQuickAdapter<PMImage, BaseViewHolder>(R.layout.item_shop_product) {

    override fun convert(holder: BaseViewHolder, item: PMImage) {
        val binding = ItemShopProductBinding.bind(holder.itemView)
        PMImgUtils.load(binding.itemShopProductIv, item.src)
        // Once laid out, size the image height to keep the source aspect ratio
        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run once per bind; left attached, it would
                // fire on every later layout pass.
                holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = holder.itemView.width
                val params = binding.itemShopProductIv.layoutParams
                // Integer math, multiplying before dividing: a 1080px row with an 800×600 image
                // gives 1080*600/800 = 810.
                params.height = width * item.height / item.width
                binding.itemShopProductIv.layoutParams = params
            }
        })
    }
}
