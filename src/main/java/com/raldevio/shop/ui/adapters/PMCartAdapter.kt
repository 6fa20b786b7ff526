/*
 * Shows a shopping cart as one flat list in which each supplier group is a header row followed by
 * its goods rows, and keeps track of the selected goods. setShoppingCart stores the groups and the
 * multi-supplier flag, clears the selection, rebuilds the row index and redraws; every position
 * lookup goes through that index. Goods holders share the adapter's selection list, change it when
 * their checkbox area is tapped, and report each change through ShoppingCartListener. Edit mode,
 * passed to holders at bind time, lifts the rules that stop inactive goods or goods of another
 * supplier from being selected.
 */
package com.raldevio.shop.ui.adapters

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldevio.shop.R
import com.raldevio.shop.beans.PMOrderGoods
import com.raldevio.shop.beans.PMOrderGoodsGroup
import com.raldevio.shop.beans.PMShoppingCart
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.PMStrUtils

class PMCartAdapter(private val mListener: ShoppingCartListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mSupportMulti: Boolean = false
    private var mOrderGoodsGroup: List<PMOrderGoodsGroup> = ArrayList()

    // One row of the flattened list: a supplier header or one goods item of a group
    class ViewTypeItem(
        var viewType: Int,
        var groupIndex: Int,
        var itemIndex: Int
    )

    /**
     * Entry n describes adapter position n. It is rebuilt only in initViewTypes, so it must be
     * refreshed whenever mOrderGoodsGroup is replaced.
     */
    private val mViewTypeList = ArrayList<ViewTypeItem>()

    /**
     * Example: group A with 2 items and group B with 1 give five rows: header A, goods (0,0),
     * goods (0,1), header B, goods (1,0). A group with null or empty items still gets its header
     * row.
     */
    private fun initViewTypes() {
        mViewTypeList.clear()
        var size = mOrderGoodsGroup.size
        for (i in 0 until size) {
            val item = ViewTypeItem(VIEW_TYPE_SUPPLIER, i, 0)
            mViewTypeList.add(item)
            val items = mOrderGoodsGroup[i].items
            val count = items?.size ?: 0
            for (j in 0 until count) {
                mViewTypeList.add(ViewTypeItem(VIEW_TYPE_GOODS, i, j))
            }
        }
    }

    override fun getItemCount(): Int {
        return mViewTypeList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mViewTypeList[position].viewType
    }

    /**
     * Compares the selection size with the total number of goods in all groups. For example, 2 + 3
     * goods with 5 selected gives 0 and true. An empty cart with no selection also returns true.
     */
    fun isSelectAll(): Boolean {
        var count: Int = mSelectedGoods.size
        for (i in mOrderGoodsGroup.indices) {
            count -= mOrderGoodsGroup[i].items?.size ?: 0
        }
        return count == 0
    }

    interface ShoppingCartListener {
        fun onSelectChanged(selectedGoods: List<PMOrderGoods>)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = mViewTypeList[position]
        val group = mOrderGoodsGroup[type.groupIndex]
        if (type.viewType == VIEW_TYPE_SUPPLIER) {
            (holder as SupplierViewHolder).bindData(group.supplier_name)
        } else {
            val items = group.items
            val data = items?.get(type.itemIndex)
            (holder as GoodsViewHolder).bindData(data!!)
            // The last goods row of a group hides its split line; for example, itemIndex 1 in a
            // group of 2 is the last row.
            holder.setIsLastItem(type.itemIndex == (items?.size ?: 0) - 1)
            holder.setEditMode(mIsEditMode)
            // Holders are recycled across setShoppingCart calls, so the current groups and
            // multi-supplier flag are pushed on every bind instead of being kept from creation.
            holder.orderGoodsGroup = mOrderGoodsGroup
            holder.supportMulti = mSupportMulti
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_SUPPLIER) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.shop_create_order_supplier_view, parent, false)
            SupplierViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.shop_create_order_goods_view, parent, false)
            // The holder keeps a reference to mSelectedGoods, which is cleared and refilled but
            // never replaced, so all holders see the same selection.
            GoodsViewHolder(view, mOrderGoodsGroup, mSelectedGoods, mSupportMulti, mListener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(flag: Boolean) {
        mIsEditMode = flag
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectAll(selectAll: Boolean) {
        // Selecting all adds every goods item of every group, including inactive items and items
        // of different suppliers, without the checks in onCheckChanged.
        mSelectedGoods.clear()
        if (selectAll) {
            for (i in mOrderGoodsGroup.indices) {
                if (mOrderGoodsGroup[i].items != null) {
                    mSelectedGoods.addAll(mOrderGoodsGroup[i].items!!)
                }
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShoppingCart(shoppingCart: PMShoppingCart?) {
        mOrderGoodsGroup = shoppingCart?.list ?: ArrayList()
        mSupportMulti = shoppingCart?.multi_supplier ?: false
        // The old selection refers to the previous cart's goods, so it is dropped before the rows
        // are rebuilt.
        mSelectedGoods.clear()
        initViewTypes()
        notifyDataSetChanged()

    }

    class GoodsViewHolder(
        val itemView: View,
        var orderGoodsGroup: List<PMOrderGoodsGroup>,
        val selectedGoods: ArrayList<PMOrderGoods>,
        var supportMulti: Boolean,
        val listener: ShoppingCartListener?
    ) :
        RecyclerView.ViewHolder(itemView) {
        private var mIsEditMode: Boolean = false
        var mSplitLine: View? = null
        var mCount: TextView? = null
        var mSelect: CheckBox? = null
        private var mData: PMOrderGoods? = null

        init {
            mSplitLine = itemView.findViewById<View?>(R.id.split_line)
            mCount = itemView.findViewById<TextView?>(R.id.count)
            mSelect = itemView.findViewById<CheckBox?>(R.id.btn_select)
            mSelect?.visibility = View.VISIBLE

            itemView.findViewById<TextView?>(R.id.goods_original_price)?.paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG

            itemView.findViewById<View>(R.id.plus)!!.setOnClickListener { onClick(it) }
            itemView.findViewById<View>(R.id.minus)!!.setOnClickListener { onClick(it) }
            itemView.findViewById<View>(R.id.checkbox_click_root)!!.setOnClickListener { onCheckChanged() }
        }

        /**
         * Plus raises the quantity by one. Minus lowers it but never below 1, so a quantity of 1
         * stays at 1. The PMOrderGoods object itself is changed, and the listener is told only
         * when the item is selected.
         */
        private fun onClick(view: View) {
            if (view.id == R.id.plus) {
                mData!!.quantity = mData!!.quantity + 1
            } else {
                if (mData!!.quantity > 1) {
                    mData!!.quantity = mData!!.quantity - 1
                }
            }
            mCount?.text = mData?.quantity?.toString()
            if (selectedGoods.contains(mData)) {
                listener?.onSelectChanged(selectedGoods)
            }
        }

        fun bindData(data: PMOrderGoods) {
            mData = data;
            mSelect?.isChecked = selectedGoods.contains(data)
            itemView.findViewById<ImageView>(R.id.image)?.let {
                PMImgUtils.load(it, data.cover_url)
            }
            itemView.findViewById<TextView>(R.id.goods_name)?.text = data.variant_name
            itemView.findViewById<TextView>(R.id.goods_detail)?.text = data.description
            itemView.findViewById<TextView>(R.id.goods_price)?.text =
                PMStrUtils.formatCurrency(data.realPrice, data.currency)

            // The struck-through original price is shown only when price and vip_price differ.
            // INVISIBLE rather than GONE keeps the row layout the same in both cases.
            if (data.price.compareTo(data.vip_price) != 0)
            {
                itemView.findViewById<View>(R.id.goods_original_price)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.goods_original_price)?.text =
                    PMStrUtils.formatCurrency(data.price, data.currency)
            }
            else
            {
                itemView.findViewById<View>(R.id.goods_original_price)?.visibility = View.INVISIBLE
            }
            mCount?.text = data.quantity.toString()

            // Inactive goods hide their quantity controls, show the inactive marker and draw the
            // image in grey through a zero-saturation matrix. The active branch clears the filter
            // because the view may be recycled.
            if (data.active) {
                itemView.findViewById<View?>(R.id.count_layout)?.visibility = View.VISIBLE
                itemView.findViewById<View?>(R.id.inactive_item)?.visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.image)?.clearColorFilter()
            } else {
                itemView.findViewById<View?>(R.id.count_layout)?.visibility = View.INVISIBLE
                itemView.findViewById<View?>(R.id.inactive_item)?.visibility = View.VISIBLE
                val matrix = ColorMatrix()
                matrix.setSaturation(0f) //设置饱和度
                itemView.findViewById<ImageView>(R.id.image)
                    ?.setColorFilter(ColorMatrixColorFilter(matrix))
            }
        }

        /**
         * Returns true when nothing is selected, or when some group holds both the first selected
         * item and this row's item. Only the first selection is checked; for example, with goods
         * of group 0 selected, a row of group 1 returns false.
         */
        fun isSameGroup(): Boolean {
            if (selectedGoods.size == 0) {
                return true
            }
            val goods = selectedGoods[0]

            for (i in orderGoodsGroup.indices) {
                val group = orderGoodsGroup[i]
                if (group.items == null || !group.items!!.contains(goods)) {
                    continue
                }
                if (group.items?.contains(mData) == true) {
                    return true
                }
            }
            return false
        }

        /**
         * Deselecting is always allowed. Outside edit mode, an inactive or unbound item cannot be
         * selected, and an item of another group is added only when the cart supports multiple
         * suppliers. The checkbox flips only after the list has changed, so the early returns
         * leave it as it was.
         */
        fun onCheckChanged() {
            if (selectedGoods.contains(mData)) {
                selectedGoods.remove(mData!!)
            } else {
                if ((!mIsEditMode) && (mData == null || (!mData!!.active))) {
                    return
                }

                if (!mIsEditMode && !isSameGroup()) {
                    if (supportMulti) {
                        selectedGoods.add(mData!!)
                    } else {
                        return
                    }
                } else {
                    selectedGoods.add(mData!!)
                }
            }
            mSelect!!.isChecked = !mSelect!!.isChecked
            if (listener != null) {
                listener.onSelectChanged(selectedGoods)
            }
        }

        fun setEditMode(editMode: Boolean) {
            this.mIsEditMode = editMode
        }

        fun setIsLastItem(last: Boolean) {
            mSplitLine?.visibility = if (last) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    class SupplierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(data: String?) {
            itemView.findViewById<TextView>(R.id.supplier)?.text = data
        }
    }

    val mSelectedGoods: ArrayList<PMOrderGoods> = ArrayList()
    /**
     * Copied into each goods holder at bind time; setEditMode rebinds all rows so that the new
     * mode reaches them.
     */
    var mIsEditMode = false

    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val VIEW_TYPE_SUPPLIER = 0
        private const val VIEW_TYPE_GOODS = 1
    }
}
