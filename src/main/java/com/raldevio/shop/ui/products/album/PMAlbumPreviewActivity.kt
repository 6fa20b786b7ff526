/*
 * Shows a page-curl preview of a photo album and lets the user change its cover template, import
 * photos, save it to the shelf, add it to the cart or buy it. The album content lives in the
 * static PhotoAlbumDataHelper.gAlbumData, which this screen creates when it is missing and shares
 * with the edit screen. Setup runs in two stages: initViews wires listeners, and loadDataOnCreate
 * picks the album source. It then starts a background thread that downloads the template and waits
 * on a two-count latch before the first draw. Page textures are cached under per-page keys built
 * by initTextureUris, and edits or newly imported photos invalidate those keys so they get
 * regenerated. Save, update, cart and order calls go through PMServerFactory callbacks that switch
 * which buttons and side panels are visible.
 */
package com.raldevio.shop.ui.products.album

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.base.PMSampleAnimatorListener
import com.raldevio.shop.beans.OrderShipment
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMAlbumTemplates
import com.raldevio.shop.beans.PMBaby
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.Shipment
import com.raldevio.shop.databinding.ActivityAlbumPreviewBinding
import com.raldevio.shop.events.PMBookShelfChangeEvent
import com.raldevio.shop.events.PMLogEvent
import com.raldevio.shop.events.PMSelectImgsCallback
import com.raldevio.shop.events.PMSelectImgsEvent
import com.raldevio.shop.server.PMServerFactory
import com.raldevio.shop.server.networks.PMNetworkCallback
import com.raldevio.shop.server.networks.PMServerErr
import com.raldevio.shop.ui.products.album.adapters.ShopCoverListAdapter
import com.raldevio.shop.ui.products.album.widgets.AlbumTextureGenerator
import com.raldevio.shop.ui.products.album.widgets.AlbumView
import com.raldevio.shop.ui.products.album.widgets.AlbumViewIndicator
import com.raldevio.shop.ui.products.album.widgets.CurlRenderer
import com.raldevio.shop.ui.products.album.widgets.OnCoverMovedListener
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumDataHelper
import com.raldevio.shop.ui.products.album.widgets.PhotoAlbumFormatInfo
import com.raldevio.shop.ui.web.PMWebActivity
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The screen holds no album data of its own beyond ids and flags; every album operation reads or
 * writes PhotoAlbumDataHelper.gAlbumData.
 */
class PMAlbumPreviewActivity : PMBaseActivity<ActivityAlbumPreviewBinding>(ActivityAlbumPreviewBinding::inflate) {
    val PRELOAD_PAGE_SIZE = 3

    lateinit var mBabyId: String
    private var productId: Long = 0
    private var mFromShelf: Boolean = false

    private var mTextureGenerator: AlbumTextureGenerator? = null

    lateinit var mTextureUris: Array<String>
    private var mReadOnly: Boolean = false

    private var mAutoSlideIn: Boolean = false
    private lateinit var mLeftLayout: ViewGroup

    var mBaby: PMBaby? = null
    var mGenerateTextureDone: Boolean = true
    private var mDrawFrameDone: Boolean = false
    /**
     * Needs two countDowns before the first draw: one from the album view's first global layout
     * and one when a selected baby is found in loadDataOnCreate.
     */
    private val latch = CountDownLatch(2)
    val albumView: AlbumView
        get() = binding.albumView
    val dateLayout: ViewGroup
        get() = binding.photoAlbumPreviewDateLayout
    val previewTextView: TextView
        get() = binding.photoAlbumPreviewText

