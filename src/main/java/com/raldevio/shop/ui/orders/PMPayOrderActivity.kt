/*
 * Drives checkout for one order: it reads the order from the intent, shows its amounts and coupon
 * state, lets the user pick Alipay, WeChat Pay or Stripe, and pays. Tapping buy asks the server to
 * start a payment of the chosen type. The reply is either already paid or carries the data a
 * payment SDK needs, and every path ends in onPayResult, which posts events, opens the result
 * screen and closes this one. Stripe card data, stored or typed, is copied into a hidden card
 * widget whose params are confirmed through the launcher built in initStrip. mOrder, mPayType and
 * showCreate are read by most steps, and coupon changes come back as a UseCouponEvent.
 */
package com.raldevio.shop.ui.orders

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.alipay.sdk.app.PayTask
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMCoupon
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.databinding.ActivityShopPayOrderBinding
import com.raldevio.shop.events.PMLogEvent
import com.raldevio.shop.helper.StripeCardHelper
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.coupons.PMCouponsActivity
import com.raldevio.shop.ui.orders.events.OrderStateChangedEvent
import com.raldevio.shop.ui.orders.events.UseCouponEvent
import com.raldevio.shop.utils.PMStrUtils
import com.raldevio.shop.utils.RaldeVio
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PMPayOrderActivity : PMBaseActivity<ActivityShopPayOrderBinding>(ActivityShopPayOrderBinding::inflate) {
    /**
     * Adapter that ignores the before and during callbacks and forwards afterTextChanged to one
     * abstract hook, so the watchers in onAttachedToWindow only see the final Editable.
     */
    abstract inner class EditableTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            onTextChanged(s)
        }

        abstract fun onTextChanged(s: Editable)
    }

    /**
     * Server code of the selected method, one of the PAY_TYPE constants; payOrder sends an empty
     * string when none is chosen.
     */
    private var mPayType: String? = null
    /**
     * Set in loadDataOnCreate and replaced by server replies after coupon changes; several methods
     * use !! on it, so an order must have been passed in.
     */
    private var mOrder: PMOrder? = null
    /**
     * Null until getCoupons succeeds; the coupon label then counts 0.
     */
    private var mCoupons: List<PMCoupon>? = null
    private var mStripeKey: String? = null
    /**
     * Built only in initStrip for overseas users; while null, payWithStripe reports a params
     * error.
     */
    private var launcher: PaymentLauncher? = null
    /**
     * True while the typed-card form is shown instead of the saved-card summary; decides which
     * fields payNow checks and whether a completed Stripe payment saves the typed card.
     */
    private var showCreate: Boolean = false

    /**
     * On failure the old list and label stay as they were. refreshOrderInfo calls this, so each
     * order refresh fetches coupons again.
     */
    private fun getCouponsAndGifts() {
        PMServerFactory.getCoupons(object : PMNetworkCallback<List<PMCoupon>>() {
            override fun dataLoadSuccess(code: Int, t: List<PMCoupon>?) {
                mCoupons = t
                refreshCoupons()
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
            }
        })
    }

    private fun selectCoupon() {
        // Coupons go as an ArrayList so the list can travel as a Serializable extra; a null list
        // puts a null extra.
        startActivityForResult(Intent(this, PMCouponsActivity::class.java).apply {
            putExtra("COUPONS", mCoupons?.let { ArrayList(it) })
            putExtra("ORDER_ID", mOrder?.id)
        }, 0)
    }

    private fun refreshCoupons() {
        // With a coupon applied the label turns red and offers removal, which the click handler in
        // initViews routes to notUseCoupon; otherwise it shows the available count.
        if (mOrder?.couponDiscount != null) {
            binding.couponCount.setTextColor(ContextCompat.getColor(this, R.color.shop_red))
            binding.couponCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.couponCount.text = getString(R.string.pay_order_not_use_coupon)
        } else {
            binding.couponCount.setTextColor(ContextCompat.getColor(this, R.color.deputy_text_color))
            binding.couponCount.text = getString(R.string.pay_order_coupon_count, mCoupons?.size ?: 0)
        }
    }

    private fun notUseCoupon(discountId: Long?) {
        // Both the order and discountId must be non-null or !! throws. The returned order replaces
        // mOrder and the whole summary is redrawn.
        PMServerFactory.notUseDiscount(mOrder!!.id, discountId!!, object : PMNetworkCallback<PMOrder>() {
            override fun dataLoadSuccess(code: Int, t: PMOrder?) {
                mOrder = t
                refreshOrderInfo()
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun refreshOrderInfo() {
        binding.orderId.text = mOrder?.id?.toString()
        getCouponsAndGifts()
        // Every amount uses the shipment currency; with no shipment, formatCurrency gets a null
        // currency.
        val shipment = mOrder?.shipment
        binding.orderDetailAmountRoot.itemTotal.text = PMStrUtils.formatCurrency(mOrder?.item_total, shipment?.currency)
        binding.orderDetailAmountRoot.shippingTotal.text =
            PMStrUtils.formatCurrency(mOrder?.shipping_total, shipment?.currency)
        binding.orderDetailAmountRoot.discountTotal.text =
            "-" + PMStrUtils.formatCurrency(abs(mOrder?.discount_total ?: 0.0f), shipment?.currency)
        val total = PMStrUtils.formatCurrency(mOrder?.total, shipment?.currency)
        binding.orderDetailAmountRoot.total.text = total
        binding.summary.text = total
        // Posted on every refresh, including after coupon changes, not only on first load.
        EventBus.getDefault().post(PMLogEvent("click_shop_submit_order", mOrder?.id?.toString()))
    }

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.toolbar)
        binding.couponCount.setOnClickListener {
            // The same label both opens the picker and removes an applied coupon, depending on
            // whether the order has one.
            if (mOrder?.couponDiscount == null) {
                selectCoupon()
            } else {
                notUseCoupon(mOrder?.couponDiscount?.id)
            }
        }

        binding.alipayLayout.setOnClickListener {
            setPayType(PAY_TYPE_ALIPAY)
        }

        binding.wechatPayLayout.setOnClickListener {
            setPayType(PAY_TYPE_WECHAT_PAY)
        }

        binding.stripeLayout.setOnClickListener {
            setPayType(PAY_TYPE_STRIPE)
        }

        binding.btnBuy.setOnClickListener {
            payNow()
        }

        // The modify link forces the typed-card form; setPayType keeps it open because showCreate
        // is already true.
        binding.stripeSubLayout.modifyTextView.setOnClickListener {
            showCreate = true
            setPayType(PAY_TYPE_STRIPE)
        }
        // Needed for onEvent to receive UseCouponEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Taps within 3000 ms of the last accepted one are ignored, e.g. taps at 1000 ms and 2500 ms
     * keep only the first. The stamp is set before validation, so a tap rejected for bad card
     * input also blocks a retry for three seconds.
     */
    private var lastPayTime = 0L
    private fun payNow() {
        if (System.currentTimeMillis() - lastPayTime < 3000) {
            return
        }
        lastPayTime = System.currentTimeMillis()

        val isStrip = TextUtils.equals(PAY_TYPE_STRIPE, mPayType)

        // Card data is loaded into the hidden widget before the server call because payWithStripe
        // later reads its paymentMethodCreateParams.
        if (isStrip) {
            val number: String?
            val date: String?
            val cvv: String
            if (showCreate) {
                val cvvNo = binding.stripeSubLayout.createNumberEditText.text.toString().trim()
                val cvvDate = binding.stripeSubLayout.createCardDateEditText.text.toString().trim()
                cvv = binding.stripeSubLayout.createCodeEditText.text.toString().trim()
                // Spaces and dashes are removed, so "1234 5678 9012 3456" becomes 16 digits; fewer
                // than 12 digits is rejected.
                number = textToCardNumber(cvvNo)
                date = textToDate(cvvDate)
                if (number == null || number.length < 12) {
                    RaldeVio.toast(getString(R.string.toast_input_card_number))
                    return
                }
                // Checked on the typed text, which the date watcher formats as MM/YY, so only five
                // characters pass.
                if (cvvDate.length != 5) {
                    RaldeVio.toast(getString(R.string.toast_input_card_end_date))
                    return
                }

                // Exactly three digits are required; a four-digit code is rejected.
                if (cvv.length != 3) {
                    RaldeVio.toast(getString(R.string.toast_input_card_code))
                    return
                }
            } else {
                // Saved-card path: number and expiry come from StripeCardHelper and only the code
                // must be non-empty; it is not trimmed here.
                cvv = binding.stripeSubLayout.cardCodeEditText.text.toString()
                number = shopOCN
                date = shopOCD
                if (TextUtils.isEmpty(cvv)) {
                    RaldeVio.toast(getString(R.string.toast_input_card_code))
                    return
                }
            }

            setCardInputInfo(number, date)
            binding.stripeSubLayout.cardInput.setCvcCode(cvv)
        }
        hideSoftInput()

        // Server reply with paid true finishes at once; otherwise the entry for the current pay
        // type goes to the matching SDK. mPayType is read again when the reply arrives, so
        // changing the type meanwhile picks a different branch.
        PMServerFactory.payOrder(mOrder!!.id, mPayType ?: "", object : PMNetworkCallback<Map<String, Any>>() {
            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
            }

            override fun dataLoadSuccess(code: Int, t: Map<String, Any>?) {
                if (t?.get("paid") == true) {
                    onPayResult(true)
                    return
                }
                when (mPayType) {
                    PAY_TYPE_STRIPE -> {
                        payWithStripe(t?.get("client_secret")?.toString())
                    }

                    PAY_TYPE_ALIPAY -> {
                        payWithAlipay(t?.get("alipay_secure_params")?.toString())
                    }

                    PAY_TYPE_WECHAT_PAY -> {
                        payWithWechatPay(t)
                    }
                }
            }
        })
        // Posted as soon as the request is sent, before any reply.
        EventBus.getDefault().post(PMLogEvent("click_shop_order_payment", mPayType))
    }

    private fun payWithAlipay(params: String?) {
        if (TextUtils.isEmpty(params)) {
            RaldeVio.toast(getString(R.string.toast_stripe_params_error))
            return
        }
        // PayTask.pay blocks, so it runs on the IO dispatcher; the result goes back to Main
        // because onPayResult starts an activity.
        lifecycleScope.launch(Dispatchers.IO) {
            val payResult = PayTask(this@PMPayOrderActivity).pay(params, true)
            lifecycleScope.launch(Dispatchers.Main) {
                // Success only when the result string contains "{9000}"; any other string or null
                // counts as failure.
                val success = payResult?.contains("{9000}") == true
                onPayResult(success)
            }
        }
    }

    private fun payWithWechatPay(data: Map<String, Any?>?) {
        // A null reply does nothing and shows no message.
        if (data == null) {
            return
        }
        val appId = data["appid"]
        // appid must be a non-empty String; the other fields are turned into text with toString
        // and may be null.
        if (TextUtils.isEmpty(appId?.toString()) || appId !is String) {
            RaldeVio.toast(getString(R.string.toast_stripe_params_error))
            return
        }

        val wxapi = WXAPIFactory.createWXAPI(this, appId)
        // The API and a one-shot listener are handed to RaldeVio. The listener clears itself after
        // its first response of any type, and onDestroy clears it too.
        RaldeVio.setPayOrderWxApi(wxapi)
        RaldeVio.setPayOrderWePayResultListener(object : IWXAPIEventHandler {
            override fun onReq(baseRequest: BaseReq?) {}
            override fun onResp(baseResp: BaseResp?) {
                // 5 is the WeChat pay response type
                if (baseResp != null && baseResp.type == 5) {
                    // Only errCode 0 counts as paid; any other code still opens the result screen,
                    // marked as failed.
                    val success = baseResp.errCode == 0
                    onPayResult(success)
                }
                RaldeVio.setPayOrderWePayResultListener(null)
            }
        })
        val req = PayReq()
        req.appId = appId
        req.partnerId = data["partnerid"]?.toString()
        req.prepayId = data["prepayid"]?.toString()
        req.nonceStr = data["noncestr"]?.toString()
        req.timeStamp = data["timestamp"]?.toString()
        req.packageValue = data["package"]?.toString()
        req.sign = data["sign"]?.toString()
        wxapi.sendReq(req)
    }

    private fun payWithStripe(clientSecret: String?) {
        // Params come from the widget filled by payNow; the confirmation outcome arrives later in
        // the callback built in initStrip.
        val params = binding.stripeSubLayout.cardInput.paymentMethodCreateParams
        val launcher = launcher
        if (params == null || launcher == null || TextUtils.isEmpty(clientSecret)) {
            RaldeVio.toast(getString(R.string.toast_stripe_params_error))
            return
        }
        val confirmParams =
            ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(params, clientSecret!!)
        launcher.confirm(confirmParams)
    }

    /**
     * Read from StripeCardHelper on every access, never cached.
     */
    private val shopOCN: String
        get() {
            return StripeCardHelper.getCardNum()
        }

    private val shopOCD: String
        get() {
            return StripeCardHelper.getExpDate()
        }

    private fun setCardInputInfo(cardNum: String?, exp: String?) {
        binding.stripeSubLayout.cardInput.setCardNumber(cardNum)
        // Expects MMYY once separators are stripped, e.g. "08/27" gives month 8 and year 27; a
        // null expiry leaves only the number set.
        val cardEnd = textToDate(exp) ?: return
        if (!TextUtils.isEmpty(cardEnd)) {
            binding.stripeSubLayout.cardInput.setExpiryDate(
                cardEnd.substring(0, 2).toInt(),
                cardEnd.substring(2, 4).toInt()
            )
        }
    }

    private fun setPayType(type: String?) {
        mPayType = type
        // All three checkmarks are cleared first and the chosen one is set at the end, so an
        // unknown type leaves none selected.
        binding.alipaySelect.setImageResource(R.drawable.icon_delivery_address_unselected)
        binding.wechatPaySelect.setImageResource(R.drawable.icon_delivery_address_unselected)
        binding.stripeSelect.setImageResource(R.drawable.icon_delivery_address_unselected)
        val isStripe = TextUtils.equals(PAY_TYPE_STRIPE, type)
        if (isStripe) {
            val number = shopOCN
            // Stored number regrouped in blocks of four for the edit field.
            val number2 = cardNumberToText(number)
            val exp = shopOCD
            setCardInputInfo(number, exp)
            // Whether cardParams can be built from the stored card decides the view: if they
            // can't, or showCreate is set, the typed form shows, prefilled from the stored card;
            // otherwise a masked summary shows.
            runOnUiThread {
                // Placeholder CVC so the widget can build card params from the stored card
                binding.stripeSubLayout.cardInput.setCvcCode("123")
                val cardParams = binding.stripeSubLayout.cardInput.cardParams
                if (showCreate || cardParams == null) {
                    val noCardNum = TextUtils.isEmpty(number)
                    binding.stripeSubLayout.cardLayout.visibility = View.GONE
                    binding.stripeSubLayout.createLayout.visibility = View.VISIBLE

                    if (!noCardNum && number.isNotEmpty()) {
                        binding.stripeSubLayout.createNumberEditText.setText(number2)
                        binding.stripeSubLayout.createNumberEditText.setSelection(number2?.length ?: 0)
                        binding.stripeSubLayout.createCardDateEditText.setText(
                            dateToText(exp, false)
                        )
                    }
                    // Kept true so payNow checks the typed fields, even when the form opened only
                    // because the stored card was incomplete.
                    showCreate = true
                } else {
                    binding.stripeSubLayout.createLayout.visibility = View.GONE
                    binding.stripeSubLayout.cardLayout.visibility = View.VISIBLE
                    val cardNum =
                        StripeHelper.getNumber(cardParams)
                    // Only the last four digits are shown, e.g. " **** 3456".
                    binding.stripeSubLayout.cardNameTextView.text =
                        " **** " + cardNum.substring(cardNum.length - 4)
                    val month = "${cardParams.expMonth}".padStart(2, '0')
                    val year = "${cardParams.expYear}"
                    // Two-digit month plus the last two year digits, e.g. 8 and 2027 give "0827".
                    // dateToText turns this into "08/27".
                    val date = month + year.substring(year.length - 2)
                    binding.stripeSubLayout.cardDateTextView.text =
                        dateToText(date, false)
                }
                refreshStripeCardIcon()
            }
        }
        // Animates the Stripe section appearing or disappearing.
        TransitionManager.beginDelayedTransition(binding.stripeLayout)
        binding.stripeSubLayout.stripeSubLayoutRoot.visibility = if (isStripe) View.VISIBLE else View.GONE
        when (type) {
            PAY_TYPE_ALIPAY -> binding.alipaySelect.setImageResource(R.mipmap.icon_delivery_address_selected)
            PAY_TYPE_WECHAT_PAY -> binding.wechatPaySelect.setImageResource(R.mipmap.icon_delivery_address_selected)
            PAY_TYPE_STRIPE -> binding.stripeSelect.setImageResource(R.mipmap.icon_delivery_address_selected)
        }
    }

    private fun cardNumberToText(no: String?): String? {
        // Null or empty input gives null, not an empty string.
        if (TextUtils.isEmpty(no)) {
            return null
        }
        val string = no!!.replace(" ", "")

        val result = StringBuilder()
        // Walking backwards, a space is put before each index that is a nonzero multiple of 4, so
        // groups count from the left: "1234567890" becomes "1234 5678 90".
        for (i in string.length - 1 downTo 0) {
            val n = string[i]
            result.insert(0, n)
            if (i != 0 && i % 4 == 0) {
                result.insert(0, " ")
            }
        }
        return result.toString()
    }

    private fun textToCardNumber(content: String?): String? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        // Used both for typed numbers and for the widget, so "1234-5678" and "1234 5678" both give
        // "12345678".
        return content!!.replace(" ", "").replace("-", "")
    }

    private fun dateToText(content: String?, isDelete: Boolean): String {
        if (TextUtils.isEmpty(content)) {
            return ""
        }

        var str = content!!
        // When isDelete is true the text is returned unchanged, so the user can delete the slash.
        if (!isDelete) {
            val sb = StringBuilder()
            var date = str.replace("-", "")
            date = date.replace("/", "")
            // A first digit above 1 can't start a month, so it is zero-padded: "8" becomes "08/",
            // "1227" becomes "12/27" and "127" becomes "12/7".
            if (date[0] > '1') {
                date = "0$date"
            }
            sb.append(date[0])

            if (date.length > 1) {
                sb.append(date[1])
                sb.append("/")
                if (date.length > 2) {
                    val substring = date.substring(2)
                    sb.append(substring)
                }
            }
            str = sb.toString()
        }
        return str
    }

    private fun textToDate(content: String?): String? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        // Undoes the slash formatting: "08/27" becomes "0827".
        return content!!.replace("-", "").replace("/", "")
    }

    private fun refreshStripeCardIcon() {
        // The brand read from the widget sets the icon in both the form and the summary, so they
        // always match.
        val brand = StripeHelper.getBrand(binding.stripeSubLayout.cardInput)
        binding.stripeSubLayout.createIconImageView.setImageResource(brand.icon)
        binding.stripeSubLayout.cardImageView.setImageResource(brand.icon)
    }

    private fun saveCardNumberAndDate(number: String?, end: String?) {
        // Called only after a completed Stripe payment made through the typed form.
        StripeCardHelper.saveCardInfo(number, end)
    }

    override fun loadDataOnCreate() {
        mOrder = if (intent.hasExtra("DATA")) {
            // API 33 and up use the typed getSerializableExtra; older versions use the untyped
            // form with a cast. Without a DATA extra the order stays null.
            if (Build.VERSION.SDK_INT > 32) {
                intent.getSerializableExtra("DATA", PMOrder::class.java)
            } else {
                intent.getSerializableExtra("DATA") as PMOrder?
            }
        } else {
            null
        }
        if (RaldeVio.isOverseaUser) {
            // initStrip may call finish when no key is set, yet refreshOrderInfo still runs after
            // it.
            initStrip()
        }
        refreshOrderInfo()
    }

    private fun initStrip() {
        mStripeKey = RaldeVio.getStripeKey()
        if (TextUtils.isEmpty(mStripeKey)) {
            RaldeVio.toast(getString(R.string.toast_stripe_params_error))
            finish()
            return
        }
        PaymentConfiguration.init(this, mStripeKey!!)
        // Every outcome is toasted and then passed to onPayResult, so a cancel also opens the
        // result screen as a failure.
        launcher = PaymentLauncher.create(this, mStripeKey!!) {
            if (it is PaymentResult.Canceled) {
                val reason = getString(R.string.pay_result_canceled)
                RaldeVio.toast(reason)
            } else if (it is PaymentResult.Failed) {
                val reason = it.throwable.message ?: getString(R.string.toast_stripe_params_error)
                RaldeVio.toast(reason)
            } else if (it is PaymentResult.Completed) {
                RaldeVio.toast(getString(R.string.pay_result_success))
                // Only the typed form's card is saved; paying with the stored card saves nothing.
                if (showCreate) {
                    val no = binding.stripeSubLayout.createNumberEditText.text.toString().trim()
                    val date = binding.stripeSubLayout.createCardDateEditText.text.toString().trim()
                    saveCardNumberAndDate(textToCardNumber(no), textToDate(date))
                }
            }
            onPayResult(it is PaymentResult.Completed)
        }
    }

    internal fun onPayResult(success: Boolean) {
        // Shared end of every payment path; mOrder must be non-null. This screen finishes right
        // after the result screen starts.
        EventBus.getDefault().post(PMLogEvent("shop_order_payment_complete", mPayType))
        EventBus.getDefault().post(OrderStateChangedEvent(mOrder!!.id))

        startActivityForResult(Intent(this, PMPaymentResultActivity::class.java).apply {
            putExtra("STATUS", success)
            putExtra("ORDER", mOrder)
        }, 0)
        finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Overseas users get only Stripe, with the typed form when no card number is stored;
        // others default to WeChat Pay with Stripe hidden.
        if (RaldeVio.isOverseaUser) {
            showCreate = TextUtils.isEmpty(shopOCN)
            setPayType(PAY_TYPE_STRIPE)
            refreshStripeCardIcon()
            binding.alipayLayout.visibility = View.GONE
            binding.wechatPayLayout.visibility = View.GONE
        } else {
            setPayType(PAY_TYPE_WECHAT_PAY)
            binding.stripeLayout.visibility = View.GONE
        }

        binding.stripeSubLayout.createNumberEditText.addTextChangedListener(object : EditableTextWatcher() {
            // Length after the previous change. Regrouping runs only when the text grows, so
            // deleting is not undone by re-adding spaces.
            private var lastLength: Int = 0
            override fun onTextChanged(s: Editable) {
                try {
                    val str = s.toString()
                    val text = cardNumberToText(str)
                    if ((text?.length ?: 0) > 0 && str.length > lastLength) {
                        if (!TextUtils.equals(str, text)) {
                            // setText runs this watcher again; the second pass sees text already
                            // grouped and changes nothing.
                            binding.stripeSubLayout.createNumberEditText.setText(text)
                            binding.stripeSubLayout.createNumberEditText.setSelection(text?.length ?: 0)
                        }
                    }

                    val cardNum = textToCardNumber(text)
                    // The widget gets the digits only once more than six are typed and is cleared
                    // otherwise; refreshStripeCardIcon then reads the brand from it.
                    if ((cardNum?.length ?: 0) > 6) {
                        binding.stripeSubLayout.cardInput.setCardNumber(cardNum)
                    } else {
                        binding.stripeSubLayout.cardInput.setCardNumber("")
                    }
                    refreshStripeCardIcon()
                    lastLength = binding.stripeSubLayout.createNumberEditText.text.length
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        binding.stripeSubLayout.createCardDateEditText.addTextChangedListener(object : EditableTextWatcher() {
            private var lastLength: Int = 0
            override fun onTextChanged(s: Editable) {
                val length = s.length
                try {
                    // Shorter text than last time means deletion, which dateToText passes through
                    // unchanged. Typing "1" then "12" becomes "12/"; setText runs the watcher
                    // again with no further change.
                    val delete = lastLength > length
                    val text = dateToText(s.toString(), delete)
                    if (length != text.length) {
                        binding.stripeSubLayout.createCardDateEditText.setText(text)
                        binding.stripeSubLayout.createCardDateEditText.setSelection(binding.stripeSubLayout.createCardDateEditText.text.length)
                    }
                    lastLength = binding.stripeSubLayout.createCardDateEditText.text.length
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the WeChat listener that holds this screen so a later response can't reach it.
        RaldeVio.setPayOrderWePayResultListener(null)
    }

    /**
     * Runs on the main thread; swaps in the coupon-applied order and redraws the summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UseCouponEvent) {
        mOrder = event.order
        refreshOrderInfo()
    }

    companion object {
        /**
         * Sent to the server as the pay type and matched again when its reply arrives.
         */
        private const val PAY_TYPE_ALIPAY = "alipay_secure"
        private const val PAY_TYPE_WECHAT_PAY = "weipay_app"
        private const val PAY_TYPE_STRIPE = "stripe"
    }
}
