/*
 * Shows a VIP free-trial web page in a WebView and connects it to native billing. onCreate checks
 * the id extra and the auth token, then configures the WebView, creates the billing manager and
 * loads the page with an Authorization header. The page sends JSON commands to invoke: getPrice
 * queries the store and answers through a named JavaScript callback with price JSON, and buy finds
 * the SKU among the cached prices and starts the purchase flow. Load errors, the load timeout and
 * failed price queries set loadFailed and show a retry view. EventBus purchase events close the
 * screen with RESULT_OK.
 */
package com.seltanex.soltefen.views.trial

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.babies.BabyCache
import app.billing.GooglePayManager
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact
import app.ui.binding.WebViewBinding
import com.google.gson.Gson
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.base.activity.WebActivityBase
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.helper.UriIntentFactory
import com.seltanex.soltefen.helper.ext.applyWindowInsets
import com.seltanex.soltefen.repository.server.model.VideoPriceModel
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity
import com.seltanex.soltefen.views.video_space.models.PurchaseEvent
import com.seltanex.soltefen.views.video_space.models.PurchaseProcessingEvent
import com.soltefen.sentinel.StatisticsManager
import com.soltefen.th_base.thread.ThreadHelper
import config.BuildFlags
import app.dialog.ToastUtils
import eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import progress.ProgressDialogUtil
import app.support.EventLogger
import app.purchase.PurchaseListener
import app.network.ServerConfig

class VipWebTrialActivity : BaseActivityV2(), View.OnClickListener {

    private lateinit var binding: WebViewBinding

    private var vipId = 0L
    private var actionFrom: String? = null
    private var token: String? = null

    private var billingClient: GooglePayManager? = null

    /**
     * Set by load errors, the timeout and failed price queries. The retry click does nothing
     * unless this is set.
     */
    private var loadFailed = false
    /**
     * Marks that a retry is in progress, so the next finished page load hides the retry view.
     */
    private var retrying = false
    /**
     * The main-frame URL last started. Errors count only for this URL, and a retry reloads it.
     */
    private var currentUrl: String? = null
    private var pageLoading = false

    /**
     * Set once handleBuy matches a SKU. Only then does PurchaseProcessingEvent show the progress
     * dialog.
     */
    private var purchased = false
    private var gson = Gson()

    /**
     * Filled only by updatePrices, so a buy can succeed only after getPrice has returned results.
     */
    private val priceModels = ArrayList<VideoPriceModel>()

    /**
     * Calls from the JavaScript bridge do not arrive on the main thread, and WebView must be
     * driven from the UI thread, so the call is posted there.
     */
    private fun callJs(callback: String, json: String) {
        runOnUiThread { evaluateJs(callback, json, this) }
    }

    private fun evaluateJs(callback: String, json: String, activity: VipWebTrialActivity) {
        // json is inserted unquoted, so it must be a valid JS expression. For example, callback
        // "onPrice" and json {"id":1} give javascript:onPrice({"id":1});.
        val jsCall = String.format("javascript:%s(%s);", callback, json)
        activity.binding.webview.loadUrl(jsCall)
    }

    private fun postHideWebTimeout() {
        runOnUiThread { hideWebTimeoutView(this) }
    }

    private fun hideWebTimeoutView(activity: VipWebTrialActivity) {
        activity.binding.webTimeout.visibility = View.GONE
    }

