/*
 * Builds and shows the list of yearbook items for the current baby, in one of two groupings chosen
 * by a boolean argument. A load starts when the fragment resumes, when refreshBooks is called, or
 * when an EventBus event reports changed book config or book events for the current baby.
 * loadBooks cancels any earlier load, waits for the requested delay, and then reads the user's
 * page config off the main thread. From it come hidden event ids and custom cover photos, titles
 * and dates, which go to PrintBooksYearbookBuilder. Items whose title is in the parent fragment's
 * paid titles are marked printed before the adapter, loading view and parent's count are updated.
 */
package com.seltanex.soltefen.views.printbooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.babies.FamilyMemberCache
import app.ui.binding.LoadingListBinding
import com.seltanex.soltefen.models.event.BookSourceChangedEvent
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksConfigChangedEvent
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksSettings
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository
import com.seltanex.soltefen.views.printbooks.data.local.BabyTimelineIndex
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookBuilder
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookStatus
import formatter.DateRangeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import printbooks.yearbook.YearbookAdapter

class PrintBooksYearbookListFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; loadBooks returns early when it is
     * null.
     */
    private var binding: LoadingListBinding? = null
    /**
     * Lazy, so isYearMode reads the arguments on first use rather than at construction; a click
     * opens the detail screen for that item's key.
     */
    private val adapter by lazy {
        YearbookAdapter(isYearMode) {
            PrintBooksYearbookDetailActivity.openDetail(requireContext(), isYearMode, it.key)
        }
    }
    /**
     * Keeps the running load so that a newer request or view teardown can cancel it, and only the
     * latest result reaches the adapter.
     */
    private var loadJob: Job? = null
    /**
     * requireArguments throws if no arguments Bundle was set, so instances should come from
     * newInstance.
     */
    private val isYearMode get() = requireArguments().getBoolean(ARG_YEAR_MODE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.commonRectLoadingView.start()
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        // Paired with the unregister in onDestroyView, so the event handlers run only while a view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Cancelled before the binding is cleared so that a pending load does not reach the
        // binding!! calls after it is null.
        loadJob?.cancel()
        binding!!.recyclerView.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume and asks the repository to refresh the current baby's config in
        // the background.
        loadBooks()
        FamilyMemberCache.getInstance().currentMember?.let { baby ->
            PrintBooksUserConfigRepository.refreshInBackground(baby.babyId)
        }
    }

    fun refreshBooks() {
        loadBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookConfigurationChanged(event: PrintBooksConfigChangedEvent) {
        val baby = FamilyMemberCache.getInstance().currentMember ?: return
        // Events for other babies are ignored; because each loadBooks call cancels the previous
        // one, several events within 100 ms end in a single load.
        if (event.babyId == baby.babyId) {
            loadBooks(delayMillis = 100L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookEventsChanged(event: BookSourceChangedEvent) {
        // Reloads if any changed event belongs to the current baby; the 250 ms delay lets rapid
        // batches collapse into one load.
        if (event.events.any { changed ->
                val baby = FamilyMemberCache.getInstance().currentMember
                baby != null && changed.baby_id == baby.babyId
            }) {
            loadBooks(delayMillis = 250L)
        }
    }

    fun loadBooks(delayMillis: Long = 0L) {
        if (binding == null) return
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            if (delayMillis > 0) delay(delayMillis)
            val context = requireContext()
            // Outside a PrintBooksYearbookFragment parent, orders and paid titles are empty, so no
            // item is marked printed.
            val orders = (parentFragment as? PrintBooksYearbookFragment)?.orders ?: emptyList()
            val paidBookTitles = (parentFragment as? PrintBooksYearbookFragment)?.bookNames ?: emptySet()
            val items = withContext(Dispatchers.IO) {
                val memberCache = FamilyMemberCache.getInstance()
                val babyId = memberCache.currentMember?.babyId ?: -1L
                // With no current baby the id is -1, which gives an empty list.
                if (babyId <= 0L) {
                    emptyList<PrintBooksYearbookItem>()
                } else {
                    val config = PrintBooksUserConfigRepository.get(babyId)
                    // Gathers ids from every "hidden_events" page, trimmed, with blanks dropped
                    // and duplicates merged.
                    val hiddenEventIds = (config?.pages ?: emptyList())
                        .filter { it.template == "hidden_events" }
                        .flatMap { it.hiddenEvents ?: emptyList() }
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                        .toSet()
                    // Cover pages are keyed by the page number in year mode and by the page number minus one otherwise
                    val customCovers = (config?.pages ?: emptyList())
                        .filter { it.template == "cover" && it.page != null }
                        .mapNotNull { coverPage ->
                            val index = if (isYearMode) coverPage.page!!.toInt() else coverPage.page!!.toInt() - 1
                            (coverPage.photos ?: emptyList())
                                .firstOrNull { !it.url.isNullOrBlank() }
                                ?.url
                                ?.let { index to it }
                        }
                        .toMap()
                    // Uses the same key rule as the covers: page 3 becomes key 3 in year mode and
                    // key 2 otherwise. If two cover pages share a key, toMap keeps the later one.
                    val customCoverTexts = (config?.pages ?: emptyList())
                        .filter { it.template == "cover" && it.page != null && !it.text.isNullOrBlank() }
                        .mapNotNull { coverPage ->
                            val index = coverPage.page?.let { if (isYearMode) it.toInt() else it.toInt() - 1 }
                            index?.let { it to coverPage.text!! }
                        }
                        .toMap()
                    // A stored date overrides the cover only when customDate is true.
                    val customCoverDates = (config?.pages ?: emptyList())
                        .filter {
                            it.template == "cover" && it.page != null &&
                                !it.date.isNullOrBlank() && it.customDate == true
                        }
                        .mapNotNull { coverPage ->
                            val index = coverPage.page?.let { if (isYearMode) it.toInt() else it.toInt() - 1 }
                            index?.let { it to coverPage.date!! }
                        }
                        .toMap()

                    val baby = memberCache.getMemberByBabyId(babyId)?.baby
                    val cName = baby?.displayName ?: ""
                    // The isBirthdayAtEnd setting feeds both the index ordering flag and
                    // includeRecording.
                    val isBirthdayFirst = 
                        PrintBooksSettings.isBirthdayAtEnd(context, babyId)
                    val hideLikes = 
                        PrintBooksSettings.isLikesHidden(context, babyId)
                    val hideComments =
                        PrintBooksSettings.isCommentsHidden(context, babyId)
                    val dataSource = BabyTimelineIndex(babyId, isBirthdayFirst)
                    PrintBooksYearbookBuilder(dataSource, baby, isYearMode, excludedEventIds = hiddenEventIds, customCoverUrls = customCovers, customCoverTitles = customCoverTexts, customCoverDates = customCoverDates, includeRecording = isBirthdayFirst, hideLikes = hideLikes, hideComments = hideComments)
                    .getYearbookItems()
                        .map { item ->
                            val defaultName = DateRangeFormatter.format(context, isYearMode, item.key, cName)
                            // Custom cover text for the key wins over the formatted range. For
                            // example, cover text "Summer" marks the item printed only if a paid
                            // title is exactly "Summer".
                            val finalTitle = customCoverTexts[item.key]?.takeIf { it.isNotBlank() } ?: defaultName
                            if (paidBookTitles.contains(finalTitle)) {
                                item.copy(status = PrintBooksYearbookStatus.PRINTED)
                            } else {
                                item
                            }
                        }
                }
            }
            // Runs on the main thread after the IO work; the adapter receives both the items and
            // the parent's orders.
            adapter.updateItems(items, orders)
            binding!!.commonRectLoadingView.stop()
            binding!!.frameLayout2.visibility = View.GONE
            (parentFragment as? PrintBooksYearbookFragment)?.setItemCount(isYearMode, items.size)
        }
    }

    companion object {
        private const val ARG_YEAR_MODE = "is_year_mode"

        /**
         * Stores the mode in the arguments Bundle so that a recreated fragment keeps it.
         */
        fun newInstance(isYearMode: Boolean): PrintBooksYearbookListFragment {
            return PrintBooksYearbookListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_YEAR_MODE, isYearMode)
                }
            }
        }
    }
}
