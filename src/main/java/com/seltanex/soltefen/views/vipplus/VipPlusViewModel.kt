/*
 * Holds the state and actions for a VIP Plus purchase page. It exposes two Compose states:
 * planState, filled by fetchCyteTro from a server callback, and productState, filled by
 * prepareProduct. prepareProduct either works out the upgrade and subscribe flags on the bean
 * itself or asks the billing helper for product prices. buyVipPlus picks a plan, logs tracking
 * events and stores the baby id. In the overseas region it then starts the Google billing flow
 * through the helper that prepareProduct creates; otherwise it opens PurchaseActivity. The
 * expected call order is fetchCyteTro, then prepareProduct, then buyVipPlus.
 */
package com.seltanex.soltefen.views.vipplus

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.billing.GooglePayManager
import app.babies.BabyCache
import app.babies.FamilyMemberCache
import app.babies.UserSession
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.base.vm.BaseViewModel.LoadState
import com.seltanex.soltefen.base.vm.BaseViewModel.LoadResult
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.repository.server.model.VideoPriceModel
import com.seltanex.soltefen.views.VideoSpace.PurchaseActivity
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean
import com.soltefen.sentinel.Sentinel
import app.support.EventLogger
import prefs.PreferenceStore
import app.vip.VipPresenterImpl
import app.purchase.PurchaseListener
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact
import com.android.billingclient.api.Purchase
import app.network.ServerCallback
import analytics.EventTracker

class VipPlusViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        private const val TAG = "VIP_PolicyV2"
    }

    /**
     * Created lazily by prepareProduct and reused after that. The overseas path of buyVipPlus
     * dereferences it with !!, so prepareProduct must first have run past its family-member check.
     */
    private var billingHelper: GooglePayManager? = null

    /**
     * Set to LOADING while prepareProduct works, then to SUCCESS with the bean, or to ERROR with
     * code 200 and no bean.
     */
    private val _productState = mutableStateOf(loadResult(LoadState.IDLE))
    val productState: State<LoadResult> = _productState

    /**
     * Result of fetchCyteTro: SUCCESS with the bean and server code, or ERROR with the code and
     * the error text.
     */
    private val _planState = mutableStateOf(loadResult(LoadState.IDLE))
    val planState: State<LoadResult> = _planState

    fun buyVipPlus(
        activity: Activity?,
        data: CyteTroStateBean,
        vipPlus: Boolean
    ) {
        // A null activity, or a bean with null plans on the next lines, makes the whole call a
        // no-op.
        activity ?: return
        val baby = data.baby
        val serverPlans = data.plans ?: return
        // With several plans, VIP Plus takes the last one and the others the first one
        data.selectProduct = when {
            // Example: with plans [monthly, yearly], vipPlus true selects yearly and false selects
            // monthly. With a single plan, that plan is taken whatever vipPlus is.
            serverPlans.size > 1 -> {
                if (vipPlus) serverPlans.last()
                else serverPlans.first()
            }
            else -> serverPlans.first()
        }
        val babyId = baby.id
        
        // Packs the bean's state flags and the selected product into one reason string for a
        // single event.
        EventTracker.trackEventWithSource(babyId, "vip_plus_buy_now",
            "reason",
            "大陆:" + !Global.isOverseasRegion() +
            " babyId:" + babyId +
            " state:" + data.state +
            " isCantBuy:" + data.isCantBuy() +
            " isCantSub:" + data.isCantSub() +
            " isSubed:" + data.isSubed() +
            " canSubscribe:" + data.canSubscribe() +
            " canUpgradeToYearPackage:" + data.canUpgradeToYearPackage() +
            " productId:" + data.getSelectProduct().google_product_id +
            " getPaymentId:" + data.getPaymentId() +
            " isSubType:" + data.getSelectProduct().isSubType() +
            " isVipPlus:" + vipPlus)
        EventTracker.trackEventDetailed(babyId, "A_buy_vip_plus_baby_id",
            "babyId", babyId.toString(),
            "time", System.currentTimeMillis().toString()
        )
        // Stores the baby id under a fixed preference key.
        PreferenceStore.getInstance().putLong("VIP_PLUS_BABY_ID_V2", babyId)

        if (Global.isOverseasRegion()) {
            EventTracker.trackEventWithSource(babyId, "vip_global_click_price",
                "price", "" + data.selectProduct.months
            )
            EventTracker.trackEventWithSource(babyId, "vip_page_click_price",
                "price", "" + data.selectProduct.months
            )
        } else {
            // The mainland branch logs the months of the first server plan, not of the selected
            // product.
            EventTracker.trackEventDetailed(babyId, "vip_cn_click_price",
                "price", "" + data.serverPlans[0].months,
                "family_version", "" + Global.isUpgradedFamily()
            )
            EventTracker.trackEventDetailed(babyId, "vip_page_click_price",
                "price", "" + data.serverPlans[0].months,
                "family_version", "" + Global.isUpgradedFamily()
            )
        }

        if (Global.isOverseasRegion()) {
            Sentinel.getInstance().reportPaymentBuy(
                VipPresenterImpl.getActionFrom(activity),
                "google_pay",
                babyId,
                BabyCache.getVipStatus(babyId)
            )
            // Carries the currently subscribed SKUs only when the bean reports a subscription;
            // otherwise it stays null.
            var skuList: List<String?>? = null
            if (data.isSubed) skuList = data.subedSKU
            var upgradeSubscription = false
            if (vipPlus) {
                val plans = data.plans
                // The paying subscriber moves to the only, not yet current, yearly plan
                if (data.isSubed && plans.size == 1 && plans[0].months == 12 && !plans[0].current
                    && data.vip_paid_user_id == "" + UserSession.getUserId()
                ) {
                    // If no subscribed SKUs were given, the list falls back to the baby's
                    // subscribed_product_id, and the launch is flagged as an upgrade.
                    if (skuList.isNullOrEmpty()) skuList = listOf(data.baby.subscribed_product_id)
                    upgradeSubscription = true
                }
            }
            val select = data.selectProduct
            billingHelper!!.launchPurchaseFlow(babyId, select, skuList, upgradeSubscription)

        } else {
            // The third argument is true unless the channel is vivo and vip_subscription is false.
            PurchaseActivity.launchActivity(
                activity,
                data,
                if (!DensityUtils.isVivoChannel() || data.vip_subscription) true else false,
                babyId,
                baby.isVipAccount,
                VipPresenterImpl.getActionFrom(activity)
            )
        }
    }

    /**
     * Returns the first plan flagged current. It returns null for a null bean, for no plans, or
     * when no plan is flagged.
     */
    fun findCurrentPlan(data: CyteTroStateBean?): VideoPriceModel? {
        data?.getServerPlans()?.forEach {
            if (it.current) {
                return it
            }
        }
        return null
    }

    /**
     * Asynchronous: the outcome reaches callers only through planState.
     */
    fun fetchCyteTro(babyId: Long) {
        BabyServerFactory.fetchCyteTroState(
            babyId,
            Global.isOverseasRegion(),
            null,
            object : ServerCallback<CyteTroStateBean> {
                override fun onSuccess(code: Int, data: CyteTroStateBean?) {
                    _planState.value = loadResult(LoadState.SUCCESS, data, code)
                }

                override fun onError(code: Int, error: ServerError?) {
                    _planState.value = loadResult(LoadState.ERROR, null, code, error?.error)
                }
            }
        )
    }

    fun prepareProduct(activity: Activity, data: CyteTroStateBean) {
        val selectedProduct = data.selectProduct
        // A missing selected product returns before productState changes.
        selectedProduct ?: return

        _productState.value = loadResult(LoadState.LOADING)

        // With no cached family member, the method returns after setting LOADING and never creates
        // the billing helper.
        val nowFamilyMember = FamilyMemberCache.getInstance().getMemberByBabyId(data.baby.id) ?: return
        if (billingHelper == null) {
            // The listener ignores purchase completion and restore events.
            billingHelper = GooglePayManager(activity, null, object : PurchaseListener {
                override fun onPurchaseCompleted(babyId: Long, model: VideoPriceModel?) = Unit
                override fun onRestoreFinished() = Unit
            })
        }
        val billingHelperTemp = billingHelper!!
        if (Global.isOverseasRegion()) {
            if (data.getPriceFromGoogle) {
                // Upgrade starts allowed and is then cleared case by case. For an MVIP member it
                // is cleared when the current plan is 12 months or the selected product is not a
                // subscription. For other members it is cleared when there is no current plan or
                // the current plan is 12 months. Example: a non-MVIP member on a current 1-month
                // plan keeps it true.
                data.setCanUpgradeToYearPackage(true)
                val currentPlan: VideoPriceModel? = findCurrentPlan(data)

                if (nowFamilyMember.isMVIP) {
                    if (currentPlan != null && currentPlan.months == 12) {
                        data.setCanUpgradeToYearPackage(false)

                    } else if (!selectedProduct.isSubType) {
                        data.setCanUpgradeToYearPackage(false)
                    }

                } else {
                    if (currentPlan != null) {
                        if (currentPlan.months == 12) {
                            data.setCanUpgradeToYearPackage(false)
                        }
                    } else {
                        data.setCanUpgradeToYearPackage(false)
                    }
                }

                // canSubscribe mirrors whether the selected product is a subscription type.
                data.setCanSubscribe(selectedProduct.isSubType)
                _productState.value = loadResult(LoadState.SUCCESS, data)
            } else {
                // Queries product details for the bean's SKUs. On success, the prices are merged
                // with the purchases the helper already knows.
                billingHelperTemp.fetchProducts(true, data.productSKU, object : EventLogger<List<ProductDetailsCompact>> {
                    override fun logEvent(success: List<ProductDetailsCompact>?, vararg data2: Any?) {
                        Log.d(TAG, "queryProductInfo dataLoadSuccess: $success, info=$data2")
                        @Suppress("UNCHECKED_CAST")
                        data.updateProductPrice(success, billingHelperTemp.purchases as List<Purchase>?)
                        _productState.value = loadResult(LoadState.SUCCESS, data)
                    }

                    override fun logDefault(vararg errorInfo: Any?) {
                        Log.d(TAG, "queryProductInfo dataLoadFail: $errorInfo")
                        // Failure reports ERROR with a fixed code 200 and no bean.
                        _productState.value = loadResult(LoadState.ERROR, null, 200)
                    }
                })
            }
        }
        // Reached on every path past the family-member check, including outside the overseas
        // region, where this method leaves productState at LOADING. Records the first plan's
        // version, or null when there are no plans.
        Global.setVipVersion(data.plans?.getOrNull(0)?.version)
    }

}
