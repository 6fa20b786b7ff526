/*
 * Shows a list of coupons and, when opened for an order, applies the tapped coupon to that order.
 * The coupons come from the "COUPONS" intent extra, or from the server when that extra is missing
 * or empty. Both paths end in showCoupons, which fills the adapter set up in initViews or shows
 * the empty view. A successful use of a coupon posts a UseCouponEvent with the updated order, then
 * closes the screen.
 */
package com.raldevio.shop.ui.coupons

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMCoupon
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.databinding.ActivityShopCouponsBinding
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.adapters.PMCouponsAdapter
import com.raldevio.shop.ui.orders.events.UseCouponEvent
import com.raldevio.shop.utils.RaldeVio
import org.greenrobot.eventbus.EventBus

class PMCouponsActivity : PMBaseActivity<ActivityShopCouponsBinding>(ActivityShopCouponsBinding::inflate) {
    /**
     * Null and empty both lead to the empty view; the click handler indexes this list by adapter
     * position, so it must hold the same items as the adapter.
     */
    private var mCoupons : List<PMCoupon>? = null
    /**
     * Read from "ORDER_ID", which defaults to 0 when absent; 0 means coupons can be browsed but
     * not applied.
     */
    private var mOrderId : Long? = null
    private fun loadCoupons(){
        PMServerFactory.getCoupons(object : PMNetworkCallback<List<PMCoupon>>() {
            override fun dataLoadSuccess(code: Int, t: List<PMCoupon>?) {
                mCoupons = t
                showCoupons()
            }

            // showCoupons still runs on failure, so the empty view appears when nothing was
            // loaded.
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
                showCoupons()
            }

        })
    }

    private fun showCoupons(){
        // A null list counts as size 0, so null gives 0 < 1 and the empty view is shown.
        if ((mCoupons?.size ?: 0) < 1) {
            binding.shopCouponsEmpty.visibility = View.VISIBLE
        } else {
            // This cast only works after initViews has installed a PMCouponsAdapter.
            val adapter = binding.shopCouponsRv.adapter as PMCouponsAdapter
            adapter.setList(mCoupons)
            binding.shopCouponsEmpty.visibility = View.GONE
        }
    }

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.shopCouponsTb)
        binding.shopCouponsRv.layoutManager = LinearLayoutManager(this)
        binding.shopCouponsRv.adapter = PMCouponsAdapter()
        (binding.shopCouponsRv.adapter as PMCouponsAdapter).apply {
            setOnItemClickListener { _, _, i ->
                // a coupon is only applied when the page was opened for an order
                if ((mOrderId ?: 0) > 0){
                    // mOrderId!! cannot throw after the > 0 check, and i is the tapped position in
                    // mCoupons.
                    PMServerFactory.useCoupon(mOrderId!!,mCoupons!![i].id,object : PMNetworkCallback<PMOrder>(){
                        override fun dataLoadSuccess(code: Int, t: PMOrder?) {
                            // Subscribers receive the order as the server returned it after the
                            // coupon was applied.
                            EventBus.getDefault().post(UseCouponEvent(t))
                            finish()
                        }

                        override fun dataLoadFail(code: Int, err: PMServerErr?) {
                            RaldeVio.toast(err.toString())
                        }

                    })
                }
            }
        }
    }

    override fun loadDataOnCreate() {
        mOrderId = intent.getLongExtra("ORDER_ID",0)
        @Suppress("UNCHECKED_CAST")
        mCoupons = if (intent.hasExtra("COUPONS")){
            // API 33 and up use the typed overload, older versions the untyped one; both results
            // are then cast, unchecked, to List<PMCoupon>.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                intent.getSerializableExtra("COUPONS",ArrayList::class.java)
            }else{
                intent.getSerializableExtra("COUPONS") as ArrayList<Any>?
            }
        }else{
            null
        } as List<PMCoupon>?

        if (mCoupons.isNullOrEmpty()){
            loadCoupons()
        }else{
            showCoupons()
        }
    }
}
