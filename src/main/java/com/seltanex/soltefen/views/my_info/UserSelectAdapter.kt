/*
 * Binds UserEntity rows with name, age text, avatar and a checkbox, keeping the checked state in
 * selectedUsers. toggleSelection flips an entity's membership, then redraws only that row's
 * checkbox through a payload bind.
 */
package com.seltanex.soltefen.views.my_info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.familytree.model.UserEntity
import app.ui.binding.CardItemBinding
import app.imageloader.ImageLoader2

class UserSelectAdapter: BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_list_select) {
    /**
     * Membership relies on UserEntity's equals and hashCode. This is the live set, so callers that
     * modify it change the selection without any row being redrawn.
     */
    val selectedUsers = mutableSetOf<UserEntity>()

    override fun convert(holder: BaseViewHolder, item: UserEntity) {

        val binding = CardItemBinding.bind(holder.itemView)
        binding.titleText.text = item.name
        binding.subtitleText.text = item.getMDisplayBirthdayAge()
        binding.checkBox.isChecked = selectedUsers.contains(item)
        ImageLoader2.getInstance().displayWithPlaceholderId(
            ImageLoader2.appendSizeSuffix(
                item.avatar,
                ImageLoader2.QUARTER_SIZE
            ), binding.iconImage
            , R.drawable.default_icon_light_purple
        )
    }
    /**
     * Partial bind: only the checkbox is refreshed from selectedUsers, while name, subtitle and
     * avatar stay as last bound.
     */
    override fun convert(holder: BaseViewHolder, item: UserEntity, payloads: List<Any>) {
        val binding = CardItemBinding.bind(holder.itemView)
        if (payloads.isNotEmpty()) {
            binding.checkBox.isChecked = selectedUsers.contains(item)
        }
    }

    fun toggleSelection(entity: UserEntity) {
        if (selectedUsers.contains(entity)) {
            selectedUsers.remove(entity)
        } else {
            selectedUsers.add(entity)
        }
        // indexOf matches by equals and returns -1 when the entity is not in the list; the
        // selection still changes in that case, but no row is redrawn.
        val position = data.indexOf(entity)
        if (position != -1) {
            // The true payload sends this bind to the payload convert above.
            notifyItemChanged(position, true) // Use payloads to avoid full refresh
        }
    }
}
