/*
 * Builds the create-order screen as one RecyclerView: an address row, then for each goods group a
 * supplier row, one row per item and a delivery row. setOrderWithAddresses flattens the groups
 * into mViewTypeList. Each entry there maps a position to a row type plus the group and item
 * indexes that onBindViewHolder uses to reach the data. Address taps and quantity changes go out
 * through PMCreateOrderListener, and quantity edits change the bound PMOrderGoods in place.
 * setOrderWithAddresses must run before any row is bound, because binding dereferences
 * mOrderGoodsGroup.
 */
package com.raldevio.shop.ui.orders.adapters

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMOrderAddress
import com.raldevio.shop.beans.PMOrderGoods
import com.raldevio.shop.beans.PMOrderGoodsGroup
import com.raldevio.shop.beans.PMOrderWithAddresses
import com.raldevio.shop.databinding.CreateOrderAddressViewBinding
import com.raldevio.shop.databinding.ShopCreateOrderDeliverViewBinding
import com.raldevio.shop.databinding.ShopCreateOrderGoodsViewBinding
import com.raldevio.shop.databinding.ShopCreateOrderSupplierViewBinding
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio

class PMCreateOrderAdapter(private val listener: PMCreateOrderListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type codes 0 to 3; getItemViewType returns them and onCreateViewHolder maps them to
     * holders.
     */
    private var VIEW_TYPE_ADDRESS = 0
    private val VIEW_TYPE_SUPPLIER = 1
    private val VIEW_TYPE_GOODS = 2
    private val VIEW_TYPE_DELIVER = 3

    /**
     * Address shown in the address row, set from the order data or by setAndRefreshAddress.
     */
    var mAddress: PMOrderAddress? = null
    var mOrderGoodsGroup: List<PMOrderGoodsGroup>? = null

    /**
     * One entry per visible row, in display order; its size is the item count.
     */
    private val mViewTypeList = ArrayList<ViewTypeEntry>()

    override fun getItemCount(): Int {
        return mViewTypeList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mViewTypeList.get(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = mViewTypeList.get(position)
        // The group is looked up for every row type, the address row included, which stores group
        // index 0.
        val orderGoodGroup = mOrderGoodsGroup!!.get(entry.groupIndex)
        val viewType = entry.viewType
        if (viewType == VIEW_TYPE_ADDRESS) {
            (holder as AddressViewHolder).bindData(mAddress)
        } else if (viewType == VIEW_TYPE_SUPPLIER) {
            (holder as SupplierViewHolder).bindData(orderGoodGroup.supplier_name)
        } else if (viewType == VIEW_TYPE_GOODS) {
            // Goods prices use the currency of the group's first shipping method; with no methods,
            // null is passed to formatCurrencySymbol.
            val goods = orderGoodGroup.items!!.get(entry.itemIndex)
            (holder as GoodsViewHolder).bindData(goods,
                PMStrUtils.formatCurrencySymbol(orderGoodGroup.shipping_methods?.firstOrNull()?.currency))
        } else if (viewType == VIEW_TYPE_DELIVER) {
            // The delivery row shows only the first shipping method, or null text when there is
            // none.
            val delivery = orderGoodGroup.shipping_methods?.firstOrNull()
            (holder as DeliverViewHolder).bindData(delivery?.nameAndPrice)
        }
    }

    /**
     * Any type other than address, supplier or goods falls through to a delivery row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ADDRESS) {
            val binding = RaldeVio.createViewBinding(parent.context, R.layout.create_order_address_view, parent) {
                CreateOrderAddressViewBinding.bind(it)
            }
            val viewHolder = AddressViewHolder(binding, listener)
            return viewHolder
        } else if (viewType == VIEW_TYPE_SUPPLIER) {
            val binding = RaldeVio.createViewBinding(parent.context, R.layout.shop_create_order_supplier_view, parent) {
                ShopCreateOrderSupplierViewBinding.bind(it)
            }
            val viewHolder = SupplierViewHolder(binding)
            return viewHolder
        } else if (viewType == VIEW_TYPE_GOODS) {
            val binding = RaldeVio.createViewBinding(parent.context, R.layout.shop_create_order_goods_view, parent) {
                ShopCreateOrderGoodsViewBinding.bind(it)
            }
            val viewHolder = GoodsViewHolder(binding, listener)
            return viewHolder
        } else {
            val binding = RaldeVio.createViewBinding(parent.context, R.layout.shop_create_order_deliver_view, parent) {
                ShopCreateOrderDeliverViewBinding.bind(it)
            }
            val viewHolder = DeliverViewHolder(binding)
            return viewHolder
        }
    }

    /**
     * Replaces the address and redraws only its row; the search falls back to position 0 if no
     * address entry exists, which is where setOrderWithAddresses puts it anyway.
     */
    fun setAndRefreshAddress(address: PMOrderAddress?) {
        mAddress = address
        var index = 0
        for (i in mViewTypeList.indices) {
            if (mViewTypeList[i].viewType == VIEW_TYPE_ADDRESS) {
                index = i
                break
            }
        }
        notifyItemChanged(index)
    }

    /**
     * Rebuilds every row from the order and redraws the whole list; data and its address list must
     * be non-null. Example: two groups with 2 and 1 items give address, supplier, goods, goods,
     * deliver, supplier, goods, deliver, so 8 rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setOrderWithAddresses(data: PMOrderWithAddresses?) {
        mOrderGoodsGroup = data?.creator
        // The first address flagged primary is taken; with none flagged, the next step takes the
        // first address, and an empty list leaves any earlier mAddress in place.
        for (address in data!!.addresses!!) {
            if (address.primary) {
                this.mAddress = address
                break
            }
        }
        if (this.mAddress == null && (data.addresses?.size ?: 0) > 0) {
            this.mAddress = data.addresses?.get(0)
        }
        mViewTypeList.clear()
        mViewTypeList.add(ViewTypeEntry(VIEW_TYPE_ADDRESS, 0, 0))
        for ((groupIndex, item) in mOrderGoodsGroup!!.withIndex()) {
            mViewTypeList.add(ViewTypeEntry(VIEW_TYPE_SUPPLIER, groupIndex, 0))
            for ((itemIndex, _) in item.items!!.withIndex()) {
                mViewTypeList.add(ViewTypeEntry(VIEW_TYPE_GOODS, groupIndex, itemIndex))
            }
            mViewTypeList.add(ViewTypeEntry(VIEW_TYPE_DELIVER, groupIndex, 0))
        }
        notifyDataSetChanged()
    }

    // One list row: its view type plus the group and item indexes it shows
    class ViewTypeEntry(var viewType: Int, var groupIndex: Int, var itemIndex: Int)

    /**
     * Address row with two modes: an add prompt when no address is set, or the chosen address;
     * taps go to onAddAddress or onSelectAddress.
     */
    class AddressViewHolder(val binding: CreateOrderAddressViewBinding, val listener: PMCreateOrderListener?): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.addAddressLayout.setOnClickListener {
                listener?.onAddAddress()
            }
            binding.selectAddressLayout.root.setOnClickListener {
                listener?.onSelectAddress()
            }
        }

        fun bindData(data: PMOrderAddress?) {
            // Both branches set both layouts, since a recycled holder may have shown either mode.
            if (data == null) {
                binding.addAddressLayout.visibility = View.VISIBLE
                binding.selectAddressLayout.root.visibility = View.INVISIBLE
            } else {
                binding.addAddressLayout.visibility = View.INVISIBLE
                binding.selectAddressLayout.root.visibility = View.VISIBLE
                binding.selectAddressLayout.name.setText(data.receiver_name)
                binding.selectAddressLayout.phone.setText(data.phone)
                binding.selectAddressLayout.address.setText(data.getFullAddress())
            }
        }
    }

    class SupplierViewHolder(val binding: ShopCreateOrderSupplierViewBinding): RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: String?) {
            binding.supplier.setText(data)
        }
    }

    class GoodsViewHolder(val binding: ShopCreateOrderGoodsViewBinding, val listener: PMCreateOrderListener?): RecyclerView.ViewHolder(binding.root) {
        /**
         * The item last bound; plus and minus change its quantity directly, so the change lands in
         * the group list the adapter holds.
         */
        private var data: PMOrderGoods? = null

        init {
            // Strike-through is set once per holder, because this view only ever shows the
            // original price.
            binding.goodsOriginalPrice.setPaintFlags(binding.goodsOriginalPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
            binding.plus.setOnClickListener {
                viewClick(it)
            }
            binding.minus.setOnClickListener {
                viewClick(it)
            }
        }

        /**
         * Plus adds one; minus subtracts one only while quantity is above 1, so it never drops
         * below 1. The count text and listener update on every tap, even a minus at 1.
         */
        private fun viewClick(view: View) {
            val id = view.id
            if (id == R.id.plus) {
                this.data!!.quantity = this.data!!.quantity + 1
            } else if (id == R.id.minus && this.data!!.quantity > 1) {
                this.data!!.quantity = this.data!!.quantity - 1
            }
            binding.count.setText(this.data?.quantity?.toString())
            listener?.onQuantityChanged()
        }

        fun bindData(data: PMOrderGoods, currency: String?) {
            this.data = data
            PMImgUtils.load(binding.image, data.cover_url)
            binding.goodsName.setText(data.variant_name)
            binding.goodsDetail.setText(data.description)
            binding.goodsPrice.setText(PMStrUtils.formatCurrency(data.realPrice, currency))
            // The struck-out original price shows only when price and vip_price differ by
            // compareTo.
            if (data.price.compareTo(data.vip_price) != 0) {
                binding.goodsOriginalPrice.visibility = View.VISIBLE
                binding.goodsOriginalPrice.setText(PMStrUtils.formatCurrency(data.price, currency))
            } else {
                binding.goodsOriginalPrice.visibility = View.INVISIBLE
            }
            binding.count.setText(data.quantity.toString())

            // Both branches set visibility and the image filter because holders are reused;
            // inactive items are grayed by zero saturation and lose their quantity controls.
            if (data.active) {
                binding.countLayout.visibility = View.VISIBLE
                binding.inactiveItem.visibility = View.INVISIBLE
                binding.image.clearColorFilter()
            } else {
                binding.countLayout.visibility = View.INVISIBLE
                binding.inactiveItem.visibility = View.VISIBLE
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                binding.image.colorFilter = filter
            }
        }
    }

    class DeliverViewHolder(val binding: ShopCreateOrderDeliverViewBinding): RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: String?) {
            binding.deliver.setText(data)
        }
    }
}
