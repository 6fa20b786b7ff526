/*
 * Shows a sticker picker as a screen that slides up, with stickers grouped under category tabs. It
 * takes its inputs from a sticky event it removes while reading intent data. Unless the static
 * entry source is "sign", it loads categories two ways at once: cached JSON on an IO thread, and a
 * server request. Both paths end in setupCategories, which builds the tab strip and the fragment
 * pager. The categoriesLoaded flag makes the cached copy be skipped if the server result is
 * already in. Each finish passes null to the stored callback, when there is one.
 */
package com.seltanex.soltefen.views.album.beauty.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import album.sticker.StickerCache
import callback.ResultCallback2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity
import com.seltanex.soltefen.base.activity.BaseActivityV2
import app.ui.binding.TabPagerBinding2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.StatusBarUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategory
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean
import com.soltefen.th_base.thread.ThreadHelper
import event.StickerEventSubscriber
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.network.ServerCallback
import app.beauty.editor.StickerCategoryPagerAdapter
import app.support.EventLogger
import dialog.ToastHelper

class StickerDialog : BaseActivityV2() {
    private lateinit var binding: TabPagerBinding2
    private var pendingRequest: ResultCallback2<Any?>? = null
    private var selectedId: Long? = null
    private var member: IMember? = null
    /**
     * Caller-supplied time in milliseconds. It is sent to the server in seconds and handed to the
     * pager adapter, which gets 0 when it is null.
     */
    private var timeMillis: Long? = null

    /**
     * Set only by a successful server reply. The cache callback reads it to avoid replacing
     * fresher server data.
     */
    private var categoriesLoaded = false
    private var categories: List<StickerCategory>? = null

    /**
     * Reads the companion's static entrySource, so one value is shared by every instance of this
     * screen.
     */
    val isSignMode: Boolean
        get() = "sign" == entrySource

    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        StatusBarUtils.setTransparentStatusBar(window)
        setNavBarColorRes(R.color.text_color)

        binding = TabPagerBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Top margin is the screen height minus 155dp, which keeps the tab strip a fixed 155dp
        // above the bottom edge.
        ViewUtils.wrapMargins(binding.layoutTab)
            .setTopMargin(DensityUtils.screenHeight - DensityUtils.dpToPxDouble(155.0)).apply()

        // Both the background and the content container close the screen, so any tap outside a
        // handled child dismisses it.
        binding.backgroundContent.setOnClickListener { onBackClick(it) }
        binding.contentContainer.setOnClickListener { onCloseClick(it) }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun getPendingTransitionStyle(): AppCompatBaseActivity.PendingTransitionStyle {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimSlidingUp
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // When no sticky event was posted, every field stays null. loadDataOnCreate then sees a
        // null member and closes the screen.
        val event = eventbus.EventBus.getDefault().removeStickyEvent(StickerEventSubscriber::class.java) ?: return
        member = event.member
        selectedId = event.selectedId
        timeMillis = event.timeMillis
        pendingRequest = event.callback
    }

    override fun loadDataOnCreate() {
        // Without a member there is nothing to query, so a network error toast is shown. finish
        // also reports null to any callback.
        if (member == null) {
            ToastHelper.showToastRes(R.string.error_net)
            finish()
            return
        }
        // In sign mode nothing is loaded, so the pager never gets an adapter.
        if (!isSignMode) {
            // Pet is checked before child, so a member flagged as both is sent as "pet".
            val type: String = if (member?.isPet() == true) {
                "pet"
            } else if (member?.isChild() == true) {
                "child"
            } else {
                "adult"
            }
            // Cache load runs in parallel with the request below, so tabs can appear before the
            // server answers.
            ThreadHelper.runOnIO { loadCategoriesInBackground() }
            ServerApi.getStickerCategories(
                type,
                member?.babyId ?: -1L,
                (timeMillis ?: System.currentTimeMillis()) / 1000,
                object : ServerCallback<Any?> {
                    // Errors are ignored, so any categories already shown from the cache stay on
                    // screen.
                    override fun onError(errorCode: Int, error: ServerError?) {
                    }

                    override fun onSuccess(code: Int, baseObj: Any?) {
                        // A null bean leaves categories null, which gives zero tabs and an empty
                        // pager.
                        onCategoriesResult(code, baseObj as StickerCategoryServerBean?)
                    }

                    private fun onCategoriesResult(
                        code: Int,
                        bean: StickerCategoryServerBean?
                    ) {
                        // Set before building the UI, so a cache callback arriving later is
                        // skipped.
                        categoriesLoaded = true
                        setupCategories(bean)
                    }
                }
            )
        }
    }

    // Shows the cached categories while the server request is still running.
    private fun loadCategoriesInBackground() {
        val callback = StickerCategoryCallback(this)
        StickerCache.loadFromCache("getStickerCategories", callback)
    }

    private class StickerCategoryCallback(private val dialog: StickerDialog) : EventLogger<Any?> {
        override fun logEvent(result: Any?, vararg info: Any?) {
            parseCategories(result as String?, *info)
        }

        /**
         * Default case does nothing, so no tabs come from the cache.
         */
        override fun logDefault(vararg info: Any?) {}

        // The cached copy is ignored once the server result has arrived.
        fun parseCategories(json: String?, vararg info: Any?) {
            if (!TextUtils.isEmpty(json) && !dialog.categoriesLoaded) {
                val bean = Global.gson.fromJson(json, StickerCategoryServerBean::class.java)
                dialog.setupCategories(bean)
            }
        }
    }

    /**
     * Can run twice, first from the cache and then from the server. Each run replaces the
     * navigator and the pager adapter.
     */
    private fun setupCategories(category: StickerCategoryServerBean?) {
        categories = category?.categories
        val commonNavigator = CommonNavigator(this)
        // Pivot for scrolling the selected tab into view, as a fraction of the strip width.
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.setPadding(
                    DensityUtils.dpToPxDouble(18.0),
                    DensityUtils.dpToPxDouble(2.0),
                    DensityUtils.dpToPxDouble(18.0),
                    DensityUtils.dpToPxDouble(10.0)
                )
                // A missing category or name gives an empty title instead of failing.
                val text = categories?.get(index)?.name ?: ""
                titleView.text = text
                titleView.textSize = 14f
                titleView.paint.setFakeBoldText(true)
                titleView.normalColor = Global.getColorResource(R.color.black_600)
                titleView.selectedColor = Global.getColorResource(R.color.black)
                // Tapping a title moves the pager. The bind call below keeps the indicator in step
                // when the user swipes.
                titleView.setOnClickListener {
                    binding.pagerContainer.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DensityUtils.dpToPxDouble(5.0).toFloat()
                indicator.lineWidth = DensityUtils.dpToPxDouble(10.0).toFloat()
                indicator.roundRadius = DensityUtils.dpToPxDouble(10.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Global.getColorResource(R.color.background_yellow))
                return indicator
            }
        }
        binding.navTabContainer.setNavigator(commonNavigator)
        ViewPagerHelper.bind(binding.navTabContainer, binding.pagerContainer)
        val adapter = StickerCategoryPagerAdapter(
            supportFragmentManager, categories,
            if (selectedId == null) -1 else selectedId!!, timeMillis ?: 0
        )
        binding.pagerContainer.adapter = adapter
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish on every close path, including the missing-member case.
        pendingRequest?.onResult(null)
    }

    companion object {
        /**
         * Set from outside before launch and never reset here, so a stale value carries over to
         * later openings.
         */
        var entrySource: String? = null
    }
}
