/*
 * Shows relation choices as selectable text rows and keeps the selection as an index in
 * defaultSelect. A tap reports the item to onRelationChangeListener. An ordinary item then becomes
 * the selection and every row rebinds; the "more" item is only reported. New relations go in one
 * slot before the last entry, so the list is expected to end with "more". The constructor reports
 * data[defaultSelect] straight away, so data must not be empty.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.MilestoneBirthdayChooseRelationItemBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.StringHelper
import com.seltanex.soltefen.views.ImageTag.milestone.bean.RelationItem

class PreviewRelationAdapter(
    val context: Context,
    val data: MutableList<RelationItem>,
    var onRelationChangeListener: OnRelationChangeListener? = null
) :
    RecyclerView.Adapter<PreviewRelationAdapter.RelationViewHolder>() {

    /**
     * Index into data of the selected row, read by getCurrentKey. It is still 0 when init runs, so
     * the constructor always reports data[0].
     */
    var defaultSelect: Int = 0
    /**
     * One instance is shared by every "more" row; its bounds are set to its intrinsic size because
     * setCompoundDrawables draws nothing without bounds.
     */
    private val moreDrawable: Drawable

    init {
        moreDrawable =
            context.resources.getDrawable(R.drawable.photography_relation_more_ic) as Drawable
        moreDrawable.setBounds(0, 0, moreDrawable.intrinsicWidth, moreDrawable.intrinsicHeight)
        // Only a listener passed to the constructor gets this first report; one assigned later
        // does not.
        onRelationChangeListener?.relationChange(data[defaultSelect])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationViewHolder {
        return RelationViewHolder(
            MilestoneBirthdayChooseRelationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RelationViewHolder, position: Int) {
        val item = data[position]
        holder.binding.tvRelation.text =
            StringHelper.getMemberInternationalizingRelation(null, null, item.key)
        // Recycled holders carry old state, so every bind sets selected on or off explicitly.
        holder.binding.tvRelation.isSelected = (position == defaultSelect)
        holder.binding.tvRelation.setCompoundDrawables(null, null, null, null)

        // Both branches set the end icon and the right padding (9dp with the icon, 19dp without)
        // so a reused holder never keeps the other style.
        if (item.key == "more"){
            holder.binding.tvRelation.setCompoundDrawables(null, null, moreDrawable, null)
            holder.binding.tvRelation.setPadding(holder.binding.tvRelation.paddingLeft, holder.binding.tvRelation.paddingTop, DeviceUtils.dpToPx(9.0), holder.binding.tvRelation.paddingBottom)
        }else{
            holder.binding.tvRelation.setCompoundDrawables(null, null, null, null)
            holder.binding.tvRelation.setPadding(holder.binding.tvRelation.paddingLeft, holder.binding.tvRelation.paddingTop, DeviceUtils.dpToPx(19.0), holder.binding.tvRelation.paddingBottom)
        }
        holder.itemView.setOnClickListener {
            onRelationChangeListener?.relationChange(item)

            // The listener already saw the "more" tap; returning here leaves the selection
            // unchanged.
            if (item.key == "more"){
                return@setOnClickListener
            }
            defaultSelect = position
            notifyDataSetChanged()
        }
    }

    fun getCurrentKey(): String{
        return data.get(defaultSelect).key
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getAllRelation(): List<String> {
        return data.filter { it.key != "more" }.map { it.key }.toMutableList()
    }

    /**
     * Adds the relation only when no entry has that key, e.g. ["mom","dad","more"] plus "aunt"
     * gives ["mom","dad","aunt","more"]; it neither selects it nor notifies the view.
     */
    fun initRelation(relation: String) {
        var isExist = false
        data.forEach {
            if (it.key == relation) {
                isExist = true
            }
        }
        if (!isExist) {
            // insert before the trailing "more" entry
            data.add(data.size - 1, RelationItem(relation))
        }
    }

    /**
     * Adds the relation without checking for duplicates and selects it: 3 entries become 4,
     * defaultSelect becomes 2, and all rows rebind. A null relation changes nothing and returns
     * null.
     */
    fun addRelation(relation: String?): RelationItem? {
        relation?.let {
            val item = RelationItem(relation)
            data.add(data.size - 1, item)
            defaultSelect = data.size - 2
            notifyDataSetChanged()
            return item
        }
        return null
    }

    class RelationViewHolder(val binding: MilestoneBirthdayChooseRelationItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnRelationChangeListener {
        fun relationChange(item: RelationItem)
    }
}
