/*
 * Shows one baby's tags in a paged, pull-to-refresh list with a search mode, and feeds three
 * separate data sets into TagListAdapter2. The babyId comes from the intent extra that start
 * writes. loadDataOnCreate touches adapter, so initRecycler must already have run. loadTagPage
 * stores the next_page token and enables load-more only while that token is non-empty, and the
 * adapter's load-more action passes the token back in. Search switches the adapter to filtering
 * and routes results to updateFilteredTags. Each EventBus event listed at the end triggers a full
 * reload, and the registration lasts until onDestroy.
 */
package com.seltanex.soltefen.views.image_tag.taglist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model3.BabyInfoChangedEvent
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.models.base.Role
import com.seltanex.soltefen.models.event.TagMergeEvent
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean
import com.seltanex.soltefen.widgets.SearchEditLayout
import app.ui.binding.GalleryBinding
import app.babies.FamilyMemberCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import schedulers.ThreadPools
import app.support.SimpleSubscriber
import app.quavabex.TagListAdapter2
import models.CodedTitledList
import models.IndexedTitledList
import models.ListHolder
import models.MomentList
import models.TagHolder
import app.model4.TagListHolder
import tagpair.TagPairEvent
import app.tagpair.TagPlaceholder
import app.tagpair.TagRefreshEvent
import app.dialog.ToastUtils
import java.util.concurrent.TimeUnit

/**
 * Lists the tags of one baby, with paging and search.
 */
class AITagListActivity : BaseActivityV2() {
    companion object Launcher {
        fun start(context: Context, babyId: Long) {
            val intent = Intent(context, AITagListActivity::class.java)
            // The "baby_id" key must match the key read in getIntentDataInActivityBase.
            intent.putExtra("baby_id", babyId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: GalleryBinding
    private lateinit var adapter: TagListAdapter2
    private var searching = false
    /**
     * Stays -1 when the intent has no extra, and that value is passed to the requests unchanged.
     */
    private var babyId: Long = -1
    /**
     * An empty string means there is no further page, and both the load-more guard and the enable
     * flag test for this.
     */
    private var nextPage: String = ""
    override fun onCreateBase(): Int {
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        babyId = intent.getLongExtra("baby_id", -1)
    }

    /**
     * On error, nextPage keeps its old value, so load-more stays in its previous state and the
     * same page can be requested again.
     */
    fun loadTagPage(page: String) {
        (TagFactory.getTagsOfPhoto(babyId, page) as Observable<NAllTagServerBean>)
            .subscribeOn(ThreadPools.ioScheduler())
            .map { bean ->
                bean.process(babyId, true, true)
                bean
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                nextPage = bean.next_page?:""
                adapter.updateTags(bean, page)
                binding.refreshLayout.isRefreshing = false
                adapter.setLoading(false)
                adapter.setLoadMoreEnabled(TextUtils.isEmpty(nextPage).not())
            }, { _: Throwable ->
                binding.refreshLayout.isRefreshing = false
                adapter.setLoading(false)
                adapter.setLoadMoreEnabled(TextUtils.isEmpty(nextPage).not())
            })
    }

    fun loadMilestones() {
        // Errors are swallowed here, so the adapter keeps whatever milestone data it already had.
        TagFactory.getTagPhotosByType(babyId, 1)
                .subscribeOn(ThreadPools.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: ServerMilestoneData ->
                    adapter.updateMilestone(data)
                }, { _: Throwable -> })
    }

    /**
     * Errors are swallowed here as well, so earlier birthday data remains on screen.
     */
    fun loadBirthdays() {
        (TagFactory.getTagEntities(babyId) as Observable<MilestoneBirthdayData>).subscribeOn(ThreadPools.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: MilestoneBirthdayData ->
                    adapter.updateBirthday(data)
                }, { _: Throwable -> })
    }

