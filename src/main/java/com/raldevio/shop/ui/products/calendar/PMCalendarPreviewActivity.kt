/*
 * Shows a calendar as a flippable 3D preview and lets the user save it to the bookshelf, add it to
 * the cart or buy it. Page data comes from one of three places: a bookshelf detail extra, a JSON
 * snapshot cached per baby, or the server. Each path fills mCalendarInfo and mPosHolders, two
 * lists matched by page index. createTextures then composes each page bitmap on an IO coroutine,
 * caches it under a per-page key and passes that key to the renderer through queueEvent on the GL
 * surface. The bottom-bar actions wait until mLoadingDone is set and every page has a photo; a
 * successful save clears the snapshot and switches the save button to its disabled saved look.
 */
package com.raldevio.shop.ui.products.calendar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.CalendarCreateInfo
import com.raldevio.shop.beans.CustomizeInfo
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.beans.PMCalendarInfo
import com.raldevio.shop.beans.PMCalendarMagic
import com.raldevio.shop.beans.PMLocalCalendarInfo
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.PMPlaceHolder
import com.raldevio.shop.beans.PMPosHolder
import com.raldevio.shop.beans.PageInfo
import com.raldevio.shop.databinding.ActivityShopCalendarPreviewBinding
import com.raldevio.shop.events.PMBookShelfChangeEvent
import com.raldevio.shop.events.PMLogEvent
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.cart.PMCartActivity
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.PMStrUtils
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewRenderer
import com.raldevio.shop.utils.RaldeVio
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.ResponseBody

class PMCalendarPreviewActivity : PMBaseActivity<ActivityShopCalendarPreviewBinding>(ActivityShopCalendarPreviewBinding::inflate) {
    companion object {
        /**
         * Prefix of the per-page cache keys, which are built as prefix + baby id + "_" + page
         * index; for example, "calendar_42_3" is page 3 of baby 42.
         */
        const val SHOP_CALENDAR_IMAGE_CACHE_KEY = "calendar_"
    }

    /**
     * Height in pixels of the strip left at the top of each page bitmap. backgroundRect starts at
     * this y, so the background and the photo placeholders are laid out below it.
     */
    private val PAGE_OFFSET = 24

    //仅保存
    private var ACTION_AFTER_SAVE_NOTHING = 0

    //保存完购买
    private val ACTION_AFTER_SAVE_BUY = 1

    //保存后添加到购物车
    private val ACTION_AFTER_SAVE_ADD_SHOPCART = 2

    //日历id
    private var mCalendarId: Long? = null

    //baby id
    private var mBabyId: String? = null

    //variant id
    private var mVariantId: Long? = null

    //日历模版
    private var mTemplate = PMAlbumTemplate()

    //动态日历类型
    private var mType: String? = null

    //开始日期
    private var mFromDate: String? = null

    //图片位置信息数组
    private var mPosHolders = arrayListOf<PMPosHolder>()

    //日历页信息数组
    private var mCalendarInfo: ArrayList<PMCalendarInfo>? = null

    //当前商品ID
    private var mProductId: String? = null
    /**
     * Snapshot that is serialized to JSON under CACHE_KEY and restored by loadDataFromCache. Its
     * holders field is the same list object as mPosHolders, so in-place edits to that list show up
     * in it.
     */
    private var mLocalCalendarInfo: PMLocalCalendarInfo? = null
    /**
     * Key of the JSON snapshot, "Calendar_cache_" plus the baby id. loadDataOnCreate assigns it
     * before requestCalendarInfo reads it.
     */
    private lateinit var CACHE_KEY: String
    /**
     * Set on the UI thread once the first page is handed to the renderer, or after the drawing
     * loop ends. Save, add and buy return early while it is false.
     */
    private var mLoadingDone = false
    //用于3D渲染
    private var mRenderer: CalendarPreviewRenderer? = null
    /** Set once prepare has been queued on the renderer, so it runs only for the first page. */
    private var mRendererPrepared = false

