/*
 * Activity for one baby's avatar stickers, made of a header that summarizes the avatars held by
 * TorvoVelAvatarManager and a ViewPager2 of categories with a TabLayout on top.
 * initActivityBaseView has to run first, because it inflates the lateinit binding every other
 * method uses and registers for EventBus. loadDataOnCreate then starts an avatar fetch and a
 * category load, whose result goes into setCategories to build the pager and tabs. Per-category
 * counts arrive through updateCategoryCount, and matching EventBus events call refreshHeader to
 * redraw the header. The tab label and the WhatsApp button read the shared categories list,
 * categoryCounts and the pager's current item.
 */
package com.seltanex.soltefen.views.torvovel

import torvovel.TorvoVelPagerAdapter
import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.models.event.BabyAvatarGenerateStateChangeEvent
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.repository.server.model.Photo
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import app.ui.binding.MainTabsBinding
import app.model4.MemberListHolder
import app.model4.TagListHolder
import app.media.url.ImageLoader2
import app.babies.FamilyMemberCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.stickerpack.WhatsAppStickerIntents

class TorvoVelActivity : BaseActivityV2() {
    val viewModel: TorvoVelViewModel by viewModels()
    private lateinit var binding: MainTabsBinding

    /**
     * Falls back to -1 when the extra is missing, so recordOpen skips clearing avatars and the
     * lookups below run with an id no real baby has.
     */
    private val babyId: Long by lazy { intent.getLongExtra(KEY_BABY_ID, -1) }

    /**
     * Empty when the intent carries no category, which means no tab is preferred over the server's
     * default.
     */
    val categoryId: String by lazy { intent.getStringExtra(KEY_CATEGORY_ID) ?: "" }
    /**
     * Guards recordOpen so that clearAvatars runs at most once per activity instance, even though
     * finish, onDestroy and two click handlers all call it.
     */
    private var tracked = false
    private var tabMediator: TabLayoutMediator? = null
    private var categories: List<TorvoVelCategory> = emptyList()
    /**
     * Keyed by category id and cleared in setCategories; a key is present only after
     * updateCategoryCount has run for that category, and that presence is what makes a category
     * "ready" in updateWhatsAppVisibility.
     */
    private val categoryCounts = LinkedHashMap<Long, Int>()
    /**
     * A single listener instance lets setCategories remove it before adding it again, so
     * rebuilding the tabs never registers it twice.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.setTabStyle(true)
            updateCountLabel(tab.position)
            updateWhatsAppVisibility()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) = tab.setTabStyle(false)

        // Reselecting runs the same restyle and refresh as selecting, so the label and button are
        // recomputed even when the tab does not change.
        override fun onTabReselected(tab: TabLayout.Tab) {
            tab.setTabStyle(true)
            updateCountLabel(tab.position)
            updateWhatsAppVisibility()
        }
    }

    /**
     * The first call with a valid baby id clears that baby's avatars in the manager; every later
     * call does nothing.
     */
    fun recordOpen() {
        if (!tracked && babyId > 0) {
            tracked = true
            TorvoVelAvatarManager.getInstance().clearAvatars(babyId)
        }
    }

    fun openCreateAvatar() {
        viewModel.pickAvatarImage(this, babyId)
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {}

    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        binding = MainTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarTransparentWithoutNavBar()
        binding.constraintLayout.applyStatusBarAndBottomPadding()
        // The view starts hidden only on the Google Play channel with WhatsApp installed;
        // setCategories later sets it again from whether any categories exist.
        binding.view.visibility =
            if (DensityUtils.isGooglePlayChannel() && WhatsAppStickerIntents.isWhatsAppInstalled()) View.GONE else View.VISIBLE
        updateWhatsAppVisibility()

        binding.imageView.setOnClickListener { finish() }

        // Both the count label and the avatar strip open the avatar list, and both call recordOpen
        // before leaving.
        binding.textView4.setOnClickListener {
            recordOpen()
            TorvoVelAvatarActivity.start(this, babyId)
        }
        binding.linearLayout.setOnClickListener {
            recordOpen()
            TorvoVelAvatarActivity.start(this, babyId)
        }
        binding.blTextView.setOnClickListener { openCreateAvatar() }
        // Returns early if no category is selected. Otherwise it snapshots the category list and
        // each category's page avatars, together with the ids that have reported a count, and
        // passes them all to the preview screen.
        binding.blLinearLayout.setOnClickListener {
            val category = getSelectedCategory() ?: return@setOnClickListener
            val babyId = babyId
            val currentAvatars = viewModel.getPageAvatars(category.id)
            val categoriesSnapshot = categories
            val avatarsByCategory = categoriesSnapshot.associate { it.id to viewModel.getPageAvatars(it.id) }
            TorvoVelWhatsAppPreviewActivity.startPreview(
                this,
                babyId,
                category,
                currentAvatars,
                categoriesSnapshot,
                avatarsByCategory,
                categoryCounts.keys.toSet()
            )
        }

        val baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        binding.textView5.text = baby.mDisplayName
        EventTracker.trackFailureEvent("sticker_list_page", "")
        // Matched by the unregister call in onDestroy, which keeps the onEvent handlers below from
        // running after the activity is gone.
        EventBus.getDefault().register(this)
    }