    /**
     * Besides wiring buttons, this connects AlbumTextureGenerator to the album view as its page
     * provider, and registers on EventBus so that onEvent receives photo-picker results.
     */
    override fun initViews() {
        super.initViews()

        mReadOnly = intent.getBooleanExtra("READ_ONLY", false)

        // The cover list only slides in when its adapter already has templates; the adapter is
        // filled by the getAlbumTemplates callback in loadDataOnCreate.
        binding.photoAlbumPreviewChangeCover.setOnClickListener {
            val adapter = binding.photoAlbumPreviewCoverList.adapter
            if (((if (adapter == null) 0 else adapter.itemCount) > 0)) {
                slideInCoverList()
            }
        }
        binding.photoAlbumCloseCoverList.setOnClickListener { slideOutCoverList() }
        binding.photoAlbumPreviewBack.setOnClickListener { this.onBack() }
        // Opens the image picker through an event. The first argument is this class name, and
        // onEvent compares it with fromWhere to accept only replies meant for this screen.
        binding.photoAlbumPreviewImport.setOnClickListener { v: View? ->
            EventBus.getDefault().post(
                PMSelectImgsEvent(
                    PMAlbumPreviewActivity::class.java.getName(),
                    null,
                    37, 111, false, null, false,
                    mBabyId.toLong()
                )
            )
        }

        binding.photoAlbumPreviewCoverList.setLayoutManager(LinearLayoutManager(this))

        binding.photoAlbumPreviewCoverList.setAdapter(ShopCoverListAdapter())
        mTextureGenerator = AlbumTextureGenerator(this)
        binding.albumView.setPageProvider(mTextureGenerator!!)
        binding.albumView.setSizeChangedObserver(AlbumSizeObserver(binding.albumView))

        binding.albumView.setBackgroundColor(Color.TRANSPARENT)

        // The listener removes itself so that only the first layout counts down the latch, and it
        // skips the count when the activity is already destroyed.
        binding.albumView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.albumView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                if (isDestroyed) return
                latch.countDown()
            }
        })

        // Fires once, because it clears itself, and marks the first frame as drawn;
        // checkLoadingDone only re-renders once texture generation is also marked done.
        binding.albumView.setDrawFrameListener(object : AlbumView.DrawFrameListener {
            override fun onDrawFrameFinished() {
                binding.albumView.setDrawFrameListener(null)
                mDrawFrameDone = true
                checkLoadingDone()
            }
        })
        binding.albumView.setCurlPageGestureListener(object : AlbumView.CurlPageGestureListener {
            // Page index 2 maps to album page 0, so taps outside the range [0, 37) do nothing. A
            // valid tap hands the shared data to PMAlbumEditActivity, opens that page there and
            // closes this screen.
            override fun onSingleTap(index: Int) {
                if (mReadOnly) return

                val currentPage = index - 2
                if (currentPage >= 0 && currentPage < 37) {
                    if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.mOwner = PMAlbumEditActivity::class.java.getName()

                    val intent = Intent(this@PMAlbumPreviewActivity, PMAlbumEditActivity::class.java)
                    intent.putExtra("PAGE", currentPage)
                    intent.putExtra("FROM_SHELF", mFromShelf)
                    startActivityForResult(intent, 0)
                    finish()
                }
            }
        })
        binding.albumView.setOnCoverMovedListener(object : OnCoverMovedListener {
            // f is compared with exactly 180 and 0, so only the fully open or fully closed cover
            // states trigger changes. With the first cover at 180, the cover list and the left
            // panel are hidden and the hint fades in; at 0 the hint fades out. For the other cover
            // the hint fades the opposite way.
            override fun onCoverMoved(from: CurlRenderer.Cover?, f: Float) {
                if (from == CurlRenderer.Cover.FIRST) {
                    if (f.compareTo(180f) == 0) {
                        if (binding.photoAlbumPreviewCoverList.getVisibility() == View.VISIBLE) slideOutCoverList()
                        hideLeftMessage()
                    } else {
                        if (binding.photoAlbumPreviewCoverList.getVisibility() != View.VISIBLE) showLeftMessage()
                    }
                    if (binding.photoAlbumPreviewHint.getVisibility() == View.VISIBLE) {
                        if (f.compareTo(180f) == 0) binding.photoAlbumPreviewHint.animate()
                            .alpha(1f)
                        else if (f.compareTo(0f) == 0) binding.photoAlbumPreviewHint.animate()
                            .alpha(0f)
                    }
                } else if (binding.photoAlbumPreviewHint.getVisibility() == View.VISIBLE) {
                    if (f.compareTo(0f) == 0) binding.photoAlbumPreviewHint.animate()
                        .alpha(1f)
                    else if (f.compareTo(180f) == 0) binding.photoAlbumPreviewHint.animate()
                        .alpha(0f)
                }
            }
        })
        binding.photoAlbumPreviewIndicator.setAlbumView(binding.albumView)
        binding.photoAlbumPreviewIndicator.setMoveDoneListener(object : AlbumViewIndicator.OnMoveDoneListener {
            // After the indicator finishes moving, the cover list and left panel are hidden just
            // as when the first cover is fully turned.
            override fun moveDone() {
                if (binding.photoAlbumPreviewCoverList.getVisibility() == View.VISIBLE) slideOutCoverList()
                hideLeftMessage()
            }
        })
        binding.photoAlbumPreviewSave.setOnClickListener { v: View? -> this.save2Shelf() }
        binding.btnAdd.setOnClickListener { v: View? -> this.add2Cart() }
        binding.btnBuy.setOnClickListener { v: View? -> this.buy() }

        EventBus.getDefault().register(this)
    }

    /**
     * Chooses between three sources. The first is a return from the edit screen, which reuses the
     * shared data and drops only the textures of edited pages. The second is a bookshelf item
     * passed as "detail". The third is a fresh album built from intent extras and any local draft.
     * Afterwards it starts the draw thread, checks for the selected baby, loads the template list
     * and resets the texture cache.
     */
    override fun loadDataOnCreate() {
        // The helper is created here only when no other screen left one behind; "preview_type"
        // defaults to 4.
        if (PhotoAlbumDataHelper.gAlbumData == null) {
            val type = intent.getIntExtra("preview_type", 4)
            PhotoAlbumDataHelper.gAlbumData = PhotoAlbumDataHelper(type, PMAlbumPreviewActivity::class.java.getName())
        }
        if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.mContext = this

        mLeftLayout = binding.photoAlbumPreviewMessageLayout

        val editBack = intent.getBooleanExtra("from_edit_activity", false)
        val hasDetail = intent.hasExtra("detail")
        val detail: PMBookShelfItemDetail? = if (hasDetail) {
            // The typed getSerializableExtra overload exists only from API 33, so older versions
            // cast the untyped result.
            if (Build.VERSION.SDK_INT > 32) intent.getSerializableExtra(
                "detail",
                PMBookShelfItemDetail::class.java
            )
            else intent.getSerializableExtra("detail") as PMBookShelfItemDetail?
        } else null
        if (editBack) {
            // Returning from the edit screen relies on the shared helper still holding the album,
            // and without a baby id there is nothing to show, so the screen closes.
            productId = (if (PhotoAlbumDataHelper.gAlbumData == null) 0 else PhotoAlbumDataHelper.gAlbumData!!.productId)
            mBabyId = PhotoAlbumDataHelper.gAlbumData?.babyId ?: ""
            if (TextUtils.isEmpty(mBabyId)) {
                finish()
                return
            }
            initTextureUris()

            val page = intent.getIntExtra("PAGE", 0)
            val editedPages: BooleanArray = intent.getBooleanArrayExtra("edited_pages")!!
            var isCoverEdited = false
            // Edited page i has its texture under slot i + 2. For example, edited_pages = [false,
            // true] removes slot 3 only.
            for (i in editedPages.indices) {
                if (editedPages[i]) {
                    deleteTextureCache(i + 2)
                    isCoverEdited = true
                }
            }
            showOrGoneSaveBtn(false)
            // When any page was edited, the first and last slots are removed too, so for 40 keys
            // that means slots 0 and 39.
            if (isCoverEdited) {
                deleteTextureCache(0)
                deleteTextureCache(mTextureUris.size - 1)
            }

            if (intent.getBooleanExtra("FROM_SHELF", false)) {
                binding.photoAlbumBuyMessageLeft.setText(resources.getString(R.string.photo_album_hint_1, PhotoAlbumDataHelper.gAlbumData?.mBaby?.name))
                binding.photoAlbumPreviewMessageLayout.visibility = View.INVISIBLE
                binding.photoAlbumBuyLeftLayout.visibility = View.VISIBLE
                mLeftLayout = binding.photoAlbumBuyLeftLayout
                mFromShelf = true
            }

            // Opens the book at the sheet holding the page the edit screen was showing.
            gotoPage(page)
        } else if (detail != null) {
            // A bookshelf item is shown as already saved. The buy and cart buttons are visible
            // straight away, and the buy-side panel replaces the preview message.
            PMImgUtils.clearH3cCache()
            mBabyId = detail.baby_id.toString()
            productId = detail.product_id.toLong()

            binding.photoAlbumPreviewMessageLayout.visibility = View.INVISIBLE

            binding.btnAdd.visibility = View.VISIBLE
            binding.btnBuy.visibility = View.VISIBLE

            mFromShelf = true
            mLeftLayout = binding.photoAlbumBuyLeftLayout
            mLeftLayout.visibility = View.VISIBLE

            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.initFromBookShelfDetail(detail)
        } else {
            PMImgUtils.clearH3cCache()

            mBabyId = intent.getStringExtra("baby_id") ?: ""

            mLeftLayout = binding.photoAlbumPreviewMessageLayout

            productId = intent.getLongExtra("product_id", 0)

            // A fresh album clears the shared helper and copies the product, variant, virtual flag
            // and template id from the intent. template_id is -1 when it is absent, which later
            // means the first downloaded template is used.
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.clear()
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.productId = productId
            val virtualProduct = intent.getBooleanExtra("virtual", false)
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.isVirtual = virtualProduct
            val variantId = intent.getLongExtra("variant_id", 0)
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.variantId = variantId
            val packageId = intent.getIntExtra("template_id", -1)
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.templateId = packageId

            // When a local draft loads, the save button can appear. Otherwise the cover list
            // slides in automatically once templates arrive, unless the screen came from the
            // shelf, which this branch never sets.
            if (PhotoAlbumDataHelper.gAlbumData != null && PhotoAlbumDataHelper.gAlbumData!!.initFromLocal(mBabyId)) showOrGoneSaveBtn() else mAutoSlideIn = !mFromShelf
        }

        // The texture generator is told whether the album type equals 4, the same value used as
        // the default preview_type.
        if (mTextureGenerator != null) mTextureGenerator!!.mIsStandard = if (PhotoAlbumDataHelper.gAlbumData == null) false else PhotoAlbumDataHelper.gAlbumData!!.type == 4

        // wait for the template download and the first layout before drawing
        Thread(Runnable {
            // The template download finishes before latch.await, so drawing starts only after the
            // template is cached, the first layout is done and a baby is found.
            runBlocking {
                if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.downloadTemplate2Cache()
            }
            latch.await()
            runOnUiThread { this.startDraw(true) }
        }).start()

        // Only a non-null baby counts the latch down; without one the screen shows a toast and
        // closes.
        mBaby = RaldeVio.getUser().thBaby
        if (mBaby != null) {
            binding.photoAlbumBuyMessageLeft.setText(getString(R.string.photo_album_hint_1, mBaby?.name))
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.mBaby = mBaby
            latch.countDown()
        } else {
            RaldeVio.toast("No baby selected!")
            finish()
        }

        binding.photoAlbumPreviewChangeCover.visibility = View.GONE

        if (mReadOnly) {
            binding.photoAlbumBuyMessageLeftSub.visibility = View.GONE
            binding.btnBuy.visibility = View.GONE
            binding.btnAdd.visibility = View.GONE
            binding.photoAlbumBuyMessageLeftSub.visibility = View.GONE
        } else {
            // Read-only mode skips the template list, so the change-cover button and cover list
            // stay unused.
            PMServerFactory.getAlbumTemplates(productId, object : PMNetworkCallback<PMAlbumTemplates>() {
                override fun dataLoadSuccess(errCode: Int, data: PMAlbumTemplates?) {
                    val size = data?.work_templates?.size ?: 0
                    // The cover chooser is only offered when there are at least two templates. A
                    // template is only applied when none is set yet: the one whose id equals
                    // templateId if found, otherwise the first.
                    if (size > 1) {
                        (binding.photoAlbumPreviewCoverList.getAdapter() as ShopCoverListAdapter).setList(if (data == null) null else data.work_templates)
                        if (PhotoAlbumDataHelper.gAlbumData == null || PhotoAlbumDataHelper.gAlbumData!!.mTemplate == null) {
                            if (PhotoAlbumDataHelper.gAlbumData == null || PhotoAlbumDataHelper.gAlbumData!!.templateId == -1) changeAlbumTemplate(
                                data?.work_templates?.get(0)
                            ) else {
                                val tt = data?.work_templates?.firstOrNull { it?.id == PhotoAlbumDataHelper.gAlbumData?.templateId }
                                if (tt != null) changeAlbumTemplate(tt)
                                else changeAlbumTemplate(data?.work_templates?.get(0))
                            }
                        }
                        // When a template is applied, its images are loaded on an IO coroutine in
                        // changeAlbumTemplate. The cover list appears after 500 ms.
                        if (mAutoSlideIn) binding.root.postDelayed({ slideInCoverList() }, 500)

                        // The change-cover button is only shown while the view is still on the
                        // cover, at index 0.
                        if (binding.albumView.getCurrentIndex() < 1) binding.photoAlbumPreviewChangeCover.setVisibility(View.VISIBLE)
                    }
                }
                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                }
            })
        }

        // Builds the 40 keys with the mBabyId and type that are now settled, then clears every
        // cached texture so that drawing regenerates all pages.
        initTextureUris()
        clearTextureCache()

        PhotoAlbumFormatInfo.clear()

        EventBus.getDefault().post(PMLogEvent("pod_make_page_enter", "album"))
    }
    /**
     * The remaining latch counts are drained so that the waiting draw thread is released.
     * startDraw then returns at once because isDestroyed is true.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        while (latch.count > 0) latch.countDown()
        PhotoAlbumFormatInfo.clear()
        if (mTextureGenerator != null) mTextureGenerator!!.recycle()
        mTextureGenerator = null
        if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.recycle(PMAlbumPreviewActivity::class.java.getName())
        super.onDestroy()
    }

    private val PREVIEW_IMAGE_URI = "album_%s_%s_%s"
    /**
     * Builds one key per slot from the baby id, album type and slot index. For example, baby "12",
     * type 4 and slot 7 give "album_12_4_7".
     */
    private fun initTextureUris() {
        val temp = ArrayList<String>()
        for (i in 0..<40) {
            // page 缓存的指针
            temp.add(
                String.format(
                    PREVIEW_IMAGE_URI,
                    mBabyId,
                    if (PhotoAlbumDataHelper.gAlbumData == null) null else PhotoAlbumDataHelper.gAlbumData!!.type,
                    i
                )
            )
        }
        mTextureUris = temp.toTypedArray()
    }
    private fun clearTextureCache() {
        // Removes all 40 slots by writing a null bitmap under each key.
        for (i in mTextureUris.indices) deleteTextureCache(i)
    }
    private fun deleteTextureCache(page: Int) {
        PMImgUtils.save2Cache(mTextureUris[page], null as Bitmap?)
    }

    private fun gotoPage(page: Int) {
        // Two pages share a sheet, offset by the covers. Page 0 gives round(1) = 1, and page 3
        // gives round(2.5) = 3.
        val sheetIdx = Math.round((page + 2) / 2f)
        binding.albumView.setCurrentIndex(sheetIdx)

        hideLeftMessage()
    }

    /**
     * redrawCover is true only for the first draw from the latch thread; the photo import path
     * redraws pages without refreshing the cover.
     */
    private fun startDraw(redrawCover: Boolean = false) {
        if (isDestroyed) return
        RaldeVio.e("通知重绘像册:" + Thread.currentThread().name)
        if (redrawCover) binding.albumView.refreshCover()
        if (mTextureGenerator != null) mTextureGenerator!!.generateTextures(lifecycleScope)
    }

    /**
     * The button is shown only when asked for and when the album holds at least one photo. It is
     * re-enabled in every case, which undoes the disable done in save2Shelf.
     */
    private fun showOrGoneSaveBtn(isShow: Boolean = true) {
        if (isShow && PhotoAlbumDataHelper.gAlbumData != null && PhotoAlbumDataHelper.gAlbumData!!.hasPhoto()) {
            binding.photoAlbumPreviewSave.visibility = View.VISIBLE
        } else {
            binding.photoAlbumPreviewSave.visibility = View.GONE
        }
        binding.photoAlbumPreviewSave.isEnabled = true
    }
    /**
     * The button is disabled until the save callback answers. An album the helper reports as
     * ordered() is updated in place, and any other album is created.
     */
    private fun save2Shelf() {
        binding.photoAlbumPreviewSave.isEnabled = false
        if (PhotoAlbumDataHelper.gAlbumData == null || PhotoAlbumDataHelper.gAlbumData!!.ordered()) updateAlbum()
        else saveAlbum()
    }

    private fun saveAlbum() {
        if (PhotoAlbumDataHelper.gAlbumData == null) return
        val info = PhotoAlbumDataHelper.gAlbumData!!.generatePhotoAlbumCreateInfo()
        if (info != null) PMServerFactory.savePhotoAlbum(info, mSavePhotoAlbumCallback)
    }

    private fun updateAlbum() {
        // Sends the same create payload as saveAlbum, keyed by the existing customize id.
        val orderId = PhotoAlbumDataHelper.gAlbumData!!.orderCustomizeId()
        val info = PhotoAlbumDataHelper.gAlbumData!!.generatePhotoAlbumCreateInfo()
        PMServerFactory.updatePhotoAlbum(orderId, info, mSavePhotoAlbumCallback)
    }

    private fun isMakeFinished(): Boolean {
        // unfinishPage() returns -1 when every page is filled, and otherwise returns the page that
        // still needs work.
        return PhotoAlbumDataHelper.gAlbumData != null && PhotoAlbumDataHelper.gAlbumData!!.unfinishPage() == -1
    }

    private fun checkMakeFinish(): Boolean {
        if (!isMakeFinished()) {
            // The toast shows a one-based page number and the view jumps to that page. For
            // example, unfinished page 4 shows 5 and opens sheet round(3) = 3.
            val average = if (PhotoAlbumDataHelper.gAlbumData == null) 0 else PhotoAlbumDataHelper.gAlbumData!!.unfinishPage()
            RaldeVio.toast(getString(R.string.photo_album_hint_10, average + 1))
            gotoPage(average)
            return false
        } else return true
    }

    /**
     * The album must be complete before one copy of the current variant and customize id goes to
     * the cart. The log event is posted as soon as the request is sent.
     */
    private fun add2Cart() {
        if (!checkMakeFinish()) return

        PMServerFactory.addItemToShoppingCart(
            PhotoAlbumDataHelper.gAlbumData?.variantId,
            PhotoAlbumDataHelper.gAlbumData?.orderCustomizeId(),
            1,
            object : PMNetworkCallback<ResponseBody>() {
                override fun dataLoadSuccess(errCode: Int, data: ResponseBody?) {
                    RaldeVio.toast(getString(R.string.shopping_cart_added))
                }
                override fun dataLoadFail(code: Int, err: PMServerErr?) {
                    RaldeVio.toast(err.toString())
                }
            }
        )

        EventBus.getDefault().post(PMLogEvent("click_pod_make_page_addcart", "album"))
    }

    private fun orderPdf() {
        // One shipment of quantity 1 carries the customize and variant ids. When the helper is
        // missing, both ids fall back to 0.
        val shipment = Shipment().apply {
            customizable_id = if (PhotoAlbumDataHelper.gAlbumData == null) 0 else PhotoAlbumDataHelper.gAlbumData!!.orderCustomizeId()
            variant_id = if (PhotoAlbumDataHelper.gAlbumData == null) 0 else PhotoAlbumDataHelper.gAlbumData!!.variantId
            quantity = 1
        }

        val orderShipment = OrderShipment().apply {
            shipments = arrayOf(shipment)
        }
        PMServerFactory.orderPdf(orderShipment, object : PMNetworkCallback<PMOrder>() {
            override fun dataLoadSuccess(errCode: Int, data: PMOrder?) {
                val intent = Intent(this@PMAlbumPreviewActivity, PMWebActivity::class.java)
                // On success a web page opens at the shop host plus "orders/<id>/confirm" so that
                // the created order can be confirmed.
                intent.putExtra("URL", RaldeVio.getShopAPIHost() + "orders/" + data?.id + "/confirm")
                startActivityForResult(intent, 0)
            }
            override fun dataLoadFail(errCode: Int, err: PMServerErr?) {
                RaldeVio.toast(err.toString())
            }
        })
    }

    private fun buy() {
        if (!checkMakeFinish()) return

        EventBus.getDefault().post(PMLogEvent("click_pod_make_page_buy", "album"))
        // Virtual products go through the PDF order and web confirmation. Others go to createOrder
        // with a single variant and customize id, and this screen closes.
        if (PhotoAlbumDataHelper.gAlbumData?.isVirtual == true) {
            orderPdf()
        } else {
            createOrder("album", arrayOf(PhotoAlbumDataHelper.gAlbumData?.variantId ?: 0L), arrayOf(PhotoAlbumDataHelper.gAlbumData?.orderCustomizeId() ?: 0L))
            finish()
        }
    }

    /**
     * The template, its variant and its virtual flag are set on the shared helper at once. The
     * front image and template files are then fetched on the IO dispatcher before the cover is
     * refreshed.
     */
    private fun changeAlbumTemplate(t: PMAlbumTemplate?) {
        if (t == null) return

        if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.mTemplate = t
        if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.variantId = t.variant_id
        if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.isVirtual = t.virtual
        lifecycleScope.launch(Dispatchers.IO) {
            PMImgUtils.loadBmpByUrl(t.description?.front)
            PhotoAlbumDataHelper.gAlbumData?.downloadTemplate2Cache()
            binding.albumView.refreshCover()
        }
    }

    fun clickCover(cover: PMAlbumTemplate?) {
        changeAlbumTemplate(cover)

        // Before the album is saved (buy button hidden), choosing a cover only reveals the save
        // button. After saving, the change is sent at once with updateAlbum.
        if (binding.btnBuy.visibility != View.VISIBLE) showOrGoneSaveBtn()
        else updateAlbum()
    }

    fun forceRefreshCurrentPage() {
        binding.albumView.requestRender()
    }

    fun checkLoadingDone() {
        // Re-renders only once both the first frame is drawn and mGenerateTextureDone is true;
        // mGenerateTextureDone starts out true and is public.
        if (mDrawFrameDone && mGenerateTextureDone) forceRefreshCurrentPage()
    }

    private fun showLeftMessage() {
        // mLeftLayout is whichever panel is active, either the preview message or the buy panel.
        // The change-cover button comes back only when the list has templates.
        animAlphaShow(mLeftLayout)

        val adapter = binding.photoAlbumPreviewCoverList.adapter
        if (((if (adapter == null) 0 else adapter.itemCount) > 0)) binding.photoAlbumPreviewChangeCover.setVisibility(View.VISIBLE)
    }

    private fun hideLeftMessage() {
        animAlphaShow(mLeftLayout, false)
        binding.photoAlbumPreviewChangeCover.setVisibility(View.GONE)
    }

    /**
     * Any running animation is cancelled first. The list then starts 110 dp to the left and fully
     * transparent, and slides in while the indicator, save button, back button and left panel are
     * hidden.
     */
    private fun slideInCoverList() {
        if (isDestroyed) return

        binding.photoAlbumPreviewCoverList.animate().cancel()
        binding.photoAlbumPreviewCoverList.setAlpha(0f)
        binding.photoAlbumPreviewCoverList.setTranslationX(-RaldeVio.dpToPx(this, 110f).toFloat())
        binding.photoAlbumPreviewCoverList.visibility = View.VISIBLE
        binding.photoAlbumPreviewCoverList.animate().alpha(1f).translationX(0f).start()

        animAlphaShow(binding.photoAlbumPreviewCoverHintRoot)
        binding.photoAlbumPreviewIndicator.visibility = View.GONE
        showOrGoneSaveBtn(false)
        animAlphaShow(binding.photoAlbumPreviewBack, false)
        hideLeftMessage()
    }
    private fun slideOutCoverList() {
        binding.photoAlbumPreviewCoverList.animate().cancel()
        // The listener hides the list when the slide finishes and then removes itself. A
        // ViewPropertyAnimator keeps its listener for later animations, so without this step a
        // later slide-in would also end with the list hidden.
        binding.photoAlbumPreviewCoverList.animate()
            .alpha(0f)
            .translationX(-RaldeVio.dpToPx(this, 110f).toFloat())
            .setListener(object : PMSampleAnimatorListener() {
                override fun onAnimationFinish(animation: Animator) {
                    binding.photoAlbumPreviewCoverList.visibility = View.GONE
                    binding.photoAlbumPreviewCoverList.animate().setListener(null)
                }
            })
            .start()

        animAlphaShow(binding.photoAlbumPreviewCoverHintRoot, false)
        binding.photoAlbumPreviewIndicator.visibility = View.VISIBLE
        animAlphaShow(binding.photoAlbumPreviewBack)
        showLeftMessage()
    }

    /**
     * Shared by saveAlbum and updateAlbum. On success the order info is stored, the edit state is
     * reset, the local draft for this baby is cleared, and the screen switches from save to buy
     * and cart. Failure re-enables the save button.
     */
    private val mSavePhotoAlbumCallback = object : PMNetworkCallback<PMOrderInfo>() {
        override fun dataLoadSuccess(errCode: Int, data: PMOrderInfo?) {
            if (PhotoAlbumDataHelper.gAlbumData == null) return

            PhotoAlbumDataHelper.gAlbumData?.setOrderInfo(data)
            PhotoAlbumDataHelper.gAlbumData!!.resetEditState()

            RaldeVio.saveCacheStr("ALBUM_CACHE_" + PhotoAlbumDataHelper.gAlbumData?.babyId, null)

            showOrGoneSaveBtn(false)
            binding.btnBuy.visibility = View.VISIBLE
            binding.btnAdd.visibility = View.VISIBLE

            EventBus.getDefault().post(PMBookShelfChangeEvent())
        }

        override fun dataLoadFail(code: Int, err: PMServerErr?) {
            binding.photoAlbumPreviewSave.isEnabled = true
            RaldeVio.toast(err.toString())
        }
    }

    /**
     * Each size change resets the album margins to 10% horizontally and 5% vertically; page size
     * changes are ignored.
     */
    private inner class AlbumSizeObserver(private val albumView: AlbumView) : AlbumView.SizeChangedObserver {
        override fun onPageSizeChanged(width: Int, height: Int) {
        }

        override fun onSizeChanged(width: Int, height: Int) {
            albumView.setMargins(0.1f, 0.05f, 0.1f, 0.05f)
        }
    }

    override fun onPause() {
        super.onPause()
        // A pending edit is written to local storage before the album view pauses, so the draft
        // survives leaving the screen.
        if (PhotoAlbumDataHelper.gAlbumData?.isEdited == true) PhotoAlbumDataHelper.gAlbumData!!.saveData()
        binding.albumView.onPause()
    }
    override fun onResume() {
        super.onResume()
        // The album view resumes after a 100 ms delay on an IO coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(100L)
            binding.albumView.onResume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: PMSelectImgsCallback) {
        // Only replies to this screen's import request are handled, and an empty selection leaves
        // everything unchanged.
        if (msg.fromWhere != PMAlbumPreviewActivity::class.java.getName()) return
        if (msg.images.isNotEmpty()) {
            // New photos discard the stored order info, so the next save goes through saveAlbum
            // and not through an update.
            if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.removeOrderInfo()
            binding.photoAlbumPreviewMessageLayout.visibility = View.INVISIBLE
            mLeftLayout = binding.photoAlbumBuyLeftLayout
            mLeftLayout.visibility = View.VISIBLE

            // Clearing caches and loading photos run off the main thread. Only the save button
            // change is posted back to the UI thread, after startDraw has queued texture
            // generation.
            Thread {
                clearTextureCache()

                PMImgUtils.clearH3cCache()
                if (PhotoAlbumDataHelper.gAlbumData != null) PhotoAlbumDataHelper.gAlbumData!!.loadPhotos(msg.images)
                startDraw()
                runOnUiThread { this.showOrGoneSaveBtn() }
            }.start()
        }
    }
}
