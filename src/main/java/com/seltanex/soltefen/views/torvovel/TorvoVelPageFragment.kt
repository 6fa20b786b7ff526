/*
 * Shows one category's stickers for one baby in a three-column grid. It loads them page by page
 * through the activity-scoped view model and passes each result to an inner adapter. The adapter
 * keeps the current list and gives each sticker an avatar from TorvoVelAvatarManager. It then
 * chooses a ranged insert or a full refresh, depending on whether the new list extends the old
 * one. After each load, the fragment requests the next page while more remain, retries once after
 * a delay when nothing arrived, and reports the final count to a hosting TorvoVelActivity.
 */
package com.seltanex.soltefen.views.torvovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import app.ui.binding.TorvoVelBinding
import app.ui.binding.ListContentBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TorvoVelPageFragment : Fragment() {

    private var binding: ListContentBinding? = null

    /**
     * Scoped to the host activity, so every page fragment in that activity shares one
     * TorvoVelViewModel.
     */
    private val viewModel: TorvoVelViewModel by activityViewModels()

    /**
     * Read lazily from the arguments written by newInstance; requireArguments throws if the
     * fragment has no arguments.
     */
    private val babyId by lazy { requireArguments().getLong(ARG_BABY_ID) }
    private val categoryId by lazy { requireArguments().getLong(ARG_CATEGORY_ID) }

    /**
     * Tied to the fragment rather than its view, so the loaded list survives onDestroyView, which
     * only detaches it.
     */
    private val adapter by lazy { StickerAdapter(emptyList()) }

    private var isLoading = false
    private var retryCount = 0
    private var canLoadMore = true

    fun requireBinding(): ListContentBinding = binding!!

    private inner class StickerViewHolder(val binding: TorvoVelBinding) : RecyclerView.ViewHolder(binding.root) {
        var stickerId: Long = -1
        var avatarId: String = ""

        init {
            binding.stickerView.setOnClickListener {
                (activity as? TorvoVelActivity)?.recordOpen()
                TorvoVelDetailActivity.launch(binding.root.context, stickerId, avatarId, babyId)
            }
        }

        /** 同一条数据重复绑定时跳过。 */
        fun bind(torvoVel: TorvoVel) {
            // Ids are stored before the early return, so the click listener always launches the
            // detail screen with the latest sticker and avatar ids.
            val newStickerId = torvoVel.id
            val newAvatarId = torvoVel.avatar?.id ?: ""
            val isSame = stickerId == newStickerId && avatarId == newAvatarId
            stickerId = newStickerId
            avatarId = newAvatarId
            if (isSame) return
            binding.stickerView.bind(torvoVel)
        }

        fun recycle() {
            // Resetting to -1 and empty makes the next bind redraw, unless that sticker itself has
            // id -1 and no avatar.
            stickerId = -1
            avatarId = ""
            binding.stickerView.recycle()
        }
    }

    private inner class StickerAdapter(babyStickers : List<TorvoVel>) : RecyclerView.Adapter<StickerViewHolder>() {
        var stickers = emptyList<TorvoVel>()

        init {
            this.stickers = babyStickers
            // Stable ids come from the sticker id, so ids must be unique within the list.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            return stickers[position].id
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val itemBinding = TorvoVelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            holder.bind(stickers[position])
        }

        override fun onViewRecycled(holder: StickerViewHolder) {
            holder.recycle()
            super.onViewRecycled(holder)
        }

        override fun getItemCount(): Int {
            return stickers.size
        }

        /**
         * 为 [startIndex, endExclusive) 范围内的贴纸挑选 avatar；品类 id 为 -1 时不处理。
         */
        fun updateAvatarRange(startIndex : Int, endExclusive : Int) {
            // Returns unchanged when startIndex is negative, not below endExclusive, or the end
            // exceeds the list; an empty list gives 0 until 0 and is skipped.
            if (startIndex !in 0 until endExclusive || endExclusive > stickers.size) return
            if (categoryId == -1L) return
            for (index in startIndex until endExclusive) {
                val torvoVel = stickers[index]
                torvoVel.avatar = TorvoVelAvatarManager.getInstance().pickRandomAvatar(babyId, torvoVel.mood)
            }
        }

        /**
         * Avatar刷新：只改动发生变化的位置
         */
        fun refreshChangedAvatars() {
            val changed = ArrayList<Int>()
            for (i in stickers.indices) {
                val item = stickers[i]
                val oldId = item.avatar?.id
                // A fresh pick is drawn for every item, and an item counts as changed only when
                // the picked avatar id differs from the stored one.
                val newAvatar = TorvoVelAvatarManager.getInstance().pickRandomAvatar(babyId, item.mood)
                val newId = newAvatar?.id
                // 记录变化位置，同时立刻更新数据模型
                if (oldId != newId) {
                    item.avatar = newAvatar
                    changed.add(i)
                }
            }
            if (changed.isEmpty()) return
            // 变化不超过一半时逐项刷新，否则整体刷新
            if (changed.size <= stickers.size / 2) {
                for (index in changed) {
                    notifyItemChanged(index)
                }
            } else {
                notifyDataSetChanged()
            }
        }

        /** 判断新数据的前 newIndex 项是否与当前数据相同。 */
        private fun isSamePrefix(currentStickers : List<TorvoVel>, newStickers : List<TorvoVel>, newIndex : Int): Boolean {
            for (i in 0 until newIndex) {
                if (currentStickers[i].id != newStickers[i].id) return false
            }
            return true
        }

        /**
         * 提交新数据。
         *
         * - 追加分页（老数据是新数据的前缀）：局部插入 + 仅对新增范围更新 avatar。
         * - 其他情况：走 notifyDataSetChanged，并刷新所有 avatar。
         */
        fun submitStickers(newData : List<TorvoVel>) {
            val oldStickers = this.stickers
            val oldSize = oldStickers.size

            // Example: 20 old items and 40 new ones whose first 20 ids match form an append,
            // re-picking avatars for 20 to 39 and inserting 20 rows at 20. An empty old list never
            // counts as an append.
            val isAppend =
                oldSize > 0 &&
                        newData.size > oldSize &&
                        isSamePrefix(oldStickers, newData, oldSize)

            this.stickers = newData

            if (isAppend) {
                // 只对新增部分重随 avatar，旧item保留原头像
                updateAvatarRange(oldSize, newData.size)
                notifyItemRangeInserted(oldSize, newData.size - oldSize)
            } else {
                // 全量覆盖，所有位置重新挑选 avatar
                updateAvatarRange(0, newData.size)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListContentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Detaching the adapter releases the destroyed RecyclerView while the lazy adapter keeps
        // its data; the binding is cleared so delayed callbacks see null.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * avatar 加载完成后刷新 avatar 数据。
     * 只处理当前 Fragment 对应宝宝。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorvoVelAvatarsLoadedEvent) {
        // Every registered page receives the same event, so each one acts only on its own baby.
        if (event.babyId == babyId) {
            adapter.refreshChangedAvatars()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // binding exists.
        EventBus.getDefault().register(this)

        // Converts 8 dp to pixels for the padding, for example 16 px at density 2.0.
        val dp8 = (8 * requireContext().resources.displayMetrics.density).toInt()
        requireBinding().recyclerView.let {
            val gridLayoutManager = GridLayoutManager(it.context, 3).apply {
                //预取三行
                initialPrefetchItemCount = 9
            }
            it.layoutManager = gridLayoutManager
            // All page fragments use the companion pool, so one page can reuse holders created by
            // another.
            it.setRecycledViewPool(sharedPool)
            it.setHasFixedSize(true)
            // 关掉item 动画
            it.itemAnimator = null
            it.setItemViewCacheSize(viewCacheSize)
            it.clipToPadding = true
            it.setPadding(dp8, dp8, dp8, dp8)
            it.adapter = adapter
        }

        // 加载第一页
        loadStickers(false)
    }

    /* 分页加载当前 Fragment 对应品类的贴纸。 */
    private fun loadStickers(isLoadMore: Boolean) {
        // Returns while a request is in flight; load-more calls also stop once the last page
        // reported no more data.
        if (isLoading) return
        if (isLoadMore && !canLoadMore) return
        isLoading = true
        // Set by onStickersLoaded and read by onLoadFinished to tell whether this request
        // delivered anything.
        var hasData = false
        viewModel.loadStickers(
            babyId, categoryId, isLoadMore,
            onStickersLoaded = { stickers: List<TorvoVel>, canLoadMore: Boolean ->
                // 标记本次加载到过数据，提交给 Adapter
                hasData = true
                // 成功了就把重试计数清零，下次重新算
                retryCount = 0
                this.canLoadMore = canLoadMore
                adapter.submitStickers(stickers)
            },
            onCategoryNameLoaded = { categoryName ->
                if (categoryId == -1L) {
                    (activity as? TorvoVelActivity)?.renameCategory(categoryName)
                }
            },
            onLoadFinished = {
                isLoading = false
                // 加载结束后：
                // - 拿到了数据且还有更多：继续拉下一页。
                // - 已无更多：更新品类计数。
                // - 没拿到数据：延迟后重试一次。
                if (hasData) {
                    // This reads the fragment field set in onStickersLoaded; isLoading is already
                    // cleared, so the recursive call passes the guard and chains pages until none
                    // remain.
                    if (canLoadMore) {
                        loadStickers(true)
                    } else {
                        (activity as? TorvoVelActivity)?.updateCategoryCount(categoryId, adapter.itemCount)
                    }
                } else if (retryCount < 1) {//retry 1 time
                    // The counter resets only on success, so one empty result retries once and a
                    // second consecutive empty result stops loading.
                    retryCount++
                    binding?.recyclerView?.postDelayed({
                        // The binding check skips the retry if the view was destroyed during the
                        // 800 ms wait.
                        if (binding != null) loadStickers(isLoadMore)
                    }, 800)
                }
            }
        )
    }

    companion object {
        private const val ARG_BABY_ID = "baby_id"
        private const val ARG_CATEGORY_ID = "arg_category_id"

        /** RecyclerView 的 item view 缓存数 */
        private val viewCacheSize = 8

        /**
         * 所有页共享一份 ViewHolder 池。
         */
        private val sharedPool = RecyclerView.RecycledViewPool()

        /**
         * 创建绑定到指定品类的 Fragment。
         */
        fun newInstance(categoryId : Long, babyId : Long): TorvoVelPageFragment {
            // Both ids go into the arguments bundle, which the lazy babyId and categoryId fields
            // read back.
            return TorvoVelPageFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CATEGORY_ID, categoryId)
                    putLong(ARG_BABY_ID, babyId)
                }
            }
        }
    }
}
