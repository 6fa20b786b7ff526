/*
 * Shows a shipment's tracking history as one header row followed by one row per tracking detail.
 * getItemViewType sends position 0 to the header and every other position to a detail row.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts to it and shifts the
 * position down by one to index tracking_details. The first detail gets the location icon.
 */
package com.raldevio.shop.ui.orders.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMShipment
import com.raldevio.shop.beans.PMTrackingDetail
import com.raldevio.shop.databinding.DeliveryDetailsHeaderViewBinding
import com.raldevio.shop.databinding.ShopOrderDetailShipmentViewBinding
import com.raldevio.shop.utils.RaldeVio

class PMDeliveryDetailsAdapter(private val mShipment: PMShipment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var VIEW_TYPE_HEADER = 0
    private val VIEW_TYPE_DETAIL = 1

    // One header row followed by one row per tracking detail; no rows at all without details
    override fun getItemCount(): Int {
        // Three details give 3 + 1 = 4 rows, and a null shipment or null list gives -1 + 1 = 0
        // rows. An empty list still gives the single header row.
        return (mShipment?.tracking_details?.size ?: -1) + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_DETAIL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val vt = getItemViewType(pos)
        if (vt == VIEW_TYPE_HEADER) {
            (holder as HeaderViewHolder).bindData(mShipment)
        } else {
            // Position 1 reads detail index 0, which is the one flagged as latest. The cast holds
            // because every non-zero position was created as a DetailViewHolder.
            val position = pos - 1
            (holder as DetailViewHolder).bindData(mShipment?.tracking_details?.get(position), position == 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        if (VIEW_TYPE_HEADER == vt) {
            val binding = RaldeVio.createViewBinding<DeliveryDetailsHeaderViewBinding>(parent.context, R.layout.delivery_details_header_view, parent) {
                DeliveryDetailsHeaderViewBinding.bind(it)
            }

            return HeaderViewHolder(binding)
        }
        val binding = RaldeVio.createViewBinding<ShopOrderDetailShipmentViewBinding>(parent.context, R.layout.shop_order_detail_shipment_view, parent) {
            ShopOrderDetailShipmentViewBinding.bind(it)
        }

        return DetailViewHolder(binding)
    }

    class HeaderViewHolder(val binding: DeliveryDetailsHeaderViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: PMShipment?) {
            binding.number.text = data?.tracking_number?.toString()
            binding.company.text = data?.shipping_company
        }
    }

    class DetailViewHolder(val binding: ShopOrderDetailShipmentViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These settings are the same for every row, so they are applied once per holder rather
         * than on each bind.
         */
        init {
            binding.more.visibility = View.GONE
            binding.bottomSplitLine.visibility = View.VISIBLE
        }

        fun bindData(data: PMTrackingDetail?, isLatest: Boolean) {
            // INVISIBLE keeps the icon's space, so detail text lines up whether or not the icon
            // shows.
            binding.iconLocation.visibility = if (isLatest) View.VISIBLE else View.INVISIBLE
            binding.content.text = data?.context
            binding.date.text = data?.time
        }
    }
}
