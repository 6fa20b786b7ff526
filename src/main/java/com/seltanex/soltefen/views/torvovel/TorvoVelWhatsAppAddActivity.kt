/*
 * Runs a sticker-picking screen for one preview session, named by a string key, that reads from
 * and writes to StickerPreviewCache. Startup seeds the session snapshot if it has none, copies up
 * to 30 cached selections into an ordered map and shows the cached categories as tabs.
 * loadDataOnCreate may then fetch categories through the view model and rebuild the tabs, keeping
 * a user-set custom tab name. Page fragments query and toggle selections here, and each toggle
 * refreshes the count label and every attached page fragment. Save writes the selection back and
 * returns RESULT_OK, while close just finishes.
 */
package com.seltanex.soltefen.views.torvovel

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.dialog.ToastUtils
import app.stickerpack.StickerPreviewCache
import torvovel.TorvoVelWhatsAppPagerAdapter
import app.ui.binding.TabPagerBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyInsetPadding
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel

/**
 * Standalone WhatsApp-style add-stickers screen.
 * Receives the session key + initial category, manipulates [StickerPreviewCache], and finishes.
 */
class TorvoVelWhatsAppAddActivity : BaseActivityV2() {

    private lateinit var binding: TabPagerBinding

    private val viewModel: TorvoVelViewModel by viewModels()

    private var categories: List<TorvoVelCategory> = emptyList()
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Every StickerPreviewCache call on this screen uses this key, read once from the launch
     * intent.
     */
    val previewKey: String by lazy {
        intent.getStringExtra(KEY_PREVIEW_KEY) ?: ""
    }

    /**
     * If the extra is absent, this is Long.MIN_VALUE, and applyCategories falls back to the
     * current_default tab or to index 0 when no category id matches.
     */
    val categoryId: Long by lazy {
        intent.getLongExtra(KEY_CATEGORY_ID, Long.MIN_VALUE)
    }

    /**
     * The intent extra wins, then the babyId stored in the cache snapshot, then -1. A negative
     * result makes loadDataOnCreate skip the server load.
     */
    private val babyId: Long by lazy {
        intent.getLongExtra(KEY_BABY_ID, StickerPreviewCache.getBabyId(previewKey) ?: -1L)
    }

    /**
     * Keyed by sticker id, so one sticker is never held twice, and insertion-ordered, so the saved
     * list keeps the order in which stickers were picked.
     */
    private val selectedStickers = linkedMapOf<Long, TorvoVel>()