    private fun setupWebView() {
        supportActionBar?.hide()
        binding.pgBar.visibility = View.VISIBLE

        // Remote inspection of the page is possible only when BuildFlags.DEBUG is true.
        WebView.setWebContentsDebuggingEnabled(BuildFlags.DEBUG)

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        // Exposes this activity to the page as window.AndroidDevice. Only methods marked
        // @JavascriptInterface, here invoke, can be called.
        binding.webview.addJavascriptInterface(this, "AndroidDevice")
        binding.webview.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                currentUrl = url
                pageLoading = true
                // A page still loading after 30 seconds is treated as timed out
                ThreadHelper.debounce({
                    onLoadTimeout(this@VipWebTrialActivity)
                }, 30000)
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageLoading = false
                // The retry view is hidden only after a retry succeeds. If the retried load fails,
                // onReceivedError sets loadFailed again first, so the view stays.
                if (!loadFailed && retrying) {
                    postHideWebTimeout()
                    retrying = false
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of sub-resources such as images or scripts are ignored. Only the main
                // page URL triggers the retry view.
                if (request.url.toString() == currentUrl) {
                    loadFailed = true
                    showWebTimeout()
                }
            }

            private fun onLoadTimeout(activity: VipWebTrialActivity) {
                // The delayed check can fire after the screen is gone, so it stops early.
                if (isDestroyed) return
                // If the page finished within 30 seconds, pageLoading is already false and nothing
                // happens.
                if (pageLoading) {
                    loadFailed = true
                    binding.webview.stopLoading()
                    activity.showWebTimeout()
                }
            }
        }