    //加入购物车
    private fun addToShoppingCart() {
        // Writes the snapshot and posts a bookshelf change before the cart request, so both happen
        // whether or not the request succeeds. After orderCalendar, onSaved has just cleared
        // CACHE_KEY, so this call writes it again, now holding the new order info.
        saveLocalCalendarInfo()
        // Sends the variant and customize ids from the stored order info with a quantity of 1.
        PMServerFactory.addItemToShoppingCart(
            mLocalCalendarInfo?.orderInfo?.variant_id,
            mLocalCalendarInfo?.orderInfo?.customize_info?.id,
            1, object : PMNetworkCallback<ResponseBody>() {
                override fun dataLoadSuccess(code: Int, t: ResponseBody?) {
                    RaldeVio.toast(getString(R.string.shopping_cart_added))
                }

                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast(err.toString())
                }

            })
        // The log event is posted as soon as the request is queued, not when it completes.
        EventBus.getDefault().post(PMLogEvent("click_pod_make_page_addcart", "calendar"))
    }
    //自动保存日历
    private fun autoSaveCalendar() {
        // Without a server-side calendar id there is nothing to update, so the auto-save is
        // skipped silently.
        val id = mCalendarId ?: return
        // Sends the full current page set. On success, the returned order marks the work as saved
        // and the bookshelf is told to refresh.
        PMServerFactory.updateCalendar(id, generateCalendarCreateInfo(), object : PMNetworkCallback<PMOrderInfo>() {
            override fun dataLoadSuccess(code: Int, t: PMOrderInfo?) {
                mLocalCalendarInfo?.orderInfo = t
                onSaved()
                EventBus.getDefault().post(PMBookShelfChangeEvent())
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                //未保存成功，可以手动保存
            }
        })
    }

    //保存并购买商品
    private fun buy() {
        // Same order as in addToShoppingCart: the snapshot is written before the order screen is
        // opened.
        saveLocalCalendarInfo()
        // Missing ids fall back to 0 because the arrays hold non-null Long values; each array
        // holds exactly one id.
        createOrder(
            "calendar", arrayOf<Long>(mLocalCalendarInfo?.orderInfo?.variant_id ?: 0),
            arrayOf<Long>(mLocalCalendarInfo?.orderInfo?.customize_info?.id ?: 0)
        )
        EventBus.getDefault().post(PMLogEvent("album_make_page_buy", "calendar"))
    }

    //检查是否每页都选了照片
    private fun checkCalendarInfo(): Boolean {
        // A null list counts as incomplete. An empty list passes, because the loop never runs.
        if (mCalendarInfo != null) {
            for (calendarInfo in mCalendarInfo!!) {
                if (calendarInfo.photo == null) {
                    return false
                }
            }
            return true
        }
        return false
    }

    //清理缓存图片
    private fun clearImgCaches(babyId: String?) {
        // Clearing is skipped for a null or empty baby id.
        if (TextUtils.isEmpty(babyId) ) return
        // The range is inclusive, so indices 0 through 15 (16 keys) each get null saved under
        // their page key.
        for (i in 0..15) {
            val cacheKey = SHOP_CALENDAR_IMAGE_CACHE_KEY + babyId + "_" + i
            PMImgUtils.save2Cache(cacheKey, null)
        }
    }
    //生成3d日历纹理
    fun createTextures() {
        // The blank page art is the base for both the loading texture and every page; if it cannot
        // be obtained, the screen closes.
        val defaultBitmap = getBitmapFromDrawableId(R.drawable.image_calendar_preview_page)
        if (defaultBitmap == null || defaultBitmap.isRecycled) {
            finish()
            return
        }
        var bmp: Bitmap? = null
        // runBlocking holds the calling thread until the cache lookup returns. The loading page is
        // built only when nothing is cached under "calendar_loading".
        runBlocking {
            bmp = PMImgUtils.loadBmpByUrl("calendar_loading")
        }
        if (bmp == null) {
            val loadingBmp = getBitmapFromDrawableId(R.drawable.image_calendar_preview_loading)
            if (loadingBmp == null || loadingBmp.isRecycled) {
                finish()
                return
            }

            // A mutable copy (second argument true), so drawing does not touch the drawable's own
            // bitmap.
            val pageBmp = defaultBitmap.copy(defaultBitmap.config!!, true)
            if (pageBmp == null || pageBmp.isRecycled) {
                finish()
                return
            }

            val paint= Paint().apply {
                isAntiAlias = true
                color =ContextCompat.getColor(this@PMCalendarPreviewActivity, R.color.deputy_text_color)
                textSize = RaldeVio.dpToPx(this@PMCalendarPreviewActivity, 6f).toFloat()
            }
            //位置填充
            val x  = (pageBmp.width-loadingBmp.width)/2
            // Centers the loading image: a 600x800 page with a 100x100 image gives x=250 and
            // y=350.
            val y = (pageBmp.height-loadingBmp.height)/2
            val canvas = Canvas(pageBmp)
            canvas.drawBitmap(loadingBmp, x.toFloat(), y.toFloat() , paint)
            // The text shares the image's left edge. Its baseline is half the page height plus the
            // image height, so 400+100=500 in the example above, just below the image, which ends
            // at 450.
            canvas.drawText(getString(R.string.dlg_loading), x.toFloat(), (pageBmp.height/2+loadingBmp.height).toFloat(), paint)

            // Cached under the same key that is passed to the renderer next, so the renderer can
            // find it by that key.
            PMImgUtils.save2Cache("calendar_loading", pageBmp)
        }
        // Renderer calls go through queueEvent so that they run on the GL thread, not on the
        // worker thread that runs this method.
        binding.surfaceView.queueEvent {
            mRenderer?.setLoadingTextureUri("calendar_loading")
        }

        // Nothing is drawn when mCalendarInfo is null.
        mCalendarInfo?.let { calendarInfos ->
            val uris = arrayOfNulls<String>(calendarInfos.size)
            // The renderer gets the array while every slot is still null. The loop fills the same
            // array object, and shouldChangeTexture(i) tells the renderer that slot i is ready.
            binding.surfaceView.queueEvent {
                mRenderer?.setTextureUris(uris)
            }
            for (i in calendarInfos.indices) {
                // Stops once the activity is destroyed; the remaining slots stay null.
                if (isDestroyed) return
                // Uses the same key scheme as clearImgCaches, so pages cleared on start are
                // redrawn here.
                var cacheKey = SHOP_CALENDAR_IMAGE_CACHE_KEY + mBabyId + "_" + i

                var drawBmp: Bitmap? = null
                runBlocking {
                    drawBmp = PMImgUtils.loadBmpByUrl(cacheKey)
                }
                // A cached page is used as it is; drawing happens only on a cache miss.
                if (drawBmp == null) {
                    val info = calendarInfos[i]
                    // mPosHolders is indexed by the same page index, so it needs at least as many
                    // entries as the page list.
                    val holder = mPosHolders[i]

                    // Get a mutable copy of the default bitmap
                    drawBmp = defaultBitmap.copy(defaultBitmap.config!!, true)
                    
                    // Draw background and photo
                    Canvas(drawBmp!!).let { canvas ->
                        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                        // Full width, below the top strip: a 600x800 bitmap gives
                        // Rect(0,24,600,800), which is 600 wide and 776 tall.
                        val backgroundRect = Rect(0, PAGE_OFFSET, drawBmp!!.width, drawBmp!!.height)
                        
                        // The draw order decides which layer ends up on top. For "calendar_normal"
                        // or an unnamed template, the photo is drawn over the background. For any
                        // other template the background is drawn last, so the photo shows only
                        // where the background bitmap is transparent.
                        if (mTemplate.name == "calendar_normal" || TextUtils.isEmpty(mTemplate.name)) {
                            drawBackground(canvas, backgroundRect, info)
                            drawPhoto(canvas, backgroundRect, info, holder)
                        } else {
                            drawPhoto(canvas, backgroundRect, info, holder)
                            drawBackground(canvas, backgroundRect, info)
                        }
                    }
                    
                    // Save the whole page to cache
                    PMImgUtils.save2Cache(cacheKey, drawBmp)
                }
                // A slot is filled only after its page is in the cache.
                uris[i] = cacheKey
                binding.surfaceView.queueEvent {
                    mRenderer?.shouldChangeTexture(i)
                }

                // The first finished page queues prepare and shows the guide, so the preview
                // starts while later pages are still being drawn. mRendererPrepared keeps this
                // from repeating.
                if (mRenderer != null && !mRendererPrepared) {
                    mRendererPrepared = true
                    binding.surfaceView.queueEvent {
                        mRenderer?.prepare()
                    }
                    runOnUiThread {
                        showGuide()
                        mLoadingDone = true
                    }
                }

                RaldeVio.e("绘制日历第${i}页")
            }
            // Covers the case where the block above never ran, such as a null renderer or an empty
            // page list, so the actions still unlock.
            if (!mLoadingDone) {
                runOnUiThread {
                    showGuide()
                    mLoadingDone = true
                }
            }
        }
    }

    /**
     * Stretches the page background, fetched from info.url, over the whole rect. The cache key is
     * "Calendar_" + baby id + "_" + md5 of the URL's query string; without a query, the key ends
     * in the text null.
     */
    private fun drawBackground(canvas: Canvas, backgroundRect: Rect, info: PMCalendarInfo) {
        var bmpBackground: Bitmap? = null
        runBlocking {

            var uri = Uri.parse(info.url)
            var query = uri.query
            var cacheKey = "Calendar_" + mBabyId + "_" + (if (query != null) with(PMStrUtils) { query.md5() } else null)
            // 画背景
            bmpBackground = PMImgUtils.loadBmpByUrl(cacheKey)
            if (bmpBackground == null) {
                bmpBackground = PMImgUtils.loadBmpByUrl(info.url)
                // The downloaded result is stored under the query-based key even when it is null,
                // so later pages with the same query read it from the cache.
                PMImgUtils.save2Cache(cacheKey, bmpBackground)
            }
        }
        // A null or recycled background leaves the area untouched.
        if (bmpBackground?.isRecycled == false) {
            val rectBg = Rect()
            val rectDsl = Rect()
            rectBg.set(0, 0, bmpBackground!!.width, bmpBackground!!.height)
            rectDsl.set(backgroundRect)

            // The whole source is mapped onto the destination, so the background's aspect ratio is
            // not kept.
            canvas.drawBitmap(bmpBackground!!, rectBg, rectDsl, null)
        }
    }

    private fun drawPhoto(canvas: Canvas, backgroundRect: Rect, info: PMCalendarInfo, posHolder: PMPosHolder) {
        // A page with no picture URL gets no photo, only its background.
        if (info.photo == null || TextUtils.isEmpty(info.photo?.picture)) {
            return
        }
        // Asks RaldeVio.getUrl for the "large" form of the picture.
        val url = info.photo?.picture?.let { RaldeVio.getUrl(it, "large") }
        var bmpSrc: Bitmap? = null
        runBlocking {
            bmpSrc = PMImgUtils.loadBmpByUrl(url)
        }
        if (bmpSrc != null) {
            // 计算原始位置
            val rectSrc = Rect()
            val rectDsl = Rect()
            rectSrc.set(0, 0, bmpSrc!!.width, bmpSrc!!.height)

            //计算需要绘制的区域
            val placeholder: PMPlaceHolder = info.placeholder!!
            // Placeholder values are fractions of the page area. With x=0.1, y=0.2, w=0.8 and
            // h=0.5 on the 600x776 rect at top 24, the photo box is left 60, top 155+24=179, 480
            // wide and 388 tall.
            val x: Long = (placeholder.x * backgroundRect.width()).toLong()
            val y: Long = (placeholder.y * backgroundRect.height()).toLong() + backgroundRect.top
            val w: Long = (placeholder.w * backgroundRect.width()).toLong()
            val h: Long = (placeholder.h * backgroundRect.height()).toLong()

            //根据日历模板设计的显示区域对方框进行缩放
            rectDsl.set(x.toInt(), y.toInt(), (x + w).toInt(), (y + h).toInt())

            // Comparing the two aspect ratios decides which side of the source is trimmed, so the
            // crop matches the box's shape.
            var fSrc: Float = 1.0f * rectSrc.width() / rectSrc.height()
            val fDsl = 1.0f * rectDsl.width() / rectDsl.height()

            //设置原图截取区域
            if (fSrc >= fDsl) {
                // When the source is relatively wider, the full height is kept and the width
                // becomes height×fDsl. A 1200x800 source into the 480x388 box (fDsl≈1.237) gives
                // right=989.
                rectSrc.right = (rectSrc.bottom * fDsl).toInt()
            } else {
                // When the source is relatively taller, the full width is kept and the height
                // becomes width/fDsl.
                rectSrc.bottom = (rectSrc.right / fDsl).toInt()
            }
            // Zoom shrinks the crop toward its top-left corner: zoom 2 turns 989x800 into 494x400,
            // so a smaller part of the photo fills the box.
            rectSrc.right = (rectSrc.right / posHolder.zoom).toInt()
            rectSrc.bottom = (rectSrc.bottom / posHolder.zoom).toInt()

            // posHolder.x and posHolder.y slide the crop through the leftover space as fractions:
            // 0 keeps it at the left or top, 1 at the right or bottom. With x=0.5 and 1200-494=706
            // spare pixels, the crop moves right by 353.
            rectSrc.offset(
                ((bmpSrc!!.width - rectSrc.width()) * posHolder.x).toInt(),
                ((bmpSrc!!.height - rectSrc.height()) * posHolder.y).toInt()
            )
            canvas.drawBitmap(bmpSrc!!, rectSrc, rectDsl, null)
        }
    }

    //编辑日历
    private fun editCalendar() {
        // Read-only mode blocks editing from both the tap and the menu item.
        if (intent.getBooleanExtra("READ_ONLY", false)) return
        val targetIntent = Intent(this@PMCalendarPreviewActivity, PMCalendarEditActivity::class.java)
        targetIntent.putExtra("CALENDAR_ID", mCalendarId)
        targetIntent.putExtra("baby_id", mBabyId)
        targetIntent.putExtra("variant_id", mVariantId)
        targetIntent.putExtra("type", mType)
        targetIntent.putExtra("from_date", mFromDate)
        // Passes the full current state, plus the renderer's current page as the index, so the
        // editor opens on the page being viewed.
        targetIntent.putExtra("calendar_infos", mCalendarInfo)
        targetIntent.putExtra("pos_holders", mPosHolders)
        targetIntent.putExtra("order_info", mLocalCalendarInfo?.orderInfo)
        targetIntent.putExtra("template", mTemplate)
        targetIntent.putExtra("index", mRenderer?.pageIndex ?: 0)
        startActivityForResult(targetIntent, 0)
        // The preview closes right after the editor starts.
        finish()
    }

    //生成日历下单数据
    private fun generateCalendarCreateInfo(): CalendarCreateInfo {
        // Needs a non-null mCalendarInfo and a photo on every page. The button paths check this
        // first with checkCalendarInfo.
        val info = CalendarCreateInfo()
        info.baby_id = mBabyId
        info.from_date = mFromDate
        info.variant_id = mVariantId ?: 0
        // The array starts as all nulls cast to a non-null element type; the loop below fills
        // every slot.
        info.pages = arrayOfNulls<PageInfo>(mCalendarInfo?.size ?: 0) as Array<PageInfo>
        info.work_template_id = mTemplate.id

        for (i in mCalendarInfo!!.indices) {
            val pageInfo = mCalendarInfo!![i]
            val pageInfoToServer = PageInfo()
            pageInfoToServer.photo_id = pageInfo.photo!!.id.toString()
            pageInfoToServer.template = pageInfo.template
            // Each page is paired with the position holder at the same index.
            pageInfoToServer.pos = mPosHolders[i]
            info.pages!![i] = pageInfoToServer
        }
        // Sent as the string "false".
        info.preview = "false"
        return info
    }

    private fun loadDataFromCache(stringResult: String) {
        // runCatching turns malformed JSON into null; in that case the snapshot is wiped and the
        // screen closes.
        mLocalCalendarInfo = runCatching { Gson().fromJson(stringResult, PMLocalCalendarInfo::class.java) }.getOrNull()
        if (mLocalCalendarInfo == null) {
            RaldeVio.saveCacheStr(CACHE_KEY, null)
            runOnUiThread { finish() }
            return
        }
        mCalendarId = mLocalCalendarInfo!!.calendarId
        mVariantId = mLocalCalendarInfo!!.variantId
        mType = mLocalCalendarInfo!!.type
        mFromDate = mLocalCalendarInfo!!.fromDate
        // The restored snapshot must contain a template and holders; both are read with !!.
        mTemplate = mLocalCalendarInfo!!.template!!
        mCalendarInfo = mLocalCalendarInfo!!.calendarInfo
        mPosHolders = mLocalCalendarInfo!!.holders!!

        //信息可能被破坏了
        if (mCalendarInfo.isNullOrEmpty()  || mPosHolders.isEmpty()) {
            // A snapshot with no pages or no positions is dropped in the same way as unreadable
            // JSON.
            RaldeVio.saveCacheStr(CACHE_KEY, null)
            runOnUiThread { finish() }
            return
        }
        // This runs on the IO coroutine from requestCalendarInfo, so textures are drawn here and
        // only the follow-up switches to the UI thread.
        createTextures()
        runOnUiThread {
            // When the launching intent carries HAS_MODIFY, the restored state is sent to the
            // server at once. Otherwise only the button state is updated from the stored order
            // info.
            if (intent.getBooleanExtra("HAS_MODIFY", false)) {
                autoSaveCalendar()
            } else {
                refreshSaveBtnState()
            }
        }
    }

    //从服务器请求日历数据
    private fun loadDataFromServer() {
        // Requests generated page layouts for the baby, start date and type.
        PMServerFactory.getCalendar(mBabyId, mFromDate, mType, object : PMNetworkCallback<PMCalendarMagic>() {
            override fun dataLoadSuccess(code: Int, t: PMCalendarMagic?) {
                // A null result or one with no layouts shows a toast and closes the screen.
                if (t == null || t.layouts.isNullOrEmpty()) {
                    RaldeVio.toast(getString(R.string.no_photo_can_select))
                    runOnUiThread { finish() }
                } else {
                    mCalendarInfo = t.layouts!!
                    // mCalendarInfo was replaced, so the snapshot is pointed at the new list.
                    mLocalCalendarInfo?.calendarInfo = mCalendarInfo
                    // Refilled in place, so the snapshot's holders, which are this same list, stay
                    // current.
                    mPosHolders.clear()
                    for (calendarInfo in mCalendarInfo!!) {
                        // One default position per page from CalendarHelper keeps the two lists
                        // aligned by index.
                        mPosHolders.add(CalendarHelper.getDefaultPosHolder(calendarInfo))
                        // A picture that does not start with http is rebuilt with its service by
                        // getPictureWithService. Pages without a service keep their picture as it
                        // is.
                        if (calendarInfo.photo?.picture?.let { with(PMStrUtils) { it.startsWithHttp() } } != true) {
                            if (!TextUtils.isEmpty(calendarInfo.photo?.service)) {
                                calendarInfo.photo?.picture = RaldeVio.getPictureWithService(calendarInfo.photo?.service, calendarInfo.photo?.picture)
                            }
                        }
                    }

                    // Texture drawing blocks on image loads, so it runs on the IO dispatcher.
                    lifecycleScope.launch(Dispatchers.IO) {
                        createTextures()
                    }

                    refreshSaveBtnState()
                }
            }

            override fun dataLoadFail(code: Int, err: PMServerErr?) {
                RaldeVio.e("loadDataFromServer code:$code, err: $err")
                RaldeVio.toast(err.toString())
                runOnUiThread { finish() }
            }
        })
    }

    //清除本地缓存并更新保存按钮状态
    private fun onSaved() {
        // Clearing the snapshot means a later start for this baby goes to the server instead of
        // restoring this draft.
        RaldeVio.saveCacheStr(CACHE_KEY, null)
        setButtonSaved()
    }

    //下订单
    private fun orderCalendar(action: Int) {
        // Creates a new work on the server; the action decides what follows a successful save.
        val info = generateCalendarCreateInfo()
        if (action == ACTION_AFTER_SAVE_BUY) {
            PMServerFactory.orderCalendar(info, object : PMNetworkCallback<PMOrderInfo>() {
                override fun dataLoadSuccess(code: Int, t: PMOrderInfo?) {
                    mLocalCalendarInfo?.orderInfo = t
                    onSaved()
                    // buy then reads the variant and customize ids from the order info stored just
                    // above.
                    buy()
                }

                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast(err.toString())
                }
            })

        } else if (action == ACTION_AFTER_SAVE_ADD_SHOPCART) {
            PMServerFactory.orderCalendar(info, object : PMNetworkCallback<PMOrderInfo>() {
                override fun dataLoadSuccess(code: Int, t: PMOrderInfo?) {
                    mLocalCalendarInfo?.orderInfo = t
                    onSaved()
                    addToShoppingCart()
                }

                // A failure here shows a toast and leaves the screen open, whereas the save-only
                // branch closes it.
                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast(err.toString())
                }
            })
        } else {
            PMServerFactory.orderCalendar(info, object : PMNetworkCallback<PMOrderInfo>() {
                override fun dataLoadSuccess(code: Int, t: PMOrderInfo?) {
                    // Only the save-only path keeps customizable_id as mCalendarId, so later
                    // bookshelf saves go through updateCalendar.
                    mCalendarId = t?.customizable_id
                    mLocalCalendarInfo?.orderInfo = t
                    onSaved()
                    RaldeVio.toast(getString(R.string.shop_hint_1))
                }

                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast(err.toString())
                    // In the save-only path, a failed save shows a toast and closes the screen.
                    finish()
                }
            })
        }
    }

    //更新保存按钮文字
    private fun refreshSaveBtnState() {
        // Whether order info exists is what marks the work as already saved.
        if (mLocalCalendarInfo?.orderInfo != null) {
            setButtonSaved()
        } else {
            setButtonSaved(false)
        }
    }

    private fun requestCalendarInfo() {
        // Reads the cache on IO. The first value of the flow is used; null or empty means there is
        // no draft, so the server is asked.
        lifecycleScope.launch(Dispatchers.IO) {
            //优先使用本地缓存信息
            val template = RaldeVio.getCacheStr(CACHE_KEY)?.firstOrNull()
            if (TextUtils.isEmpty(template)) {
                loadDataFromServer()
            } else {
                loadDataFromCache(template!!)
            }
        }
    }

    //保存作品到书架
    private fun save2Bookshelf() {
        // Save waits for loading to finish and needs a photo on every page.
        if (!mLoadingDone) return
        if (!checkCalendarInfo()) {
            RaldeVio.toast(getString(R.string.calendar_photos_not_enough))
            return
        }
        // Save picks create or update by mCalendarId, whereas add and buy choose by whether order
        // info exists.
        if (mCalendarId == null) {
            orderCalendar(ACTION_AFTER_SAVE_NOTHING)
        } else {
            updateCalendar(ACTION_AFTER_SAVE_NOTHING)
        }
    }

    private fun saveLocalCalendarInfo() {
        // The snapshot is written only when it holds pages.
        if (mLocalCalendarInfo?.calendarInfo != null) {
            RaldeVio.saveCacheStr(CACHE_KEY, Gson().toJson(mLocalCalendarInfo))
            EventBus.getDefault().post(PMBookShelfChangeEvent())
        }
    }
    /**
     * The saved look also removes the background and turns off clicks; called with no argument, it
     * applies the saved look.
     */
    private fun setButtonSaved(isSaved: Boolean = true) {
        if (isSaved) {
            binding.calendarBottomBar.btnSave.setText(R.string.saved)
            binding.calendarBottomBar.btnSave.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_added_works, 0, 0)
            binding.calendarBottomBar.btnSave.background = null
        } else {
            binding.calendarBottomBar.btnSave.setText(R.string.save_to_shelf)
            binding.calendarBottomBar.btnSave.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_add_works, 0, 0)
            binding.calendarBottomBar.btnSave.setBackgroundResource(R.drawable.btn_rect_transparent)
        }
        binding.calendarBottomBar.btnSave.isClickable = !isSaved
    }

    private fun showGuide() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The guide overlay appears until the first tap on it, which stores the
            // "CalendarGuide" flag so it is not shown again.
            val done = RaldeVio.getCacheBool("CalendarGuide")?.firstOrNull()
            runOnUiThread {
                if (done != true) {
                    binding.calendarPreviewHint.visibility = View.VISIBLE
                    binding.calendarPreviewHint.setOnClickListener {
                        binding.calendarPreviewHint.visibility = View.GONE
                        RaldeVio.saveCacheBool("CalendarGuide", true)
                    }
                }
            }
        }
    }

    //更新日历
    private fun updateCalendar(action: Int) {
        // For buy and add-to-cart, an existing order is used as it is and no page data is sent;
        // only the save-only action uploads pages.
        if (action == ACTION_AFTER_SAVE_BUY) {
            buy()
        } else if (action == ACTION_AFTER_SAVE_ADD_SHOPCART) {
            addToShoppingCart()
        } else if (action == ACTION_AFTER_SAVE_NOTHING) {
            val info = generateCalendarCreateInfo()
            // save2Bookshelf calls this only when mCalendarId is non-null.
            PMServerFactory.updateCalendar(mCalendarId!!, info, object : PMNetworkCallback<PMOrderInfo>() {
                override fun dataLoadSuccess(code: Int, t: PMOrderInfo?) {
                    mLocalCalendarInfo?.orderInfo = t
                    onSaved()
                    EventBus.getDefault().post(PMBookShelfChangeEvent())
                    RaldeVio.toast(getString(R.string.shop_hint_1))
                }

                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast( err.toString())
                    finish()
                }
            })
        }
    }

    override fun createMenu(): Int {
        // Returns 0 instead of the menu resource in read-only mode, so no edit item is offered.
        if (intent.getBooleanExtra("READ_ONLY", false)) return 0
        return R.menu.calendar_preview
    }

    fun getBitmapFromDrawableId(drawableId: Int): Bitmap? {
        // A BitmapDrawable yields its own bitmap. Any other drawable is drawn into a new ARGB_8888
        // bitmap at its intrinsic size, where a non-positive size becomes 1, so a drawable without
        // a size gives a 1x1 bitmap.
        val drawable = ContextCompat.getDrawable(this@PMCalendarPreviewActivity, drawableId) ?: return null
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        } else {
            // 如果是其他类型的 Drawable，可以尝试使用 Canvas 绘制
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.takeIf { it > 0 } ?: 1,
                drawable.intrinsicHeight.takeIf { it > 0 } ?: 1,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }

    override fun initViews() {
        super.initViews()

        showToolbarBack(binding.toolbar)

        // The renderer exists before any data loads, so queued texture calls have a target.
        mRenderer = CalendarPreviewRenderer(this@PMCalendarPreviewActivity)
        binding.surfaceView.setSurfaceRenderer(mRenderer)

        binding.calendarBottomBar.shoppingCart.setOnClickListener {
            val cartIntent = Intent(this@PMCalendarPreviewActivity, PMCartActivity::class.java)
            startActivityForResult(cartIntent, 0)
        }

        binding.calendarBottomBar.btnAdd.setOnClickListener {
            //如果没加载或是没选完，不允许操作
            if (!mLoadingDone) return@setOnClickListener
            if (!checkCalendarInfo()) {
                RaldeVio.toast( getString(R.string.calendar_photos_not_enough))
                return@setOnClickListener
            }
            if (mLocalCalendarInfo?.orderInfo == null) {
                orderCalendar(ACTION_AFTER_SAVE_ADD_SHOPCART)
            } else {
                updateCalendar(ACTION_AFTER_SAVE_ADD_SHOPCART)
            }
        }
        binding.calendarBottomBar.btnSave.setOnClickListener {
            save2Bookshelf()
        }
        binding.calendarBottomBar.btnBuy.setOnClickListener {
            //如果没加载或是没选完，不允许操作
            if (!mLoadingDone) return@setOnClickListener
            if (!checkCalendarInfo()) {
                RaldeVio.toast(getString(R.string.calendar_photos_not_enough))
                return@setOnClickListener
            }
            if (mLocalCalendarInfo?.orderInfo == null) {
                orderCalendar(ACTION_AFTER_SAVE_BUY)
            } else {
                updateCalendar(ACTION_AFTER_SAVE_BUY)
            }
        }


        // Vertical swipes flip pages on the GL thread, and a single tap opens the editor.
        binding.surfaceView.setOnTouchListener(object : OnSwipeTouchListener(this@PMCalendarPreviewActivity) {
            override fun onSwipeUp() {
                binding.surfaceView.queueEvent {
                    mRenderer?.nextPage()
                }
            }

            override fun onSwipeDown() {
                binding.surfaceView.queueEvent {
                    mRenderer?.previousPage()
                }
            }

            override fun onClick() {
                editCalendar()
            }
        })
    }

    override fun loadDataOnCreate() {
        val hasExtra = intent.hasExtra("detail")

        // On SDK levels above 32, the typed getSerializableExtra overload is used; older levels
        // cast the result instead.
        val detail : PMBookShelfItemDetail? = if (hasExtra) if (Build.VERSION.SDK_INT>32)  intent.getSerializableExtra("detail", PMBookShelfItemDetail::class.java) else intent.getSerializableExtra("detail") as PMBookShelfItemDetail? else null

        val order : PMOrderInfo?
        if (detail != null) {
            mCalendarId = detail.id
            mBabyId = detail.baby_id.toString()
            // CACHE_KEY is set before the caches are cleared or any load starts.
            CACHE_KEY =  "Calendar_cache_$mBabyId"
            // Old page bitmaps for this baby are dropped so that the textures are redrawn from the
            // current data.
            clearImgCaches(mBabyId)

            mVariantId = detail.variant_id
            mType = detail.layout_type
            mProductId =  detail.product_id.toString()

            mTemplate = detail.work_template ?: PMAlbumTemplate()

            mCalendarInfo = detail.layouts ?: arrayListOf()
            if (mCalendarInfo.isNullOrEmpty()) {
                finish()
                return
            }

            mPosHolders.clear()
            for (calendarInfo in mCalendarInfo!!) {
                // A bookshelf work carries a saved position on every page, read with !!.
                mPosHolders.add(calendarInfo.pos!!)
                if (calendarInfo.photo?.picture?.let { with(PMStrUtils) { it.startsWithHttp() } } != true) {
                    if (!TextUtils.isEmpty(calendarInfo.photo?.service)) {
                        calendarInfo.photo?.picture = RaldeVio.getPictureWithService(calendarInfo.photo?.service,  calendarInfo.photo?.picture)
                    }
                }
            }

            // A bookshelf entry is already saved, so the button starts in the saved state.
            setButtonSaved()
            lifecycleScope.launch(Dispatchers.IO) {
                createTextures()
            }
            // Order info built from the detail makes add and buy take the updateCalendar path.
            order = PMOrderInfo().apply {
                url = detail.order_url
                customize_info = CustomizeInfo().apply { id = detail.id }
                variant_id = detail.variant_id
            }
        } else {
            mBabyId = intent.getStringExtra("baby_id")
            CACHE_KEY =  "Calendar_cache_$mBabyId"
            clearImgCaches(mBabyId)
            mVariantId = intent.getLongExtra("variant_id", 0)
            mType = intent.getStringExtra("type")
            mFromDate = intent.getStringExtra("from_date")
            mProductId = intent.getStringExtra("product_id")
            // Defaults to -1 when the extra is missing.
            mTemplate.id = intent.getIntExtra("work_template_id", -1)

            // Loads asynchronously; loadDataFromCache may replace mLocalCalendarInfo and the page
            // fields.
            requestCalendarInfo()
            order = null
        }

        // Any missing id closes the screen. From the intent, mVariantId defaults to 0 rather than
        // null.
        if (mBabyId == null || mVariantId == null || mType == null) {
            finish()
            return
        }

        // The snapshot is built here only when none has been restored yet. It shares mPosHolders
        // and mCalendarInfo by reference.
        if (mLocalCalendarInfo == null) {
            mLocalCalendarInfo = PMLocalCalendarInfo(mBabyId!!, mVariantId!!, mType!!).apply {
                fromDate = mFromDate
                holders = mPosHolders
                calendarInfo = mCalendarInfo
                calendarId = mCalendarId
                template = mTemplate
                orderInfo = order
            }
        }

        // Read-only mode hides the whole bottom bar.
        if (intent.getBooleanExtra("READ_ONLY", false)) binding.calendarBottomBar.calendarBottomBarRoot.visibility = View.GONE
        EventBus.getDefault().post(PMLogEvent("calendar", "album"))
    }
    /**
     * Turns touches into vertical-swipe and tap callbacks through a GestureDetector; subclasses
     * override the open methods.
     */
    open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {
        val SWIPE_DISTANCE_THRESHOLD = 100
        val SWIPE_VELOCITY_THRESHOLD = 100
        private val gestureDetector: GestureDetector = GestureDetector(context, SwipeGestureListener())

        inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown lets the detector keep receiving the gesture, so onFling
            // and onSingleTapUp can fire.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // e1 is read with !!.
                val deltaX = e2.x - e1!!.x
                val deltaY = e2.y - e1.y

                // Vertical movement must dominate and exceed 100 px at more than 100 px/s. For
                // example, deltaY -150, deltaX 40 and velocityY -800 count as a swipe up.
                if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(
                        velocityY
                    ) > SWIPE_VELOCITY_THRESHOLD
                ) {
                    // A positive deltaY means the finger moved down, which is mapped to the
                    // previous page.
                    if (deltaY > 0) {
                        onSwipeDown()
                    } else {
                        onSwipeUp()
                    }
                    return true
                }
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onClick()
                return true
            }
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(event)
        }

        open fun onClick(){}

        open fun onSwipeUp() {}
        open fun onSwipeDown() {}
    }

    override fun onDestroy() {
        // The renderer is destroyed before the base class teardown.
        mRenderer?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.edit) {
            editCalendar()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The GL surface is paused and resumed together with the activity.
        binding.surfaceView.onPause()
    }
    override fun onResume() {
        super.onResume()
        binding.surfaceView.onResume()
    }
}
