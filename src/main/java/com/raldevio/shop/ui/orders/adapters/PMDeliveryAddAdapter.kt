/*
 * Lists delivery addresses, one row each with receiver, phone and full address. A tap on the row
 * reports selection through AddressListListener, and the edit button reports an edit.
 */
package com.raldevio.shop.ui.orders.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMOrderAddress
import com.raldevio.shop.databinding.DeliveryAddressItemViewBinding

class PMDeliveryAddAdapter(private val listener: AddressListListener): BaseQuickAdapter<PMOrderAddress, BaseViewHolder>(R.layout.delivery_address_item_view) {
    override fun convert(holder: BaseViewHolder, item: PMOrderAddress) {
        val binding = DeliveryAddressItemViewBinding.bind(holder.itemView)
        binding.name.setText(item.receiver_name)
        binding.phone.setText(item.phone)
        binding.address.setText(item.getFullAddress())
        // Listeners are set again on every bind, so a recycled row reports the item it now shows.
        binding.btnEdit.setOnClickListener {
            listener.onEditAddress(item)
        }
        binding.rootView.setOnClickListener {
            listener.onSelectAddress(item)
        }
    }
}
