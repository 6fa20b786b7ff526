/*
 * Opens one memory's detail page from a baby id and a memory id passed in the intent. The memory
 * is fetched through TagFactory on the work scheduler, where it is initialised, written to
 * GallaLinCache and flattened into header, content and album rows before the result moves to the
 * main thread. A successful or fallback load installs a new GallaLinDetailAdapter. On failure the
 * cached copy of the memory is used, and the error state shows only when no copy exists.
 */
package com.seltanex.soltefen.views.image_tag.ai_memory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import gallalin.GallaLinCache
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.views.image_tag.ai_memory.adapter.GallaLinDetailAdapter
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import memorydetail.AIMemoryDetailItem
import pagestate.EmptyStateManager
import rx.android.schedulers.AndroidSchedulers
import schedulers.ThreadPools
import app.ui.binding.PressRecyclerBinding

class GallaLinDetailActivity : BaseActivityV2() {
    companion object GallaLinDetailLauncher {
        fun start(context: Context, babyId: Long, memoryId: Long, from: String) {
            val intent = Intent(context, GallaLinDetailActivity::class.java)
            intent.putExtra("memory_id", memoryId)
            intent.putExtra("baby_id", babyId)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: PressRecyclerBinding

    private var babyId : Long = 0
    private var memoryId: Long = 0
    private var source: String = ""

    private var stateController: EmptyStateManager.PageStateController? = null

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // A missing baby id reads as -1 and a missing memory id as 0; both are passed to the
        // request unchanged.
        babyId = intent.getLongExtra("baby_id", -1)
        memoryId = intent.getLongExtra("memory_id", 0)
        source = intent.getStringExtra("from") ?: ""
    }

    override fun initActivityBaseView() {
        binding = PressRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.pressImage.setOnClickListener {
            // Returning RESULT_OK lets a caller that started this activity for a result react to
            // the back button.
            setResult(RESULT_OK)
            finish()
        }

        binding.root.applyStatusBarAndBottomPadding()

        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this).apply {
            orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        }

        // No adapter is set here; the list has none until loadDataOnCreate delivers items.
        stateController = EmptyStateManager.getInstance().bind(binding.recyclerView)
    }

    override fun loadDataOnCreate() {
        stateController?.showLoading()
        val http = TagFactory.getTagsForBabyPage(babyId, memoryId)
            .subscribeOn(ThreadPools.workScheduler())
            .observeOn(ThreadPools.workScheduler())
        // The map runs on the work scheduler, so init, caching and item building stay off the main
        // thread, and the bean is cached before the UI receives it.
        http.map { detail ->
                detail.init()
                GallaLinCache.getInstance().cacheBean(detail)
                buildDetailItems(detail)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                stateController?.showContent()
                binding.recyclerView.adapter = GallaLinDetailAdapter(this, list, source)
            }, { e ->
                // Fall back to the cached memory when loading fails
                val detail = GallaLinCache.getInstance().getMemory(memoryId)
                if (detail == null) {
                    stateController?.showError()
                } else {
                    stateController?.showContent()
                    val list = buildDetailItems(detail)
                    binding.recyclerView.adapter = GallaLinDetailAdapter(this, list, source)
                }
            })
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter installed by loadDataOnCreate; if loading never delivered items, it
        // is already null.
        binding.recyclerView.adapter = null
    }

    /**
     * Produces HEADER (carrying the bean), then CONTENT (carrying memory_content), then the album
     * rows, and always one final ALBUM with an empty list. For 7 moments, index 3 flushes moments
     * 0 to 2, index 6 flushes 3 to 5, and the code after the loop flushes moment 6, giving 6
     * items. With no moments the result is header, content and the empty album.
     */
    private fun buildDetailItems(detail: GallaLinBean): List<AIMemoryDetailItem> {
        val list = mutableListOf<AIMemoryDetailItem>()
        list.add(AIMemoryDetailItem(GallaLinDetailAdapter.GallaLinDetailItemType.HEADER, null, null, detail))
        list.add(AIMemoryDetailItem(GallaLinDetailAdapter.GallaLinDetailItemType.CONTENT, null, detail.memory_content, null))
        // Moments are grouped into album rows of three
        val moments = mutableListOf<NMoment>()
        detail.moments.forEachIndexed { index, moment ->
            if (index % 3 == 0) {
                if(moments.isNotEmpty()) {
                    // toList copies the buffer, which is cleared and reused right after, so each
                    // row keeps its own moments.
                    list.add(AIMemoryDetailItem(GallaLinDetailAdapter.GallaLinDetailItemType.ALBUM, moments.toList(), null, null))
                }
                moments.clear()
            }
            moments.add(moment)
        }
        if (moments.isNotEmpty()) {
            list.add(AIMemoryDetailItem(GallaLinDetailAdapter.GallaLinDetailItemType.ALBUM, moments.toList(), null, null))
        }

        list.add(AIMemoryDetailItem(GallaLinDetailAdapter.GallaLinDetailItemType.ALBUM, emptyList(), null, null))

        return list
    }
}
