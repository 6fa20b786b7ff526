/*
 * Shows relation chips with one selected chip and a "more" entry that additions keep at the end.
 * The constructor reports the first chip to the listener. addRelation and ensureRelation both
 * insert just before the last element. A click always reaches the listener, and only non-"more"
 * chips move the selection and rebind all rows.
 */
package milestone

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BLTextBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.views.image_tag.milestone.bean.RelationItem

class RelationTagAdapter(
    private val context: Context,
    private val items: MutableList<RelationItem?>,
    private var listener: RelationSelectListener?,
) : RecyclerView.Adapter<RelationTagAdapter.RelationViewHolder>() {
    /**
     * Index of the highlighted chip; it starts at the first entry.
     */
    private var selectedPosition = 0

    /**
     * Bounds are set in init because setCompoundDrawables draws a drawable only with its bounds
     * set.
     */
    private var moreIcon: Drawable

    interface RelationSelectListener {
        fun onRelationSelected(item: RelationItem?)
    }

    /**
     * When a listener is given, it gets the item at index 0 right away.
     */
    init {
        moreIcon = context.resources.getDrawable(R.mipmap.icn_triangle_down_gray)
        moreIcon.setBounds(0, 0, moreIcon.intrinsicWidth, moreIcon.intrinsicHeight)
        //默认第一个
        if (listener != null) {
            listener?.onRelationSelected(items[selectedPosition])
        }
    }

    /**
     * A null key returns null and changes nothing. Otherwise the list needs at least one element.
     * Example: [a, b, more] plus c gives [a, b, c, more], and selectedPosition becomes 4 - 2 = 2,
     * the new chip.
     */
    fun addRelation(key: String?): RelationItem? {
        val item: RelationItem? = if (key != null) {
            RelationItem(key)
        } else {
            return null
        }
        items.add(items.size - 1, item)
        selectedPosition = items.size - 2
        notifyDataSetChanged()
        return item
    }

    val data: MutableList<RelationItem?>
        get() = items

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keys of every entry except "more", in list order.
     */
    val relationKeys: MutableList<String?>
        get() {
            val keys = mutableListOf<String?>()
            for (item in items) {
                if ("more" == item!!.key) continue
                keys.add(item.key)
            }
            return keys
        }

    /**
     * Adds the key before the last element only when no entry has it; it neither changes the
     * selection nor notifies.
     */
    fun ensureRelation(key: String) {
        var exists = false
        for (item in items) {
            if (item!!.key == key) {
                exists = true
            }
        }
        if (!exists) {
            items.add(items.size - 1, RelationItem(key))
        }
    }

    fun bindItem(holder: RelationViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textButton.text =
            StringFormatUtils.getRelationName(null, null, item!!.key)
        holder.binding.textButton.isSelected = position == selectedPosition
        // Drawables are cleared first so a recycled "more" row does not keep its arrow.
        holder.binding.textButton.setCompoundDrawables(null, null, null, null)
        // The "more" chip gets the down-arrow on its right with 9dp end padding; the others get
        // 19dp and no drawable.
        if ("more" == item.key) {
            holder.binding.textButton.setCompoundDrawables(null, null, moreIcon, null)
            holder.binding.textButton.setPadding(
                holder.binding.textButton.paddingLeft,
                holder.binding.textButton.paddingTop,
                DensityUtils.dpToPxDouble(9.0),
                holder.binding.textButton.paddingBottom
            )
        } else {
            holder.binding.textButton.setCompoundDrawables(null, null, null, null)
            holder.binding.textButton.setPadding(
                holder.binding.textButton.paddingLeft,
                holder.binding.textButton.paddingTop,
                DensityUtils.dpToPxDouble(19.0),
                holder.binding.textButton.paddingBottom
            )
        }
        // The position is captured at bind time. Rebinding every row refreshes isSelected on both
        // the old and the new chip.
        holder.itemView.setOnClickListener { v ->
            if (listener != null) {
                listener?.onRelationSelected(item)
            }
            if ("more" == item.key) return@setOnClickListener
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationViewHolder {
        return RelationViewHolder(
            BLTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RelationViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class RelationViewHolder(val binding: BLTextBinding) : RecyclerView.ViewHolder(binding.root)
}
