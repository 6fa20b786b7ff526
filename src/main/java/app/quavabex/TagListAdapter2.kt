/*
 * Feeds a tag list from two lists: tags holds the full set, and filteredTags is read instead
 * whenever filtered is true. Every list gets one extra trailing row of emptyViewType, which shows
 * the empty or loading state. updateTags rebuilds or extends tags from the fixed, normal and
 * recommended tags, then re-inserts the optional birthday and milestone tags after the recommend
 * header. updateBirthday and updateMilestone insert, replace or remove those two tags with item
 * animations. Paging goes through an EndlessScrollListener that exists only while the adapter is
 * attached and calls loadMoreAction.
 */
package app.quavabex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData
import com.seltanex.soltefen.views.image_tag.taglist.view.NTagListEmptyVH
import com.seltanex.soltefen.views.image_tag.taglist.view.NTagListTagVH
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import scrolling.EndlessScrollListener

@Suppress("UNCHECKED_CAST")
class TagListAdapter2(val memberId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public list exposed as a JVM field. Code that changes it directly has to send its own notify
     * calls.
     */
    @JvmField
    val tags: ArrayList<NTagServerBean> = ArrayList()
    private val filteredTags: ArrayList<NTagServerBean> = ArrayList()
    /**
     * Holds the last recommended page so the next paged update can remove it before appending new
     * tags.
     */
    var recommendTags: List<NTagServerBean>? = null
    /**
     * Null means no milestone row. updateTags re-inserts the tag whenever it rebuilds the list.
     */
    var milestoneTag: NTagServerBean? = null
    /**
     * Null means no birthday row. When both synthetic tags are present, it is inserted before the
     * milestone tag.
     */
    var birthdayTag: NTagServerBean? = null

    /**
     * Decides which list getItemCount, getItemViewType and onBindViewHolder read. setFiltering
     * changes it together with a refresh.
     */
    var filtered = false
    private var loading = false
    private var scrollListener: EndlessScrollListener? = null
    private var loadMoreAction: (() -> Unit)? = null

    /**
     * View type of the trailing row. No tag itemType may equal it, or onCreateViewHolder would
     * build the empty holder for that tag.
     */
    private val emptyViewType = 8

    /**
     * Scans only tags, never filteredTags, and returns the first index whose tag_flag equals flag,
     * or -1 if none does.
     */
    fun indexOfTag(flag: String?): Int {
        tags.forEachIndexed { index, tag ->
            if (tag.tag_flag == flag) {
                return index
            }
        }
        return -1
    }

    /**
     * First index in tags whose itemType is 5, or -1 when no tag has that type.
     */
    fun indexOfRecommendHeader(): Int {
        tags.forEachIndexed { index, tag ->
            if (tag.itemType == 5) {
                return index
            }
        }
        return -1
    }

    override fun getItemCount(): Int {
        val filtered = filtered
        val list: List<NTagServerBean> = if (filtered) filteredTags else tags
        // The extra row means an empty list still shows one row.
        return list.size + 1 // 列表末尾加一个空布局
    }

    override fun getItemViewType(position: Int): Int {
        val list: List<NTagServerBean> = if (filtered) filteredTags else tags
        // The position equal to the list size is the trailing row.
        if (position == list.size) {
            return emptyViewType
        }
        return list[position].itemType
    }

    /**
     * Returns the index right after the recommend header, or 0 if there is none. With the header
     * at 3 it returns 4.
     */
    private fun getRecommendInsertIndex(): Int {
        var result = indexOfRecommendHeader()
        if (result >= 0) {
            result += 1
        } else {
            result = 0
        }
        return result
    }

    /**
     * Returns the index after the birthday tag if that tag sits at or after the recommend insert
     * index. Otherwise it returns the recommend insert index. With the header at 3 and birthday at
     * 4 it returns 5, and with no birthday it returns 4.
     */
    private fun getBirthdayInsertIndex(): Int {
        var result = getRecommendInsertIndex()
        val t = indexOfTag("birthday")
        if (t >= result) {
            result = t + 1
        }
        return result
    }

    fun getLoadMoreAction(): (() -> Unit)? {
        return loadMoreAction
    }

    fun setLoadMoreAction(action: (() -> Unit)?) {
        loadMoreAction = action
    }

    /**
     * A null or empty type, or "1", rebuilds the list from scratch. Any other type is treated as a
     * later page and appended.
     */
    fun updateTags(data: NAllTagServerBean, type: String?) {
        if (type.isNullOrEmpty() || "1" == type) {
            // The order is fixed tags, normal tags, then recommended tags. Birthday is inserted
            // before milestone so that milestone's index can be placed after it.
            tags.clear()
            tags.addAll(data.fixTag)
            tags.addAll(data.normalTags)
            recommendTags = data.recommend_tags
            if (!recommendTags.isNullOrEmpty()) {
                tags.addAll(data.recommend_tags)
            }
            // add birthday tag
            if (birthdayTag != null) {
                tags.add(getRecommendInsertIndex(), birthdayTag!!)
            }
            // add milestone tags
            if (milestoneTag != null) {
                tags.add(getBirthdayInsertIndex(), milestoneTag!!)
            }
        } else {
            // The previous recommended tags are removed by equality so that the new normal tags
            // come before the new recommended page at the end.
            if (recommendTags != null) {
                tags.removeAll(recommendTags!!)
            }
            tags.addAll(data.normalTags)
            recommendTags = data.recommend_tags
            if (!recommendTags.isNullOrEmpty()) {
                tags.addAll(data.recommend_tags)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces filteredTags with the given data and leaves it empty when data is null. Birthday
     * and milestone tags are not added, and the filtered flag is not changed.
     */
    fun updateFilteredTags(data: NAllTagServerBean?) {
        filteredTags.clear()
        data?.let {
            filteredTags.addAll(it.fixTag)
            filteredTags.addAll(it.normalTags)
            filteredTags.addAll(it.recommend_tags)
        }
        notifyDataSetChanged()
    }

    /**
     * Turning filtering on starts from a copy of the full list. Turning it off leaves filteredTags
     * untouched but unused.
     */
    fun setFiltering(flag: Boolean) {
        this.filtered = flag
        if (flag) {
            filteredTags.clear()
            filteredTags.addAll(tags)
        }
        notifyDataSetChanged()
    }

    fun updateMilestone(it: ServerMilestoneData) {
        // There is no data when total is 0 or milestones is null or empty.
        val hasData = !(it.total == 0 || it.milestones.isNullOrEmpty())
        val isAdd = milestoneTag == null

        // 1. 数据状态无变化，直接拦截
        if (isAdd && !hasData) return

        // 2. 如果有数据，更新或构建 milestoneTag
        milestoneTag = if (hasData) {
            // Built from the first milestone. The moments of that milestone must be non-null, and
            // init is called on each one.
            NTagServerBean().apply {
                itemType = 6
                tag_flag = "milestone"
                tag_name = ResourceUtils.getString(R.string.string_milestone_title)
                covers = it.milestones!![0].covers
                moments = it.milestones!![0].moments!!.onEach { moment ->
                    moment.init()
                }
                sub_title = ResourceUtils.getFormattedString(R.string.string_x_milestones_locked, it.total)
            }
        } else {
            null
        }

        // 3. 数据状态变化走这里，确保状态互斥
        if (isAdd) {
            // 状态：无 -> 有（执行插入动画）
            val insertIndex = getBirthdayInsertIndex()
            // The tag is inserted after the birthday tag if there is one, otherwise right after
            // the recommend header.
            tags.add(insertIndex, milestoneTag!!)
            notifyItemInserted(insertIndex)
        } else if (hasData) {
            // 状态：有 -> 有（只更新文字，不移动位置）
            val index = indexOfTag("milestone")
            // If the tag is not found in tags, nothing is replaced or notified, although
            // milestoneTag has already been updated.
            if (index >= 0) {
                tags[index] = milestoneTag!!
                notifyItemChanged(index)
            }
        } else {
            // 状态：有 -> 无（执行移除动画）
            val index = indexOfTag("milestone")
            if (index >= 0) {
                tags.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    fun updateBirthday(it: MilestoneBirthdayData) {
        // There is data only when tagging_records is non-empty.
        val hasData = !it.tagging_records.isNullOrEmpty()
        val isAdd = birthdayTag == null

        // 1. 数据状态无变化，直接拦截
        if (isAdd && !hasData) return

        // 2. 如果有数据，更新或构建 birthdayTag
        birthdayTag = if (hasData) {
            // Built from the first record: its tag's covers and its single moment, whose init is
            // called. The subtitle receives an empty string and the record count.
            NTagServerBean().apply {
                itemType = 6
                tag_flag = "birthday" // 关键标识符，硬编码
                tag_name = ResourceUtils.getString(R.string.string_my_baby_birthday)
                covers = it.tagging_records!![0].tag.covers
                moments = listOf(it.tagging_records!![0].moment).onEach { moment ->
                    moment.init()
                }
                sub_title = ResourceUtils.getFormattedString(R.string.string_x_birthday_record, "", it.tagging_records!!.size)
            }
        } else {
            null
        }

        // 3. 数据状态变化走这里，确保状态互斥
        if (isAdd) {
            // 状态：无 -> 有（执行插入动画）
            val insertIndex = getRecommendInsertIndex()
            // The tag goes right after the recommend header, or at 0, so it lands ahead of an
            // existing milestone tag.
            tags.add(insertIndex, birthdayTag!!)
            notifyItemInserted(insertIndex)
        } else if (hasData) {
            // 状态：有 -> 有（只更新文字，不移动位置）
            val index = indexOfTag("birthday")
            if (index >= 0) {
                tags[index] = birthdayTag!!
                notifyItemChanged(index)
            }
        } else {
            // 状态：有 -> 无（执行强制移除动画）
            val index = indexOfTag("birthday")
            if (index >= 0) {
                tags.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Has no effect while no listener exists, that is, before attach or after detach.
     */
    fun setLoadMoreEnabled(flag: Boolean) {
        scrollListener?.isEnabled = flag
    }

    /**
     * Refreshes the trailing row, which is always the last position, so it can show the new
     * loading state.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        scrollListener?.isLoading = loading
        // 刷新末尾的空布局
        notifyItemChanged(itemCount - 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new listener is made on each attach, using the layout manager present at that time.
        // onLoadMore reads the action when it is called, so a later setLoadMoreAction still takes
        // effect.
        scrollListener = object : EndlessScrollListener(recyclerView.layoutManager) {
            override fun onLoadMore() {
                getLoadMoreAction()?.invoke()
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // 移除监听器
        scrollListener?.let {
            // Removes the listener added on attach and clears the reference, so setLoading and
            // setLoadMoreEnabled stop reaching it.
            recyclerView.removeOnScrollListener(it)
        }
        scrollListener = null
    }

    //绑定ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filtered = filtered
        val items: List<NTagServerBean> = if (filtered) filteredTags else tags
        if (holder is NTagListEmptyVH) {
            // The empty row receives the filtered flag, whether the filtered list is empty, a
            // fixed false, the loading flag, whether the full list is empty, and the adapter
            // itself.
            holder.updateState(
                filtered,
                filtered && filteredTags.isEmpty(),
                false,
                loading,
                tags.isEmpty(),
                this
            )
        }
        if (holder is NTagListTagVH) {
            // Tag rows are bound from the active list, and position indexes that same list.
            holder.bind(this, position, memberId, items[position])
        }
    }

    //创建ItemView 和ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only emptyViewType gets the empty holder; every other itemType shares the tag row
        // layout.
        return if (viewType == emptyViewType) {
            NTagListEmptyVH(LayoutInflater.from(parent.context).inflate(R.layout.layout_n_taglist_empty_view, parent, false))
        } else {
            NTagListTagVH(LayoutInflater.from(parent.context).inflate(R.layout.layout_n_list_tag_item, parent, false))
        }
    }
}