    override fun loadDataOnCreate() {
        // The header first draws from the manager's cached state; TorvoVelAvatarsLoadedEvent
        // triggers a redraw when the fetch lands.
        TorvoVelAvatarManager.getInstance().fetchLatestAvatars(babyId)
        // Tabs are built only when the callback delivers categories; until then the pager has no
        // adapter.
        viewModel.loadCategories(babyId) { setCategories(it) }
        refreshHeader()
    }

    /**
     * Reads the generating flag, the count and the top avatars from the manager and picks a header
     * state. It shows the empty state only when nothing is generating and the count is 0. For
     * example, generating with a count of 0 shows the "generated" text with imageView2 visible,
     * while a finished count of 3 shows the sticker_count text formatted with 3.
     */
    fun refreshHeader() {
        val top4 = TorvoVelAvatarManager.getInstance().getTopAvatars(babyId)
        val count = TorvoVelAvatarManager.getInstance().getAvatarCount(babyId)
        val isGenerating = TorvoVelAvatarManager.getInstance().isGenerating(babyId)
        val hasAvatar = count > 0
        updateWhatsAppVisibility()

        if (!isGenerating && !hasAvatar) {
            showEmptyState()
            return
        }

        // With count 0, showAvatarCountState hides the avatar count text.
        showAvatarCountState(count)
        loadTop4Image(top4)
        updateStatusText(isGenerating, hasAvatar, count)
        renderTop4Avatars(top4)
    }

    /**
     * With no avatars it shows the logo with no padding; otherwise it loads the first avatar's
     * image with 5dp padding on every side.
     */
    fun loadTop4Image(top4: List<TorvoVelAvatar>) {
        if (top4.isEmpty()) {
            binding.blImageView.setImageResource(R.drawable.ic_sticker_logo)
            binding.blImageView.setPadding(0, 0, 0, 0)

        } else {
            ImageLoader2.getInstance().displayImage(top4[0].image_url, binding.blImageView)
            val padding = DensityUtils.dpToPx(5)
            binding.blImageView.setPadding(padding, padding, padding, padding)

        }
    }

    /**
     * Sets each view that showAvatarCountState and updateStatusText also change, so switching back
     * from a populated header leaves nothing from that state behind.
     */
    fun showEmptyState() {
        binding.blFrameLayout.setBackgroundResource(R.drawable.bg_sticker_icon)
        binding.imageView3.setImageResource(R.drawable.bg_top_4_image)
        binding.imageView3.visibility = View.VISIBLE
        binding.frameLayout.visibility = View.GONE
        binding.textView2.setTextColor(getColor(R.color.white))
        binding.textView2.setText(R.string.sticker_empty_hint)
        binding.blTextView.visibility = View.VISIBLE
        binding.textView6.visibility = View.GONE
        binding.textView4.visibility = View.GONE
        binding.linearLayout.visibility = View.GONE
        binding.textView3.visibility = View.VISIBLE

        binding.blImageView.setImageResource(R.drawable.ic_sticker_logo)
        binding.blImageView.setPadding(0, 0, 0, 0)

        binding.imageView2.visibility = View.GONE
    }

    fun showAvatarCountState(count: Int) {
        binding.blFrameLayout.setBackgroundResource(R.drawable.bg_sticker_icon_selected)
        binding.blTextView.visibility = View.GONE
        binding.textView3.visibility = View.GONE
        binding.textView6.visibility = View.VISIBLE
        binding.linearLayout.visibility = View.VISIBLE
        // A count of 0 hides the number, which happens while the first avatars are still
        // generating.
        binding.textView4.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.textView4.text = count.toString()
    }

