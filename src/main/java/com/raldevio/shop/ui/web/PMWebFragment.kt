/*
 * Hosts a WebView shop page and exposes this fragment to the page as the JavaScript object
 * "AndroidDevice". Its invoke() decodes a JSON InvokeInfo, dispatchInvoke routes it by name, and
 * results go back by calling the page's named callback with a JSON InvokeResult or InvokeError.
 * Page loading is tracked by per-load flags: startPageLoadAttempt resets them, the WebView
 * listener and the page's "webviewReady" call move them forward, and showWebContent or
 * showWebLoadError ends the load, with a delayed progress crawl and a timeout in between. Payments
 * go through Alipay PayTask, WeChat OpenSDK or Stripe, and EventBus carries baby selection, image
 * picking and tab or banner updates. Bridge calls are accepted only while bridgeAllowed is set,
 * which onPageStarted takes from the host check in isWhiteListed.
 */
package com.raldevio.shop.ui.web

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raldevio.shop.R
import com.raldevio.shop.beans.AppInfo
import com.raldevio.shop.beans.CardInfo
import com.raldevio.shop.beans.ImgPick
import com.raldevio.shop.beans.ImgPickCallback
import com.raldevio.shop.beans.InvokeError
import com.raldevio.shop.beans.InvokeInfo
import com.raldevio.shop.beans.InvokeResult
import com.raldevio.shop.beans.PMAppConfig
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.beans.PMCalendarTemplate
import com.raldevio.shop.beans.PMProduct
import com.raldevio.shop.beans.PaymentResult
import com.raldevio.shop.beans.TabAnimationInfo
import com.raldevio.shop.beans.UpdateTimelineBanner
import com.raldevio.shop.databinding.FragmentShopBinding
import com.raldevio.shop.events.PMBabySelectedEvent
import com.raldevio.shop.events.PMFeedbackEvent
import com.raldevio.shop.events.PMLogEvent
import com.raldevio.shop.events.PMSelectBabyEvent
import com.raldevio.shop.events.PMSelectImgsCallback
import com.raldevio.shop.events.PMSelectImgsEvent
import com.raldevio.shop.events.PMShowBabyListEvent
import com.raldevio.shop.events.PMUnknownSchemeEvent
import com.raldevio.shop.events.PMUpdateTabAnimationEvent
import com.raldevio.shop.events.PMUpdateTabBadgeEvent
import com.raldevio.shop.events.PMUpdateTabRedEvent
import com.raldevio.shop.events.PMUpdateTimelineBannerEvent
import com.raldevio.shop.helper.StripeCardHelper
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity
import com.raldevio.shop.ui.products.calendar.PMCalendarPreviewActivity
import com.raldevio.shop.ui.web.widgets.PMProgressWebView
import com.raldevio.shop.ui.widgets.CalendarTimeDialog
import com.raldevio.shop.utils.RaldeVio
import com.seltanex.soltefen.helper.SwitchToUriHelper
import com.seltanex.soltefen.helper.UrlUtils
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.Serializable
import java.net.URL
import java.net.URLDecoder
import java.util.Calendar
import java.util.NoSuchElementException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The lifecycle order matters: onCreate registers with EventBus, onViewCreated binds the view and
 * loads the first URL, and onDestroy unregisters. The public WebView helpers (back, canBack,
 * clearWebView) read the lateinit binding, so they throw if called before onViewCreated.
 */
class PMWebFragment : Fragment() {

    /**
     * Set in onViewCreated. Helpers that may run before the view exists (open, reload, loadJS, the
     * cancel and show methods) check isInitialized first.
     */
    private lateinit var binding: FragmentShopBinding
    /**
     * Written only by open(), even when open returns early. onViewCreated overwrites it from the
     * arguments before calling open, so a URL given to open() before the view exists is replaced
     * by the argument URL.
     */
    var url: String = ""
        private set

    /**
     * Filled in onViewCreated and read only by hasFeatures. Each view creation appends the list
     * again, and the duplicates do not change the result of contains().
     */
    private val features = ArrayList<String>()
    /**
     * Set only by previewAlbum when the shown baby differs from the album's baby, and cleared on
     * the next previewAlbum call.
     */
    private var bookshelfAsyncReqBabyAlbum: PMBookShelfItemDetail? = null
    /**
     * Null until the page asks for an orientation. While it is null, applyFullScreen and the focus
     * listener leave the system bars alone.
     */
    private var isFullScreen: Boolean? = null
    /**
     * Gate for onBack. The page sets it through "updateSwipeBack", and it starts true, so a page
     * that never sets it can always close the activity.
     */
    private var canBack = true

    /**
     * Created in stripePay only for overseas users with a configured key. onActivityResult needs
     * it to recognise and parse the Stripe result.
     */
    private var stripe: Stripe? = null
    /**
     * The invoke id and JS callback name of the Stripe payment in progress. They are saved before
     * the card data is checked, and callbackJs and onActivityResult answer through them.
     */
    private var stripePayId: String? = null
    private var stripePayCallback: String? = null
    /**
     * The pending image-pick request. It is kept while the user selects a baby so
     * onEvent(PMBabySelectedEvent) can resume it, and it is consumed by
     * onEvent(PMSelectImgsCallback).
     */
    private var mImgPickEvent: PMSelectImgsEvent? = null
    /**
     * Time of the last accepted applyPayment call, in epoch milliseconds, used to drop repeated
     * taps.
     */
    private var lastPayTime = 0L
    /**
     * Written on the UI thread in onPageStarted and read in invoke(). Invoke runs on the WebView's
     * own JavaScript bridge thread, so the flag is volatile to keep the two threads in step.
     */
    @Volatile
    private var bridgeAllowed = false
    /**
     * The file chooser callback. onActivityResult answers it exactly once, with the picked Uri or
     * with null on cancel, and then clears it.
     */
    internal var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * When payData has a non-empty "url", that URL is opened with an external VIEW intent and the
     * page's callback is never called. Otherwise PayTask.pay blocks until the payment finishes,
     * which runs on the bridge thread that called invoke, not on the UI thread.
     */
    private fun aliPay(payData: Map<String, String>, payId: String?, payCallback: String?) {
        val orderInfo = payData["alipay_secure_params"]
        val inUrl = payData["url"]
        if (!TextUtils.isEmpty(inUrl)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(inUrl)
            startActivity(intent)
            return
        }
        val alipay = PayTask(activity)
        val result = alipay.pay(orderInfo, true)
        val pR = PaymentResult()
        // The result string must contain the literal token "{9000}" to count as success. A null
        // result or any other text is reported to the page as "fail".
        if (result == null || !result.contains("{9000}")) {
            pR.status = "fail"
        } else {
            pR.status = "success"
        }
        val inRt = InvokeResult(payId, pR)
        val payRt = gson.toJson(inRt)
        callJs(payCallback, payRt)
    }

    /**
     * Runs on the bridge thread, so both actions move to the UI thread. "quit" finishes the
     * activity outright, while "back" goes through onBack and so respects canBack. A null params
     * list or any other first value reaches the error branch, with "null" or that value in the
     * message.
     */
    private fun applyActivity(info: InvokeInfo) {
        val params = info.params
        if (params?.get(0) == "quit") {
            activity?.runOnUiThread { activity?.finish() }
        } else {
            if (params?.get(0) == "back") {
                activity?.runOnUiThread { this.onBack() }
            } else {
                val error = String.format("Parameter [%s] in [applyActivity] NOT exists!", params?.get(0))
                onInvokeError(info.id, info.callback, error, null)
            }
        }
    }

