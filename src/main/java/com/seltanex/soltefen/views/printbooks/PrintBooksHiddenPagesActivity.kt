/*
 * Shows a three-column grid of yearbook pages whose events the user has hidden for one baby, and
 * lets a tap unhide an event. When the view is built, loadHiddenPages reads the user config off
 * the main thread and keeps the distinct, trimmed event ids from pages with the "hidden_events"
 * template. It then turns each id into a page with age and date text. showPage takes the tapped id
 * out of hiddenEventIds and saves the list; on success it drops the page from hiddenPages and sets
 * RESULT_OK, and on failure it puts the id back. The busy flag and the loading overlay stop a
 * second tap from starting another save while one is running.
 */
package com.seltanex.soltefen.views.printbooks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.babies.FamilyMemberCache
import app.ui.binding.LoadingListBinding2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository
import com.seltanex.soltefen.views.printbooks.data.local.BabyTimelineIndex
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookContentLoader
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView
import hiddenpages.PrintBooksHiddenPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import printbooks.yearbook.PageTextureAdapter
import java.util.Date

class PrintBooksHiddenPagesActivity : BaseActivityV2() {
    /**
     * The baby id falls back to 0 when the extra is absent, and the intent is read only on first
     * use.
     */
    private val babyIdLazy by lazy {
        intent.getLongExtra("extra_baby_id", 0L)
    }
    private val babyId: Long
        get() = babyIdLazy
    /**
     * Filled on the IO dispatcher by loadHiddenPages, then changed on the main thread by showPage;
     * this is the list written back by saveHiddenEventIds.
     */
    private var hiddenEventIds: MutableList<String> = mutableListOf()
    private lateinit var adapter: PageTextureAdapter
    private lateinit var loadingView: CommonRectLoadingView
    lateinit var binding: LoadingListBinding2
    /**
     * Mirrors what the adapter shows, so removeEventFromPages can filter it.
     */
    private var hiddenPages: List<PrintBooksHiddenPage> = emptyList()
    /**
     * True while a save is running, so further taps are ignored.
     */
    private var busy = false

    override fun onCreateBase(): Int = 0
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) = Unit
    override fun loadDataOnCreate() = Unit

    override fun initActivityBaseView() {
        binding = LoadingListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        hideActionBar()
        hideSystemBars()

        loadingView = binding.loadingView
        // The overlay stays up until loadHiddenPages finishes.
        showLoading(true)

        adapter = PageTextureAdapter(
            member = FamilyMemberCache.getInstance().getCurrentMember(),
            onShowPage = { page -> showPage(page) }
        )
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 3))
        binding.recyclerView.setAdapter(adapter)
        binding.imageView.setOnClickListener { finish() }
        loadHiddenPages()
    }

    private fun loadHiddenPages() {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Example: hiddenEvents [" a", "a", ""] and ["b"] give ["a", "b"]. A null config
                // or null pages gives an empty list.
                hiddenEventIds = PrintBooksUserConfigRepository.get(babyId)
                    ?.pages
                    ?.filter { it.template == "hidden_events" }
                    ?.flatMap { it.hiddenEvents ?: emptyList() }
                    ?.map { it.trim() }
                    ?.filter { it.isNotBlank() }
                    ?.distinct()
                    ?.toMutableList()
                    ?: mutableListOf()
                val eventIndex = BabyTimelineIndex(babyId)
                val yearbookLoader = PrintBooksYearbookContentLoader(false, 0)
                // Ids with no event in the index, or no page for their event, are skipped, so the
                // result can be shorter than hiddenEventIds.
                hiddenEventIds.mapNotNull { eventId ->
                    val event = eventIndex.getEvent(eventId) ?: return@mapNotNull null
                    val page = yearbookLoader.createPageForEvent(event) ?: return@mapNotNull null
                    // Age text is empty when there is no current member or no birthday.
                    val babyAge = FamilyMemberCache.getInstance()
                        .currentMember
                        ?.mBirthday
                        ?.let { DateUtils2.formatBabyAge(Date(it), Date(page.takenAt))!! }
                        ?: ""
                    PrintBooksHiddenPage(
                        eventId = eventId,
                        page = page,
                        babyAge = babyAge,
                        dateText = DateHelper.prettifyDate(Date(page.takenAt))
                    )
                }
            }
            // Views are not touched once the activity is finishing or destroyed.
            if (isFinishing || isDestroyed) return@launch

            hiddenPages = result
            adapter.submitList(result)
            // An empty result hides the grid and shows textView instead.
            binding.recyclerView.visibility = if (result.isEmpty()) View.GONE else View.VISIBLE
            binding.textView.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
            showLoading(false)
        }
    }

    private fun showPage(selectedPage: PrintBooksHiddenPage) {
        // Taps are ignored while saving, or for ids that are no longer hidden.
        if (busy || !hiddenEventIds.contains(selectedPage.eventId)) return
        busy = true
        showLoading(true)
        // The id is removed before saving so that the saved list leaves it out.
        if (!hiddenEventIds.remove(selectedPage.eventId)) {
            busy = false
            showLoading(false)
            return
        }

        lifecycleScope.launch {
            val success = withContext(Dispatchers.IO) {
                PrintBooksUserConfigRepository.saveHiddenEventIds(babyId, hiddenEventIds)
            }
            if (success) {
                // Tells the caller that the hidden set changed.
                setResult(RESULT_OK)
                adapter.submitList(removeEventFromPages(selectedPage.eventId))
                // Unhiding the last hidden event closes the screen.
                if (hiddenEventIds.isEmpty()) {
                    finish()
                } else {
                    busy = false
                    showLoading(false)
                }
            } else {
                // Saving failed, so the event stays hidden
                hiddenEventIds.add(selectedPage.eventId)
                busy = false
                showLoading(false)
                Toast.makeText(this@PrintBooksHiddenPagesActivity, R.string.save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stores the filtered list so that later removals build on it.
     */
    private fun removeEventFromPages(eventId: String): List<PrintBooksHiddenPage> {
        val updatedPages = hiddenPages.filter { it.eventId != eventId }
        hiddenPages = updatedPages
        return updatedPages
    }

    /**
     * frameContainer holds the overlay, and the animation runs only while it is visible.
     */
    private fun showLoading(loading: Boolean) {
        binding.frameContainer.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            loadingView.start()
        } else {
            loadingView.stop()
        }
    }

    companion object Launcher {
        /**
         * babyId goes in the extra read by babyIdLazy, and the result comes back to the caller
         * under requestCode.
         */
        fun start(activity: Activity, babyId: Long, requestCode: Int) {
            val intent = Intent(activity, PrintBooksHiddenPagesActivity::class.java)
            intent.putExtra("extra_baby_id", babyId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
