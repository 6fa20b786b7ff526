/*
 * Shows each PMArea as one list row whose root view is a TextView holding the area name; the cast
 * fails unless the row layout's root is a TextView.
 */
package com.raldevio.shop.ui.orders.adapters

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMArea
import com.raldevio.shop.databinding.AreasItemViewBinding

class PMAreasAdapter: BaseQuickAdapter<PMArea, BaseViewHolder>(R.layout.areas_item_view) {
    override fun convert(holder: BaseViewHolder, item: PMArea) {
        AreasItemViewBinding.bind(holder.itemView)
        (holder.itemView as TextView).text = item.name
    }
}