    /**
     * During generation imageView2 shows only when there are no avatars yet, and the text switches
     * between a partial and a full "generating" message. When generation is done it shows the
     * static image and the formatted count.
     */
    fun updateStatusText(isGenerating: Boolean, hasAvatar: Boolean, count: Int) {
        if (isGenerating) {
            binding.imageView2.visibility = if (hasAvatar) View.GONE else View.VISIBLE
            binding.imageView3.visibility = View.GONE
            binding.frameLayout.visibility = View.VISIBLE
            binding.textView2.setTextColor(getColor(R.color.white_70))
            binding.textView2.setText(if (hasAvatar) R.string.sticker_text_generated_partial else R.string.sticker_text_generated)

        } else {
            binding.imageView2.visibility = View.GONE
            binding.imageView3.visibility = View.VISIBLE
            binding.imageView3.setImageResource(R.drawable.bg_top_4_clank)
            binding.frameLayout.visibility = View.GONE
            binding.textView2.setTextColor(getColor(R.color.home_page_list_bg))
            binding.textView2.text = Global.getFormattedString(R.string.sticker_count, count)
        }
    }

    fun renderTop4Avatars(top4ScoreAvatars: List<TorvoVelAvatar>) {
        // Splits the screen width, minus 72dp, into five equal squares: one for the add tile and
        // four for avatars. For example, a 1080px-wide screen at density 3 gives (1080 - 216) / 5
        // = 172px per tile.
        val avatarSizePxFinal = (DensityUtils.screenWidth - DensityUtils.dpToPx(72)) / 5

        binding.linearLayout.apply {
            // The strip is rebuilt from scratch on every refresh, so earlier tiles never pile up.
            removeAllViews()
            addView(createAddView(avatarSizePxFinal))
            // An empty list gives four loading placeholders. Otherwise one tile is added per
            // avatar in the list, and this code does not cap that number at four.
            if (top4ScoreAvatars.isEmpty()) {
                repeat(4) {
                    addView(createPlaceholderView(avatarSizePxFinal))
                }
                return@apply
            }
            top4ScoreAvatars.forEach { avatar ->
                addView(createAvatarView(avatarSizePxFinal, avatar.image_url, avatar.is_new))
            }
        }
    }

    fun createAvatarView(avatarSizePxFinal: Int, imageUrl: String, isNew: Boolean): View {
        // The layout is inflated without a parent, so the LinearLayout params have to be set
        // explicitly to give the tile its square size and 10dp start margin.
        val view = layoutInflater.inflate(R.layout.item_sticker_avatar, null, false)
        view.layoutParams = LinearLayout.LayoutParams(avatarSizePxFinal, avatarSizePxFinal).apply {
            marginStart = DensityUtils.dpToPx(10)
        }
        view.findViewById<FrameLayout>(R.id.item_container)!!.setBackgroundResource(R.drawable.bg_sticker_list)
        view.findViewById<ImageView>(R.id.imageView)!!.apply {
            visibility = View.VISIBLE
            ImageLoader2.getInstance().displayImage(imageUrl, this)
        }
        view.findViewById<LottieAnimationView>(R.id.lottie_loading_ingress)!!.visibility = View.GONE
        view.findViewById<ImageView>(R.id.imageNewFlag)!!.visibility =
            if (isNew) View.VISIBLE else View.GONE
        return view
    }

    /**
     * Uses the same layout as an avatar tile, but hides the image and "new" flag and shows the
     * Lottie loading animation.
     */
    fun createPlaceholderView(avatarSizePxFinal: Int): View {
        val view = layoutInflater.inflate(R.layout.item_sticker_avatar, null, false)
        view.layoutParams = LinearLayout.LayoutParams(avatarSizePxFinal, avatarSizePxFinal).apply {
            marginStart = DensityUtils.dpToPx(10)
        }
        view.findViewById<FrameLayout>(R.id.item_container)!!
            .setBackgroundResource(R.drawable.bg_sticker_list_single)
        view.findViewById<ImageView>(R.id.imageView)!!.visibility = View.GONE
        view.findViewById<LottieAnimationView>(R.id.lottie_loading_ingress)!!.visibility =
            View.VISIBLE
        view.findViewById<ImageView>(R.id.imageNewFlag)!!.visibility = View.GONE
        return view
    }

    /**
     * The add tile has no start margin, unlike the avatar tiles, and it starts avatar creation
     * when tapped.
     */
    fun createAddView(avatarSizePxFinal: Int): View {
        val view = layoutInflater.inflate(R.layout.item_sticker_avatar_add, null)
        view.layoutParams = LinearLayout.LayoutParams(avatarSizePxFinal, avatarSizePxFinal)
        view.setOnClickListener { openCreateAvatar() }
        return view
    }