    /**
     * Does nothing until the page has chosen an orientation, or once the fragment is detached.
     * BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE lets a swipe briefly reveal hidden bars. The focus
     * listener and onConfigurationChanged call this again because the system can bring the bars
     * back.
     */
    private fun applyFullScreen() {
        val isFullScreen = isFullScreen ?: return
        val activity = activity ?: return
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            if (isFullScreen) {
                hide(WindowInsetsCompat.Type.systemBars())
            } else {
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    /**
     * Calls less than WEB_SHAKE_TIME_LIMIT (3000 ms) after the last accepted one are dropped with
     * no callback. For example, a call at t=10000 is accepted, one at 12500 is dropped, and one at
     * 13000 is accepted because 3000 is not < 3000. lastPayTime is updated before the parameters
     * are checked, so even a call that later fails starts a new window.
     */
    private fun applyPayment(info: InvokeInfo) {
        // 限制短时间内重复发起支付
        if (System.currentTimeMillis() - lastPayTime < WEB_SHAKE_TIME_LIMIT) {
            return
        }
        lastPayTime = System.currentTimeMillis()
        // A null params list throws here, and invoke's catch reports that to the page as a 500
        // InvokeError.
        val params = info.params!!
        if (params[0] == "alipay_secure") {
            this.aliPay(params[1] as Map<String, String>, info.id, info.callback)
        } else if (params[0] == "alipay_wap") {
            // alipay_wap 无需处理
        } else if (params[0] == "weipay_app") {
            this.weiPay(params[1] as Map<String, String>, info.id, info.callback)
        } else if (params[0] == "stripe") {
            this.stripePay(params[1] as Map<String, String>, info.id, info.callback)
        } else {
            val error = String.format("Parameter [%s] in [applyPayment] NOT exists", params[0])
            this.onInvokeError(info.id, info.callback, error, null)
        }
    }


    /**
     * The coroutine runs on the IO dispatcher inside lifecycleScope, so it is cancelled when the
     * fragment's lifecycle is destroyed.
     */
    private fun beforeMakeCalendar(babyId: String, productId: Long, variantId: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            BeforeMakeCalendarCoroutine(babyId, this@PMWebFragment, productId, variantId).execute()
        }
    }

    /**
     * Gives the page the same PaymentResult shape that aliPay sends: the status is "success" for
     * true and "fail" for false.
     */
    internal fun callJSWePayResult(payId: String, payCallback: String, status: Boolean) {
        val pR = PaymentResult()
        if (status) {
            pR.status = "success"
        } else {
            pR.status = "fail"
        }
        val inRt = InvokeResult(payId, pR)
        val payRt = gson.toJson(inRt)
        this.callJs(payCallback, payRt)
    }

    /**
     * Builds "javascript:<js>(<param>);" and loads it on the UI thread. For example, js="cb" with
     * param {"id":"1"} becomes javascript:cb({"id":"1"});. The param text is inserted as a raw
     * JavaScript expression, so it must be valid JSON. With no activity the call is dropped.
     */
    private fun callJs(js: String?, param: String?) {
        activity?.runOnUiThread {
            val url = String.format("javascript:%s(%s);", js, param)
            binding.webView.loadUrl(url)
        }
    }

    /**
     * Uses the id and callback saved by stripePay. Unlike the other payment results, the payload
     * here is the bare boolean, not a PaymentResult.
     */
    internal fun callbackJs(success: Boolean) {
        val inRt = InvokeResult(stripePayId, success)
        val payRt = this.gson.toJson(inRt)
        this.callJs(stripePayCallback, payRt)
    }

    /**
     * When there is no current baby, asks for one to be selected and returns false. The caller
     * must stop at that point and wait for PMBabySelectedEvent, which resumes the pending work.
     */
    private fun checkTHBaby(data: String?): Boolean {
        if (RaldeVio.user.thBaby == null) {
            EventBus.getDefault().post(PMSelectBabyEvent(childFragmentManager, data))
            return false
        }
        return true
    }


    /**
     * Always uses the first template returned; a null or empty array throws inside the callback.
     * In months other than January and December, a dialog lets the user pick the start. In those
     * two months the calendar starts at once on the 1st of the coming January, so a mid-December
     * day moves forward a month and then to day 1.
     */
    internal fun chooseCalendarType(babyId: String, productId: Long, variantId: Long) {
        PMServerFactory.getCalendarTemplates(productId, object : PMNetworkCallback<Array<PMCalendarTemplate>>() {
            override fun dataLoadSuccess(code: Int, t: Array<PMCalendarTemplate>?) {
                val template = t!![0]
                val thisTimeCalendar = Calendar.getInstance()
                val currentMonth = thisTimeCalendar[Calendar.MONTH]
                if (currentMonth != Calendar.JANUARY && currentMonth != Calendar.DECEMBER) {

                    activity?.let {
                        val calendarTimeDialog = CalendarTimeDialog(it).apply {
                            setOnSelectCalendarTimeListener(CalendarTimeSelectListener(this@PMWebFragment, babyId, productId, variantId, template))
                        }
                        calendarTimeDialog.show()
                    }

                } else {
                    if (currentMonth == Calendar.DECEMBER) {
                        thisTimeCalendar.add(Calendar.MONTH, 1)
                    }
                    thisTimeCalendar[Calendar.DAY_OF_MONTH] = 1
                    // "%tF" gives yyyy-MM-dd. Locale.ROOT keeps the digits ASCII whatever the
                    // device locale is.
                    val fromDate = String.format(java.util.Locale.ROOT, "%tF", thisTimeCalendar)
                    makeCalendar(babyId, productId, variantId, template.template_id, template.template_name!!, fromDate)
                }
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                // On failure the user sees a toast only when an error object exists, and the page
                // receives no callback either way.
                err?.let { RaldeVio.toast(it.toString()) }
            }
        })
    }

    private fun createOrder(
        fromWhere: String?,
        variants: Array<Long>,
        customizable: Array<Long>,
        quantity: Array<Int> = arrayOf(1),
        cart: Array<Long>? = null
    ) {
        val url = RaldeVio.shopWebHost + "orders/new?variant_id=" + variants.joinToString(",") +
            "&customizable_id=" + customizable.joinToString(",") +
            "&quantity=" + quantity.joinToString(",") +
            (cart?.let { "&cart_id=" + cart.joinToString(",") } ?: "")
        context?.let {
            val intent = Intent(it, PMWebActivity::class.java)
            intent.putExtra("URL", url)
            it.startActivity(intent)
        }
        EventBus.getDefault().post(PMLogEvent("click_shop_product_create_order", fromWhere))
    }

    /**
     * Each name maps to exactly one handler. "updateNavBar" is accepted and ignored, and unknown
     * names get a 404 InvokeError. Exceptions thrown by handlers reach invoke's catch and become
     * 500, except in "imagePicker", which catches its own.
     */
    private fun dispatchInvoke(info: InvokeInfo) {
        when (info.name) {
            "applyPayment" -> applyPayment(info)
            "applyActivity" -> applyActivity(info)
            "getAppConfig" -> getAppConfig(info)
            "getEvent" -> getEvent(info)
            "hasFeatures" -> hasFeatures(info)
            "showBabyList" -> showBabyList(info)
            "getCurrentBaby" -> getCurrentBaby(info)
            "getCurrentUser" -> getCurrentUser(info)
            "getAppInfo" -> getAppInfo(info)
            "openWebView" -> openWebView(info)
            "setCachedCardInfo" -> setCachedCardInfo(info)
            "getCachedCardInfo" -> getCachedCardInfo(info)
            "openBrowser" -> openBrowser(info)
            "updateNavBar" -> Unit
            "updateTabBadge" -> updateTabBadge(info)
            "updateTabRedPoint" -> updateTabRedPoint(info)
            "updateTabAnimation" -> updateTabAnimation(info)
            "updateTimelineBanner" -> updateTimelineBanner(info)
            "updateDeviceOrientation" -> updateDeviceOrientation(info)
            "updateSwipeBack" -> setCanBack(info)
            "routeTo" -> routeTo(info)
            "getAuthToken" -> getAuthToken(info)
            "getUploadStatus" -> getUploadStatus(info)
            "logEvent" -> logEvent(info)
            "printBookCache" -> printBookCache(info)
            "webviewReady" -> {
                // Only a literal JSON true counts as ready. A missing or non-boolean value becomes
                // false, which handleWebViewReady treats as a load failure.
                val isReady = (info.params?.getOrNull(0) as? Boolean) == true
                activity?.runOnUiThread { handleWebViewReady(isReady) }
            }
            "imagePicker" -> {
                try {
                    // Gson has parsed params[0] into generic maps, so it is turned back into JSON
                    // and parsed again as ImgPick. A missing min or max defaults to 1.
                    val eventbus = gson.fromJson(gson.toJson(info.params?.get(0)), ImgPick::class.java)
                    val returnTo = PMWebActivity::class.java.name
                    imagePicker(
                        PMSelectImgsEvent(
                            returnTo,
                            eventbus.identifiers,
                            eventbus.min ?: 1,
                            eventbus.max ?: 1,
                            eventbus.landscape,
                            eventbus.date,
                            eventbus.video,
                            RaldeVio.user.thBaby?.id,
                            info.id,
                            info.callback
                        )
                    )
                } catch (e: Exception) {
                    handleInvokeException(info, e)
                }
            }
            else -> {
                val error = String.format("Invoke name [%s] NOT exists!", info.name)
                onInvokeError(info.id, info.callback, error, "404")
            }
        }
    }

    private fun getAppConfig(info: InvokeInfo) {
        // The first token falls back to soltefenToken when getSDKToken returns null, so both
        // fields can carry the same value.
        val json = gson.toJson(InvokeResult(info.id, PMAppConfig(RaldeVio.getSDKToken() ?: RaldeVio.soltefenToken, RaldeVio.soltefenToken)))
        callJs(info.callback, json)
    }

    private fun getAppInfo(info: InvokeInfo) {
        // Any exception is swallowed here, so on failure the page gets no callback at all, not
        // even an error.
        try {
            val appInfo = AppInfo(RaldeVio.appInfo)
            val strAppInfo = gson.toJson(InvokeResult(info.id, appInfo))
            callJs(info.callback, strAppInfo)
        } catch (_: Exception) {
        }
    }

    private fun getAuthToken(info: InvokeInfo) {
        val token = RaldeVio.soltefenToken
        val jsonToken = gson.toJson(InvokeResult(info.id, token))
        callJs(info.callback, jsonToken)
    }

    /**
     * Sends back the card number and expiry last stored by setCachedCardInfo. A null info is
     * ignored without a reply.
     */
    private fun getCachedCardInfo(info: InvokeInfo?) {
        if (info == null) return
        val rt = InvokeResult(info.id, CardInfo(shopOCN, shopOCD))
        callJs(info.callback, gson.toJson(rt))
    }

    /**
     * When no baby is selected, the result carries null data rather than an error.
     */
    private fun getCurrentBaby(info: InvokeInfo) {
        val thBaby = RaldeVio.user.thBaby
        val rt = InvokeResult(info.id, thBaby)
        callJs(info.callback, gson.toJson(rt))
    }

    private fun getCurrentUser(info: InvokeInfo) {
        val rt = InvokeResult(info.id, RaldeVio.user)
        callJs(info.callback, gson.toJson(rt))
    }

    /**
     * baby_id must parse to a positive Long and event_id must be non-blank after trimming. For
     * example, {"baby_id":"42","event_id":" e1 "} gives 42 and "e1", while a baby_id of 0 gives a
     * 400 error. With no provider registered the error code is 501. The provider answers
     * asynchronously.
     */
    private fun getEvent(info: InvokeInfo) {
        val params = info.params
        val rawParam = params?.getOrNull(0)
        val paramMap = rawParam as? Map<*, *>
        val babyIdText = getEventParameter(paramMap, "baby_id")
        val babyId = babyIdText?.toLongOrNull()?.takeIf { it > 0L }
        val eventIdText = getEventParameter(paramMap, "event_id")

        if (babyId == null || eventIdText.isNullOrBlank()) {
            onInvokeError(info.id, info.callback, "getEvent 参数 baby_id 或 event_id 无效", "400")
            return
        }

        val provider = RaldeVio.getEventDataProvider()
        if (provider == null) {
            onInvokeError(info.id, info.callback, "getEvent 未注册宿主数据提供器", "501")
            return
        }

        provider.provide(babyId, eventIdText) { result ->
            val data = result.getOrNull()
            val throwable = result.exceptionOrNull()
            if (throwable == null) {
                val callbackJson = gson.toJson(InvokeResult(info.id, data))
                // The provider may answer after the fragment is gone, so the reply moves to the UI
                // thread and is sent only while the fragment is still added and has a view.
                activity?.runOnUiThread {
                    if (isAdded && view != null) {
                        callJs(info.callback, callbackJson)
                    }
                }
            } else {
                // Maps the failure type to an HTTP-style code: SecurityException gives 403,
                // NoSuchElementException 404, IllegalArgumentException 400, and anything else 500.
                val errorCode = when (throwable) {
                    is SecurityException -> "403"
                    is NoSuchElementException -> "404"
                    is IllegalArgumentException -> "400"
                    else -> "500"
                }
                activity?.runOnUiThread {
                    if (isAdded && view != null) {
                        onInvokeError(info.id, info.callback, throwable.message ?: "getEvent 数据读取失败", errorCode)
                    }
                }
            }
        }
    }

    /**
     * Gson parses JSON numbers as Double, so a Number is cut to a Long. For example, 42.0 becomes
     * "42" and 42.9 also becomes "42". Strings are trimmed, and every other type gives null.
     */
    private fun getEventParameter(paramMap: Map<*, *>?, key: String): String? {
        val value = paramMap?.get(key) ?: return null
        return when (value) {
            is String -> value.trim()
            is Number -> value.toLong().toString()
            else -> null
        }
    }

    private fun getProductDetail(productId: Long, default: String? = null) {
        PMServerFactory.getProduct(productId, object : PMNetworkCallback<PMProduct>() {
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                if (err == null) {
                    return
                }
                RaldeVio.toast(err.toString())
            }

            override fun dataLoadSuccess(code: Int, t: PMProduct?) {
                latestWantMakeProduct = t
                makeProduct(default)
            }
        })
    }

