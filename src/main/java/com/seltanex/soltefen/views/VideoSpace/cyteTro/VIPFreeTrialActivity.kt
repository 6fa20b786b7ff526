/*
 * Shows a full-screen free-trial offer for VIP membership for one baby and lets the user start a
 * Google Play subscription from it. On create, the baby id comes from the intent or from the
 * current user; loadDataOnCreate then closes the page if the member is missing or already VIP,
 * builds THPurchaseHelper, and fetches the promotion from the server. The promotion's images fill
 * a pager whose position drives SwitchPoint. Its plans are matched to Google product details,
 * first from cache while billing initialises and then live, before showProductInfo lays out one or
 * two plans. currentProduct, set by showProductInfo and changeProduct, is what the try button
 * buys, and a consumed purchase refreshes the member list and closes the page.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.GlobalData
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.StringHelper
import com.seltanex.soltefen.helper.SwitchToUriHelper
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.network.THNetworkHelper
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.provider.UserProvider
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.repository.server.model.VideoPriceModel
import com.seltanex.soltefen.views.VideoSpace.dataModel.GooglePurchaseStateChange
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact
import com.seltanex.soltefen.views.VideoSpace.helper.THPurchaseHelper
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback
import com.seltanex.soltefen.widgets.PressImageView
import com.seltanex.soltefen.widgets.SwitchPoint
import com.loopeer.shadow.ShadowView
import com.soltefen.thcommon.util.NetworkUtils
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.thcommon.SoltefenKVProvider

import java.util.Currency
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The page closes itself through finish() in these cases: the close button, the timeout in toBuy,
 * a missing or VIP member, a failed promotion request and the purchase callback. onBackPressed
 * does nothing.
 */
class VIPFreeTrialActivity : BaseActivityV2() {
    /**
     * Makes the cached product query in refreshBottomProductInfo run at most once, however many
     * 500 ms retries happen while billing initialises.
     */
    private var loadFromCache = false
    /**
     * The plan the try button buys. It stays null until showProductInfo or changeProduct picks
     * one, and toBuy handles null separately.
     */
    private var currentProduct: VideoPriceModel? = null
    /**
     * The promotion last passed to showProductInfo, kept so changeProduct can map a card index to
     * a plan. It is set even when the data has no plans.
     */
    private var serverInfo: CyteTroStateBean? = null
    /**
     * Taken when the activity object is built; toBuy measures its 5 second grace period from here.
     */
    private val launchTime = System.currentTimeMillis()

    /**
     * -1 means the intent carried no id; getIntentDataInActivityBase then looks one up.
     */
    private var babyId: Long = -1
    /**
     * Created in loadDataOnCreate before the promotion request is sent; refreshBottomProductInfo
     * polls while it is still null.
     */
    private var purchase: THPurchaseHelper? = null

