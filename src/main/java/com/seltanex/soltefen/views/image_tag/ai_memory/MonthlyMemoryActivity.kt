/*
 * Shows one family member's monthly memories in a two-column grid. The member id comes from the
 * launch intent and is mapped to a baby id, which selects the memory stream from GallaLinCache.
 * Each emission is reduced to its monthly entries before it is switched to the main thread. The
 * result then replaces the grid contents and picks the empty or content state. If the stream
 * fails, the cached monthly memories are used instead, and the error state shows only when that
 * list is also empty. Tapping a tile opens PhotoPlayerActivity, and the subscription is cancelled
 * in onDestroy.
 */
package com.seltanex.soltefen.views.image_tag.ai_memory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.views.bravavan.albumsocial.video.PhotoPlayerActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinResponseBean
import support.ApiSubscriber
import app.babies.FamilyMemberCache
import viewbinding.MonthlyMemoryBinding
import gallalin.GallaLinCache
import gallalin.adapter.MemoryGridAdapter
import aimemoryui.MemoryGridItemDecoration
import schedulers.ThreadPools
import pagestate.EmptyStateManager
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription

class MonthlyMemoryActivity : BaseActivityV2() {
    private lateinit var binding: MonthlyMemoryBinding
    private lateinit var adapter: MemoryGridAdapter
    /**
     * Created in setupRecyclerView, so it stays null and its calls are skipped until the view has
     * been set up.
     */
    private var placeholder: EmptyStateManager.PageStateController? = null
    /**
     * Stays empty when the intent has no "member_id" extra; it is also passed on to the photo
     * player.
     */
    private var memberId: String = ""
    private var babyId = -1L
    /**
     * The same list object is cleared, refilled and handed to the adapter on every update, so the
     * grid always mirrors the latest emission or fallback.
     */
    private val memories = mutableListOf<GallaLinBean>()
    private var subscription: Subscription? = null

    companion object {
        /**
         * Stores memberId under "member_id", which getIntentDataInActivityBase reads back.
         */
        fun start(context: Context, memberId: String) {
            val intent = Intent(context, MonthlyMemoryActivity::class.java).apply {
                putExtra("member_id", memberId)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("member_id")?:""
        babyId = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
    }

    override fun initActivityBaseView() {
        binding = MonthlyMemoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyStatusBarAndBottomPadding()
        setupRecyclerView()
    }

    override fun loadDataOnCreate() {
        placeholder?.showLoading()
        // Kept so onDestroy can cancel the stream before the adapter and views go away.
        subscription = GallaLinCache.getInstance()
            .observeMemories(babyId)
            .subscribeOn(ThreadPools.aiScheduler())
            .map { bean: GallaLinResponseBean ->
                filterMonthly(bean)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<GallaLinResponseBean>() {
                override fun onNext(bean: GallaLinResponseBean?) {
                    // Clearing first makes each emission replace the grid contents rather than
                    // append to them.
                    memories.clear()
                    if (bean?.list != null && bean.list.isNotEmpty()) {
                        memories.addAll(bean.list)
                    }
                    adapter.setData(memories)
                    
                    if (memories.isEmpty()) {
                        placeholder?.showEmpty()
                    } else {
                        placeholder?.showContent()
                    }
                }

                override fun onError(e: Throwable?) {
                    // The base subscriber handles the error first; the rest only decides what to
                    // show instead.
                    super.onError(e)
                    memories.clear()
                    
                    // Falls back to the cached monthly memories for this baby, so a failed stream
                    // can still show earlier results.
                    val monthlyMemories = GallaLinCache.getInstance().getMonthlyMemories(babyId)!!
                    if (monthlyMemories.isNotEmpty()) {
                        memories.addAll(monthlyMemories)
                    }
                    adapter.setData(memories)
                    
                    // An empty fallback shows the error state rather than the empty state, so a
                    // failure is not mistaken for "no memories".
                    if (memories.isEmpty()) {
                        placeholder?.showError()
                    } else {
                        placeholder?.showContent()
                    }
                }
            })
    }

    override fun onDestroy() {
        // Stops callbacks from touching the adapter or placeholder after the screen is destroyed.
        subscription?.unsubscribe()
        subscription = null
        super.onDestroy()
    }

    fun setupRecyclerView() {
        adapter = MemoryGridAdapter(this) { memory, position ->
            onMemoryClick(memory, position)
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@MonthlyMemoryActivity, 2)
            addItemDecoration(MemoryGridItemDecoration())
            adapter = this@MonthlyMemoryActivity.adapter
        }
        // The page-state controller wraps the grid, so loading, empty and error views take its
        // place.
        placeholder = EmptyStateManager.create().attach(binding.recyclerView)
        
        // Setup close button
        binding.closeButton.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onMemoryClick(memory: GallaLinBean, position: Int) {
        openPhotoPlayer(memory)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun openPhotoPlayer(memory: GallaLinBean) {
        PhotoPlayerActivity.start(binding.root.context, memberId, memory)
    }

    private fun filterMonthly(bean: GallaLinResponseBean): GallaLinResponseBean {
        // A null list is treated as empty, so a bean with no list yields an empty result. For
        // example, five entries with two monthly ones give a new bean holding those two.
        val filtered = (bean.list ?: emptyList()).filter { it.isMonthly }
        // The returned bean carries only the filtered list, and the input bean is left unchanged.
        return GallaLinResponseBean().apply { list = ArrayList(filtered) }
    }
}