    /**
     * Replaces the categories and forgets all counts, so the label stays blank and the WhatsApp
     * button stays hidden until updateCategoryCount reports again. An empty list hides the tabs,
     * removes the adapter and detaches the mediator.
     */
    fun setCategories(categories: List<TorvoVelCategory>) {
        this.categories = categories
        this.categoryCounts.clear()
        updateWhatsAppVisibility()
        if (categories.isEmpty()) {
            binding.tabLayout.visibility = View.GONE
            binding.view.visibility = View.GONE
            binding.textView7.text = ""
            binding.viewPager.adapter = null
            tabMediator?.detach()
            tabMediator = null
            return
        }
        binding.tabLayout.visibility = View.VISIBLE
        binding.view.visibility = View.VISIBLE
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = TorvoVelPagerAdapter(this, babyId, categories.toMutableList())

        // A category id passed in the intent wins over the server's default category
        var position = categories.indexOfFirst { it.current_default }.coerceAtLeast(0)
        if (categoryId.isNotEmpty()) {
            val index = categories.indexOfFirst { it.id.toString() == categoryId }
            if (index >= 0) position = index
        }
        // The page is set before the mediator attaches, because the tab builder reads currentItem
        // to decide which tab is bold.
        binding.viewPager.setCurrentItem(position, false)
        // Detaching the previous mediator keeps two mediators from driving the same TabLayout
        // after categories are reloaded.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, index ->
            tab.text = categories[index].name
            tab.customView = createTabTextView(categories[index].name, index == binding.viewPager.currentItem)
        }.apply { attach() }