    /**
     * Delivered on the main thread through the EventBus registration made in initActivityBaseView
     * and removed in onDestroy. A response code of 0 shows a waiting dialog the user cannot
     * cancel; any other code leaves the page unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GooglePurchaseStateChange) {
        if (event.responseCode == 0) {
            showWaitingUncancelDialog()
        }
    }

    override fun getPendingTransitionStyle(): AppCompatBaseActivity.PendingTransitionStyle {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        babyId = intent.getLongExtra("baby_id", -1)
        // With no extra, the baby linked to the signed-in user's own member id is used, so
        // getIntent may omit babyId.
        if (babyId == -1L) {
            babyId = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId().toString())
        }
    }

    override fun initActivityBaseView() {
        EventBus.getDefault().register(this)

        THStatisticsUtils.recordEvent("vip_register_trial_page")

        // While a probation VIP dialog exists and is not marked to disappear, the close button is
        // removed, leaving the page with no close control of its own.
        if (GlobalData.probation_vip_dialog != null && !GlobalData.probation_vip_dialog.disappear) {
            findViewById<PressImageView>(R.id.vip_free_trial_close_btn)!!.visibility = View.GONE
        }
        hideActionBar()

        // With the action bar hidden, this custom bar takes the status bar plus action bar height,
        // and the close button below is moved down by the status bar height.
        ViewHelper.resetLayoutParams(findViewById(R.id.vip_free_trial_action_bar))
            .setHeight(DeviceUtils.statusBarHeight + DeviceUtils.getActionBarHeight())
            .requestLayout()

        ViewHelper.resetLayoutParams(findViewById(R.id.vip_free_trial_close_btn))
            .setTopMargin(DeviceUtils.statusBarHeight)
            .requestLayout()

        // The header keeps a 1125:552 width to height ratio. Integer division rounds down, e.g. a
        // 1080 px wide screen gives 1080 * 552 / 1125 = 529 px.
        val headerHeight = DeviceUtils.screenWPixels * 552 / 1125
        ViewHelper.resetLayoutParams(findViewById(R.id.vip_free_trial_header_iv))
            .setHeight(headerHeight)
            .requestLayout()

        findViewById<PressImageView>(R.id.vip_free_trial_close_btn)!!.setOnClickListener {
            //取消，直接回首页
            THStatisticsUtils.recordEvent("vip_register_trail_page_close")
            toHome()
        }
        findViewById<TextView>(R.id.vip_free_trial_terms_btn)!!.setOnClickListener {
            SwitchToUriHelper.switchTo(this, THNetworkHelper.getWebServerUrl(false)+ "/" + StringHelper.getString4Res(R.string.url_add) +"/terms", "main_webview")
        }
        findViewById<TextView>(R.id.vip_free_trial_policy_btn)!!.setOnClickListener {
            SwitchToUriHelper.switchTo(this, THNetworkHelper.getWebServerUrl(false)+ "/" + StringHelper.getString4Res(R.string.url_add) +"/privacy", "main_webview")
        }

        findViewById<ShadowView>(R.id.vip_free_trial_try_btn)!!.setOnClickListener {
            // Records the chosen plan's months, or null when no plan is selected yet, before
            // trying to buy.
            THStatisticsUtils.recordEvent(babyId, "vip_register_trial_page_click", "p1", currentProduct?.months?.toString())
            toBuy(currentProduct)
        }

        // Names the baby's member in the premium text, or uses the generic me string when no
        // member matches babyId.
        findViewById<TextView>(R.id.vip_free_trial_header_content)!!.text = Global.getString(R.string.app_premium_content,
            if (MemberProvider.getInstance().getMemberByBabyId(babyId) != null)
                MemberProvider.getInstance().getMemberByBabyId(babyId).mDisplayName
            else Global.getString(R.string.me))

        // Taps before the plans are loaded are ignored by changeProduct's guard.
        findViewById<ShadowView>(R.id.vip_free_trial_p1_btn)!!.setOnClickListener {
            changeProduct(0)
        }
        findViewById<ShadowView>(R.id.vip_free_trial_p2_btn)!!.setOnClickListener {
            changeProduct(1)
        }

        // Placeholder with an empty trial period until showProductInfo fills in the real period or
        // the server's button text.
        findViewById<TextView>(R.id.vip_free_trial_try_text)!!.text = Global.getString(R.string.start_free_trial, "")

        // The pager starts empty; the promotion's images are set on this adapter when the server
        // replies.
        findViewById<ViewPager2>(R.id.vip_free_trial_rv)!!.adapter = VIPFreeTrialAdapter(babyId)

        // Stores a per-user flag that this trial page has been shown; it is written on every
        // display.
        SoltefenKVProvider.getInstance().putAppKVBoolean("VIP_trial_${UserProvider.getUserId()}", true)

        //动态计算空余高度，是doing效果自适应接近完美
        val topHeight = headerHeight + DeviceUtils.dpToPx(40.0) + DeviceUtils.dpToPx(32.0)
        val bottomHeight = DeviceUtils.screenWPixels * 810 / 1125 + DeviceUtils.dpToPx(24.0)
        // Free space is the screen height left after the header, 40 dp and 32 dp, the bottom block
        // of 810/1125 of the screen width plus 24 dp, and a reserve of 180 dp (200 dp on Huawei
        // devices). Only a positive result resizes the spacer; otherwise it keeps its layout
        // height.
        val freeSpace:Int = (DeviceUtils.screenHPixels - topHeight - bottomHeight - (if (DeviceUtils.isHuawei()) DeviceUtils.dpToPx(200.0) else DeviceUtils.dpToPx(180.0))).toInt()

        if(freeSpace > 0) {
            ViewHelper.resetLayoutParams(findViewById(R.id.vip_free_trial_free_space))
                .setHeight(freeSpace)
                .requestLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initActivityBaseView.
        EventBus.getDefault().unregister(this)
    }

    override fun loadDataOnCreate() {
        val member = MemberProvider.getInstance().getMemberByBabyId(babyId)
        // There is nothing to offer when the member is unknown or already VIP, so the page closes
        // before any purchase setup or request.
        if(member == null || member.isMVIP) {
            finish()
            return
        } else {
            purchase = THPurchaseHelper(this, null, object : OnGoogleConsumedCallback<VideoPriceModel> {

                override fun onPurchaseInitFinish() {

                }

                // Once Google reports the purchase consumed, the member list is refreshed from the
                // server and the page closes whether the refresh succeeds or fails; only success
                // records the paid event.
                override fun onGoogleConsumed(babyId: Long, product: VideoPriceModel?, vararg errors: Any?) {
                    MemberProvider.getInstance().refreshFromServer("VIP_Free_trial", object : DataCallback<UserRelationsServerModel> {
                        override fun dataLoadSuccess(t: UserRelationsServerModel?, vararg info: Any?) {
                            THStatisticsUtils.recordEvent("vip_register_trail_page_paid")
                            toHome()
                        }

                        override fun dataLoadFail(vararg info: Any?) {
                            toHome()
                        }

                    })
                }

            })

            //请求VIP产品信息
            BabyServerFactory.getVIPPromotion(babyId, true, true, object : THDataCallback<CyteTroStateBean> {
                override fun dataLoadSuccess(code: Int, data: CyteTroStateBean) {

                    (findViewById<ViewPager2>(R.id.vip_free_trial_rv)!!.adapter as VIPFreeTrialAdapter).setData(data.images)
                    // The dot indicator counts the images, 0 when the list is null or empty.
                    findViewById<SwitchPoint>(R.id.vip_free_trial_switch_point)!!.setTotal(
                        if(data.images == null || data.images.isEmpty()) {
                            0
                        } else {
                            data.images.size
                        }
                    )

                    // Prices arrive asynchronously; the plan views keep their layout defaults
                    // until Google product details are matched.
                    refreshBottomProductInfo(data)
                }

                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                    // Without promotion data there is no plan to offer, so the page closes.
                    finish()
                }
            })
        }
    }

    override fun onCreateBase(): Int {
        return R.layout.vip_free_trial_activity
    }

    /**
     * Does not call super, so the back key does not close the page.
     */
    override fun onBackPressed() {
        //do nothing
    }

