/*
 * Shows one shop product and starts its customization flow. loadDataOnCreate checks that the shop
 * is set up, takes a product id from the intent and fetches the product. showProductDetail then
 * fills the image list and the top and bottom bars from the product's extra and config data. The
 * make button sends customizable products to a book preview or a calendar preview. When no baby is
 * selected, it posts a select-baby event instead, and onEvent resumes the flow once a
 * PMBabySelectedEvent arrives. mProduct is the state shared by these paths, and the EventBus
 * registration made on create is released in onDestroy.
 */
package com.raldevio.shop.ui.products

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMProduct
import com.raldevio.shop.beans.PMCalendarTemplate
import com.raldevio.shop.databinding.ActivityShopProductBinding
import com.raldevio.shop.events.PMBabySelectedEvent
import com.raldevio.shop.events.PMFeedbackEvent
import com.raldevio.shop.events.PMSelectBabyEvent
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.adapters.PMProductAdapter
import com.raldevio.shop.ui.cart.PMCartActivity
import com.raldevio.shop.ui.products.album.PMAlbumPreviewActivity
import com.raldevio.shop.ui.products.calendar.PMCalendarPreviewActivity
import com.raldevio.shop.ui.widgets.CalendarTimeDialog
import com.raldevio.shop.ui.widgets.ShopNewWorkDialog
import com.raldevio.shop.utils.RaldeVio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class PMProductDetailActivity :
    PMBaseActivity<ActivityShopProductBinding>(ActivityShopProductBinding::inflate) {
    /**
     * Null until a product arrives from the intent or the server. A successful server load
     * replaces any intent copy, and make and showProductDetail both read it.
     */
    private var mProduct: PMProduct? = null

    private fun beforeMakeBook(
        type: Int,
        productId: Long,
        variantId: Long,
        virtual: Boolean
    ) {
        // make() only calls this after thBaby has been set, so the id comes from the currently
        // selected baby.
        val babyId = RaldeVio.user.thBaby?.id
        makeBook(babyId.toString(), type, productId, variantId, virtual)
    }

    private fun beforeMakeCalendar(
        type: Int,
        productId: Long,
        variantId: Long
    ) {
        val babyId = RaldeVio.user.thBaby?.id.toString()
        if (TextUtils.isEmpty(babyId)) {
            return
        }

        // The cache read runs on the IO dispatcher, and the dialogs and navigation are switched
        // back to the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Each baby has its own draft key; for example, baby id 42 gives "Calendar_cache_42".
            val cacheKey = "Calendar_cache_$babyId"
            val cacheStr = RaldeVio.getCacheStr(cacheKey)
            // firstOrNull suspends until the first emitted value arrives, or gives null when
            // nothing is emitted, so a missing draft reads as null.
            val cacheValue = cacheStr?.firstOrNull()

            runOnUiThread {
                // With no saved draft it goes straight to template selection. Otherwise the user
                // chooses between continuing the draft and starting a new one.
                if (TextUtils.isEmpty(cacheValue)) {
                    chooseCalendarType(babyId, productId, variantId)
                } else {
                    val dialog = ShopNewWorkDialog(this@PMProductDetailActivity)
                    dialog.setListener(object : ShopNewWorkDialog.OnItemClickListener {
                        override fun continueWork() {
                            chooseCalendarType(babyId, productId, variantId)
                        }

                        override fun newWork() {
                            // Starting a new work first overwrites the saved draft with null, so
                            // the next visit finds no draft.
                            RaldeVio.saveCacheStr(cacheKey, null)
                            chooseCalendarType(babyId, productId, variantId)
                        }
                    })
                    dialog.show()
                }
            }
        }
    }

    private fun chooseCalendarType(babyId: String, productId: Long, variantId: Long) {
        // Fetches the templates for the product and uses only the first one. A failed request is
        // ignored, so the user stays on this screen.
        PMServerFactory.getCalendarTemplates(
            productId,
            object : PMNetworkCallback<Array<PMCalendarTemplate>>() {
                override fun dataLoadSuccess(
                    code: Int,
                    t: Array<PMCalendarTemplate>?
                ) {
                    val template = t!![0]
                    val calendar = Calendar.getInstance()
                    // In December or January the start date is fixed without asking. Any other
                    // month opens CalendarTimeDialog so the user can pick the start.
                    val month = calendar[Calendar.MONTH]
                    val fromDate: String
                    if (month == Calendar.JANUARY
                        || month == Calendar.DECEMBER
                    ) {
                        // Adding one month to a December date rolls over into January of the next
                        // year. Together with setting the day to 1, a December visit starts the
                        // calendar on 1 January of the following year, while a January visit
                        // starts on 1 January of the current year.
                        if (month == Calendar.DECEMBER) {
                            calendar.add(Calendar.MONTH, 1)
                        }
                        calendar[Calendar.DATE] = 1
                        // "%tF" formats the date as year-month-day; Locale.ROOT keeps the digits
                        // ASCII whatever the device locale is.
                        fromDate = String.format(java.util.Locale.ROOT, "%tF", calendar)
                        launch2CalendarPreview(
                            babyId, variantId, template.template_id,
                            template.template_name!!, fromDate
                        )
                    } else {
                        val dialog =
                            CalendarTimeDialog(this@PMProductDetailActivity)
                        dialog.setOnSelectCalendarTimeListener(object :
                            CalendarTimeDialog.OnSelectCalendarTimeListener {
                            override fun onSelect(fromDate: String?) {
                                launch2CalendarPreview(
                                    babyId, variantId, template.template_id,
                                    template.template_name!!, fromDate ?: ""
                                )
                            }
                        })
                        dialog.show()
                    }
                }

                override fun dataLoadFail(
                    code: Int,
                    err: PMServerErr?
                ) {
                }
            })
    }

    private fun getProductDetail(productId: Long) {
        // A null success body is ignored. A failure shows the error as a toast and closes the
        // screen.
        PMServerFactory.getProduct(productId, object : PMNetworkCallback<PMProduct>() {
            override fun dataLoadSuccess(code: Int, t: PMProduct?) {
                if (t != null) {
                    mProduct = t
                    showProductDetail()
                }
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
                finish()
            }
        })
    }

    private fun launch2CalendarPreview(
        babyId: String,
        variantId: Long,
        templateId: Int,
        type: String,
        fromDate: String,
    ) {
        val calendarIntent = Intent(this, PMCalendarPreviewActivity::class.java)
        calendarIntent.putExtra("baby_id", babyId)
        // Unlike the book preview, product_id is sent here as a String built from mProduct, so the
        // receiver must read it as a string.
        calendarIntent.putExtra("product_id", mProduct?.id.toString())
        calendarIntent.putExtra("variant_id", variantId)
        calendarIntent.putExtra("work_template_id", templateId)
        calendarIntent.putExtra("type", type)
        calendarIntent.putExtra("from_date", fromDate)
        startActivityForResult(calendarIntent, 0)
        // This screen closes as soon as the preview is launched.
        finish()
    }

    private fun make() {
        // Only customizable products react to the make button. Without a selected baby, a
        // select-baby request carrying the maker is posted and the method returns; onEvent calls
        // make again after a baby is chosen.
        if (mProduct?.customizable == true) {
            if (RaldeVio.user.thBaby == null) {
                EventBus.getDefault().post(
                    PMSelectBabyEvent(
                        supportFragmentManager,
                        mProduct?.config?.maker
                    )
                )
                return
            }
            // variant_id and default_variant fall back to 0, and virtual falls back to false, when
            // the config lacks them.
            val type = mProduct?.config?.variant_id?:0
            val pId = mProduct?.id
            val vId = mProduct?.config?.default_variant?.toLong()?:0L
            val virtual = mProduct?.config?.virtual?:false
            val maker = mProduct?.config?.maker
            // Only the "bookMaker" and "calendarMaker" values lead anywhere; any other maker does
            // nothing.
            if (maker == "bookMaker") {
                beforeMakeBook(type, pId!!, vId, virtual)
            } else if (maker == "calendarMaker") {
                beforeMakeCalendar(type, pId!!, vId)
            }
        }
    }

    private fun makeBook(
        babyId: String,
        type: Int,
        productId: Long,
        variantId: Long,
        virtual: Boolean,
    ) {
        val previewIntent = Intent(this, PMAlbumPreviewActivity::class.java)
        previewIntent.putExtra("baby_id", babyId)
        previewIntent.putExtra("preview_type", type)
        previewIntent.putExtra("product_id", productId)
        previewIntent.putExtra("variant_id", variantId)
        previewIntent.putExtra("virtual", virtual)
        startActivityForResult(previewIntent, 0)
        finish()
    }

    private fun showProductDetail() {
        if (mProduct == null) {
            finish()
        } else {
            title = mProduct?.name
            // The cast relies on initViews having installed a PMProductAdapter before any product
            // is shown.
            val adapter = binding.shopProductRv.adapter as PMProductAdapter
            adapter.setList(mProduct?.images)
            // top bar
            val topBarStr = mProduct?.extra?.topbar?.content
            // The top bar is hidden when its content is null or empty.
            if (!TextUtils.isEmpty(topBarStr)) {
                binding.shopProductTopBarTxt.text =
                    mProduct?.extra?.topbar?.content
                binding.shopProductTopBar.visibility = View.VISIBLE
            } else {
                binding.shopProductTopBar.visibility = View.GONE
            }
            // bottom bar
            val bottomBar = mProduct?.extra?.bottombar
            // The whole bottom bar appears only when extra.bottombar exists; price, tip and
            // buttons are set up inside it.
            if (bottomBar != null) {
                // 价格
                val priceStr = mProduct?.config?.prefer_price
                if (!TextUtils.isEmpty(priceStr)) {
                    binding.shopProductPriceTv.visibility = View.VISIBLE
                    binding.shopProductPriceTv.text =
                        mProduct?.config?.prefer_price
                } else {
                    binding.shopProductPriceTv.visibility = View.GONE
                }
                // 底部bar处理逻辑
                val maker = mProduct?.config?.maker
                // 购买直接购买
                if ("ProductBuy" == maker) {
                    // INVISIBLE hides the tip and make button but keeps their layout space,
                    // whereas the cart controls below use GONE.
                    binding.shopProductBottomTip.visibility = View.INVISIBLE
                    binding.shopProductBottomMake.visibility = View.INVISIBLE
                    binding.shopProductBuyBtn.visibility = View.VISIBLE
                    // 是否允许添加到购物车
                    if (mProduct?.config?.allowAddToShoppingCart == true) {
                        binding.shopProductAddBtn.visibility = View.VISIBLE
                        binding.shopProductCart.visibility = View.VISIBLE
                    } else {
                        binding.shopProductAddBtn.visibility = View.GONE
                        binding.shopProductCart.visibility = View.GONE
                    }
                } else {
                    val tips = mProduct?.extra?.bottombar?.info
                    // When the tip is shown, the make button becomes white text on a red
                    // background. Without a tip, it is red text on a white background.
                    if (tips != null && tips.show) {
                        binding.shopProductBottomTip.visibility = View.VISIBLE
                        binding.shopProductBottomTip.text = tips.title
                        binding.shopProductBottomMake.setTextColor(Color.WHITE)
                        binding.shopProductBottomMake.setBackgroundResource(R.drawable.btn_rect_red)
                    } else {
                        binding.shopProductBottomTip.visibility = View.GONE
                        binding.shopProductBottomMake
                            .setTextColor(resources.getColor(R.color.shop_red))
                        binding.shopProductBottomMake.setBackgroundResource(R.drawable.btn_rect_white)
                    }
                    // make maker
                    val btn = mProduct?.extra?.bottombar?.button
                    // Without a button definition the make button is removed, leaving no way to
                    // call make() from this bar.
                    if (btn != null) {
                        binding.shopProductBottomMake.visibility = View.VISIBLE
                        binding.shopProductBottomMake.text = btn.title
                    } else {
                        binding.shopProductBottomMake.visibility = View.GONE
                    }
                }
                binding.shopProductBottomBar.visibility = View.VISIBLE
            } else {
                binding.shopProductBottomBar.visibility = View.GONE
            }
        }
    }

    override fun initViews() {
        super.initViews()
        showToolbarBack(binding.shopProductTb)

        binding.shopProductRv.layoutManager = LinearLayoutManager(this)
        binding.shopProductRv.adapter = PMProductAdapter()

        // The feedback event carries this class's full name as its source.
        binding.shopProductHelp.setOnClickListener {
            EventBus.getDefault().post(PMFeedbackEvent(PMProductDetailActivity::class.java.name))
        }
        binding.shopProductCart.setOnClickListener {
            launchActivity<PMCartActivity>()
        }

        binding.shopProductBottomMake.setOnClickListener {
            make()
        }
        binding.shopProductBottomTip.setOnClickListener {
        }
        binding.shopProductAddBtn.setOnClickListener {
        }
        binding.shopProductBuyBtn.setOnClickListener {
        }
    }

    override fun loadDataOnCreate() {
        // Without a shop host or an initialized RaldeVio there is nothing to load, so the screen
        // closes at once.
        if (TextUtils.isEmpty(RaldeVio.getShopHost()) || !RaldeVio.hasInitialized()) {
            finish()
        } else {
            // Outside debug builds the stored baby is cleared, so make() asks for a baby again
            // each time this screen is opened.
            if (!RaldeVio.IS_DEBUG) {   // 在线，去除默认宝宝
                RaldeVio.user.thBaby = null
            }
            val productId = intent.getLongExtra("product_id", 0)
            mProduct = if (intent.hasExtra("product")) {
                // The typed getSerializableExtra overload exists from API 33, which is why the
                // check is SDK_INT > 32; older versions cast the untyped result.
                if (Build.VERSION.SDK_INT > 32) {
                    intent.getSerializableExtra("product", PMProduct::class.java)
                } else {
                    (intent.getSerializableExtra("product") as PMProduct?)
                }
            } else
                null
            // The server is always queried. A product passed in the intent only supplies its id,
            // and otherwise the "product_id" extra is used, defaulting to 0.
            getProductDetail(if (mProduct != null) mProduct!!.id else productId)
            // Registration happens only on this branch, so onDestroy must check isRegistered
            // before unregistering.
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMBabySelectedEvent) {
        RaldeVio.user.thBaby = event.baby
        make()
    }
}
