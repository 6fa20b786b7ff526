package com.seltanex.soltefen.views.ai.upload_queue

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.ai.data.AIResultData

/**
 * Grid of AI scan results: day headers and the closing row span the full width, faces are square
 * cells with a check mark when selected. Selection works one of two ways: setSelectedPosition
 * keeps one picked face, toggleSelection flips faces in a selection that starts with every face
 * selected when selectAllByDefault is true.
 */
class AIResultAdapter(private val selectAllByDefault: Boolean = true) :
    BaseMultiItemQuickAdapter<AIResultData, BaseViewHolder>() {

    private val toggled = HashSet<AIResultData>()
    private var selectedPosition = RecyclerView.NO_POSITION

    init {
        addItemType(AIResultData.TYPE_FACE, R.layout.face_detection_result_item)
    }

    /** Picks the face at position as the only selected one; other positions are ignored. */
    fun setSelectedPosition(position: Int) {
        if (position !in data.indices || data[position].data == null) return
        val old = selectedPosition
        selectedPosition = position
        if (old in data.indices) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    /** Flips the selection of the face at position. */
    fun toggleSelection(position: Int) {
        if (position !in data.indices || data[position].data == null) return
        val item = data[position]
        if (!toggled.remove(item)) toggled.add(item)
        notifyItemChanged(position)
    }

    fun isSelected(position: Int): Boolean {
        if (position !in data.indices || data[position].data == null) return false
        if (selectedPosition != RecyclerView.NO_POSITION) return position == selectedPosition
        return (data[position] in toggled) != selectAllByDefault
    }

    override fun setList(list: Collection<AIResultData>?) {
        // A new list starts a new selection.
        toggled.clear()
        selectedPosition = RecyclerView.NO_POSITION
        super.setList(list)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == AIResultData.TYPE_FULL_ROW) {
            val header = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER_VERTICAL
                textSize = 14f
                setTextColor(Color.parseColor("#333333"))
                val padding = DensityUtils.dpToPx(12)
                setPadding(padding, padding, padding, padding / 2)
            }
            return createBaseViewHolder(header)
        }
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Cells are square: the grid width shared by its span count.
        val spanCount = ((parent as? RecyclerView)?.layoutManager as? GridLayoutManager)?.spanCount ?: 3
        val size = parent.width / spanCount
        if (size > 0) {
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                width = size
                height = size
            }
        }
        holder.getView<ImageView>(R.id.face_detection_result_item_CB)
            .setImageResource(R.drawable.ai_add_baby_selection_checked)
        return holder
    }

    override fun convert(holder: BaseViewHolder, item: AIResultData) {
        val face = item.data
        if (face == null) {
            (holder.itemView as TextView).text = item.date ?: ""
            return
        }
        val image = holder.getView<ImageView>(R.id.face_detection_result_item_IV)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader2.getInstance().displaySizedDefault(face.uriString, ImageLoader2.QUARTER_SIZE, image, null)
        holder.getView<ImageView>(R.id.face_detection_result_item_CB).visibility =
            if (isSelected(holder.bindingAdapterPosition)) View.VISIBLE else View.GONE
        val duration = holder.getView<TextView>(R.id.face_detection_result_item_tv)
        if (face.isVideo && face.duration > 0) {
            duration.visibility = View.VISIBLE
            duration.text = String.format("%d:%02d", face.duration / 60, face.duration % 60)
        } else {
            duration.visibility = View.GONE
        }
    }
}