    private fun initRecycler() {
        binding.refreshLayout.setOnRefreshListener {
            // loadTagPage also stops the indicator when it finishes, and this timer stops it after
            // two seconds even if the request is still running.
            loadDataOnCreate()
            // Stop the refresh indicator after a short delay
            addRxTask(Observable.just(0)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleSubscriber<Int>() {
                        override fun onNext(integer: Int) {
                            binding.refreshLayout.isRefreshing = false
                        }
                    }))
        }
        binding.refreshLayout.setColorSchemeColors(Global.getColorResource(R.color.colorAccent))

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.galleryList.layoutManager = layoutManager
        // The member id is looked up once, when the adapter is created, so later changes in the
        // cache are not picked up here.
        val memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId)
        val newAdapter = TagListAdapter2(memberId)
        newAdapter.setLoadMoreAction {
            // Without this guard, scrolling to the end after the last page would request the page
            // "".
            if (TextUtils.isEmpty(nextPage).not()) {
                newAdapter.setLoading(true)
                loadTagPage(nextPage)
            }
        }
        adapter = newAdapter
        binding.galleryList.adapter = newAdapter
    }

    override fun initActivityBaseView() {
        binding = GalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyStatusBarAndBottomPadding()
        // This runs before initRecycler, so adapter is not yet initialized, and the isInitialized
        // check in toggleSearchLayout skips the adapter calls.
        toggleSearchLayout(false)
        initRecycler()
        initListeners()
    }

    private fun initListeners() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it already exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.backButton.setOnClickListener { _: View ->
            finish()
        }
        binding.logoImage.setOnClickListener { _: View -> toggleSearchLayout(true) }
        binding.buttonContainer.setOnClickListener { _: View ->
            val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
            // Readers and members missing from the cache get a toast that names the member, and
            // everyone else opens the tag search screen.
            if (member != null && !Role.isReader(member.permissionTo)) {
                SearchImageTagActivity.start(this, null, -1, babyId)
            } else {
                val memberName: String
                memberName = if (member == null) {
                    // With no member found, a fixed string resource stands in for the name.
                    Global.getStringResource(R.string.tip_delete_invite)
                } else {
                    member.mDisplayName
                }
                ToastUtils.showToastText(Global.getFormattedString(R.string.noTagPermissionTips, memberName))
            }
        }
        binding.searchLayout.setOnSearchListener(object : SearchEditLayout.SearchListener {
            // cancel sets searching to true, so a later clear does not reopen the search layout
            // until a new search resets the flag.
            override fun cancel() {
                toggleSearchLayout(false)
                searching = true
            }

            override fun clear() {
                if (!searching) {
                    toggleSearchLayout(true)
                }
            }

            override fun onSearch(s: String?) {
                // Null or empty queries send no request and leave the flag as it is.
                if (s.isNullOrEmpty()) {
                    return
                }
                searchTags(s)
                searching = false
            }
        })
    }

    /**
     * This always restarts from page "1", which is why refresh and every subscribed event can
     * reuse it.
     */
    override fun loadDataOnCreate() {
        adapter.setLoading(true)
        loadTagPage("1")
        loadMilestones()
        loadBirthdays()
    }

    /**
     * While searching, the header buttons are hidden, pull-to-refresh is off and the adapter
     * filters. Load-more returns on exit only if a next page is still known.
     */
    private fun toggleSearchLayout(isSearch: Boolean) {
        binding.searchLayout.visibility = if (isSearch) View.VISIBLE else View.GONE
        if (isSearch) {
            binding.searchLayout.changeLayout(true)
        }
        binding.cancelText.visibility = if (isSearch) View.GONE else View.VISIBLE
        binding.logoImage.visibility = if (isSearch) View.GONE else View.VISIBLE
        binding.buttonContainer.visibility = if (isSearch) View.GONE else View.VISIBLE
        binding.refreshLayout.isEnabled = !isSearch
        if (::adapter.isInitialized) {
            adapter.setFiltering(isSearch)
            adapter.setLoadMoreEnabled(isSearch.not() && TextUtils.isEmpty(nextPage).not())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without unregistering, the bus would keep delivering events to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BabyInfoChangedEvent?) {
        loadDataOnCreate()
    }

    private fun searchTags(searchWord: String) {
        adapter.setLoading(true)
        // This passes the same flag values to process as the paged load, so search results are
        // prepared the same way.
        val isChangeTag = true
        TagFactory.getTagPhotos(babyId, searchWord)
                .subscribeOn(ThreadPools.ioScheduler())
                .map { bean ->
                    bean.process(babyId, isChangeTag, true)
                    bean
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleSubscriber<NAllTagServerBean>() {
                    override fun onNext(bean: NAllTagServerBean) {
                        adapter.setLoading(false)
                        adapter.updateFilteredTags(bean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        adapter.setLoading(false)
                        // An empty bean replaces the previous results, so stale matches are not
                        // left on screen after a failed search.
                        adapter.updateFilteredTags(NAllTagServerBean())
                        ToastUtils.showToastRes(R.string.action_fail)
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ListHolder?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagListHolder?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagHolder?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CodedTitledList?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IndexedTitledList?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentList?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagPairEvent?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagRefreshEvent?) {
        loadDataOnCreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagMergeEvent?) {
        loadDataOnCreate()
    }

    /**
     * Like every handler above, this one ignores the event's contents, and a null event also
     * triggers the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagPlaceholder?) {
        loadDataOnCreate()
    }
}
