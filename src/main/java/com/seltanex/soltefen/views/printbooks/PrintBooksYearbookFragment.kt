/*
 * Shows a two-page pager: page 0 is the isYear=false list and page 1 the isYear=true list, each a
 * PrintBooksYearbookListFragment. The two tab labels and a count label are restyled whenever the
 * page changes. When the view is created, two server requests start: one fills orders, the other
 * fills bookNames. Every success or error callback decrements pendingLoads. When both have
 * returned and the view still exists, each child list fragment is told to refresh. setItemCount
 * stores a count for each page and shows the count for the visible one.
 */
package com.seltanex.soltefen.views.printbooks

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.factory.ShoppingApi
import com.seltanex.soltefen.repository.server.model.ReviewOrder
import com.seltanex.soltefen.repository.server.model.PrintBooksReviewOrders
import com.seltanex.soltefen.repository.server.model.PrintDetailURL
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.repository.server.model.ShopOrder
import com.raldevio.shop.ui.web.PMWebActivity
import app.ui.binding.PagerItemBinding
import app.network.ServerCallback

class PrintBooksYearbookFragment : Fragment() {

    private var _binding: PagerItemBinding? = null
    /**
     * A null count means none has been set for that page yet, and refreshCountLabel hides the
     * title while the visible page's count is null.
     */
    private var ageCount: Int? = null
    private var yearCount: Int? = null
    // Number of requests still running; child lists refresh once it reaches zero.
    private var pendingLoads = 0
    /**
     * Read once when the fragment is constructed; if it is null, requests send -1 as the id and
     * the display texts get an empty name.
     */
    private val member: IMember? = FamilyMemberCache.getInstance().currentMember

    /**
     * Replaced only when getOrder succeeds with a non-null body; otherwise it stays empty.
     */
    var orders: List<ReviewOrder> = emptyList()
    var bookNames: Set<String> = emptySet()

