/*
 * Lets the user edit a multi-page calendar: a ViewPager shows one page per calendar entry, and a
 * horizontal thumbnail strip with a header tile mirrors it. loadDataOnCreate reads the calendar,
 * template and photo position holders from the launching intent, then waits for the pager's first
 * pre-draw to size pages to a fixed 1000:1511 ratio and attach the adapters. Photos picked through
 * an EventBus select request come back in onEvent, which fills pages and resets their position
 * holders. Cancel restores the intent's original holders and Done requires a photo on every page;
 * both save a local record and hand over to the preview screen.
 */
package com.raldevio.shop.ui.products.calendar

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.raldevio.shop.R
import com.raldevio.shop.base.PMBaseActivity
import com.raldevio.shop.beans.PMAlbumTemplate
import com.raldevio.shop.beans.PMCalendarInfo
import com.raldevio.shop.beans.PMLocalCalendarInfo
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.PMPosHolder
import com.raldevio.shop.databinding.CalendarEditActivityBinding
import com.raldevio.shop.databinding.ItemCalendarThumbsHeaderBinding
import com.raldevio.shop.events.PMSelectImgsCallback
import com.raldevio.shop.events.PMSelectImgsEvent
import com.raldevio.shop.ui.products.calendar.adapters.PMCalendarThumbAdapter
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PMCalendarEditActivity: PMBaseActivity<CalendarEditActivityBinding>(CalendarEditActivityBinding::inflate) {
    private val PAGE_WIDTH = 1000
    private val PAGE_HEIGHT = 1511
    private lateinit var mType: String
    lateinit var mBabyId: String
    private var mVariantId: Long = 0
    private var mCalendarId: Long = 0
    private var mFromDate: String? = null
    private var mOrderInfo: PMOrderInfo? = null
    private var mTemplate: PMAlbumTemplate? = null
    /**
     * One holder per page, indexed like mCalendarInfo; only initialised when the intent carries a
     * non-empty list, otherwise the activity finishes first.
     */
    private lateinit var mPosHolders: ArrayList<PMPosHolder>
    private lateinit var mCalendarInfo: ArrayList<PMCalendarInfo>
    /**
     * Page size in pixels, fixed in the pre-draw listener and reused by the gesture guide to map
     * placeholder fractions onto the screen.
     */
    private var mViewPagerWidth: Int = 0
    private var mViewPagerHeight: Int = 0
    private var mFragmentAdapter: CalendarFragmentAdapter? = null

    /**
     * About 0.662, so a page's width is its height times this value.
     */
    val PAGE_PROPORTION = PAGE_WIDTH.toFloat() / PAGE_HEIGHT.toFloat()

    override fun loadDataOnCreate() {
        mCalendarId = intent.getLongExtra("CALENDAR_ID", 0L)
        mBabyId = intent.getStringExtra("baby_id") ?: ""
        mFromDate = intent.getStringExtra("from_date")
        mVariantId = intent.getLongExtra("variant_id", 0)
        mType = intent.getStringExtra("type") ?: ""
        mOrderInfo = intent.getSerializableCompat("order_info")
        mTemplate = intent.getSerializableCompat("template")
        val positions = intent.getSerializableCompat<java.util.ArrayList<PMPosHolder>>("pos_holders")
        val calendarInfo = intent.getSerializableCompat<java.util.ArrayList<PMCalendarInfo>>("calendar_infos")
        // A missing calendar list becomes empty rather than null, so later size and any() checks
        // still work.
        mCalendarInfo = calendarInfo ?: kotlin.collections.ArrayList()
        if (positions.isNullOrEmpty()) {
            finish()
            return
        }
        // Each holder is copied, so edits to mPosHolders do not touch the list read from the
        // intent that Cancel restores.
        mPosHolders = kotlin.collections.ArrayList(positions.map { it.copy() })
        configViewPager()
    }

    private fun configViewPager() {
        // Measured sizes are only known after layout, so pager setup waits for the first pre-draw.
        binding.viewPager.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // 这里的代码会在视图绘制到屏幕之前被调用
                    binding.viewPager.viewTreeObserver.removeOnPreDrawListener(this)
                    mViewPagerHeight = binding.viewPager.measuredHeight
                    mViewPagerWidth = (mViewPagerHeight * PAGE_PROPORTION).toInt()
                    val screenWidth = binding.viewPager.measuredWidth
                    val margins = RaldeVio.dpToPx(this@PMCalendarEditActivity, 20f)
                    // Shrink the page until it fits into the pager's width
                    while (mViewPagerWidth >= screenWidth) {
                        mViewPagerHeight -= margins
                        mViewPagerWidth = (mViewPagerHeight * PAGE_PROPORTION).toInt()
                    }
                    mFragmentAdapter = CalendarFragmentAdapter(supportFragmentManager, mViewPagerWidth, mViewPagerHeight, mCalendarInfo, mTemplate)
                    binding.viewPager.adapter = mFragmentAdapter
                    // The thumbnail adapter is created in initViews, which must already have run
                    // for this cast to succeed.
                    val adapter = binding.calendarThumbList.adapter as PMCalendarThumbAdapter
                    adapter.setList(mCalendarInfo)
                    val index = intent.getIntExtra("index", 0)
                    binding.viewPager.setCurrentItem(index, false)
                    // The guide flag is read off the main thread, and the UI work is then posted
                    // back to it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val showGestureGuide = RaldeVio.getCacheBool("CalendarMakeGuide")?.firstOrNull()
                        runOnUiThread { onGuideFlagLoaded(showGestureGuide, this@PMCalendarEditActivity) }
                    }
                    // Returning false cancels this drawing pass, so the pager redraws with its
                    // adapter attached.
                    return false
                }
            }
        )
    }

    private fun onGuideFlagLoaded(showGestureGuide: Boolean?, context: PMCalendarEditActivity) {
        // A null or false flag means the guide has not been shown; the flag is stored first, so it
        // appears only once.
        if (showGestureGuide != true) {
            RaldeVio.saveCacheBool("CalendarMakeGuide", true)
            context.showGestureGuide()
        }
    }

    private fun showGestureGuide(status: Boolean = true) {
        if (status) {
            val viewPagerTop = binding.viewPager.top
            val viewPagerLeft = (screenWidth - mViewPagerWidth) / 2
            // The placeholder's x, y, w and h are fractions of the page, so multiplying by the
            // page size gives pixels; e.g. x 0.1 and w 0.8 on an 880px page give centerX = left +
            // 440.
            val photoHolder = mCalendarInfo[0].placeholder
            val centerX = viewPagerLeft + (((photoHolder?.x ?: 0f) + (photoHolder?.w ?: 0f) / 2f) * mViewPagerWidth).toInt()
            val centerY = viewPagerTop + (((photoHolder?.y ?: 0f) + (photoHolder?.h ?: 0f) / 2f) * mViewPagerHeight).toInt()
            val circleX = viewPagerLeft + ((photoHolder?.x ?: 0f) * mViewPagerWidth).toInt()
            // circleX/circleY are the placeholder's bottom-left corner, where the text hint is
            // placed.
            val circleY = viewPagerTop + (((photoHolder?.y ?: 0f) + (photoHolder?.h ?: 0f)) * mViewPagerHeight).toInt()

            val maskLay = findViewById<View>(R.id.mask_calendar_gesture_guide)!!
            val guideImage = findViewById<View>(R.id.calendar_gesture_guide_image)!!
            val guideText = findViewById<View>(R.id.calendar_gesture_guide_text)!!

            val imgSize = 62
            val imgRadius = RaldeVio.dpToPx(this, imgSize.toFloat()) / 2

            val layoutParams1 = guideImage.layoutParams as RelativeLayout.LayoutParams
            // Subtracting half of the 62dp image centres it on the placeholder.
            layoutParams1.leftMargin = centerX - imgRadius
            layoutParams1.topMargin = centerY - imgRadius

            val layoutParams2 = guideText.layoutParams as RelativeLayout.LayoutParams
            layoutParams2.leftMargin = circleX
            layoutParams2.topMargin = circleY + RaldeVio.dpToPx(this, 10f)

            maskLay.visibility = View.VISIBLE
            maskLay.setOnClickListener {
                showGestureGuide(false)
                // The listener is cleared so further taps on the mask do not start the fade again.
                maskLay.setOnClickListener(null)
            }
        } else {
            val maskLay = findViewById<View>(R.id.mask_calendar_gesture_guide)!!
            // The hide path fades the mask out instead of switching it off at once.
            val controller = AnimVisibilityController(
                maskLay,
                0,
                R.anim.fade_out
            )
            // Marks the mask as currently visible before asking the controller to hide it.
            controller.visible = View.VISIBLE
            controller.hide()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.calendarThumbList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = PMCalendarThumbAdapter()
        val headerBinding = createViewBinding<ItemCalendarThumbsHeaderBinding>(R.layout.item_calendar_thumbs_header, binding.calendarThumbList) { ItemCalendarThumbsHeaderBinding.bind(it) }
        adapter.addHeaderView(headerBinding.root, orientation = LinearLayout.HORIZONTAL)
        adapter.headerLayout?.setOnClickListener {
            // Asks for exactly one image per calendar page; a baby id that is not numeric is sent
            // as null.
            EventBus.getDefault().post(
                PMSelectImgsEvent(
                    CalendarEditFragment::class.java.name,
                    minImageCount = mCalendarInfo.size,
                    maxImageCount = mCalendarInfo.size,
                    thBabyId = mBabyId.toLongOrNull()
                )
            )
        }
        adapter.setOnItemClickListener { _, _, position -> binding.viewPager.setCurrentItem(position) }
        binding.calendarThumbList.adapter = adapter
        binding.btnCancel.setOnClickListener {
            // Cancel discards edits by reverting to the holders the screen was opened with, or an
            // empty list if none were passed.
            val holders = if (intent.hasExtra("pos_holders")) {
                intent.getSerializableCompat<java.util.ArrayList<PMPosHolder>>("pos_holders")
            } else {
                null
            } ?: kotlin.collections.ArrayList<PMPosHolder>()
            mPosHolders = holders
            finishEdit()
        }
        binding.btnDone.setOnClickListener {
            // Done is refused while any page still lacks a photo.
            if (mCalendarInfo.any { it.photo == null }) {
                RaldeVio.toast(getString(R.string.calendar_photos_not_enough))
            } else {
                finishEdit(true)
            }
        }
        // Keeps the thumbnail selection, title number and strip scroll in step with the shown
        // page.
        binding.viewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                refreshCurrentThumb(position)
                scrollThumbList(position)
            }
        })
        EventBus.getDefault().register(this)
    }

    private fun scrollThumbList(position: Int) {
        if (position == 0) {
            binding.calendarThumbList.smoothScrollToPosition(0)
        } else {
            // The header tile sits before the thumbnails, so page n is at list position n + 1;
            // page 0 scrolls to 0 so the header stays in view.
            binding.calendarThumbList.smoothScrollToPosition(position + 1)
        }
    }

    private fun refreshCurrentThumb(position: Int) {
        val adapter = binding.calendarThumbList.adapter as PMCalendarThumbAdapter
        adapter.setSelectedIndex(position)
        // The title shows a 1-based page number.
        binding.calendarTitle.text = getText(R.string.make_calendar_with_num).toString().format(position + 1)
    }

    override fun onBack() {
        // Back behaves like Cancel, dropping edits and returning to preview.
        binding.btnCancel.performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews so no further select callbacks reach this
        // activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PMSelectImgsCallback) {
        // One image replaces only the shown page; several fill every page, cycling through the
        // images, e.g. 12 pages and 5 images put image 2 on page 7.
        when (event.images.size) {
            1 -> {
                val idx = binding.viewPager.currentItem
                mCalendarInfo[idx].photo = event.images.first()
                // A new photo gets a fresh default holder, which drops any earlier crop or
                // position for that page.
                setPosHolder(idx, CalendarHelper.getDefaultPosHolder(mCalendarInfo[idx]))
            }
            else -> {
                RaldeVio.toast("FN")
                for (i in 0 until mCalendarInfo.size) {
                    mCalendarInfo[i].photo = event.images[i % event.images.size]
                    setPosHolder(i, CalendarHelper.getDefaultPosHolder(mCalendarInfo[i]))
                }
            }
        }
        val adapter = binding.calendarThumbList.adapter as PMCalendarThumbAdapter
        // Both the strip and the pager are refreshed because each reads from mCalendarInfo.
        adapter.notifyDataSetChanged()
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    /**
     * Page indexes address mPosHolders directly, so it must have at least as many entries as the
     * calendar has pages.
     */
    fun setPosHolder(index: Int, posHolder: PMPosHolder) {
        mPosHolders[index] = posHolder
        // Each page has its own cache name built from baby id, start date and page index, e.g.
        // calendar_<babyId>_<fromDate>_3.
        val filename = "calendar_${mBabyId}_${mFromDate}_$index"
        PMImgUtils.save2Cache(filename, null)
    }

    fun getPosHolder(index: Int): PMPosHolder {
        return mPosHolders[index]
    }

    private fun backToPreviewActivity(hasModify: Boolean) {
        val intent = Intent(this, PMCalendarPreviewActivity::class.java)
        intent.putExtra("baby_id", mBabyId)
        intent.putExtra("variant_id", mVariantId)
        intent.putExtra("type", mType)
        intent.putExtra("from_date", mFromDate)
        // Only the template id is passed; the preview gets no calendar data in the intent.
        intent.putExtra("work_template_id", mTemplate?.id)
        intent.putExtra("HAS_MODIFY", hasModify)
        startActivityForResult(intent, 0)
        finish()
    }

    private fun finishEdit(hasModify: Boolean = false) {
        // The order's url is cleared whenever editing ends, whether by Cancel or Done.
        mOrderInfo?.url = null
        val localItem = PMLocalCalendarInfo(mBabyId, mVariantId, mType)
        localItem.fromDate = mFromDate
        localItem.holders = mPosHolders
        localItem.calendarInfo = mCalendarInfo
        localItem.orderInfo = mOrderInfo
        localItem.template = mTemplate
        // A non-positive id from the intent is stored as null.
        localItem.calendarId = if (mCalendarId > 0) mCalendarId else null
        localItem.save()
        // Saving happens before leaving, so the preview screen can read the stored record.
        backToPreviewActivity(hasModify)
    }
}
