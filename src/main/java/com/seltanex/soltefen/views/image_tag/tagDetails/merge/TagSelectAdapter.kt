/*
 * Shows tag rows with a thumbnail, a name, a count line and a checkbox, and keeps a separate list
 * of selected tags that decides each checkbox. Selection is matched by id, not by object identity.
 * setData replaces the whole selection and toggleTag flips one id. A full bind sets every part of
 * the row. The payload bind only refreshes the checkbox, and only when the first payload is a
 * Boolean.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.merge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import app.ui.binding.SelectableItemBinding
import app.imageloader.ImageLoader2

class TagSelectAdapter() : BaseQuickAdapter<NTagServerBean, BaseViewHolder>(R.layout.selectable_item) {
    // Tags the user has currently selected
    private val tags = mutableListOf<NTagServerBean>()

    override fun convert(holder: BaseViewHolder, item: NTagServerBean) {
        bindTagItem(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: NTagServerBean, payloads: List<Any>) {
        bindTagPayload(holder, item, payloads)
    }

    fun setData(data: List<NTagServerBean>): TagSelectAdapter {
        tags.clear()
        tags.addAll(data)
        return this
    }

    /**
     * A bean counts as selected when any stored tag has its id, so a new instance with the same id
     * is still checked.
     */
    fun isSelected(item: NTagServerBean): Boolean {
        return tags.any { item.id == it.id }
    }

    // Selects the tag if it is not selected yet, otherwise unselects it
    fun toggleTag(item: NTagServerBean): TagSelectAdapter {
        val first = tags.filter { isSameTag(item, it) }.firstOrNull()
        if (first == null) {
            tags.add(item)
        } else {
            // removeIf drops every entry with this id, so duplicates passed in through setData are
            // cleared by one toggle.
            tags.removeIf { isSameTag(item, it) }
        }
        return this
    }

    private fun isSameTag(bean: NTagServerBean, other: NTagServerBean): Boolean {
        return other.id == bean.id
    }

    fun getCount() = tags.size

    /**
     * Hands out the backing list itself, so any change the caller makes alters the selection
     * directly.
     */
    fun getTags() = tags

    fun bindTagItem(holder: BaseViewHolder, item: NTagServerBean) {
        val binding = SelectableItemBinding.bind(holder.itemView)
        binding.subtitleText.text = item.tag_name
        binding.nameText.text = Global.getFormattedString(R.string.pictureVideoInfo, item.pictures_count, item.videos_count)
        // Only the first moment is used as the thumbnail, and a tag with no moments shows the
        // placeholder instead.
        if (item.moments.isNotEmpty()) {
            val moment = item.moments[0]
            val size = ImageLoader2.QUARTER_SIZE
            ImageLoader2.getInstance().displaySizedDefault(moment.getPicture(size), size, binding.avatarImage, null)
        } else {
            binding.avatarImage.setImageResource(R.drawable.child_placeholder)
        }
        // The checkbox is recomputed on each full bind, so a recycled row never keeps the previous
        // item's check state.
        binding.checkBox.setChecked(isSelected(item))
    }

    fun bindTagPayload(holder: BaseViewHolder, item: NTagServerBean, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val binding = SelectableItemBinding.bind(holder.itemView)
            // An empty payload list, or a first payload of any other type, leaves the row
            // untouched.
            if (payloads[0] is Boolean) {
                binding.checkBox.setChecked(isSelected(item));
            }
        }
    }
}
