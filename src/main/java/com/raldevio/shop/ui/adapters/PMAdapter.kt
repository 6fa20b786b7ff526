/*
 * Binds each product to a shop list row, and which price is shown depends on the flag set through
 * isVip(Boolean?). For VIP users the main price is the VIP price and the second line is the
 * struck-through normal price with its currency. For other users the main price is the normal
 * price and the second line is a formatted VIP-price label.
 */
package com.raldevio.shop.ui.adapters

import android.graphics.Paint
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMProduct
import com.raldevio.shop.databinding.ItemShopMainBinding
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.PMStrUtils

class PMAdapter : BaseQuickAdapter<PMProduct, BaseViewHolder>(R.layout.item_shop_main) {
    private var isVip = false
    /**
     * A null argument counts as not VIP. The flag is read only when rows bind, so rows already on
     * screen keep their old prices until they are bound again.
     */
    fun isVip(isVip: Boolean?) {
        this.isVip = isVip ?: false
    }

    override fun convert(holder: BaseViewHolder, item: PMProduct) {
        val binding = ItemShopMainBinding.bind(holder.itemView)
        binding.titleTextView.text = item.name
        binding.descTextView.text = item.description
        PMImgUtils.load(binding.imageView, item.image?.src)
        binding.unitTextView.text = PMStrUtils.formatCurrencySymbol(item.config?.currency)
        if (isVip) {
            binding.priceTextView.text = PMStrUtils.formatCurrency(item.config?.vip_price)
            // Paint flags are assigned fully in both branches, because a recycled row may still
            // carry the strike-through from an earlier VIP bind.
            binding.vipPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            binding.vipPriceTextView.text = PMStrUtils.formatCurrency(item.config?.normal_price, item.config?.currency)
            binding.vipPriceTextView.setTextColor(context.getColor(R.color.deputy_text_color))
        } else {
            binding.priceTextView.text = PMStrUtils.formatCurrency(item.config?.normal_price)
            binding.vipPriceTextView.paint.flags = Paint.ANTI_ALIAS_FLAG
            binding.vipPriceTextView.text = context.getString(
                R.string.th_shop_vip_price,
                PMStrUtils.formatCurrency(item.config?.vip_price ?: 999f, item.config?.currency)
            )
            binding.vipPriceTextView.setTextColor(context.getColor(R.color.main_text_color))
        }
        binding.bottomSpace.visibility =
            if (holder.bindingAdapterPosition != data.size) View.GONE else View.VISIBLE
    }

}
