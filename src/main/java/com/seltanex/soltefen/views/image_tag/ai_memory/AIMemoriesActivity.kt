/*
 * Reads a member id from the launch intent and resolves it to a numeric id through
 * FamilyMemberCache. A vertical RecyclerView is bound to an adapter that shares the activity's
 * mutable list. Loading subscribes for that numeric id on the IO scheduler and handles results on
 * the main thread, where the list is rewritten in place and the page state is switched. When the
 * stream fails, cached memories are used instead, and onDestroy releases the subscription.
 */
package com.seltanex.soltefen.views.image_tag.ai_memory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import gallalin.GallaLinCache
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinResponseBean
import gallalin.adapter.MemberMemoryAdapter
import pagestate.EmptyStateManager
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import schedulers.ThreadPools
import app.support.SimpleSubscriber
import app.ui.binding.PressImageListBinding

/**
 * Shows the AI memories of one member. The list comes from GallaLinCache's stream and is refreshed
 * on each emission.
 */
class AIMemoriesActivity: BaseActivityV2() {
    companion object AIMemoriesLauncher {
        /**
         * The extra key must match the one read in getIntentDataInActivityBase; a missing extra
         * later becomes an empty member id.
         */
        fun start(context: Context, memberId: String) {
            val intent = Intent(context, AIMemoriesActivity::class.java)
            intent.putExtra("member_id", memberId)
            context.startActivity(intent)
        }
    }

    private var memberId: String = ""
    /**
     * Stays -1 until the intent is read; the memory queries are keyed on this numeric id, not on
     * memberId.
     */
    private var memberDbId: Long = -1L

    /**
     * The same list instance is given to the adapter, so it is only cleared and refilled in place,
     * followed by notifyDataSetChanged.
     */
    private val items = mutableListOf<GallaLinBean>()

    private lateinit var binding: PressImageListBinding

    private var stateController: EmptyStateManager.PageStateController? = null

    private var memoriesSubscription: Subscription? = null

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("member_id") ?: ""
        memberDbId = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
    }

    override fun initActivityBaseView() {
        binding = PressImageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyStatusBarAndBottomPadding()

        binding.pressImage.setOnClickListener {
            finish()
        }

        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this).apply {
            orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        }
        // Relies on memberId having been read from the intent before this runs.
        binding.recyclerView.adapter = MemberMemoryAdapter(this, memberId, items)

        stateController =  EmptyStateManager.getInstance().bind(binding.recyclerView)
    }

    override fun loadDataOnCreate() {
        stateController?.showLoading()

        // Kept so onDestroy can unsubscribe; emissions are delivered on the main thread because
        // onNext touches views.
        memoriesSubscription = GallaLinCache.getInstance().observeMemories(memberDbId)
            .subscribeOn(ThreadPools.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber<GallaLinResponseBean?>() {
                override fun onNext(bean: GallaLinResponseBean?) {
                    // A null bean or a null or empty list leaves items empty, which shows the
                    // empty state; a list of two beans gives two rows and the content state.
                    items.clear()
                    val list: Collection<GallaLinBean>? = bean?.list
                    if (!list.isNullOrEmpty()) {
                        items.addAll(list)
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    if (items.isEmpty()) {
                        stateController?.showEmpty()
                    } else {
                        stateController?.showContent()
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    items.clear()
                    // Fall back to the cached memories when loading fails
                    val memories = GallaLinCache.getInstance().getMemories(memberDbId)
                    if (memories.isNotEmpty()) {
                        items.addAll(memories)
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    if (items.isEmpty()) {
                        // Unlike onNext, finding no data after a failure counts as an error, not
                        // an empty page.
                        stateController?.showError()
                    } else {
                        stateController?.showContent()
                    }
                }
            })
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun onDestroy() {
        // Unsubscribing before super stops later emissions from touching the views of a destroyed
        // activity.
        memoriesSubscription?.unsubscribe()
        memoriesSubscription = null
        super.onDestroy()
    }
}