    override fun onResume() {
        AppInstrumentation.onActivityResumeBegin(this.javaClass.name)
        super.onResume()
        // Registered here and removed in onPause, so the indicator follows page changes only while
        // the page is resumed.
        findViewById<ViewPager2>(R.id.vip_free_trial_rv)!!.registerOnPageChangeCallback(vpChangeCallback)
        AppInstrumentation.onActivityResumeEnd()
    }

    override fun onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.javaClass.name)
        super.onRestart()
        AppInstrumentation.onActivityRestartEnd()
    }

    override fun onStart() {
        AppInstrumentation.onActivityStartBegin(this.javaClass.name)
        super.onStart()
        AppInstrumentation.onActivityStartEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceManager.startActivityTrace(this.javaClass.name)
        super.onCreate(savedInstanceState)
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun onPause() {
        super.onPause()
        findViewById<ViewPager2>(R.id.vip_free_trial_rv)!!.unregisterOnPageChangeCallback(vpChangeCallback)
    }

    /**
     * Only promotions with plans go further. While purchase is null, it retries every 500 ms
     * unless destroyed. While Google billing is not initialised, it queries cached details once
     * and keeps retrying every 500 ms. Once billing is ready, it queries live details. Both
     * queries use processGoogleProductInfo, so cached prices can show first and be replaced by
     * live ones.
     */
    private fun refreshBottomProductInfo(data: CyteTroStateBean?) {
        if(data != null && data.plans != null && data.plans.isNotEmpty()) {
            if(purchase == null) {
                if(!isDestroyed) {
                    refreshBottomProductInfoDelayed(data)
                }
            } else if(!purchase!!.isInitGoogleSuccess) {
                if (!loadFromCache) {
                    loadFromCache = true
                    purchase?.queryProductInfoFromCache(data.productSKU, processGoogleProductInfo(data))
                }
                refreshBottomProductInfoDelayed(data)
            } else {
                purchase?.queryProductInfo(false, data.productSKU, processGoogleProductInfo(data))
            }
        }
    }

    /**
     * Posts the retry on the UI thread after 500 ms with the same data object.
     */
    private fun refreshBottomProductInfoDelayed(data: CyteTroStateBean?) {
        ThreadHelper.postOnUIDelayed({ refreshBottomProductInfo(data) }, 500)
    }

    /**
     * A new callback is built per promotion so it writes into that promotion's own plans.
     */
    private fun processGoogleProductInfo(data: CyteTroStateBean): DataCallback<List<ProductDetailsCompact>> {
        return object : DataCallback<List<ProductDetailsCompact>> {
            override fun dataLoadSuccess(t: List<ProductDetailsCompact>?, vararg info: Any?) {
                if (t != null) {
                    // A null or empty list leaves the plans and the views untouched.
                    if (t.isEmpty()) {
                        return
                    }
                    // Each plan takes the first detail whose product id equals its
                    // google_product_id. A plan with no match keeps any detail it had; with none,
                    // its gProduct falls back to the model's own price fields.
                    for (product in data.plans) {
                        for (skuDetails in t) {
                            if (skuDetails.productId == product.google_product_id) {
                                product.setSkuDetail(skuDetails)
                                break
                            }
                        }
                    }
                    showProductInfo(data)
                }
            }

            /**
             * Failures are dropped, and whatever is already displayed stays.
             */
            override fun dataLoadFail(vararg info: Any?) {}
        }
    }

    internal fun showProductInfo(data: CyteTroStateBean?) {
        // Stored before the empty check so changeProduct always sees the latest data, even data
        // without plans.
        serverInfo = data
        if (data == null || !data.hasPlans()) {
            return
        }
        // With exactly one plan, that plan is bought directly and described in text. With two or
        // more, only the first two are shown as selectable cards.
        if(serverInfo!!.plans.size == 1) {
            findViewById<ShadowView>(R.id.vip_free_trial_p1_btn)!!.visibility = View.GONE
            findViewById<ShadowView>(R.id.vip_free_trial_p2_btn)!!.visibility = View.GONE
            findViewById<TextView>(R.id.vip_free_trial_try_desc)!!.visibility = View.VISIBLE

            currentProduct = serverInfo!!.plans[0]
            // freeTrialPeriod is an ISO 8601 period such as P1W, or empty when the plan has no
            // trial or no loaded details.
            findViewById<TextView>(R.id.vip_free_trial_try_text)!!.text = Global.getString(
                R.string.start_free_trial,
                StringHelper.getFreeTrialPeriodStr(currentProduct!!.gProduct.freeTrialPeriod)
            )


            val priceModel = currentProduct
            val currency = if (TextUtils.isEmpty(priceModel!!.gProduct.priceCurrencyCode)) Currency.getInstance(
                Locale.getDefault()
            )
            else Currency.getInstance(currentProduct!!.gProduct.priceCurrencyCode)
            val displayPricePreMonth = currentProduct!!.displayPricePreMonth
            var hint:String? = null
            if(data != null && data.probation_message != null) {
                hint = data.probation_message.hint
            }

            // A server hint wins, with every %{money} replaced by the per-month price. Otherwise
            // the wording follows the billing period: monthly average for yearly and three-month
            // plans, and the full price for any other period, including the empty period of
            // unloaded details.
            if(!TextUtils.isEmpty(hint)) {
                findViewById<TextView>(R.id.vip_free_trial_try_desc)!!.text = hint!!.replace("%{money}", displayPricePreMonth)
            } else if ("P1Y" == currentProduct!!.gProduct.subscriptionPeriod) {
                //展示年月平均价格
                findViewById<TextView>(R.id.vip_free_trial_try_desc)!!.text = Global.getString(
                    R.string.vip_product_price_desc3,
                    displayPricePreMonth + " " + Global.getString(R.string.per_month)
                )
            } else if ("P3M" == currentProduct!!.gProduct.subscriptionPeriod) {
                //展示三个月的月平均价格
                findViewById<TextView>(R.id.vip_free_trial_try_desc)!!.text = Global.getString(
                    R.string.vip_product_price_desc2,
                    displayPricePreMonth + " " + Global.getString(R.string.per_month)
                )
            } else {
                //显示订阅周期以及价格
                findViewById<TextView>(R.id.vip_free_trial_try_desc)!!.text =
                    Global.getString(R.string.vip_product_price_desc, currentProduct!!.gProduct.price + " " + Global.getString(R.string.per_month))
            }
        } else {
            findViewById<ShadowView>(R.id.vip_free_trial_p1_btn)!!.visibility = View.VISIBLE
            findViewById<ShadowView>(R.id.vip_free_trial_p2_btn)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.vip_free_trial_try_desc)!!.visibility = View.GONE
            findViewById<TextView>(R.id.vip_free_trial_p1_bv)!!.visibility = View.GONE
            findViewById<TextView>(R.id.vip_free_trial_p2_bv)!!.visibility = View.GONE

            // Two cards share the width left after 56 dp; at a density where 56 dp is 168 px, a
            // 1080 px screen gives (1080 - 168) / 2 = 456 px each.
            val width = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(56.0))/2
            ViewHelper.resetLayoutParams(findViewById(R.id.vip_free_trial_p1_frame))
                .setWidth(width)
                .requestLayout()
            ViewHelper.resetLayoutParams(findViewById(R.id.vip_free_trial_p2_frame))
                .setWidth(width)
                .requestLayout()

            // Recommended plans are selected and badged. If both are, plan 1 ends selected because
            // its changeProduct call runs last and whitens card 0. If neither is, no card is
            // outlined and currentProduct keeps its previous value, null on the first call.
            if(serverInfo!!.plans[0].recommend) {
                changeProduct(0)
                findViewById<TextView>(R.id.vip_free_trial_p1_bv)!!.visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.vip_free_trial_p1_frame)!!.setBackgroundColor(Color.WHITE)
            }
            if(serverInfo!!.plans[1].recommend) {
                changeProduct(1)
                findViewById<TextView>(R.id.vip_free_trial_p2_bv)!!.visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.vip_free_trial_p2_frame)!!.setBackgroundColor(Color.WHITE)
            }

            // getMonthlyPriceStr returns an empty string while a plan's price is still empty.
            findViewById<TextView>(R.id.vip_free_trial_p1_price)!!.text = getMonthlyPriceStr(serverInfo!!.plans[0].gProduct)
            findViewById<TextView>(R.id.vip_free_trial_p2_price)!!.text = getMonthlyPriceStr(serverInfo!!.plans[1].gProduct)
            // An empty description hides its line instead of leaving blank text.
            if(TextUtils.isEmpty(serverInfo!!.plans[0].displayDesc)) {
                findViewById<TextView>(R.id.vip_free_trial_p1_desc)!!.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.vip_free_trial_p1_desc)!!.text = serverInfo!!.plans[0].displayDesc
                findViewById<TextView>(R.id.vip_free_trial_p1_desc)!!.visibility = View.VISIBLE
            }
            if(TextUtils.isEmpty(serverInfo!!.plans[1].displayDesc)) {
                findViewById<TextView>(R.id.vip_free_trial_p2_desc)!!.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.vip_free_trial_p2_desc)!!.text = serverInfo!!.plans[1].displayDesc
                findViewById<TextView>(R.id.vip_free_trial_p2_desc)!!.visibility = View.VISIBLE
            }
        }

        // A server button label overrides the try text set above, in both layouts.
        data?.probation_message?.let {
            if(!TextUtils.isEmpty(it.button)) {
                findViewById<TextView>(R.id.vip_free_trial_try_text)!!.text = it.button
            }
        }

    }

    /**
     * Micros are millionths of a currency unit, so yearly plans divide by 12,000,000 and
     * three-month plans by 3,000,000. For example, 59,990,000 micros a year gives 4.99916...,
     * which num_formatDot2 then formats. Other periods reuse Google's formatted price with the
     * full symbol removed and the short symbol put in front.
     */
    fun getMonthlyPriceStr(product: PlanPrice): String {
        if(TextUtils.isEmpty(product.price)) {
            return ""
        }
        // An empty currency code, as in unloaded details, falls back to the default locale's
        // currency.
        val currency = if (TextUtils.isEmpty(product.priceCurrencyCode)) {
            Currency.getInstance(Locale.getDefault())
        } else Currency.getInstance(product.priceCurrencyCode)

        when(product.subscriptionPeriod) {
            "P1Y" -> {
                return getPriceSymbol(currency.symbol) + StringHelper.num_formatDot2.format(
                    product.priceAmountMicros / 12000000.0
                )
            }
            "P3M" -> {
                return getPriceSymbol(currency.symbol) + StringHelper.num_formatDot2.format(
                    product.priceAmountMicros / 3000000.0
                )
            }
            else -> {
                // With symbol US$ and price US$4.99 the result is $4.99; if the formatted price
                // spells the symbol differently, replace removes nothing.
                return getPriceSymbol(currency.symbol) + product.price.replace(currency.symbol, "")
            }
        }
    }

    fun getPriceSymbol(oldSymbol: String): String {
        // Keeps only the last character of the symbol, e.g. US$ becomes $.
        return oldSymbol.substring(oldSymbol.length - 1)
    }

    /**
     * With no plan selected, taps within 5 seconds of creation do nothing, and later taps close
     * the page. If purchase is still null, the buy call is skipped.
     */
    fun toBuy(product: VideoPriceModel?) {
        if(product != null) {
            purchase?.googlePay(babyId, product, null)
        } else if(System.currentTimeMillis() - launchTime > 5*1000) {
            toHome()
        }
    }

    fun changeProduct(index: Int) {
        // Indexes beyond the loaded plans are ignored.
        if(serverInfo == null || serverInfo!!.plans == null || serverInfo!!.plans.isEmpty() || index >= serverInfo!!.plans.size) {
            return
        }

        currentProduct = serverInfo!!.plans[index]
        // Index 0 outlines the first card and whitens the second; every other index does the
        // reverse, so only two cards are handled.
        when(index) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.vip_free_trial_p1_frame)!!.setBackgroundResource(R.drawable.hollow_black_r10)
                findViewById<ConstraintLayout>(R.id.vip_free_trial_p2_frame)!!.setBackgroundColor(Color.WHITE)
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.vip_free_trial_p2_frame)!!.setBackgroundResource(R.drawable.hollow_black_r10)
                findViewById<ConstraintLayout>(R.id.vip_free_trial_p1_frame)!!.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * Keeps the dot indicator on the pager's current image.
     */
    private val vpChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            findViewById<SwitchPoint>(R.id.vip_free_trial_switch_point)!!.setSelection(position)
        }
    }

    fun toHome() {
        // Finishing returns to whatever activity lies below this page.
        finish()
    }

    companion object {
        @JvmStatic
        fun launchActivity(context: Context, babyId: Long?, fromWhere: String) {
            // Without a network connection nothing is started and the caller is not told.
            if (NetworkUtils.isNetAvailable()) {
                context.startActivity(getIntent(context, babyId, fromWhere))
            }
        }

        @JvmStatic
        fun getIntent(context: Context, babyId: Long?, fromWhere: String): Intent {
            return Intent(context, VIPFreeTrialActivity::class.java).apply {
                putExtra("from", fromWhere)
                // A null babyId leaves the extra out, so the activity falls back to the current
                // user's own baby.
                if (babyId != null) {
                    putExtra("baby_id", babyId)
                }
            }
        }
    }
}

