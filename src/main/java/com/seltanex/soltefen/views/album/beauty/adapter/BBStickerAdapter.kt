/*
 * Lists BBResServerBean items. When historyData is non-empty, an extra row at position 0 holds a
 * nested history list and every data item moves down one position. getItemCount, getItemViewType
 * and onBaseBindViewHolder all check showHistory, so their answers agree.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseRecycleViewAdapter
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean

/**
 * specialMode is passed to every item holder when it is bound.
 */
class BBStickerAdapter(var specialMode: Int = 1)
    : BaseRecycleViewAdapter<BBResServerBean, BaseViewHolder<BBResServerBean>>() {
    var listener: BBStickerSelectedListener? = null
    /**
     * Cleared by recycle; the adapter itself never reads it.
     */
    var currentRes: BBResServerBean? = null
    var defaultTimeMS: Long? = null
    var historyData: List<BBResServerBean>? = null
        set(value) {
            field = value
            // A full refresh is needed because gaining or losing history changes the count and
            // shifts every position.
            this.notifyDataSetChanged()
        }

    fun recycle() {
        currentRes = null
    }

    override fun setLayoutContent(): Int {
        return R.layout.item_choose_sticker
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BBResServerBean> {
        return when (viewType) {
            // Type EXPAND_MODE gets the history layout; any other type gets the normal item
            // layout.
            BBSTICKER_ADAPTER_EXPAND_MODE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sticker_history, parent, false)
                BBStickerHistoryVH(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(setLayoutContent(), parent, false)
                createNewViewHolder(view)
            }
        }
    }

    override fun onBaseBindViewHolder(holder: BaseViewHolder<BBResServerBean>, position: Int) {
        if (showHistory()) {
            // Example: with history and five items the count is 6; position 0 is the history row
            // and position 3 binds data item 2.
            if (position == 0) {
                (holder as BBStickerHistoryVH).bindData(historyData, listener)
            } else {
                (holder as BBStickerVH).bindData(specialMode, defaultTimeMS,
                    getDataWithPosition(position - 1), listener, this)
            }
        } else {
            (holder as BBStickerVH).bindData(specialMode, defaultTimeMS,
                getDataWithPosition(position), listener, this)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (showHistory()) {
            1
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // EXPAND_MODE and NORMAL_MODE (1 and 0) double as view types.
        return if (showHistory() && position == 0) BBSTICKER_ADAPTER_EXPAND_MODE else BBSTICKER_ADAPTER_NORMAL_MODE
    }

    override fun createNewViewHolder(rootView: View): BBStickerVH {
        return BBStickerVH(rootView)
    }

    fun showHistory(): Boolean {
        // A null list counts as size 0, so no history row is shown.
        return historyData?.size?:0 > 0
    }
}