    /**
     * Throws between onDestroyView and the next onCreateView, so the async path in
     * refreshYearbookLists checks _binding directly.
     */
    val binding get() = _binding!!

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The pager has already moved, so only the styles and the label are updated here.
            updateTabStyles(isYear = position == 1, setCurrent = false)
            refreshCountLabel(position)
        }
    }

    fun setItemCount(isYear: Boolean, count: Int) {
        if (isYear) {
            yearCount = count
        } else {
            ageCount = count
        }
        // Uses the current page, so a count for the hidden page is stored now but shown only once
        // that page is selected.
        refreshCountLabel(binding.pager.currentItem)
    }

    /**
     * isYear=true makes dateText 16sp medium and dark and subtitleText 14sp regular and light;
     * false swaps them. Page 1 stands for year and page 0 for age.
     */
    fun updateTabStyles(isYear: Boolean, setCurrent: Boolean = true) {
        binding.subtitleText.apply {
            setTextColor(ContextCompat.getColor(requireContext(), if (isYear) R.color.TH_a4a4a4 else R.color.TH_3c3c3c))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isYear) 14f else 16f)
            setTypeface(Typeface.create(if (isYear) "sans-serif" else "sans-serif-medium", Typeface.NORMAL))
        }
        binding.dateText.apply {
            setTextColor(ContextCompat.getColor(requireContext(), if (isYear) R.color.TH_3c3c3c else R.color.TH_a4a4a4))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isYear) 16f else 14f)
            setTypeface(Typeface.create(if (isYear) "sans-serif-medium" else "sans-serif", Typeface.NORMAL))
        }
        // Jumps without animation, and only when the pager is not already on the target page.
        if (setCurrent && binding.pager.currentItem != (if (isYear) 1 else 0)) {
            binding.pager.setCurrentItem(if (isYear) 1 else 0, false)
        }
    }

    fun openPrintDetail() {
        ShoppingApi.removeFromCart(member?.babyId ?: -1L, member?.mBirthday ?: -1L, object : ServerCallback<Any?> {
            override fun onError(code: Int, error: ServerError?) {
            }

            override fun onSuccess(code: Int, data: Any?) {
                val url = data as PrintDetailURL?
                val ctx = context ?: return
                PMWebActivity.start(ctx, url?.url)
            }
        })
    }

    /**
     * Each of the two requests calls this once; with pendingLoads starting at 2, the second call
     * brings it to 0 and triggers the refresh, unless the view is gone.
     */
    fun refreshYearbookLists() {
        pendingLoads--
        if (pendingLoads == 0 && _binding != null) {
            childFragmentManager.fragments
                .filterIsInstance<PrintBooksYearbookListFragment>()
                .forEach { it.refreshBooks() }
        }
    }

    fun refreshCountLabel(position: Int) {
        // Position 1 reads yearCount; any other position reads ageCount.
        val count = if (position == 1) yearCount else ageCount
        if (count == null) {
            binding.titleText.visibility = View.GONE
            return
        }
        binding.titleText.text = getString(R.string._print_books_yearbooks_tab_label, count)
        binding.titleText.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PagerItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The callback and adapter are released before the binding is cleared, because binding
        // throws afterwards.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.pager.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.timeText.text = getString(
            R.string._print_books_yearbooks_subtitle,
            member?.mDisplayName ?: ""
        )
        binding.countText.text = getString(
            R.string._print_books_yearbooks_count,
            member?.mDisplayName ?: ""
        )

        binding.subtitleText.setOnClickListener { updateTabStyles(isYear = false) }
        binding.dateText.setOnClickListener { updateTabStyles(isYear = true) }
        binding.iconImage.setOnClickListener { openPrintDetail() }
        binding.nameText.setOnClickListener { openPrintDetail() }

        updateTabStyles(isYear = false, setCurrent = false)
        setupPager()

        // Set after setupPager and before the two requests below, matching the number of callbacks
        // that will call refreshYearbookLists.
        pendingLoads = 2

        ShoppingApi.getOrder(member?.babyId ?: -1L, object : ServerCallback<Any?> {
            override fun onError(code: Int, error: ServerError?) {
                refreshYearbookLists()
            }

            override fun onSuccess(code: Int, data: Any?) {
                // A null body leaves orders unchanged but still counts as a finished load.
                val reviewOrders = data as PrintBooksReviewOrders?
                if (reviewOrders != null) {
                    orders = reviewOrders.list
                }
                refreshYearbookLists()
            }
        })

        ShoppingApi.getCartItems("paid", "timeline_book,timeline_book_subscribe", object : ServerCallback<Any?> {
            override fun onError(code: Int, error: ServerError?) {
                refreshYearbookLists()
            }

            override fun onSuccess(code: Int, data: Any?) {
                // This local shadows the orders field. Items are kept when customizable_type
                // starts with TimelineBook in any case, for example timelinebook_x. A null or
                // blank work_name is dropped, and toSet merges duplicate names.
                val orders = (data as List<ShopOrder>?) ?: emptyList()
                bookNames = orders
                    .flatMap { order -> order.items ?: emptyList() }
                    .filter { item ->
                        item.customizable_type
                            ?.startsWith("TimelineBook", ignoreCase = true)
                            ?: false
                    }
                    .mapNotNull { book -> book.work_name?.ifBlank { null } }
                    .toSet()
                refreshYearbookLists()
            }
        })
    }

    private fun setupPager() {
        binding.titleText.visibility = View.GONE
        binding.pager.adapter = YearbookPagerAdapter(this)
        binding.pager.setCurrentItem(0, false)
        updateTabStyles(isYear = false, setCurrent = false)
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
    }

    class YearbookPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * The page count is fixed at two; position 1 creates the list with true and position 0 the
         * list with false.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return PrintBooksYearbookListFragment.newInstance(position == 1)
        }
    }

    companion object
}
