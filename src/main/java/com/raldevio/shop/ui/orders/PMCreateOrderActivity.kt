/*
 * Builds an order, from a list of items or from a single variant, and submits it. loadDataOnCreate
 * reads the intent and sends the items to buildOrder. The response is merged with the requested
 * quantities and cart ids, shown in PMCreateOrderAdapter, and totalled. Pressing submit sends
 * submitOrder with the chosen address, opens the payment screen and closes this one. Address
 * changes arrive in two ways: the picker activities started here, and EventBus events handled
 * while the activity is registered between initViews and onDestroy.
 */
package com.raldevio.shop.ui.orders

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMCreateOrderParams
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.beans.PMOrderWithAddresses
import com.raldevio.shop.databinding.ActivityCreateShopOrderBinding
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.orders.adapters.PMCreateOrderAdapter
import com.raldevio.shop.ui.orders.adapters.PMCreateOrderListener
import com.raldevio.shop.ui.orders.events.ChangeAddressEvent
import com.raldevio.shop.ui.orders.events.CreateAddressEvent
import com.raldevio.shop.ui.orders.events.DelAddressEvent
import com.raldevio.shop.ui.orders.events.FinishCalendarPreviewActivityEvent
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewActivity
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PMCreateOrderActivity : PMBaseActivity<ActivityCreateShopOrderBinding>(ActivityCreateShopOrderBinding::inflate) {
    private val REQUEST_CODE_ADD_ADDRESS = 1
    private var REQUEST_CODE_SELECT_ADDRESS = 0
    /**
     * Set when any built item is inactive and never reset, so once set, submitting stays disabled.
     */
    private var mHasInactiveItem = false
    /**
     * Compared with CalendarPreviewActivity's simple class name to decide whether that screen must
     * be closed after the order is submitted.
     */
    private var mFrom : String? = null

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.toolbar)
        binding.btnSubmit.setOnClickListener {
            val adapter = binding.recyclerView.adapter as PMCreateOrderAdapter
            // Without an address, pressing submit opens the add-address screen instead of
            // submitting.
            if (adapter.mAddress == null) {
                addAddress()
            }else{
                val action = ArrayList<PMCreateOrderParams>()
                val ids = ArrayList<Long>()// shopping cart entries of the ordered goods
                var count = 0
                // Each item becomes one PMCreateOrderParams carrying the chosen address id. Only
                // positive shopping_cart_id values are collected, and count sums the quantities,
                // so two items with quantity 0 give count 0 and a toast.
                adapter.mOrderGoodsGroup!!.forEach { v ->
                    v.items!!.forEach { p ->
                        action.add(
                            PMCreateOrderParams(
                                p.variant_id,
                                p.customizable_id,
                                p.quantity,
                                adapter.mAddress!!.id
                            )
                        )
                        if (p.shopping_cart_id > 0){
                            ids.add(p.shopping_cart_id)
                        }
                        count += p.quantity
                    }
                }
                if (count < 1){
                    RaldeVio.toast(getString(R.string.shopping_cart_prompt_none))
                    return@setOnClickListener
                }
                PMServerFactory.submitOrder(action,ids,object : PMNetworkCallback<PMOrder>(){
                    override fun dataLoadSuccess(code: Int, t: PMOrder?) {
                        // When the flow began in the calendar preview, that screen is told to
                        // finish as well.
                        if (TextUtils.equals(mFrom,CalendarPreviewActivity::class.java.simpleName)){
                            EventBus.getDefault().post(FinishCalendarPreviewActivityEvent())
                        }
                        // This screen finishes right after starting the payment screen, so it
                        // never receives that screen's result.
                        startActivityForResult(Intent(this@PMCreateOrderActivity, PMPayOrderActivity::class.java).apply {
                            putExtra("DATA",t)
                        },0)
                        finish()
                    }

                    override fun dataLoadFail(code: Int, err: PMServerErr?) {
                        RaldeVio.toast(err.toString())
                        // A failed submit also closes the screen.
                        finish()
                    }

                })
            }
        }
        // Required for the three onEvent handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun selectAddress(){
        startActivityForResult(Intent(this, PMDeliveryAddressActivity::class.java),REQUEST_CODE_SELECT_ADDRESS)
    }

    private fun addAddress(){
        startActivityForResult(Intent(this, PMEditAddressActivity::class.java),REQUEST_CODE_ADD_ADDRESS)
    }

    override fun loadDataOnCreate() {
        mFrom = intent.getStringExtra("FROM")
        @Suppress("UNCHECKED_CAST")
        val data : ArrayList<PMCreateOrderParams>? = if (intent.hasExtra("DATA")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "DATA",
                    ArrayList::class.java
                )
            } else {
                intent.getSerializableExtra("DATA") as ArrayList<Any>?
            }
        }else{
            val variantID = intent.getLongExtra("VARIANT_ID",0L)
            val customizableID = intent.getLongExtra("CUSTOMIZABLE_ID",0L)
            val quantity = intent.getIntExtra("QUANTITY",1)
            val l = ArrayList<PMCreateOrderParams>()
            l.add(PMCreateOrderParams(variantID,customizableID,quantity,0))
            l
        } as ArrayList<PMCreateOrderParams>?
        if (data.isNullOrEmpty()){
            finish()
        }else {
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.apply {
                // The adapter reports quantity edits, which trigger a total refresh, and address
                // taps, which open the matching picker.
                adapter = PMCreateOrderAdapter(object : PMCreateOrderListener {
                    override fun onQuantityChanged() {
                        refreshTotalPrice()
                    }

                    override fun onSelectAddress() {
                        this@PMCreateOrderActivity.selectAddress()
                    }

                    override fun onAddAddress() {
                        this@PMCreateOrderActivity.addAddress()
                    }

                })
            }
            createOrder(data)
        }
    }

    /**
     * Asks the server to build the order from the requested items, then copies quantity and
     * shopping_cart_id from the first request with the same variant_id and customizable_id onto
     * each returned item, so that submitting sends the caller's values.
     */
    private fun createOrder(data : List<PMCreateOrderParams>){
        PMServerFactory.buildOrder(data,object : PMNetworkCallback<PMOrderWithAddresses>(){
            override fun dataLoadSuccess(code: Int, t: PMOrderWithAddresses?) {
                t!!.creator!!.forEach { g ->
                    g.items!!.forEach { p ->
                        if (!p.active){
                            mHasInactiveItem = true
                        }
                        // For example, a request with variant 5, customizable 0 and quantity 3
                        // sets quantity 3 on the returned item with those ids.
                        for (v in data){
                            if (v.variant_id == p.variant_id && v.customizable_id == p.customizable_id){
                                p.quantity = v.quantity
                                p.shopping_cart_id = v.shopping_cart_id
                                break
                            }
                        }
                    }
                }
                (binding.recyclerView.adapter as PMCreateOrderAdapter).setOrderWithAddresses(t)
                refreshTotalPrice()
            }
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
                finish()
            }
        })
    }

    /**
     * Adds realPrice times quantity for every item plus the first shipping method's price for each
     * group; the currency is taken from the last group's first shipping method and is null if it
     * has none. A group with items at 10.0 × 2 and shipping at 5.0 gives 25.0.
     */
    private fun refreshTotalPrice(){
        var totalPrice = 0.0f
        var currency : String? = null
        (binding.recyclerView.adapter as PMCreateOrderAdapter).mOrderGoodsGroup!!.forEach { v ->
            v.items!!.forEach { p -> totalPrice += (p.realPrice * p.quantity) }
            val s = v.shipping_methods?.firstOrNull()
            totalPrice += s?.price ?: 0.0f
            currency = s?.currency
        }
        binding.totalPrice.text = PMStrUtils.formatCurrency(totalPrice,currency)
        // Submitting is blocked by greying the button and making it unclickable; nothing here
        // turns it back on.
        if (mHasInactiveItem){
            binding.btnSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.deputy_text_color))
            binding.btnSubmit.isClickable = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Created and changed addresses replace the adapter's address; a deletion clears it, so the
     * next submit opens the add-address screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : CreateAddressEvent){
        (binding.recyclerView.adapter as PMCreateOrderAdapter).setAndRefreshAddress(event.data)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : ChangeAddressEvent){
        (binding.recyclerView.adapter as PMCreateOrderAdapter).setAndRefreshAddress(event.data)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : DelAddressEvent){
        (binding.recyclerView.adapter as PMCreateOrderAdapter).setAndRefreshAddress(null)
    }
}