    private fun getQueryParam(urlString: String, paramName: String): String? {
        val regex = Regex("$paramName=([^&]+)")
        return regex.find(urlString)?.groups?.get(1)?.value
    }

    /**
     * Computed from StripeCardHelper on every read, so each use sees the latest saved card.
     */
    private val shopOCD: String
        get() = StripeCardHelper.getExpDate()

    private val shopOCN: String
        get() = StripeCardHelper.getCardNum()

    /**
     * Sent only on the first load of a whitelisted URL in open(). WebView applies loadUrl headers
     * to that single request, not to later navigations.
     */
    private fun getSoltefenHeader(): Map<String, String> {
        val map = hashMapOf(
            "Authorization" to "token ${RaldeVio.soltefenToken}",
            "cache-control" to "max-age=100",
            "User-Agent" to PMServerFactory.userAgent
        )
        return map
    }

    /**
     * Replies with the current upload state, true or false, and ignores a null info.
     */
    private fun getUploadStatus(info: InvokeInfo?) {
        info ?: return
        val rt = InvokeResult(info.id, RaldeVio.isUploading())
        this.callJs(info.callback, gson.toJson(rt))
    }

    /**
     * Logs the failure and replies with a 500 InvokeError. A missing invoke name shows as
     * "unknown".
     */
    private fun handleInvokeException(info: InvokeInfo, throwable: Throwable) {
        val invokeName = info.name ?: "unknown"
        val message = invokeErrorMessage("invoke[$invokeName]执行异常", throwable)
        RaldeVio.e(message)
        onInvokeError(info.id, info.callback, message, "500")
    }

    /**
     * The page may report ready before or after onPageFinished. If it arrives too early, or after
     * a failure, the value is only stored in pendingWebViewReady, and onPageFinished acts on it
     * later. hasReceivedWebViewReady is never reset, which is how reload later decides whether to
     * show progress.
     */
    private fun handleWebViewReady(isReady: Boolean) {
        if (isReady) {
            hasReceivedWebViewReady = true
        }
        pendingWebViewReady = isReady
        if (hasLoadFailed || !hasPageFinished) {
            return
        }
        if (isReady) {
            showWebContent()
        } else {
            showWebLoadError()
        }
    }