    override fun onCreateBase(): Int = 0

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) = Unit

    override fun initActivityBaseView() {
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarTransparentWithoutNavBar()
        binding.mTodayLayout.applyInsetPadding()

        // putSnapshot runs only when hasSnapshot reports nothing for this key.
        if (!StickerPreviewCache.hasSnapshot(previewKey)) {
            StickerPreviewCache.putSnapshot(previewKey, babyId)
        }
        // At most 30 stickers can be selected
        StickerPreviewCache.getSelectedStickers(previewKey)
            .take(30)
            .associateByTo(selectedStickers) { it.id }
        // Shows the restored count before any toggle happens.
        updateSelectionCount()

        binding.mTodayButton.setOnClickListener { onCloseClicked(it) }
        binding.mDateTV.setOnClickListener { onSaveClicked(it) }

        // Cached categories appear at once, and onCategoriesLoaded may replace them later.
        applyCategories(StickerPreviewCache.getCategories(previewKey))
    }

    override fun loadDataOnCreate() {
        // A negative babyId, such as the -1 fallback, leaves the cached categories in place.
        if (babyId < 0L) return
        viewModel.loadCategories(babyId) { loaded ->
            onCategoriesLoaded(loaded)
        }
    }

    override fun onDestroy() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroy()
    }

    fun isStickerSelected(stickerId: Long): Boolean = selectedStickers.containsKey(stickerId)

    fun showStickerLimitToast() {
        ToastUtils.showToastText(
            getString(R.string.baby_sticker_selection_limit, 30)
        )
    }

    /** @return true if the sticker is now selected. */
    fun toggleSticker(sticker: TorvoVel): Boolean {
        // remove both tests membership and deselects in one step, returning null when the id was
        // absent. Example: with 30 stickers held and a new id, the toast shows, false is returned
        // and nothing refreshes. With an id already held, it is removed and false is returned.
        val nowSelected = if (selectedStickers.remove(sticker.id) == null) {
            if (selectedStickers.size >= 30) {
                showStickerLimitToast()
                return false
            }
            selectedStickers[sticker.id] = sticker.copy(avatar = sticker.avatar)
            true
        } else {
            false
        }
        updateSelectionCount()
        // Every attached page fragment gets updateSticker, not only the visible one.
        supportFragmentManager.fragments
            .filterIsInstance<TorvoVelWhatsAppAddPageFragment>()
            .forEach { it.updateSticker(sticker.id) }
        return nowSelected
    }

    /** Editable "custom" tab: keep built-in id, only rename. */
    fun renameCategory(name: String) {
        // Blank names, an empty list, a missing custom tab and an unchanged name all return
        // without any change.
        val trimmed = name.trim()
        if (trimmed.isEmpty() || categories.isEmpty()) return
        val index = categories.indexOfFirst { it.id == CUSTOM_CATEGORY_ID }
        if (index < 0) return
        val category = categories[index]
        if (category.name == trimmed) return

        // Replaces the list rather than editing it, then stores it so onCategoriesLoaded can read
        // the custom name back after a reload.
        categories = categories.toMutableList().also {
            it[index] = category.copy(name = trimmed)
        }
        StickerPreviewCache.setCategories(previewKey, categories)

        val tab = binding.tab.getTabAt(index) ?: return
        val selected = index == binding.tab.selectedTabPosition
        tab.text = trimmed
        // createTabView sets both text and style, so the current selection state is passed in to
        // keep the bold styling right.
        tab.customView = createTabView(trimmed, selected)
        binding.tab.requestLayout()
    }

    private fun applyCategories(newCategories: List<TorvoVelCategory>) {
        // The old mediator is detached before a new adapter is attached to the same pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        categories = newCategories

        if (categories.isEmpty()) {
            binding.tab.visibility = View.GONE
            binding.viewPage.adapter = null
            return
        }

        binding.tab.visibility = View.VISIBLE
        binding.viewPage.offscreenPageLimit = 1
        // The adapter gets its own copy, so later renames of categories do not change the
        // adapter's list.
        binding.viewPage.adapter = TorvoVelWhatsAppPagerAdapter(
            fragmentActivity = this,
            previewKey = previewKey,
            babyId = babyId,
            categories = categories.toMutableList(),
        )

        // Example: with categoryId absent, the first current_default category is used, or 0 if
        // there is none. This is set before attach so configureTab styles that tab as selected.
        val initialPosition = categories.indexOfFirst { it.id == categoryId }
            .takeIf { it >= 0 }
            ?: categories.indexOfFirst { it.current_default }.takeIf { it >= 0 }
            ?: 0
        binding.viewPage.setCurrentItem(initialPosition, false)

        tabLayoutMediator = TabLayoutMediator(binding.tab, binding.viewPage) { tab, position ->
            configureTab(tab, position)
        }.also { it.attach() }

        // Removing first keeps repeated applyCategories calls from registering the listener twice.
        binding.tab.removeOnTabSelectedListener(tabSelectionListener)
        binding.tab.addOnTabSelectedListener(tabSelectionListener)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val name = categories[position].name
        tab.text = name
        tab.customView = createTabView(name, position == binding.viewPage.currentItem)
    }

    private fun onCategoriesLoaded(loaded: List<TorvoVelCategory>) {
        // A custom name is kept only if it is non-blank and differs from the default string.
        // Example: the user renamed the tab to "Mine", so the loaded -1 entry is renamed to "Mine"
        // before it is stored and shown.
        val customName = categories.firstOrNull { it.id == CUSTOM_CATEGORY_ID }
            ?.name
            ?.takeIf { it.isNotBlank() && it != getString(R.string.baby_sticker_user_custom) }

        val resolved = if (customName != null) {
            loaded.map { if (it.id == CUSTOM_CATEGORY_ID) it.copy(name = customName) else it }
        } else {
            loaded
        }
        StickerPreviewCache.setCategories(previewKey, resolved)
        applyCategories(resolved)
    }

    /**
     * Selected tabs are bold with the dark color, and others use the regular typeface and the
     * lighter color, at 16sp in both cases.
     */
    private fun createTabView(title: String, isSelected: Boolean) = TextView(this).apply {
        text = title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        setTextColor(
            ContextCompat.getColor(
                this@TorvoVelWhatsAppAddActivity,
                if (isSelected) R.color.cl_212121 else R.color.c_TH38_000000,
            )
        )
    }

    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = updateTabStyle(tab, true)
        override fun onTabUnselected(tab: TabLayout.Tab) = updateTabStyle(tab, false)
        // Reselecting a tab keeps the selected style.
        override fun onTabReselected(tab: TabLayout.Tab) = updateTabStyle(tab, true)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        (tab.customView as? TextView)?.apply {
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setTextColor(
                ContextCompat.getColor(
                    this@TorvoVelWhatsAppAddActivity,
                    if (selected) R.color.cl_212121 else R.color.c_TH38_000000,
                )
            )
        }
    }

    fun updateSelectionCount() {
        binding.mTodayMemoryTV.text = getString(R.string.baby_sticker_selected_count, selectedStickers.size)
    }

    private fun onCloseClicked(view: View) = finish()

    private fun onSaveClicked(view: View) {
        // An empty selection blocks saving, and the cache is left untouched.
        if (selectedStickers.isEmpty()) {
            ToastUtils.showToastRes(R.string.baby_sticker_select_at_least_one)
            return
        }
        // values keeps insertion order, so the cache receives the stickers in the order they were
        // picked.
        StickerPreviewCache.setSelectedStickers(previewKey, selectedStickers.values.toList())
        setResult(RESULT_OK)
        finish()
    }

    fun notifyCategoryStickersChanged(categoryId: Long, stickers: List<TorvoVel>) {
        // Sends the change to every attached page fragment, and each one receives the categoryId
        // along with the stickers.
        supportFragmentManager.fragments
            .filterIsInstance<TorvoVelWhatsAppAddPageFragment>()
            .forEach { it.onCategoryStickersChanged(categoryId, stickers) }
    }

    companion object Launcher {
        private const val KEY_PREVIEW_KEY = "preview_key"
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_BABY_ID = "baby_id"

        /**
         * Marks the one tab that renameCategory may rename and whose name survives a reload.
         */
        private const val CUSTOM_CATEGORY_ID = -1L

        /**
         * Builds the launch intent carrying all three extras that the lazy properties read.
         */
        fun createIntent(
            context: Context,
            previewKey: String,
            categoryId: Long,
            babyId: Long,
        ): Intent = Intent(context, TorvoVelWhatsAppAddActivity::class.java).apply {
            putExtra(KEY_PREVIEW_KEY, previewKey)
            putExtra(KEY_CATEGORY_ID, categoryId)
            putExtra(KEY_BABY_ID, babyId)
        }
    }
}
