/*
 * Binds each Product into a card_text item that shows the product name and a thumbnail-sized
 * image, and registers captionText for child clicks. The start and end spacers are set to 18dp at
 * the list's outer edges and 8dp elsewhere. A header layout, if any, takes adapter position 0 and
 * shifts the product positions.
 */
package com.seltanex.soltefen.views.pig2019.timeline

import android.view.ViewGroup
import app.media.url.ImageLoader2
import app.ui.binding.CardTextBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.repository.server.model.Product

class ProductAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.card_text) {
    init {
        addChildClickViewIds(R.id.captionText)
    }

    override fun convert(holder: BaseViewHolder, item: Product) {
        bindProduct(holder,item)
    }

    private fun bindProduct(baseViewHolder: BaseViewHolder, product: Product) {
        val holder = CardTextBinding.bind(baseViewHolder.itemView)
        with(holder.spaceStart) {
            // The width is changed on the existing params and then reassigned, so the view picks
            // up the new size.
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            // With a header, position 0 is the header, so no product gets the 18dp start spacer.
            layoutParams.width = if (baseViewHolder.bindingAdapterPosition == 0 && !hasHeaderLayout()) DensityUtils.dpToPx(18) else DensityUtils.dpToPx(8)
            this.layoutParams = layoutParams
        }
        holder.captionText.text = product.name
        ImageLoader2.getInstance()
            .displayRotatedDefault(ImageLoader2.withSizeSuffix(product.image.src, ImageLoader2.thumbSize), ImageLoader2.thumbSize, holder.badgeImage, null)

        with(holder.spaceEnd) {
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            // Example: 5 products without a header gives last = 4; with a header the products
            // occupy positions 1 to 5, so last = 5.
            val last = if (hasHeaderLayout()) data.size else data.size - 1
            layoutParams.width = if (baseViewHolder.bindingAdapterPosition == last) DensityUtils.dpToPx(18) else DensityUtils.dpToPx(8)
            this.layoutParams = layoutParams
        }
    }
}