/**
 * The Google Play price fields the trial page shows for one plan, read alike from either billing
 * type: the formatted regular price and its micros and currency, the billing period ("P1M",
 * "P3M", "P1Y") and the free trial period ("" when the offer has none).
 */
class PlanPrice(
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String,
)

/** The id of the Google product the details belong to. */
private val ProductDetailsCompact.productId: String
    get() = when (this) {
        is ProductDetailsCompact.SkuDetailType -> skuDetails.sku
        is ProductDetailsCompact.ProductDetailType -> productDetails.productId
    }

/**
 * The plan's Google Play price. Before the details are loaded it holds the prices already on the
 * model (possibly empty) and no periods.
 */
private val VideoPriceModel.gProduct: PlanPrice
    get() = when (val details = gProductDetails) {
        is ProductDetailsCompact.SkuDetailType -> details.skuDetails.let {
            // SkuDetails already carries the billing and trial periods as strings.
            PlanPrice(it.price, it.priceAmountMicros, it.priceCurrencyCode, it.subscriptionPeriod, it.freeTrialPeriod)
        }
        is ProductDetailsCompact.ProductDetailType -> {
            // Only the first subscription offer is read; a product without subscription offers
            // gives an empty phase list.
            val phases = details.productDetails.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList.orEmpty()
            // The last pricing phase is taken as the regular price. For example, phases [free P1W,
            // 4.99 P1M] give price 4.99, period P1M and trial P1W.
            val regular = phases.lastOrNull()
            if (regular == null) {
                // No phases means a one-time product; its periods stay empty, so
                // getMonthlyPriceStr takes its last branch.
                val oneTime = details.productDetails.oneTimePurchaseOfferDetails
                PlanPrice(oneTime?.formattedPrice ?: "", oneTime?.priceAmountMicros ?: 0L,
                    oneTime?.priceCurrencyCode ?: "", "", "")
            } else {
                // A free phase ahead of the regular one is the trial.
                val trial = phases.dropLast(1).firstOrNull { it.priceAmountMicros == 0L }
                PlanPrice(regular.formattedPrice, regular.priceAmountMicros, regular.priceCurrencyCode,
                    regular.billingPeriod, trial?.billingPeriod ?: "")
            }
        }
        // With no details matched yet, the model's own price fields are used, with empty periods.
        null -> PlanPrice(mPrice ?: "", mPriceAmountMicros, mPriceCurrencyCode ?: "", "", "")
    }