    /**
     * Replies with one boolean per requested name, in the same order. For example,
     * ["stripe_subscribe","x"] gives [true,false]. A non-string name throws a cast error that
     * invoke reports as 500.
     */
    private fun hasFeatures(info: InvokeInfo?) {
        info ?: return
        val params = info.params ?: return
        val rt = ArrayList<Boolean>()
        for (name in params) {
            rt.add(features.contains(name as String))
        }
        callJs(info.callback, gson.toJson(InvokeResult(info.id, rt)))
    }

    /**
     * The request is stored before the baby check so that, if selection is needed,
     * onEvent(PMBabySelectedEvent) can call this again with the same request.
     */
    private fun imagePicker(data: PMSelectImgsEvent?) {
        if (data == null) {
            return
        }
        mImgPickEvent = data
        if (!checkTHBaby(latestWantMakeProduct?.config?.maker)) {
            return
        }
        // The baby id is stamped again just before posting, because the user may have just picked
        // a different baby.
        mImgPickEvent?.thBabyId = RaldeVio.user.thBaby?.id
        EventBus.getDefault().post(mImgPickEvent)
    }

    private fun invokeErrorMessage(prefix: String, throwable: Throwable): String {
        // Falls back to the exception's simple class name when the message is null or blank.
        val message = throwable.message?.takeIf { it.isNotBlank() } ?: throwable.javaClass.simpleName
        return "$prefix：$message"
    }

