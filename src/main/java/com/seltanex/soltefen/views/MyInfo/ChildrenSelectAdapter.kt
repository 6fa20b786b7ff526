/*
 * Shows UserEntity rows with a name, an age, a circular avatar and a checkbox, and tracks which
 * rows are checked in a set kept inside the adapter. The full bind draws the whole row. The toggle
 * methods flip membership and notify with a payload, so the payload bind only refreshes the
 * checkbox. Callers read the result through selected().
 */
package com.seltanex.soltefen.views.MyInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.ItemDeleteAccountChildrenBinding
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.views.familytree.model.UserEntity

class ChildrenSelectAdapter : BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_delete_account_children) {

    /**
     * The set is keyed by entity rather than position, so it relies on UserEntity equality, and
     * entities that compare equal share one checked state.
     */
    private val selected = mutableSetOf<UserEntity>()

    override fun convert(holder: BaseViewHolder, item: UserEntity) {
        ItemDeleteAccountChildrenBinding.bind(holder.itemView).run {
            nameTextView.text = item.name
            ageTextView.text = item.mDisplayBirthdayAge
            checkBox.isChecked = selected.contains(item)
            ImageLoaderHelper.getInstance().showCircle(
                ImageLoaderHelper.getPictureSuffixWith(item.avatar, ImageLoaderHelper.IMG_WIDTH_SMALL),
                avatarImageView,
                R.drawable.family_tree_baby_avatar
            )
        }
    }

    /**
     * Only a non-empty payload, such as the true sent by the toggles, updates the checkbox here.
     * With empty payloads this overload sets nothing.
     */
    override fun convert(holder: BaseViewHolder, item: UserEntity, payloads: List<Any>) {
        ItemDeleteAccountChildrenBinding.bind(holder.itemView).run {
            if (payloads.isNotEmpty()) {
                checkBox.isChecked = selected.contains(item)
            }
        }
    }

    fun toggleSelected(position: Int) {
        val select = data[position]
        if (selected.contains(select)) {
            selected.remove(select)
        } else {
            selected.add(select)
        }
        // The payload keeps the refresh to the checkbox instead of reloading the avatar.
        notifyItemChanged(position, true)
    }

    fun toggleSelected(entity: UserEntity) {
        if (selected.contains(entity)) {
            selected.remove(entity)
        } else {
            selected.add(entity)
        }
        // The selection still flips when the entity is absent from data; in that case no row is
        // refreshed.
        val index = data.indexOf(entity)
        if (index != -1) {
            notifyItemChanged(index, true)
        }
    }

    /**
     * Returns the live internal set, so later toggles show through it.
     */
    fun selected(): Set<UserEntity> {
        return selected
    }

    /**
     * This does not notify, so visible checkboxes keep their old state until the caller refreshes
     * the rows.
     */
    fun clearSelected() {
        selected.clear()
    }

    fun clearSelectedWithNotify() {
        selected.clear()
        notifyDataSetChanged()
    }

}
