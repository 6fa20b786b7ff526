/*
 * Shows the shopping cart: it loads the cart from the server into a PMCartAdapter, keeps a running
 * total of the selected goods, and either turns the selection into an order or deletes it. The
 * adapter holds the shared state: its mSelectedGoods and mIsEditMode decide what the bottom button
 * does, and its listener and the select-all box both lead back to refreshTotal. A successful load
 * resets selection and edit mode, switches between the list and the empty view, and invalidates
 * the options menu so createMenu reads the new state. Deleting goes through a confirm dialog, then
 * a server call, then a full reload.
 */
package com.raldevio.shop.ui.cart

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMOrderGoods
import com.raldevio.shop.beans.PMShoppingCart
import com.raldevio.shop.beans.ShoppingCartItemIds
import com.raldevio.shop.databinding.ActivityShopCartBinding
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.adapters.PMCartAdapter
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio
import okhttp3.ResponseBody

class PMCartActivity : PMBaseActivity<ActivityShopCartBinding>(ActivityShopCartBinding::inflate) {
    public override fun createMenu() : Int {
        // Returning 0 gives no menu, so the edit item only appears once the empty view is hidden,
        // which createMenu only sees after supportInvalidateOptionsMenu in loadCartData.
        return if (binding.shopCartEmpty.getVisibility() == View.GONE) R.menu.shop_cart else 0
    }

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.shopCartTb)
        binding.shopCartRv.setLayoutManager(LinearLayoutManager(this))
        binding.shopCartRv.setAdapter(PMCartAdapter(object : PMCartAdapter.ShoppingCartListener {
            override fun onSelectChanged(selectedGoods: List<PMOrderGoods>) {
                // The select-all box mirrors the adapter after each item change; for example,
                // unticking one of three selected items clears it.
                binding.selectAll.setChecked((binding.shopCartRv.getAdapter() as PMCartAdapter).isSelectAll())
                refreshTotal()
            }
        }))
        // A click pushes the box's new checked state onto every item, then recomputes the total.
        binding.selectAll.setOnClickListener { v ->
            (binding.shopCartRv.getAdapter() as PMCartAdapter).setSelectAll(binding.selectAll.isChecked())
            refreshTotal()
        }
        binding.btnCreate.setOnClickListener(View.OnClickListener { v ->
            if ((binding.shopCartRv.getAdapter() as PMCartAdapter).mSelectedGoods
                    .isEmpty()
            ) {
                RaldeVio.toast(getString(R.string.shopping_cart_prompt_none))
                return@OnClickListener
            }
            // The same button deletes in edit mode and orders otherwise, and the empty-selection
            // check above guards both paths.
            if ((binding.shopCartRv.getAdapter() as PMCartAdapter).mIsEditMode) deleteItems()
            else createOrder()
        })
    }

    override fun loadDataOnCreate() {
        loadCartData()
    }

    private fun createOrder() {
        val goodsList: ArrayList<PMOrderGoods> =
            (binding.shopCartRv.getAdapter() as PMCartAdapter).mSelectedGoods
        // These four lists are filled in step, so index i of each describes the same selected cart
        // line.
        val variants = ArrayList<Long>()
        val customs = ArrayList<Long>()
        val cartItems = ArrayList<Long>()
        val quantities = ArrayList<Int>()
        for (goods in goodsList) {
            variants.add(goods.variant_id)
            customs.add(goods.customizable_id)
            cartItems.add(goods.shopping_cart_id)
            quantities.add(goods.quantity)
        }
        // The arrays are passed in variant, custom, quantity, cart-item order, which differs from
        // the order they were filled above.
        createOrder(
            "cart",
            variants.toTypedArray(),
            customs.toTypedArray(),
            quantities.toTypedArray(),
            cartItems.toTypedArray()
        )
        // The screen closes right after handing the selection on.
        this.finish()
    }

    private fun loadCartData() {
        binding.shopCartLoading.setVisibility(View.VISIBLE)
        PMServerFactory.getShoppingCart(object : PMNetworkCallback<PMShoppingCart>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun dataLoadSuccess(code: Int, cart: PMShoppingCart?) {
                // Select-all is only shown when the cart reports multi_supplier; a null cart hides
                // it.
                binding.selectAll.setVisibility(if ((cart != null && cart.multi_supplier)) View.VISIBLE else View.GONE)
                (binding.shopCartRv.getAdapter() as PMCartAdapter).setSelectAll(false)
                (binding.shopCartRv.getAdapter() as PMCartAdapter).setEditMode(false)
                // Puts the bottom bar back into order mode to match setEditMode(false) above,
                // since a reload can follow a delete made in edit mode.
                binding.totalTitle.setVisibility(View.VISIBLE)
                binding.total.setVisibility(View.VISIBLE)
                binding.btnCreate.setText(R.string.create_order_title)
                // A null cart and an empty list both show the empty view.
                if (cart?.list.isNullOrEmpty()) {
                    binding.shopCartBottomBar.setVisibility(View.GONE)
                    binding.shopCartRv.setVisibility(View.GONE)
                    binding.shopCartEmpty.setVisibility(View.VISIBLE)
                } else {
                    binding.shopCartBottomBar.setVisibility(View.VISIBLE)
                    binding.shopCartRv.setVisibility(View.VISIBLE)
                    binding.shopCartEmpty.setVisibility(View.GONE)
                    (binding.shopCartRv.getAdapter() as PMCartAdapter).setShoppingCart(cart)
                }

                // Rebuilds the menu so createMenu sees the new empty-view visibility.
                supportInvalidateOptionsMenu()
                binding.shopCartLoading.setVisibility(View.GONE)
            }

            // A failed load shows the error and closes the screen.
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
                this@PMCartActivity.finish()
            }
        })
    }

    private fun refreshTotal() {
        var total = 0f
        var currency = ""
        for (goods in (binding.shopCartRv.getAdapter() as PMCartAdapter).mSelectedGoods) {
            // For example, 2.5 × 3 plus 1.0 × 2 gives 9.5; the currency is taken from the last
            // selected goods and is empty when nothing is selected or the currency is null.
            total += (goods.realPrice * goods.quantity)
            currency = goods.currency ?: ""
        }
        binding.total.setText(PMStrUtils.formatCurrency(total, currency))
    }

    private fun deleteItems() {
        AlertDialog.Builder(this)
            .setMessage(R.string.shopping_cart_delete_confirm)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_confirm) { d, w -> doDeleteItems() }
            .show()
    }

    private fun doDeleteItems() {
        // Collects the shopping_cart_id of each selected goods for one batch delete.
        val ids = ShoppingCartItemIds()
        for (goods in (binding.shopCartRv.getAdapter() as PMCartAdapter).mSelectedGoods) {
            ids.ids.add(goods.shopping_cart_id)
        }
        PMServerFactory.deleteItemsFromShoppingCart(ids, object : PMNetworkCallback<ResponseBody?>() {
            override fun dataLoadSuccess(code: Int, data: ResponseBody?) {
                // The reload also resets edit mode and selection.
                loadCartData()
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                // On failure only a toast is shown, and the selection and edit mode stay as they
                // were.
                RaldeVio.toast(err.toString())
            }
        })
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.shop_edit) {
            switchEditMode(item)
            return true
        } else  {
            return super.onOptionsItemSelected(item)
        }
    }

    private fun switchEditMode(item: MenuItem) {
        (binding.shopCartRv.getAdapter() as PMCartAdapter).setEditMode(!(binding.shopCartRv.getAdapter() as PMCartAdapter).mIsEditMode)
        // The labels follow the adapter's new mode: in edit mode the total is hidden and the
        // button reads delete.
        if ((binding.shopCartRv.getAdapter() as PMCartAdapter).mIsEditMode) {
            item.setTitle(R.string.btn_done)
            binding.totalTitle.setVisibility(View.INVISIBLE)
            binding.total.setVisibility(View.INVISIBLE)
            binding.btnCreate.setText(R.string.dlg_delete)
        } else {
            item.setTitle(R.string.btn_edit)
            binding.totalTitle.setVisibility(View.VISIBLE)
            binding.total.setVisibility(View.VISIBLE)
            binding.btnCreate.setText(R.string.create_order_title)
        }
        // Every toggle clears the selection, so a choice made in one mode does not carry into the
        // other.
        binding.selectAll.setChecked(false)
        (binding.shopCartRv.getAdapter() as PMCartAdapter).setSelectAll(false)
    }
}
