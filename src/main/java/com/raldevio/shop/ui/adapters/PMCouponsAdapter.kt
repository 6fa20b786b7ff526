/*
 * Fills one coupon card per PMCoupon. convert binds the item layout and writes the currency
 * symbol, formatted discount, id, end date and limitation text, then styles the card as active or
 * expired from item.isValid(). RecyclerView reuses holders, so each branch sets the background,
 * all five text colors and the expired marker's visibility, and no styling carries over from a
 * coupon bound earlier to the same view.
 */
package com.raldevio.shop.ui.adapters

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMCoupon
import com.raldevio.shop.databinding.ItemShopCouponBinding
import com.raldevio.shop.utils.PMDateUtils
import java.text.DecimalFormat
import java.text.Format
import java.util.Currency

class PMCouponsAdapter : BaseQuickAdapter<PMCoupon, BaseViewHolder>(R.layout.item_shop_coupon) {

    override fun convert(holder: BaseViewHolder, item: PMCoupon) {
        val binding = ItemShopCouponBinding.bind(holder.itemView)

        // Currency.getInstance takes an ISO 4217 code and throws IllegalArgumentException for an
        // unknown one, which would abort binding this row.
        binding.currencySymbol.text = Currency.getInstance(item.currency).symbol
        // The pattern keeps at most two decimals and drops trailing zeros: 10.0 shows as "10",
        // 3.456 as "3.46".
        val decimalFormat: Format = DecimalFormat("#.##")
        binding.discount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45f)
        // The card's large figure is the coupon's maximum discount, turned into a Float before
        // formatting.
        binding.discount.text = decimalFormat.format(item.max_discount.toFloat())
        binding.couponId.text =
            holder.itemView.context.getString(R.string.coupons_id, item.id)
        // The valid_to value goes through PMDateUtils as a year-month-day date before it fills the
        // end-date template.
        binding.endDate.text = holder.itemView.context.getString(
            R.string.coupons_end_date,
            PMDateUtils.formatYMDDate(holder.itemView.context, item.valid_to)
        )
        binding.limitation.text = holder.itemView.context.getString(
            R.string.coupons_limitation,
            item.getDescription(holder.itemView.context)
        )

        // Only this check chooses between the active and expired look; the text contents set above
        // are the same in both cases.
        if (item.isValid()) {
            binding.bgLayout.setBackgroundResource(R.mipmap.bg_coupons)
            binding.currencySymbol.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.shop_red
                )
            )
            binding.discount.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.shop_red
                )
            )
            binding.couponId.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.main_text_color
                )
            )
            binding.endDate.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.main_text_color
                )
            )
            binding.limitation.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.main_text_color
                )
            )
            // INVISIBLE rather than GONE keeps the marker's space, so the card layout doesn't
            // shift between states.
            binding.expired.visibility = View.INVISIBLE
        } else {
            // Expired coupons get the expired background, with all text in deputy_text_color.
            binding.bgLayout.setBackgroundResource(R.mipmap.bg_coupons_expired)
            binding.currencySymbol.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.deputy_text_color
                )
            )
            binding.discount.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.deputy_text_color
                )
            )
            binding.couponId.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.deputy_text_color
                )
            )
            binding.endDate.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.deputy_text_color
                )
            )
            binding.limitation.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.deputy_text_color
                )
            )
            binding.expired.visibility = View.VISIBLE
        }
    }
}