    /**
     * Two shapes are read. {"name","keys","value"} takes the values of at most the first two keys,
     * in order. {"name","value"} has each key overwrite slot 0, so the last key iterated wins. For
     * example, keys ["a","b"] with value {"a":"x"} gives ("x", null). Without a non-empty name
     * nothing is posted, and errors are only printed.
     */
    private fun logEvent(info: InvokeInfo) {
        try {
            val params = info.params ?: return
            val rawParam = params.getOrNull(0) ?: return
            val eventName = arrayOfNulls<String>(2)

            val p1 = gson.toJson(rawParam)
            val o1 = JSONObject(p1)
            if (o1.has("keys") && o1.has("value")) {
                val value = o1.getJSONObject("value")
                val keys = o1.getJSONArray("keys")
                val maxSize = keys.length().coerceAtMost(2)
                for (i in 0 until maxSize) {
                    val currentKey = keys.getString(i)
                    eventName[i] = if (value.has(currentKey) && !value.isNull(currentKey)) {
                        // JSONObject.getString also turns numbers and booleans into their text
                        // form, so non-string values are logged as text.
                        value.getString(currentKey)
                    } else {
                        null
                    }
                }
            } else if (o1.has("value")) {
                val value = o1.getJSONObject("value")
                for (key in value.keys()) {
                    eventName[0] = if (value.has(key) && !value.isNull(key)) value.getString(key) else null
                }
            }
            val optName = o1.optString("name")
            val name = if (optName.isEmpty()) null else optName
            name?.let { EventBus.getDefault().post(PMLogEvent(it, eventName[0], eventName[1])) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the album preview with the ids as extras. makeProduct passes the product config's
     * variant_id as preview_type.
     */
    private fun makeAlbum(babyId: String, type: Int, productId: Long, variantId: Long, virtual: Boolean) {
        context?.let {
            val intent = Intent(it, PMAlbumPreviewActivity::class.java)
            intent.putExtra("baby_id", babyId)
            intent.putExtra("preview_type", type)
            intent.putExtra("product_id", productId)
            intent.putExtra("variant_id", variantId)
            intent.putExtra("virtual", virtual)
            it.startActivity(intent)
        }
    }

    /**
     * Called from chooseCalendarType in January and December. fromDate is the yyyy-MM-dd text
     * built there.
     */
    internal fun makeCalendar(babyId: String, productId: Long, variantId: Long, templateId: Int, type: String, fromDate: String) {
        context?.let {
            val intent = Intent(it, PMCalendarPreviewActivity::class.java)
            intent.putExtra("baby_id", babyId)
            intent.putExtra("product_id", productId)
            intent.putExtra("variant_id", variantId)
            intent.putExtra("work_template_id", templateId)
            intent.putExtra("type", type)
            intent.putExtra("from_date", fromDate)
            it.startActivity(intent)
        }
    }

    /**
     * Depends on latestWantMakeProduct having been set. Calendar and book makers need a current
     * baby. Without one, checkTHBaby starts selection and this returns before logging, and
     * PMBabySelectedEvent calls it again. Other makers open the default URL in a new web activity
     * when one is given.
     */
    private fun makeProduct(default: String? = null) {
        val variantId = latestWantMakeProduct?.config?.variant_id ?: 0
        // default_variant is converted to Long, and a missing config or value becomes 0L.
        val defaultVariantId = latestWantMakeProduct?.config?.default_variant?.toLong() ?: 0L
        val virtual = latestWantMakeProduct?.config?.virtual ?: false
        when (latestWantMakeProduct?.config?.maker) {
            "calendarMaker" -> {
                if (!checkTHBaby(latestWantMakeProduct.toString())) return
                val babyId = RaldeVio.user.thBaby?.id ?: return
                beforeMakeCalendar(babyId.toString(), latestWantMakeProduct!!.id, defaultVariantId)
            }
            "bookMaker" -> {
                if (!checkTHBaby(latestWantMakeProduct.toString())) return
                val babyId = RaldeVio.user.thBaby?.id ?: return
                makeAlbum(babyId.toString(), variantId, latestWantMakeProduct!!.id, defaultVariantId, virtual)
            }
            else -> default?.let { openWebView(InvokeInfo(it)) }
        }
        EventBus.getDefault().post(
            PMLogEvent(
                "pod_detail_page_make_action",
                latestWantMakeProduct!!.id.toString(),
                latestWantMakeProduct?.config?.maker
            )
        )
    }

    /**
     * Tries to recover the id and callback from the raw text so the page can still get a 400
     * error. optString returns "" for missing keys, which is turned into null. If the raw text is
     * not a JSON object at all, the error is only logged.
     */
    private fun notifyInvokeParseError(rawJson: String, throwable: Throwable) {
        val message = invokeErrorMessage("invoke json解析失败", throwable)
        RaldeVio.e(message)
        try {
            val rawObject = JSONObject(rawJson)
            val invokeId = rawObject.optString("id").takeIf { it.isNotEmpty() }
            val callback = rawObject.optString("callback").takeIf { it.isNotEmpty() }
            onInvokeError(invokeId, callback, message, "400")
        } catch (_: Exception) {
        }
    }

    /**
     * Does nothing while the page has disabled back, so "applyActivity back" is ignored in that
     * state.
     */
    private fun onBack() {
        if (canBack) activity?.finish()
    }

    /**
     * Error replies go through the same JS callback as successes. The page tells them apart by the
     * error and errorCode fields.
     */
    private fun onInvokeError(id: String?, callback: String?, error: String?, errorCode: String?) {
        val ret = InvokeError()
        ret.id = id
        ret.error = error
        ret.errorCode = errorCode

        val str = gson.toJson(ret)
        callJs(callback, str)
    }

    /**
     * A null params list or a non-string first value throws, which invoke reports as 500. When no
     * app can open the URL, the exception is swallowed and the page is not told.
     */
    private fun openBrowser(info: InvokeInfo) {
        val params = info.params!!
        val url = params[0] as String

        if (!TextUtils.isEmpty(url)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens the URL in a new PMWebActivity, which gets its own fragment and load state.
     */
    private fun openWebView(info: InvokeInfo) {
        val params = info.params!!
        val url = params[0] as String
        try {
            info.params?.get(1)
        } catch (_: Exception) {
        }
        context?.let {
            val intent = Intent(it, PMWebActivity::class.java)
            intent.putExtra("URL", url)
            it.startActivity(intent)
        }
    }

    /**
     * Card data is read back from the on-screen card input that setCardInputInfo just filled. The
     * action "SetupIntent" confirms a setup intent, and any other action, including null, confirms
     * a payment intent. The outcome comes back through onActivityResult. Missing input, Stripe
     * instance or secret reports false at once.
     */
    private fun payWithStripe(action: String?, configId: String) {
        val inStripe = binding.cardInput.paymentMethodCreateParams
        if (inStripe == null || stripe == null || TextUtils.isEmpty(configId)) {
            RaldeVio.toast(getString(R.string.toast_stripe_params_error))
            this.callbackJs(false)
            return
        }
        if (action == "SetupIntent") {
            val confirmParams = ConfirmSetupIntentParams.create(inStripe, configId)
            stripe?.confirmSetupIntent(this@PMWebFragment, confirmParams)
        } else {
            val confirmParams = ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(inStripe, configId)
            stripe?.confirmPayment(this@PMWebFragment, confirmParams)
        }
    }

    private fun previewAlbum(detail: PMBookShelfItemDetail?) {
        bookshelfAsyncReqBabyAlbum = null
        if (activity?.isDestroyed == true) {
            return
        }
        detail ?: return
        // Outside debug builds, an album for a baby other than the current one first asks for a
        // baby switch, and the detail is kept in bookshelfAsyncReqBabyAlbum.
        if (!RaldeVio.IS_DEBUG && RaldeVio.user.thBaby?.id != detail.baby_id) {
            bookshelfAsyncReqBabyAlbum = detail
            EventBus.getDefault().post(PMSelectBabyEvent(childFragmentManager, "bookshelf",
                detail.baby_id))
            return
        }
        context?.let {
            val intent = Intent(it, PMAlbumPreviewActivity::class.java)
            intent.putExtra("detail", detail as Serializable)
            intent.putExtra(
                "preview_type",
                if (detail.layout_type == "small") 9 else 4
            )
            it.startActivity(intent)
        }
    }

    private fun previewCalendar(detail: PMBookShelfItemDetail?) {
        if (activity?.isDestroyed == true) {
            return
        }
        detail ?: return
        context?.let {
            val intent = Intent(it, PMCalendarPreviewActivity::class.java)
            intent.putExtra("detail", detail as Serializable)
            it.startActivity(intent)
        }
    }

    /**
     * page may arrive as a number or a numeric string. For example, 2.0 becomes 2, "3" becomes 3,
     * and 0 or "x" give a 400 error. The provider's reply is not moved to the UI thread here, but
     * callJs itself posts the JavaScript call there.
     */
    private fun printBookCache(info: InvokeInfo?) {
        info ?: return
        val params = info.params
        val rawParam = params?.getOrNull(0)
        val paramMap = rawParam as? Map<*, *>
        val page = paramMap?.get("page")?.let { pageValue ->
            when (pageValue) {
                is Number -> pageValue.toInt()
                else -> pageValue.toString().toIntOrNull()
            }
        }

        if (page == null || page < 1) {
            onInvokeError(info.id, info.callback, "printBookCache 参数 page 无效", "400")
            return
        }

        val provider = RaldeVio.getPrintBookCacheProvider()
        if (provider == null) {
            onInvokeError(info.id, info.callback, "printBookCache 未注册宿主数据提供器", "501")
            return
        }

        provider.provide(page) { result ->
            val data = result.getOrNull()
            val throwable = result.exceptionOrNull()
            if (throwable == null) {
                val callbackJson = gson.toJson(InvokeResult(info.id, data))
                callJs(info.callback, callbackJson)
            } else {
                onInvokeError(info.id, info.callback, throwable.message ?: "printBookCache 数据读取失败", "500")
            }
        }
    }

    /**
     * Set by onPageFinished and reset by each startPageLoadAttempt. The ready timeout and progress
     * crawl act only after it is true.
     */
    private var hasPageFinished = false
    /**
     * The page's last "webviewReady" value for the current load: null means not yet received, true
     * means show the page, false means show the error.
     */
    private var pendingWebViewReady: Boolean? = null
    /**
     * Latches the first failure of a load. showWebLoadError, onPageFinished and the runnables all
     * ignore further events until a new attempt or showWebContent clears it.
     */
    private var hasLoadFailed = false
    /**
     * Ensures the failure log event is posted at most once per load attempt.
     */
    private var hasReportedWebLoadFail = false
    /**
     * Becomes true on the first positive ready signal and is never reset afterwards.
     */
    private var hasReceivedWebViewReady = false
    /**
     * Whether the current load shows the progress bar and mask. onPageStarted reuses this value,
     * so a silent reload stays silent even though WebView restarts the page.
     */
    private var showLoadingProgressForCurrentLoad = true
    /**
     * Inflated from the ViewStub on the first failure and reused afterwards, because a ViewStub
     * can only be inflated once.
     */
    private var webTimeoutView: View? = null

    /**
     * Regaining window focus can bring the system bars back, so full-screen mode is applied again,
     * but only once the page has chosen an orientation.
     */
    private val windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener {
        if (it && isFullScreen != null) {
            applyFullScreen()
        }
    }

    /**
     * Fires WEBVIEW_READY_TIMEOUT (7000 ms) after the page finished without a ready signal. The
     * guards skip it when the fragment is detached, the load restarted, or an error already
     * showed.
     */
    private val webViewReadyTimeoutRunnable = Runnable {
        if (!isAdded || !hasPageFinished || hasLoadFailed) {
            return@Runnable
        }
        showWebLoadError()
    }

    /**
     * After onPageFinished, moves the bar from 90 by 1 every 500 ms up to 100. That is 10 steps,
     * or about 5000 ms, so it ends before the 7000 ms timeout. It stops early once the page
     * reports ready or the load fails.
     */
    private val webViewReadyProgressRunnable = object : Runnable {
        override fun run() {
            if (!isAdded || hasLoadFailed || !hasPageFinished || pendingWebViewReady == true) {
                return
            }
            val nextProgress = (binding.webView.getProgressValue() + 1).coerceAtMost(WEBVIEW_READY_PROGRESS_END)
            binding.webView.setProgress(nextProgress)
            if (nextProgress < WEBVIEW_READY_PROGRESS_END) {
                binding.root.postDelayed(this, WEBVIEW_READY_PROGRESS_STEP_DELAY)
            }
        }
    }

    /**
     * The flag is reset in startPageLoadAttempt, so each load attempt is logged at most once.
     */
    private fun reportWebLoadFailIfNeeded() {
        if (hasReportedWebLoadFail) {
            return
        }
        hasReportedWebLoadFail = true
        EventBus.getDefault().post(PMLogEvent("timelinebook_load_fail"))
    }

    // 路由跳转
    private fun routeTo(info: InvokeInfo) {
        // A missing first parameter makes this cast throw, which invoke reports as 500. Empty or
        // unparseable routes are ignored silently. Only the scheme "soltefen" with host
        // "feedbacks" is handled. Any other URI with both a scheme and a host gets a 404 reply,
        // and URIs missing either part get no reply.
        val inRuote = info.params?.getOrNull(0) as String
        if (TextUtils.isEmpty(inRuote)) {
            return
        }
        val u = try {
            Uri.parse(inRuote)
        } catch (_: Exception) {
            return
        }
        val name = u.scheme
        val credentials = u.host
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(credentials)) {
            if (name == "soltefen" && credentials == "feedbacks") {
                val returnTo = PMWebActivity::class.java.name
                EventBus.getDefault().post(PMFeedbackEvent(returnTo))
            } else {
                var path = String.format("Invoke name [%s] NOT exists!", info.name)
                onInvokeError(info.id, info.callback, path, "404")
            }
        }
    }

    /**
     * Guarded because onDestroyView and the show methods can run before the view was ever bound.
     */
    private fun cancelWebViewReadyProgress() {
        if (!this::binding.isInitialized) {
            return
        }
        binding.root.removeCallbacks(webViewReadyProgressRunnable)
    }

    private fun cancelWebViewReadyTimeout() {
        if (!this::binding.isInitialized) {
            return
        }
        binding.root.removeCallbacks(webViewReadyTimeoutRunnable)
    }

    /**
     * Restarts the crawl from WEBVIEW_READY_PROGRESS_START. Any earlier posted step is removed
     * first so two crawls never run at once.
     */
    private fun scheduleWebViewReadyProgress() {
        cancelWebViewReadyProgress()
        binding.webView.setProgress(WEBVIEW_READY_PROGRESS_START)
        binding.root.postDelayed(webViewReadyProgressRunnable, WEBVIEW_READY_PROGRESS_STEP_DELAY)
    }

    /**
     * Any earlier timeout is removed first, so only the newest load's timer can fire.
     */
    private fun scheduleWebViewReadyTimeout() {
        cancelWebViewReadyTimeout()
        binding.root.postDelayed(webViewReadyTimeoutRunnable, WEBVIEW_READY_TIMEOUT)
    }

    private fun setCachedCardInfo(info: InvokeInfo?) {
        // A null info or params list, or a non-map first value, throws and is reported as 500. On
        // success nothing is sent back to the page.
        val inCard = info?.params!![0] as Map<String, String>
        val number = inCard["card_no"]
        val exp = inCard["exp_date"]
        StripeCardHelper.saveCardInfo(number, exp)
    }

    /**
     * A missing or non-boolean value is swallowed and leaves the current setting unchanged.
     */
    private fun setCanBack(info: InvokeInfo) {
        try {
            canBack = info.params?.get(0) as Boolean
        } catch (_: Exception) {
        }
    }

    /**
     * expiryDate arrives from stripePay with "/" removed, so MM/YY becomes MMYY: the first two
     * digits are the month and the next two the year. A non-empty value shorter than four
     * characters throws.
     */
    private fun setCardInputInfo(number: String, expiryDate: String, cvc: String) {
        binding.cardInput.setCardNumber(number)
        if (!TextUtils.isEmpty(expiryDate)) {
            binding.cardInput.setExpiryDate(
                expiryDate.substring(0, 2).toInt(),
                expiryDate.substring(2, 4).toInt()
            )
        }
        binding.cardInput.setCvcCode(cvc)
    }

    private fun showBabyList(info: InvokeInfo?) {
        EventBus.getDefault().post(PMShowBabyListEvent())
    }

    /**
     * Ends a load successfully: it clears the failure latch, cancels both timers, fills the bar
     * and hides the mask and error view. It also sets progress back on so the next ordinary
     * navigation shows it.
     */
    private fun showWebContent() {
        if (!this::binding.isInitialized) {
            return
        }
        hasLoadFailed = false
        cancelWebViewReadyTimeout()
        cancelWebViewReadyProgress()
        binding.webView.completeProgress()
        binding.webView.hideLoadingMask()
        webTimeoutView?.visibility = View.GONE
        showLoadingProgressForCurrentLoad = true
    }

    /**
     * Runs at most once per attempt because of hasLoadFailed. The error view is built on first
     * use, with host-specific styling, and wires the retry button to reload() and the switch
     * button to the baby list. After that it is only made visible again.
     */
    private fun showWebLoadError() {
        if (!this::binding.isInitialized || hasLoadFailed) {
            return
        }
        hasLoadFailed = true
        cancelWebViewReadyTimeout()
        cancelWebViewReadyProgress()
        binding.webView.hideProgress()
        binding.webView.hideLoadingMask()
        showLoadingProgressForCurrentLoad = true

        val view = webTimeoutView ?: binding.webTimeoutVS.inflate().also { inflated ->
            if (RaldeVio.hostPackageName == "com.seltanex.soltefen.bbmemo") {
                inflated.findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.bb_prints)
                inflated.findViewById<ImageView>(R.id.iv_reload)?.setImageResource(R.drawable.ic_store_load_fail_bb)
                inflated.findViewById<TextView>(R.id.web_reload)?.setBackgroundResource(R.drawable.bg_store_reload_button_bb)
                inflated.findViewById<TextView>(R.id.web_reload)?.setTextColor(ContextCompat.getColor(inflated.context, R.color.white))
            }
            inflated.findViewById<View>(R.id.web_reload)?.setOnClickListener { reload() }
            inflated.findViewById<View>(R.id.btnSwitchBaby)?.setOnClickListener { showBabyList(null) }
            webTimeoutView = inflated
        }
        view.visibility = View.VISIBLE
        reportWebLoadFailIfNeeded()
    }

    /**
     * Resets every per-load flag and cancels pending timers. It runs twice per load, once from
     * open or reload and again from onPageStarted, and the second call keeps the progress choice
     * made by the first. setAutoProgressMax gets the same value the ready crawl starts from.
     */
    private fun startPageLoadAttempt(showLoadingProgress: Boolean) {
        if (!this::binding.isInitialized) {
            return
        }
        showLoadingProgressForCurrentLoad = showLoadingProgress
        hasPageFinished = false
        hasLoadFailed = false
        pendingWebViewReady = null
        hasReportedWebLoadFail = false
        cancelWebViewReadyTimeout()
        cancelWebViewReadyProgress()
        if (showLoadingProgress) {
            binding.webView.showProgress()
            binding.webView.showLoadingMask()
        } else {
            binding.webView.hideProgress()
            binding.webView.hideLoadingMask()
        }
        binding.webView.setAutoProgressMax(WEBVIEW_READY_PROGRESS_START)
        webTimeoutView?.visibility = View.GONE
    }

    /**
     * Stripe is created only for overseas users with a key. Otherwise the earlier instance,
     * possibly null, is used, and payWithStripe then reports failure. When client_secret, card_no,
     * exp_date or cvc is missing, this returns before any reply, although the id and callback are
     * already saved.
     */
    private fun stripePay(data: Map<String, String>, payId: String?, payCallback: String?) {
        // 仅海外用户且配置了 Stripe key 时初始化 Stripe
        if (RaldeVio.isOverseaUser() && !RaldeVio.stripeKey.isNullOrEmpty()) {
            stripe = context?.let { Stripe(it, RaldeVio.stripeKey.toString()) }
            context?.let {
                PaymentConfiguration.init(it, RaldeVio.stripeKey.toString())
            }
        }
        stripePayId = payId
        stripePayCallback = payCallback

        val configId = data["client_secret"] ?: return
        val number = data["card_no"] ?: return
        val expiryDate = data["exp_date"] ?: return
        val cvc = data["cvc"] ?: return
        val action = data["action"]

        activity?.runOnUiThread {
            // Spaces are removed from the card number and "/" from the expiry before they fill the
            // card input on the UI thread.
            this.setCardInputInfo(number.replace(" ", ""), expiryDate.replace("/", ""), cvc)

            this.payWithStripe(action, configId)
        }
    }

    /**
     * The value is turned into text and matched by its first character, because Gson gives numbers
     * as Double. For example, 3.0 becomes "3.0" and means landscape full screen, and 0.0 means
     * portrait with bars. Other values are ignored. applyFullScreen is posted so it runs after the
     * orientation request.
     */
    private fun updateDeviceOrientation(info: InvokeInfo) {
        val orientation = info.params?.getOrNull(0).toString()
        activity?.runOnUiThread {
            if (orientation.startsWith("3")) {
                isFullScreen = true
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                view?.post { applyFullScreen() }
            } else if (orientation.startsWith("0")) {
                isFullScreen = false
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                view?.post { applyFullScreen() }
            }
        }
    }

    /**
     * A missing or non-map parameter posts a null event. Numbers come from Gson as Double, so
     * width and height are cast to Double, and a missing key makes a cast throw, which is reported
     * as 500.
     */
    private fun updateTabAnimation(info: InvokeInfo?) {
        @Suppress("UNCHECKED_CAST")
        val m = info?.params?.get(0) as? Map<String, Any?>
            ?: return EventBus.getDefault().post(PMUpdateTabAnimationEvent(null))

        val url = m["url"] as String
        val width = m["width"] as Double
        val height = m["height"] as Double
        val type = m["type"] as String

        EventBus.getDefault().post(PMUpdateTabAnimationEvent(TabAnimationInfo(url, type, width, height)))
    }

    private fun updateTabBadge(info: InvokeInfo?) {
        // A missing or non-string value posts a null badge.
        EventBus.getDefault().post(PMUpdateTabBadgeEvent(info?.params?.get(0) as? String))
    }

    private fun updateTabRedPoint(info: InvokeInfo?) {
        ((info?.params?.get(0) as? Boolean) == true).also { show ->
            EventBus.getDefault().post(PMUpdateTabRedEvent(show))
        }
    }

    // update timeline banner
    private fun updateTimelineBanner(info: InvokeInfo) {
        // Same pattern as updateTabAnimation: a missing map posts null, and id, width and height
        // arrive as Double.
        @Suppress("UNCHECKED_CAST")
        val m = info.params?.get(0) as? Map<String, Any?>
            ?: return EventBus.getDefault().post(PMUpdateTimelineBannerEvent(null))

        val readId = m["id"] as Double
        val web = m["web"] as String
        val cover = m["open_url"] as String
        val width = m["width"] as Double
        val height = m["height"] as Double

        EventBus.getDefault().post(PMUpdateTimelineBannerEvent(UpdateTimelineBanner(readId, web, cover, width, height)))
    }

    /**
     * The API object and a WeiPayCallback, holding payId, payCallback and this fragment, are
     * stored in RaldeVio globals. The payment result arrives outside this fragment. When
     * "pre_entrustweb_id" is present, a business web-view request is sent instead of a PayReq.
     */
    private fun weiPay(data: Map<String, String>, payId: String?, payCallback: String?) {
        val appId = data["appid"]

        val wxApi = WXAPIFactory.createWXAPI(this.context, data["appid"])
        RaldeVio.webWxApi = wxApi
        RaldeVio.webWePayResultListener = WeiPayCallback(payId, payCallback, this)
        if (data.containsKey("pre_entrustweb_id")) {
            val weixinParams = WXOpenBusinessWebview.Req()
            weixinParams.businessType = 12
            weixinParams.queryInfo = hashMapOf("appId" to appId, "pre_entrustweb_id" to data["pre_entrustweb_id"])
            wxApi?.sendReq(weixinParams)
            return
        }

        val weixinParams = PayReq()
        weixinParams.appId = appId
        weixinParams.partnerId = data["partnerid"]
        weixinParams.prepayId = data["prepayid"]
        weixinParams.nonceStr = data["noncestr"]
        weixinParams.timeStamp = data["timestamp"]
        weixinParams.packageValue = data["package"]
        weixinParams.sign = data["sign"]

        wxApi?.sendReq(weixinParams)
    }

    /**
     * Navigates back inside the WebView history, unlike onBack, which finishes the activity.
     */
    fun back() {
        binding.webView.goBack()
    }

    fun canBack(): Boolean {
        return binding.webView.canGoBack()
    }

    /**
     * Clears history first, then cache. clearCache(true) also deletes the WebView's disk cache
     * files.
     */
    fun clearWebView() {
        clearWebViewHistory()
        clearWebViewCache()
    }

    fun clearWebViewCache() {
        binding.webView.clearCache(true)
    }

    fun clearWebViewHistory() {
        binding.webView.clearHistory()
    }

    @JavascriptInterface
    fun invoke(json: String) {
        RaldeVio.e("invoke")
        if (!bridgeAllowed) return
        val info = try {
            gson.fromJson(json, InvokeInfo::class.java)
        } catch (e: Exception) {
            notifyInvokeParseError(json, e)
            return
        }
        if (info == null) {
            notifyInvokeParseError(json, IllegalStateException("info is null"))
            return
        }
        try {
            dispatchInvoke(info)
        } catch (e: Exception) {
            handleInvokeException(info, e)
        }
    }

    /**
     * The file-chooser branch always answers and clears mFilePathCallback, with null when
     * cancelled or empty. The remaining codes are treated as Stripe results, but only when Stripe
     * exists and a payment id and callback were saved. Each result is parsed in its own coroutine
     * in lifecycleScope.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val pathUri = data.data
                if (pathUri != null) {
                    mFilePathCallback?.onReceiveValue(arrayOf(pathUri))
                    mFilePathCallback = null
                    return
                }
            }
            mFilePathCallback?.onReceiveValue(null)
            mFilePathCallback = null
            return
        }

        // Handle the result of stripe.confirmPayment
        val stripeInstance = stripe ?: return
        if (TextUtils.isEmpty(stripePayId) || TextUtils.isEmpty(stripePayCallback)) {
            return
        }
        if (stripeInstance.isPaymentResult(requestCode, data)) {
            lifecycleScope.launch {
                PaymentIntentResultCoroutine(stripeInstance, requestCode, data, this@PMWebFragment).execute()
            }
        } else if (stripeInstance.isSetupResult(requestCode, data)) {
            lifecycleScope.launch {
                SetupIntentResultCoroutine(stripeInstance, requestCode, data, this@PMWebFragment).execute()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so it runs after the new configuration is laid out.
        view?.post { applyFullScreen() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, longer than its view, so event handlers may
        // run while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Posted runnables touch binding and must not fire after the view is gone. The focus listener
     * is removed only while the observer is alive, since removing it from a dead observer throws.
     */
    override fun onDestroyView() {
        cancelWebViewReadyTimeout()
        cancelWebViewReadyProgress()
        if (binding.root.viewTreeObserver.isAlive) {
            binding.root.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
        }
        super.onDestroyView()
    }

    /**
     * Set through setReceivedTitleListener, and it may be null.
     */
    internal var onReceiveTitle: ((title: String) -> Unit)? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMBabySelectedEvent) {
        if (!isResumed) {
            return
        }
        RaldeVio.user.thBaby = event.baby
        when (latestWantMakeProduct?.config?.maker) {
            "calendarMaker", "bookMaker" -> {
                makeProduct()
                return
            }
            null -> mImgPickEvent?.let { imagePicker(it) }
            else -> {
                // 选择宝宝后继续图片选择
                mImgPickEvent?.let { imagePicker(it) }
            }
        }
    }

    /**
     * The top padding comes from the arguments. The feature list depends on the host package.
     * JavaScript and the "AndroidDevice" bridge are set up, together with the listener and chrome
     * client, before open(), so the first onPageStarted already sees them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentShopBinding.bind(view)
        binding.root.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)
        val fitStatusBar = arguments?.getInt(KEY_FIT_STATUS_BAR) ?: 0
        binding.root.setPadding(0, fitStatusBar, 0, 0)

        url = arguments?.getString(KEY_URL, "") ?: ""

        // 宿主支持的功能
        var fs = if (RaldeVio.hostPackageName == "com.seltanex.soltefen") {
            listOf(
                "alipay_subscribe",
                "weipay_subscribe",
                "stripe_subscribe",
                "make_and_preview_works",
                "stripe_setup_intent"
            )
        } else {
            listOf(
                "stripe_subscribe",
                "make_and_preview_works",
                "stripe_setup_intent"
            )
        }

        features.addAll(fs)


        // 设置最小字体。
        binding.webView.settings.minimumFontSize = 1

        // Needed for the bridge and for the javascript: URLs built by callJs.
        binding.webView.settings.javaScriptEnabled = true
        // Exposes every @JavascriptInterface method of this fragment (invoke, toast) to page
        // script under the name "AndroidDevice".
        binding.webView.addJavascriptInterface(this, "AndroidDevice")

        val listener = ShopWebViewListener()
        binding.webView.setShopWebViewListener(listener)
        binding.webView.setWebChromeClient(PMWebChromeClient(this, binding.webView))

        open(url)
    }

    inner class ShopWebViewListener : PMProgressWebView.ShopWebViewListener {
        override fun onPageStarted(webView: WebView, url: String?) {
            // Bridge access is decided again on every page start, so navigating to a host outside
            // the whitelist turns it off.
            bridgeAllowed = url != null && isWhiteListed(url)
            startPageLoadAttempt(showLoadingProgressForCurrentLoad)
        }

        /**
         * Ignored after a failure. A ready signal that arrived early is applied now. Otherwise the
         * crawl starts, if progress is shown for this load, and the timeout starts.
         */
        override fun onPageFinished(webView: WebView, url: String?) {
            if (hasLoadFailed) {
                return
            }
            hasPageFinished = true
            when (pendingWebViewReady) {
                true -> showWebContent()
                false -> showWebLoadError()
                null -> {
                    if (showLoadingProgressForCurrentLoad) {
                        scheduleWebViewReadyProgress()
                    }
                    scheduleWebViewReadyTimeout()
                }
            }
        }

        override fun onReceivedError(webView: WebView, request: WebResourceRequest?, error: WebResourceError?) {
            // Failures of sub-resources such as images are ignored. Only main-frame errors, or
            // errors without a request, fail the load.
            if (request != null && !request.isForMainFrame) {
                return
            }
            showWebLoadError()
        }

        /**
         * The URL is decoded before matching. The app's own scheme goes to SwitchToUriHelper.
         * http(s) loads in the WebView, except under the "PAYPAL" argument for order URLs on the
         * shop API host. Paths ending in "callback" return the token and PayerID with RESULT_OK,
         * and other order paths return RESULT_CANCELED. Any other scheme is posted as
         * PMUnknownSchemeEvent and blocked.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, inputUrl: String): Boolean {
            val outUrl = URLDecoder.decode(inputUrl, "UTF-8")
            if (outUrl.startsWith("${RaldeVio.scheme}://")) {
                return context?.let {
                    SwitchToUriHelper.switchTo(it, outUrl, null)
                } ?: false
            } else if (outUrl.startsWith("http")) {
                val u = URL(outUrl)
                if (arguments?.getBoolean("PAYPAL", false) == true) {
                    val u2 = URL(RaldeVio.shopAPIHost)
                    if (u2.host == u.host && u.path.contains("orders")) {
                        if (u.path.endsWith("callback")) {
                            val query = u.query

                            var token: String? = null
                            var payerId: String? = null
                            // For example, "token=abc&PayerID=xyz" gives token "abc" and payerId
                            // "xyz". Items are matched with contains, so the first item that
                            // contains "token" is taken as the token.
                            val splits = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            for (item in splits) {
                                if (item.contains("token")) {
                                    token = item.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                } else if (item.contains("PayerID")) {
                                    payerId = item.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                                }
                            }
                            val intent = Intent()
                            intent.putExtra("token", token)
                            intent.putExtra("payer_id", payerId)
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        } else {
                            activity?.setResult(Activity.RESULT_CANCELED)
                            activity?.finish()
                        }
                        return true
                    }
                }
            } else {
                EventBus.getDefault().post(
                    PMUnknownSchemeEvent(
                        outUrl
                    )
                )
                return true
            }
            return false
        }
    }

    /** Pages on these hosts get the request headers, and only they may call the AndroidDevice bridge. */
    private fun isWhiteListed(url: String): Boolean {
        val host = Uri.parse(url).host
        // A URL without a host is rejected. Otherwise it passes when its host ends with one of the
        // listed domain suffixes, equals one of the listed bare domains, or the URL starts with
        // the configured shop host, which has a fixed default when none is set. The nested check
        // allows a few more host entries.
        if (host == null || !host.endsWith(".host-a.example") &&
            host != "host-b.example" && !host.endsWith(".host-b.example") &&
            host != "host-c.example" && !host.endsWith(".host-c.example") &&
            !UrlUtils.startsWithServer(url, RaldeVio.shopHost ?: "https://shop.host-b.example")) {
            if (host == null || !host.startsWith("https://api.host-a.example") &&
                !host.startsWith("https://api.host-c.example") &&
                "192.168.2.43" != host &&
                !host.startsWith("https://api.host-b.example") &&
                !host.endsWith(".host-d.example")) {
                return false
            }
        }
        return true
    }

    /**
     * An empty URL or an unbound view loads nothing. For a whitelisted URL, the app user agent is
     * set on the WebView settings and stays for later loads, and the auth headers are sent with
     * this request only. Any other URL loads plainly.
     */
    fun open(url: String) {
        this.url = url
        if (url.isEmpty()) {
            return
        }
        if (!this::binding.isInitialized) {
            return
        }
        startPageLoadAttempt(true)
        // 白名单内，才添加头部验证参数
        if (!isWhiteListed(url)) {
            binding.webView.loadUrl(url)
            return
        }

        binding.webView.settings.userAgentString = PMServerFactory.userAgent
        binding.webView.loadUrl(url, getSoltefenHeader())
    }

    fun reload() {
        if (!this::binding.isInitialized) {
            return
        }
        // Progress shows when the page has never reported ready, or when the error view is
        // visible. For example, refreshing a working page that already reported ready reloads
        // silently.
        val showLoadingProgress = when {
            !hasReceivedWebViewReady -> true
            else -> webTimeoutView?.visibility == View.VISIBLE
        }
        startPageLoadAttempt(showLoadingProgress)
        binding.webView.reload()
    }

    fun setReceivedTitleListener(listener: ((title: String) -> Unit)?) {
        onReceiveTitle = listener
    }

    @JavascriptInterface
    fun toast(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            RaldeVio.toast(message!!)
        }
    }

    @JvmOverloads
    fun loadJS(js: String, callback: ValueCallback<String>? = null) {
        if (!TextUtils.isEmpty(js)) {
            if (js.startsWith("pix_matrix_js:")) {
                if (!this::binding.isInitialized) {
                    return
                }
                val script = js.replace("pix_matrix_js:", "javascript:")
                binding.webView.evaluateJavascript(script, callback)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMSelectImgsCallback) {
        val id = mImgPickEvent?.jsCallbackId
        val jsCallback = mImgPickEvent?.jsCallback
        mImgPickEvent = null
        if (TextUtils.isEmpty(jsCallback) || event.images.size == 0) {
            return
        }

        val rt = ImgPickCallback()

        RaldeVio.user.thBaby?.let { baby ->
            val timestamp = (baby.birthday_2?.time ?: 0L) / 1000
            rt.userInfo = ImgPickCallback.ImgPickCallbackUser(baby.id,
                baby.name,
                if (timestamp > 0) timestamp else null)
        }

        val images = ArrayList<ImgPickCallback.ImgPickCallbackImg>()
        for (img in event.images) {
            val item = ImgPickCallback.ImgPickCallbackImg(img.id.toString(),
                img.picture,
                img.picture_width,
                img.picture_height,
                img.taken_at_gmt / 1000)
            images.add(item)
        }
        rt.images = images.toTypedArray()

        this.callJs(jsCallback, gson.toJson(InvokeResult(id, rt)))
    }

    companion object {
        /**
         * Argument keys written by newInstance and read in onViewCreated.
         */
        private const val KEY_URL = "url"
        private const val KEY_FIT_STATUS_BAR = "fit_status_bar"
        private const val REQUEST_CODE_PICK_IMAGE = 2508

        private const val WEB_SHAKE_TIME_LIMIT = 3000L
        private const val WEBVIEW_READY_TIMEOUT = 7000L
        private const val WEBVIEW_READY_PROGRESS_START = 90
        private const val WEBVIEW_READY_PROGRESS_END = 100
        private const val WEBVIEW_READY_PROGRESS_STEP_DELAY = 500L
        /**
         * Lives in the companion object, so every instance shares it and it outlives any single
         * fragment. makeProduct and onEvent(PMBabySelectedEvent) read it.
         */
        private var latestWantMakeProduct: PMProduct? = null

        /**
         * A null url is stored as null, and getString(KEY_URL, "") then yields an empty string, so
         * open() loads nothing. fitStatusBar becomes the root's top padding in pixels.
         */
        @Suppress("unused")
        @JvmOverloads
        @JvmStatic
        fun newInstance(url: String? = null, fitStatusBar: Int = 0): PMWebFragment {
            val fragment = PMWebFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_URL, url)
                putInt(KEY_FIT_STATUS_BAR, fitStatusBar)
            }
            return fragment
        }

    }
}