        binding.tabLayout.removeOnTabSelectedListener(tabListener)
        binding.tabLayout.addOnTabSelectedListener(tabListener)
        updateCountLabel(position)
        updateWhatsAppVisibility()
    }

    /**
     * Stores the count for any category, but updates the label only when that category is the one
     * currently shown.
     */
    fun updateCategoryCount(categoryId: Long, count: Int) {
        categoryCounts[categoryId] = count
        val selectedCategory = categories.getOrNull(binding.viewPager.currentItem)
        if (selectedCategory?.id == categoryId) {
            binding.textView7.text = getString(R.string.sticker_category_count, count)
        }
        updateWhatsAppVisibility()
    }

    /**
     * An out-of-range position or a category without a reported count gives an empty label.
     */
    fun updateCountLabel(position: Int) {
        val selectedId = categories.getOrNull(position)?.id
        val count = selectedId?.let { categoryCounts[it] }
        binding.textView7.text = count?.let {
            getString(R.string.sticker_category_count, it)
        } ?: ""
    }

    /**
     * Only affects tabs whose custom view is a TextView, such as those made by createTabTextView;
     * any other tab is left unchanged.
     */
    fun TabLayout.Tab.setTabStyle(selected: Boolean) {
        val textView = customView as? TextView ?: return
        textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textView.setTextColor(
            ContextCompat.getColor(
                this@TorvoVelActivity,
                if (selected) R.color.tab_layout_indicator_selected_color else R.color.tab_layout_indicator_unselected_color
            )
        )
    }

    /**
     * The button shows only when all four checks pass: Google Play channel, WhatsApp installed,
     * the selected category has reported a count, and the manager holds at least one avatar for
     * this baby.
     */
    fun updateWhatsAppVisibility() {
        val selectedCategoryId = categories.getOrNull(binding.viewPager.currentItem)?.id
        val categoryReady = selectedCategoryId != null && categoryCounts.containsKey(selectedCategoryId)
        val hasMyAvatars = TorvoVelAvatarManager.getInstance().getAvatarCount(babyId) > 0
        binding.linearLayout3.visibility = if (
            !DensityUtils.isGooglePlayChannel() ||
            !WhatsAppStickerIntents.isWhatsAppInstalled() ||
            !categoryReady ||
            !hasMyAvatars
        ) View.GONE else View.VISIBLE
    }

    fun getSelectedCategory(): TorvoVelCategory? = categories.getOrNull(binding.viewPager.currentItem)

    fun createTabTextView(title: String, selected: Boolean): TextView = TextView(this).apply {
        text = title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        setTextColor(ContextCompat.getColor(this@TorvoVelActivity, if (selected) R.color.tab_layout_indicator_selected_color else R.color.tab_layout_indicator_unselected_color))
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request codes 1 and 100 go on. Code 100 passes true as the
        // last argument to the create screen.
        if (resultCode != RESULT_OK || (requestCode != 1 && requestCode != 100)) {
            return
        }
        // Returns early when the data is missing, the photos array is empty or its first element
        // is not a Photo; only that first photo's picture is used.
        val photos = data?.getParcelableArrayExtra("photos") ?: return
        if (photos.isEmpty() || photos[0] !is Photo) return
        TorvoVelAvatarCreateActivity.start(this, babyId, (photos[0] as Photo).picture, requestCode == 100)
    }

    override fun finish() {
        recordOpen()
        super.finish()
    }

    override fun onDestroy() {
        // Calls recordOpen only when the activity is finishing, so destruction for a configuration
        // change leaves the manager's avatars in place.
        if (isFinishing) {
            recordOpen()
        }
        // Releases the mediator's link between the TabLayout and the pager before the activity
        // goes away.
        tabMediator?.detach()
        tabMediator = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Ignores blank names, an empty category list, a missing category with id -1 and an unchanged
     * name.
     */
    fun renameCategory(name: String) {
        val newTitle = name.trim()
        if (newTitle.isEmpty() || categories.isEmpty()) return

        // Only the category with id -1 takes a new title
        val index = categories.indexOfFirst { it.id == -1L }
        if (index < 0) return

        val category = categories[index]
        if (category.name == newTitle) return

        // Replaces the activity's list with an edited copy; the pager adapter keeps the copy it
        // was given in setCategories.
        categories = categories.toMutableList().also {
            it[index] = category.copy(name = newTitle)
        }
        binding.tabLayout.getTabAt(index)?.let { tab ->
            val selected = index == binding.tabLayout.selectedTabPosition
            tab.text = newTitle
            // The custom view is replaced as well, because the tab shows its text through that
            // view and the new one keeps the current selected style.
            tab.customView = createTabTextView(newTitle, selected)

            binding.tabLayout.requestLayout()

            // If the tabs are laid out and no layout is pending, it scrolls right away. Otherwise
            // a one-shot listener waits for the next layout pass, so the scroll uses the renamed
            // tab's new width.
            if (binding.tabLayout.isLaidOut && !binding.tabLayout.isLayoutRequested) {
                if (!isFinishing && !isDestroyed) {
                    scrollToCurrentTab()
                }
            } else {
                binding.tabLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first so it runs only once, and the
                        // activity's state is checked again because the layout pass may come after
                        // the activity is finishing or destroyed.
                        v.removeOnLayoutChangeListener(this)
                        if (!this@TorvoVelActivity.isFinishing && !this@TorvoVelActivity.isDestroyed) {
                            scrollToCurrentTab()
                        }
                    }
                })
            }
        }
    }

    private fun scrollToCurrentTab() {
        val pos = binding.tabLayout.selectedTabPosition
        // Guards against a selected position of -1 or one past the tab count.
        if (pos >= 0 && pos < binding.tabLayout.tabCount) {
            binding.tabLayout.setScrollPosition(pos, 0f, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorvoVelAvatarsLoadedEvent) {
        // Each handler runs on the main thread and redraws the header only when the event concerns
        // this screen's baby.
        if (event.babyId == babyId) {
            refreshHeader()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MemberListHolder) {
        // Members are matched against the baby id converted to a string.
        if (event.members.contains(babyId.toString())) {
            refreshHeader()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagListHolder) {
        if (event.tags.contains(babyId.toString())) {
            refreshHeader()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BabyAvatarGenerateStateChangeEvent) {
        if (event.babyId == babyId) {
            refreshHeader()
        }
    }

    companion object {
        private const val KEY_BABY_ID = "baby_id"
        private const val KEY_CATEGORY_ID = "category_id"

        fun start(context: Context, babyId: Long) {
            context.startActivity(Intent(context, TorvoVelActivity::class.java).apply {
                putExtra(KEY_BABY_ID, babyId)
            })
        }

        /**
         * Unlike start, this also passes a category id, so setCategories opens on that tab when
         * the id matches a loaded category.
         */
        fun createIntent(context: Context, babyId: Long, categoryId: String): Intent {
            return Intent(context, TorvoVelActivity::class.java).apply {
                putExtra(KEY_BABY_ID, babyId)
                putExtra(KEY_CATEGORY_ID, categoryId)
            }
        }
    }
}
