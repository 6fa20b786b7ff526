/*
 * Lets the user pick tags of the current member to merge, starting from a tag handed over as a
 * sticky EventBus event. The entry params seed checkedList with the entry tag, paged loads then
 * fill srcList, and a search mode shows searchList instead. Every rebuild of the adapter puts
 * checked tags first, and the three State values decide which views show and what the merge button
 * does. Confirming in search copies the adapter's selection back into checkedList; merging in
 * Normal sends the checked ids to the view model and, on success, posts them in a TagMergeEvent
 * and closes.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.merge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.ActivityBaseHelper
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ActivityTagMergeBinding
import com.seltanex.soltefen.helper.ext.autoHideInput
import com.seltanex.soltefen.helper.ext.collect
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.models.event.TagMergeEvent
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import com.seltanex.soltefen.widgets.THToast
import org.greenrobot.eventbus.EventBus

class TagMergeActivity : BaseActivityV2() {
    /**
     * Normal shows the paged list, PreSearch shows the search bar and mask while typing, and
     * Search shows results, where the merge button confirms the selection instead of merging.
     */
    enum class State {
        Normal,
        PreSearch,
        Search
    }

    companion object {
        @JvmStatic
        fun start(context: Context, enterBean: NTagDetailActivity.TagDetailParams) {
            // Posted sticky before the launch so the new activity can read it in
            // getIntentDataInActivityBase; getStickyEvent leaves it in place.
            EventBus.getDefault().postSticky(enterBean)
            context.startActivity(Intent(context, TagMergeActivity::class.java))
        }
    }


    private var state: State = State.Normal

    /**
     * All tags loaded so far across pages; replaced when a first page arrives and overwritten with
     * the shown rows on entering PreSearch.
     */
    private val srcList = arrayListOf<NTagServerBean>()
    private val searchList = arrayListOf<NTagServerBean>()
    /**
     * Tags selected for merging, matched by id and seeded with the entry tag, so in Normal it
     * needs two entries to enable merging.
     */
    private val checkedList = arrayListOf<NTagServerBean>()
    private val viewModel by viewModels<TagMergeViewModel>()
    private var enterBean: NTagDetailActivity.TagDetailParams? = null
    private var enterTagBean: NTagServerBean? = null
    /**
     * Stays 0 when no member is selected, which makes the screen close on entry.
     */
    internal var babyId: Long = 0
    /**
     * Ids sent with the last merge request, reposted in TagMergeEvent once it succeeds.
     */
    internal val mergeTagIds = arrayListOf<String>()
    private val searchContent: String
        get() = binding.searchEditText.text.toString().trim()


    private lateinit var binding: ActivityTagMergeBinding


    /**
     * Null before the first load, so the first result replaces srcList; a null next_page from the
     * server stops further paging.
     */
    private var nextPage: String? = null

    private val mergeAdapter by lazy {
        TagMergeAdapter().apply {
            setOnItemClickListener { _, _, position ->
                data[position].also {
                    checked(it)
                }.also {
                    // In Search the rebuilt list follows the adapter's selection, and checkedList
                    // is replaced from it only on confirm; otherwise checkedList is toggled too,
                    // since setSrcList orders rows by it.
                    if (state == State.Search) {
                        setSearchList()
                    } else {
                        this@TagMergeActivity.checked(it)
                        setSrcList()
                    }
                }.let {
                    // Checking moves a tag to the front, so its index is looked up again after
                    // rebuilding; a missing item falls back to 0, and headerLayoutCount turns the
                    // data index into an adapter position, e.g. index 2 with one header refreshes
                    // position 3.
                    data.indexOf(it)
                }.let {
                    notifyItemChanged((if (it == -1) 0 else it) + headerLayoutCount, true)
                }
                notifyMergeButton()
            }
        }
    }
    private var isLoading: Boolean = false

    private fun notifyMergeButton() {
        binding.mergeBtn.text = if (state == State.Search) getString(R.string.btn_confirm) else {
            getString(R.string.merge_tag)
        }
        // Example: with only the entry tag checked the size is 1 and the button is disabled;
        // checking one more tag enables it.
        binding.mergeBtn.isEnabled = (state == State.Search) || checkedList.size > 1
    }

    /**
     * Toggles by id, not by reference: adds item when no entry shares its id, otherwise removes
     * every entry with that id.
     */
    private fun checked(item: NTagServerBean) {
        checkedList.filter { element ->
            (item.id == element.id)
        }.getOrNull(0).let {
            if (it == null) {
                checkedList.add(item)
            } else {
                checkedList.removeIf { element ->
                    item.id == element.id
                }
            }
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When autoHideInput reports true the event counts as handled and never reaches the views.
        return autoHideInput(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onCreateBase(): Int {
        return 0;
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // Without the sticky params or a selected member, the screen logs a load failure and
        // closes.
        enterBean = EventBus.getDefault().getStickyEvent(NTagDetailActivity.TagDetailParams::class.java)
        babyId = MemberProvider.getInstance().currentSelectedMember?.babyId ?: 0
        if (enterBean == null || babyId == 0L) {
            THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF6")
            THToast.show(R.string.data_load_failed)
            finish()
        } else {
            val entity = enterBean?.entity
            // Builds the entry tag from the params and preselects it, so it heads the list before
            // any page loads.
            NTagServerBean().apply {
                id = enterBean?.resolvedTagId
                tag_name = entity?.getTag()?.tag_name
                pictures_count = entity?.getTag()?.pictures_count ?: 0
                videos_count = entity?.getTag()?.videos_count ?: 0
                tag_icon = entity?.getTag()?.tag_icon
                moments = entity?.moments
            }.let {
                enterTagBean = it
                checkedList.add(it)
            }
            setSrcList()
        }
    }

    override fun initActivityBaseView() {
        binding = ActivityTagMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.merge_tag)
        hideActionBar()
        initViews()
        initListeners()
        initObservers()
        THStatisticsUtils.recordEvent("tag_merge")
    }

    // Checked tags first, followed by the remaining loaded tags
    private fun setSrcList() {
        // Example: srcList [A, B, C] and checkedList [B, X] give [B, X, A, C]; checked tags
        // missing from srcList, such as the entry tag or ones picked during search, still appear,
        // in checkedList order.
        mergeAdapter.setCheckedData(checkedList).setDiffNewData(
            ArrayList<NTagServerBean>().apply {
                addAll(srcList.filter { it2 ->
                    checkedList.any { it3 ->
                        it2.id == it3.id
                    }
                })
            }.let { filtered ->
                ArrayList<NTagServerBean>().apply {
                    addAll(srcList)
                    removeAll(filtered)
                }.let {
                    (checkedList + it).toMutableList()
                }
            })
    }

    // Checked search results first, followed by the remaining results
    private fun setSearchList() {
        // Only checked tags present in the results move up, in searchList order, e.g. results [A,
        // B, C] with B checked give [B, A, C]; checked tags outside the results are not shown.
        mergeAdapter.checkedTags().let {
            ArrayList<NTagServerBean>().apply {
                addAll(searchList.filter { it1 ->
                    it.any { it3 ->
                        (it1 as NTagServerBean).id == it3.id
                    }
                })
            }.let { filtered ->
                ArrayList<NTagServerBean>().apply {
                    addAll(searchList)
                    removeAll(filtered)
                }.let {
                    (filtered + it).toMutableList()
                }
            }
        }.also {
            mergeAdapter.setDiffNewData(it)
        }

    }

    private fun initObservers() {
        collect(viewModel.tags, this) { bean ->
            binding.mergeBtn.visibility = View.VISIBLE
            // Every emission ends the pending request, so isLoading is cleared even on failure and
            // loadData can run again.
            isLoading = false
            hideProgressDialog()
            if (bean == null) {
                THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF7")
                THToast.show(R.string.data_load_failed)
            } else {
                bean.tags.let {
                    // A null cursor marks the first page, so earlier rows are replaced rather than
                    // appended.
                    if (nextPage == null) {
                        srcList.clear()
                    }
                    srcList.addAll(it)
                    // While searching, pages still accumulate in srcList but the shown results are
                    // left alone.
                    if (state != State.Search) {
                        setSrcList()
                    }
                    nextPage = bean.next_page
                }
            }
        }
        collect(viewModel.search, this) { bean ->
            bean?.tags.also {
                // An empty or null result hides the merge button and clears the list so the
                // adapter's empty view shows.
                binding.mergeBtn.visibility = if (it.isNullOrEmpty()) {
                    View.GONE
                } else View.VISIBLE
            }.also {
                searchList.clear()
                if (it?.isNotEmpty() == true) {
                    searchList.addAll(it)
                    setSearchList()
                } else mergeAdapter.setList(null)
            }
        }
        collect(viewModel.merge, this) { success ->
            if (success.not()) {
                THToast.show(R.string.label_state_no_network)
            } else {
                THToast.show(R.string.toast_merge_success)
                EventBus.getDefault().post(TagMergeEvent(mergeTagIds))
                finish()
            }
        }
    }

    private fun initViews() {
        binding.searchEditText.hint = Global.getString(
            R.string.hint_search_whos_tag,
            MemberProvider.getInstance().getMemberByBabyId(babyId).mDisplayName
        )
        binding.recyclerView.adapter = mergeAdapter
        // Rows are matched by id and redrawn only when id or name differ, so a change in fields
        // such as the counts alone does not redraw a row.
        mergeAdapter.setDiffCallback(object : DiffUtil.ItemCallback<NTagServerBean>() {
            override fun areItemsTheSame(oldItem: NTagServerBean, newItem: NTagServerBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: NTagServerBean, newItem: NTagServerBean): Boolean {
                return oldItem.id == newItem.id && oldItem.tag_name == newItem.tag_name
            }
        })
        // Each extra view is added only when absent, so a repeated call adds no duplicates.
        if (!mergeAdapter.hasHeaderLayout()) {
            LayoutInflater.from(this).inflate(R.layout.item_merge_tags_header, null).apply {
                mergeAdapter.setHeaderView(this)
            }
        }
        if (!mergeAdapter.hasFooterLayout()) {
            LayoutInflater.from(this).inflate(R.layout.item_tag_merge_bottom_space, null).apply {
                mergeAdapter.setFooterView(this)
            }
        }
        if (!mergeAdapter.hasEmptyView()) {
            LayoutInflater.from(this).inflate(R.layout.empty_merge_tag_seerch, null).apply {
                mergeAdapter.setEmptyView(this)
            }
        }

    }

    private fun initListeners() {
        binding.searchImageView.setOnClickListener {
            switchMode(State.PreSearch)
        }
        binding.backTextView.setOnClickListener {
            finish()
        }
        binding.cancelSearchTextView.setOnClickListener {
            switchMode(State.Normal)
            // Restores the rows saved when PreSearch was entered, with the activity's checkedList
            // as the selection.
            mergeAdapter.setCheckedData(checkedList).setList(srcList)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page once scrolling stops at the bottom, unless paging is
                    // done or search results are showing.
                    if (recyclerView.canScrollVertically(1).not()) {
                        if (nextPage != null && state != State.Search) {
                            loadData()
                        }
                    }
                }
            }
        })
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // An empty query clears the list and hides the button and mask without calling
                    // the view model.
                    if (searchContent.isEmpty()) {
                        mergeAdapter.setList(null)
                        binding.mergeBtn.visibility = View.GONE
                        binding.maskView.visibility = View.GONE
                    } else search()
                    // Returning false leaves the action unconsumed, so default editor handling
                    // still runs.
                    false
                }

                else -> false
            }
        }
        binding.mergeBtn.setOnClickListener {
            // Confirming a search replaces checkedList with the adapter's checked tags and
            // rebuilds the normal list from them.
            if (state == State.Search) {
                checkedList.clear()
                mergeAdapter.checkedTags().let {
                    checkedList.addAll(it)
                    switchMode(State.Normal)
                    setSrcList()
                }
            } else {
                // Asks for confirmation first; checked tags without an id are left out of
                // mergeTagIds, and the value the popup passes to onMerge goes to mergeTags
                // unchanged.
                TagMergePopup(this).apply {
                    count(mergeAdapter.checkedSize())
                    onMerge {
                        mergeTagIds.clear()
                        checkedList.forEach { bean -> bean.id?.let { id -> mergeTagIds.add(id) } }
                        viewModel.mergeTags(mergeTagIds, it, babyId)
                    }
                }.show()
            }
        }
    }


    private fun switchMode(to: State) {
        state = to
        notifyUIState()
    }

    private fun search() {
        // State is set before notifyUIState so the keyboard hides; results arrive later through
        // the search flow.
        state = State.Search
        mergeAdapter.apply {
            setCheckedData(checkedList)
        }
        notifyUIState()
        notifyMergeButton()
        viewModel.searchTags(babyId, searchContent)
    }

    private fun notifyUIState() {
        // searchGroup shows in both search states, the mask only while typing.
        binding.searchGroup.isVisible = state != State.Normal
        binding.normalGroup.isVisible = state == State.Normal
        binding.maskView.isVisible = state == State.PreSearch
        when (state) {
            State.Search -> {
                ActivityBaseHelper.hideKeyboard(this, binding.searchEditText)
                binding.searchEditText.clearFocus()
            }

            State.Normal -> {
                ActivityBaseHelper.hideKeyboard(this, binding.searchEditText)
                binding.searchEditText.clearFocus()
            }

            State.PreSearch -> {
                binding.searchEditText.setText("", TextView.BufferType.EDITABLE)
                binding.searchEditText.requestFocus()
                ActivityBaseHelper.showKeyboard(this, binding.searchEditText)
                // Entering PreSearch copies the rows shown right now into srcList, checked tags
                // included, so Cancel can put them back.
                srcList.clear()
                srcList.addAll(mergeAdapter.data)
            }
        }
        notifyMergeButton()
    }


    override fun loadDataOnCreate() {
        // The tags collector hides this dialog once the first page or an error arrives.
        showDataLoadProgressDialog()
        loadData()
    }

    private fun loadData() {
        // Drops calls while a request is pending; only the tags collector clears the flag.
        if (isLoading) return
        isLoading = true
        viewModel.loadAllTags(babyId, nextPage)
    }
}
