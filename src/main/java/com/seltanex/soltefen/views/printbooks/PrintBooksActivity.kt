/*
 * Hosts two tabs: a yearbook list and a web page for more products. It also hosts a full-screen
 * "more" menu whose items open web links fetched from the server. initActivityBaseView inflates
 * the views and builds the menu overlay. loadDataOnCreate then fetches the links into the shared
 * webLinks and builds the pager on both success and error. The header button toggles the menu, and
 * the menu's dismiss listener undoes the header changes the button made.
 */
package com.seltanex.soltefen.views.printbooks

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.network.ServerCallback
import analytics.EventTracker
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import app.ui.binding.TabPagerBinding3
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ext.applyInsets
import com.seltanex.soltefen.repository.server.factory.ShoppingApi
import com.seltanex.soltefen.repository.server.model.PrintbooksWebLinks
import com.seltanex.soltefen.repository.server.model.ServerError
import com.raldevio.shop.ui.web.PMWebActivity
import com.raldevio.shop.ui.web.PMWebFragment

class PrintBooksActivity : BaseActivityV2() {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and outlives the activity. Each
         * successful fetch overwrites it, possibly with null; an error leaves it unchanged.
         */
        var webLinks: PrintbooksWebLinks? = null
        fun start(context: Context) {
            context.startActivity(Intent(context, PrintBooksActivity::class.java))
        }
    }

    /**
     * Built lazily from moreMenuOverlay, so setupMoreMenu must run before first access or the
     * lateinit read throws. The popup is focusable and full-size, has clipping disabled and uses a
     * transparent background, so it can cover the whole window.
     */
    private val moreMenu: PopupWindow by lazy {
        PopupWindow(moreMenuOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = false
            isClippingEnabled = false
            setOnDismissListener {
                // Dismissal undoes the header changes made when the menu was opened by btnAdd.
                if (!::binding.isInitialized) return@setOnDismissListener
                binding.btnAdd.setImageResource(R.drawable.vec_bnb_more)
                binding.liveWeatherDivider.setBackgroundResource(R.drawable.separatorGrey)
                binding.tabLayoutContainer.visibility = View.VISIBLE
            }
        }
    }

    private lateinit var binding: TabPagerBinding3
    private lateinit var moreMenuOverlay: View
    private lateinit var moreMenuPanel: View

    /**
     * Indexed by pager position, so its size must match the adapter's item count of 2.
     */
    private val tabTitles =
        intArrayOf(R.string.printbook_yearbook, R.string.printbook_pictureBooks)

    private val tabListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) = styleTab(tab, true)
        override fun onTabUnselected(tab: Tab) = styleTab(tab, false)
        override fun onTabReselected(tab: Tab) = styleTab(tab, true)
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        binding = TabPagerBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        hideActionBar()
        setStatusBarTransparentWithoutNavBar()
        setAppearanceLightStatusBars(true)
        binding.rootLayout.applyInsets()
        binding.loadingView.start()
        // Header height is the status bar plus 54dp, the same value used as moreMenuTop. For
        // example, a 72px status bar plus 54dp at density 2 (108px) gives 180px.
        binding.liveWeatherDivider.layoutParams =
            binding.liveWeatherDivider.layoutParams.also { it.height = DensityUtils.statusBarHeight + DensityUtils.dpToPx(54) }
        binding.backImage.setOnClickListener {
            // While the menu is open, back closes it instead of finishing.
            if (moreMenu.isShowing) moreMenu.dismiss()
            else finish()
        }
        setupMoreMenu()
        EventTracker.trackFailureEvent("timeline_book_list", "")
    }

    override fun loadDataOnCreate() {

        // Both outcomes build the pager, so the screen appears even if the fetch fails; the
        // product tab then gets an empty link.
        ShoppingApi.getAddresses(object : ServerCallback<PrintbooksWebLinks> {
            override fun onSuccess(statusCode: Int, result: PrintbooksWebLinks?) {
                webLinks = result
                val moreProductLink = webLinks?.webLinks?.moreProducts ?: ""
                setupPager(moreProductLink)
                binding.loadingView.stop()
                binding.contentContainer.visibility = View.GONE
            }

            override fun onError(statusCode: Int, serverError: ServerError?) {
                setupPager("")
                binding.loadingView.stop()
                binding.contentContainer.visibility = View.GONE
            }
        })
    }

    /**
     * Only the tab at position 0 starts styled as selected, matching the pager's initial page.
     */
    private fun createTabView(position: Int): TextView =
        TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.tab_width_second),
                resources.getDimensionPixelSize(R.dimen.tab_height)
            )
            gravity = Gravity.CENTER
            text = getString(tabTitles[position])
            textSize = 14f
            styleTabView(this, position == 0)
        }

    private fun setupMoreMenu() {
        val inflater: LayoutInflater = layoutInflater
        // The casts below require the backdrop and the panel to sit directly inside a FrameLayout
        // in this layout.
        moreMenuOverlay = inflater.inflate(R.layout.print_books_more_menu, null, false)
        moreMenuPanel = moreMenuOverlay.findViewById(R.id.moreMenuPanel)!!
        val moreMenuTop: Int = DensityUtils.statusBarHeight + DensityUtils.dpToPx(54)
        moreMenuOverlay.findViewById<View>(R.id.moreMenuBackdrop)!!.also {
            (it.layoutParams as FrameLayout.LayoutParams)
                .also { lp -> lp.topMargin = moreMenuTop }
                .also { lp -> it.layoutParams = lp }
        }
        (moreMenuPanel.layoutParams as FrameLayout.LayoutParams)
            .also { it.topMargin = moreMenuTop }
            .also { moreMenuPanel.layoutParams = it }
        // Touches above the menu are consumed; a tap near either side edge closes the menu.
        moreMenuOverlay.setOnTouchListener { v, event ->
            if (event.y < moreMenuTop) {
                // The edge zones are 56dp wide: at density 3, an ACTION_UP at x ≤ 168px or x ≥
                // width − 168px dismisses the menu. Returning true consumes every event above
                // moreMenuTop, including down and move events.
                if (event.action == MotionEvent.ACTION_UP && (event.x <= DensityUtils.dpToPx(56) || event.x >= v.width - DensityUtils.dpToPx(56))) {
                    moreMenu.dismiss()
                }
                true
            } else {
                false
            }
        }
        moreMenuOverlay.findViewById<View>(R.id.moreMenuBackdrop)!!.setOnClickListener { moreMenu.dismiss() }
        // An empty listener makes the panel clickable, so taps on it outside its items are
        // consumed instead of reaching views beneath it.
        moreMenuPanel.setOnClickListener { }
        moreMenuOverlay.findViewById<View>(R.id.moreOrders)!!.setOnClickListener {
            // Links are read at click time; before a successful fetch they are null, and openUrl
            // ignores them.
            openUrl(webLinks?.webLinks?.orders)
        }
        moreMenuOverlay.findViewById<View>(R.id.moreAddresses)!!.setOnClickListener {
            openUrl(webLinks?.webLinks?.addresses)
        }
        moreMenuOverlay.findViewById<View>(R.id.moreSubscriptions)!!.setOnClickListener {
            openUrl(webLinks?.webLinks?.subscriptions)
        }

        binding.btnAdd.setOnClickListener {
            if (moreMenu.isShowing) moreMenu.dismiss()
            else {
                binding.btnAdd.setImageResource(R.drawable.vec_bnb_more_to_cancel)
                binding.liveWeatherDivider.setBackgroundColor(Color.WHITE)
                binding.tabLayoutContainer.visibility = View.INVISIBLE
                // Shown at the window origin; the overlay's own top margins place the backdrop and
                // panel below the header.
                moreMenu.showAtLocation(binding.headerLayout, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    /**
     * A null or empty link leaves the menu open and does nothing. Otherwise the menu is dismissed
     * first, which restores the header, and then the page opens.
     */
    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        moreMenu.dismiss()
        PMWebActivity.start(this, url)
    }

    /**
     * Inner class, so it can pass the activity as the adapter's fragment host and keep the link
     * for page 1.
     */
    inner class PrintPagerAdapter(
        private val moreProductLink: String
    ) : FragmentStateAdapter(this@PrintBooksActivity) {

        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0) {
                PrintBooksYearbookFragment()
            } else {
                PMWebFragment.newInstance(moreProductLink, 0)
            }
    }

    private var tabMediator: TabLayoutMediator? = null

    private fun setupPager(moreProductLink: String) {
        // Swiping is disabled, so pages change only by tapping tabs.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = PrintPagerAdapter(moreProductLink)
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = createTabView(position)
        }.also { it.attach() }
        binding.tabLayout.addOnTabSelectedListener(tabListener)
        // tabListener was added after the mediator selected tab 0, so that first selection is
        // styled here explicitly.
        binding.tabLayout.getTabAt(0)?.let { styleTab(it, true) }
    }

    private fun styleTabView(tabView: TextView, selected: Boolean) {
        // Selected tabs get white medium text on the selected-date background; unselected tabs get
        // deep grey regular text with no background.
        tabView.setTextColor(ContextCompat.getColor(this, if (selected) R.color.white else R.color.deep_grey))
        tabView.typeface = Typeface.create(if (selected) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
        tabView.background = if (selected) ContextCompat.getDrawable(this, R.drawable.bg_calendar_selected_date) else null
    }

    private fun styleTab(tab: Tab, selected: Boolean) {
        (tab.customView as? TextView)?.let { styleTabView(it, selected) }
    }

    override fun onDestroy() {
        // The listener is removed and the mediator detached before the base teardown.
        binding.tabLayout.removeOnTabSelectedListener(tabListener)
        tabMediator?.detach()
        tabMediator = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Checks the overlay first, because touching the lazy moreMenu before setupMoreMenu would
        // read the uninitialized overlay.
        if (::moreMenuOverlay.isInitialized && moreMenu.isShowing) {
            moreMenu.dismiss()
        } else {
            super.onBackPressed()
        }
    }
}