        binding.webTimeout.setOnClickListener { onReloadClick(this, it) }
    }

    private fun showWebTimeout() {
        runOnUiThread {
            showWebTimeoutView(this)
        }
    }

    private fun showWebTimeoutView(activity: VipWebTrialActivity) {
        activity.binding.webTimeout.visibility = View.VISIBLE
    }

    private fun onReloadClick(activity: VipWebTrialActivity, it: View) {
        // Clicks are ignored unless a failure was recorded. The stored URL is preferred, and
        // reload() is the fallback when no page has started yet.
        if (activity.loadFailed) {
            activity.retrying = true
            var reload = true
            activity.currentUrl?.let {
                reload = false
                activity.binding.webview.loadUrl(it)
            }
            if (reload) {
                activity.binding.webview.reload()
            }
            // Cleared right after starting the load, so repeated clicks during a retry do nothing
            // until an error or timeout sets it again.
            activity.loadFailed = false
        }
    }

    private fun hideLoading() {
        binding.pgBar.visibility=View.GONE
    }

    private fun openFeedback() {
        FeedbackActivity.launch(this)
    }

    private fun trackPageView() {
        // Sends a region-specific page event, then the generic vip_page event. Both are tagged
        // with source freeTrial.
        if (Global.isOverseasRegion()) {
            EventTracker.trackEventWithSource(vipId, "vip_page_global", "source", "freeTrial")
        } else {
            EventTracker.trackEventDetailed(
                vipId,
                "vip_page_cn",
                "source",
                "freeTrial",
                "family_version",
                Global.isUpgradedFamily().toString()
            )
        }
        EventTracker.trackEventDetailed(
            vipId,
            "vip_page",
            "source",
            "freeTrial",
            "family_version",
            Global.isUpgradedFamily().toString()
        )
        // The payment-show report runs on the IO thread instead of the UI thread.
        ThreadHelper.runOnIO {
            reportFreeTrial(this)
        }
    }

    private fun reportFreeTrial(activity: VipWebTrialActivity) {
        StatisticsManager.getInstance().reportPaymentShow(
            "freeTrial",
            activity.vipId,
            BabyCache.getVipStatus(activity.vipId)
        )
    }

    /**
     * params[0] must be a String SKU, or the cast throws. Example: with prices loaded for SKUs A
     * and B and sku "B", model B is used. Outside the overseas region a match sets purchased but
     * starts no flow. An empty SKU, empty params, no loaded prices or no match shows "Invalid
     * params".
     */
    fun handleBuy(info: WebActivityBase.InvokeInfo) {
        var executed = false
        if (info.params.isNotEmpty()) {
            val sku = info.params[0] as String
            if (sku.isNotEmpty() && priceModels.isNotEmpty()) {
                for (model in priceModels) {
                    if (sku == model.mSku) {
                        executed = true
                        purchased = true
                        if (Global.isOverseasRegion()) {
                            billingClient?.launchPurchaseFlow(vipId, model, null, false)
                        }
                        break
                    }
                }
            }
        }
        if (!executed) {
            ToastUtils.showToastText("Invalid params")
        }
    }

    fun initBilling() {
        // The listener passed here has empty price handling, so purchase results reach this screen
        // only through the EventBus subscribers.
        billingClient = GooglePayManager(this, null, PriceQueryCallback())
    }

    fun buildAuthHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        // The header value is the word token followed by a space and the token read in onCreate.
        headers["Authorization"] = "token ${token}"
        headers["cache-control"] = "max-age=100"
        return headers
    }

    fun loadVipUrl() {
        // The path is joined from the web base URL, the server name, "vips", the id and
        // "new_detail", then ?platform=android is appended. For example, vipId 42 gives
        // .../vips/42/new_detail?platform=android.
        val url =
            StringFormatUtils.joinPath(ServerConfig.getWebBaseUrl(false), ServerConfig.getServerName(), "vips", vipId.toString(), "new_detail")
        val urlUpdated = "${Uri.parse(url)}?platform=android"
        binding.webview.loadUrl(urlUpdated, buildAuthHeaders())
    }

    class PriceQueryCallback : PurchaseListener {
        fun onPriceResult(id: Long, model: VideoPriceModel?, vararg errors: Any?) {}

        override fun onRestoreFinished() {}

        /**
         * Forwards to onPriceResult, which has an empty body, so a completed purchase has no
         * effect in this class.
         */
        override fun onPurchaseCompleted(babyId: Long, model: VideoPriceModel?) {
            onPriceResult(babyId, model)
        }


    }

    fun queryProducts(info: WebActivityBase.InvokeInfo) {
        // Every param is cast to String as a SKU. The InvokeInfo goes to the callback so the
        // answer can carry its id and JavaScript callback name.
        val skuList = ArrayList<String>()
        for (param in info.params) {
            skuList.add(param as String)
        }
        billingClient?.fetchProducts(false, skuList, ProductQueryCallback(info))
    }

    /**
     * logEvent delivers the product list on success, and logDefault reports failure. Both paths
     * finish on the UI thread.
     */
    inner class ProductQueryCallback(val info: WebActivityBase.InvokeInfo) : EventLogger<Any?> {


        fun onProductsLoaded(productDetails: List<ProductDetailsCompact>, vararg ignored: Any?) {
            runOnUiThread {
                updatePrices(productDetails)
            }
        }

        private fun updatePrices(productDetails: List<ProductDetailsCompact>) {
            // An empty product list is treated like a load failure: the page is stopped and the
            // retry view is shown.
            if (productDetails.isEmpty()) {
                loadFailed = true
                showWebTimeout()
                binding.webview.stopLoading()
            } else {
                // Clearing first means a second getPrice replaces the cached prices instead of
                // adding to them.
                priceModels.clear()
                val list = ArrayList<PriceInfo>()
                for (detail in productDetails) {
                    val model = VideoPriceModel()
                    model.setSkuDetail(detail)
                    priceModels.add(model)
                    val price = PriceInfo(
                        model.mSku,
                        model.mPriceCurrencyCode,
                        model.mPrice,
                        model.mPriceAmountMicros,
                        model.mIntroductoryPrice,
                        model.mIntroductoryPriceAmountMicros
                    )
                    list.add(price)
                }
                // The reply carries the request id, so the page can match it to its getPrice call.
                val jsonList = gson.toJson(WebActivityBase.InvokeResult(info.id, list))
                callJs(info.callback, jsonList)
            }
        }
        fun onQueryFailed(activity: VipWebTrialActivity, info: Array<out Any?>) {
            loadFailed = true
            showWebTimeout()
            binding.webview.stopLoading()
            // Only the first failure argument is used as the message.
            val errorMessage = if (info.isNotEmpty()) info[0].toString() else "Unknown error"
            EventTracker.trackFailureEvent("vip_web_trial","queryProductInfo error, msg:" + errorMessage)
        }

        override fun logDefault(vararg info: Any?) {
            runOnUiThread {
                onQueryFailed(this@VipWebTrialActivity, info)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun logEvent(result: Any?, vararg args: Any?) {
            // The result must be a list of ProductDetailsCompact. Other types fail at the cast.
            onProductsLoaded(result as List<ProductDetailsCompact>, *args)
        }
    }




    @Suppress("unused")
    @JavascriptInterface
    fun invoke(json: String) {
        // The name field selects the action. Actions that touch views are posted to the UI thread.
        val info = gson.fromJson(json, WebActivityBase.InvokeInfo::class.java)
        when (info.name) {
            "back" -> finish()
            "terms" -> UriIntentFactory.openUrl(
                this,
                "${ServerConfig.getWebBaseUrl(false)}/${ServerConfig.getServerName()}/terms", "main_webview"
            )

            "privacy" -> UriIntentFactory.openUrl(
                this,
                "${ServerConfig.getWebBaseUrl(false)}/${ServerConfig.getServerName()}/privacy", "main_webview"
            )

            "feedback" -> runOnUiThread { openFeedback() }
            "getPrice" -> {
                queryProducts(info)
                // The progress bar is hidden as soon as the query is started, not when prices
                // arrive.
                runOnUiThread { hideLoading() }
            }

            "buy" -> handleBuy(info)
            else -> {
                // Unknown command names are shown to the user as a toast.
                ToastUtils.showToastText(info.name)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, vipId: Long, from: String) {
            val intent = Intent(context, VipWebTrialActivity::class.java)
            intent.putExtra("id", vipId)
            intent.putExtra("action_from", from)
            // Request code 100. The onEvent handler for PurchaseEvent sets RESULT_OK before
            // finishing.
            context.startActivityForResult(intent, 100)
        }
    }

    override fun onBackPressed() {
        // When opened from "create_baby_older", the system back press is swallowed. The page's
        // back command still finishes the screen.
        if ("create_baby_older" != actionFrom) {
            super.onBackPressed()
        }
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
    }

    override fun loadDataOnCreate() {
        trackPageView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding=WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets()

        vipId = intent.getLongExtra("id", 0L)
        actionFrom = intent.getStringExtra("action_from");
        token = ServerConfig.getAuthToken();
        // A missing id (0) or an empty token ends the screen with a toast, and none of the
        // WebView, billing or EventBus setup runs.
        if (vipId != 0L && !token.isNullOrEmpty()) {
            setupWebView()
            initBilling()
            loadVipUrl()
            // Paired with the unregister call in onDestroy.
            EventBus.getDefault().register(this);
            EventTracker.trackEvent(vipId, "vip_trial_h5")
        } else {
            ToastUtils.showToastText("Invalid params")
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.wizard_country_code_back -> finish()

        }
    }

    /**
     * The JSON shape sent to the page for each product. Gson uses the property names as keys, and
     * the discount fields carry the introductory price.
     */
    data class PriceInfo(
        var sku: String?,
        var currency: String?,
        var price: String?,
        var priceAmount: Long?,
        var discountPrice: String?,
        var discountPriceAmount: Long?
    )

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.release()
        /**
         * Nulling the manager makes later calls through billingClient?. do nothing.
         */
        billingClient = null
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe
    fun onEvent(event: PurchaseEvent) {
        // Any PurchaseEvent is logged and closes the screen with RESULT_OK.
        EventTracker.trackEvent(vipId, "vip_trial_h5_buy")
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Subscribe
    fun onEvent(event: PurchaseProcessingEvent) {
        // Shows the spinner only if a buy was started from this screen.
        if (purchased) {
            ProgressDialogUtil.show(this)
        }
    }
}
