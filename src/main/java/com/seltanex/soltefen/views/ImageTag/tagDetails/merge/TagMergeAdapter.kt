/*
 * Binds tag rows with a name, the picture and video counts, a cover image taken from the first
 * moment or a placeholder, and a checkbox. Checked state lives in a list owned by the adapter and
 * is matched by tag id, so toggling and binding agree even when item instances are replaced.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.merge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.ItemTagMergeBinding
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean

class TagMergeAdapter : BaseQuickAdapter<NTagServerBean, BaseViewHolder>(R.layout.item_tag_merge) {

    private val checkedList = mutableListOf<NTagServerBean>()

    override fun convert(holder: BaseViewHolder, item: NTagServerBean) {
        val binding = ItemTagMergeBinding.bind(holder.itemView)
        binding.titleTextView.text = item.tag_name
        binding.descTextView.text = Global.getString(R.string.res_num, item.pictures_count, item.videos_count)
        if (item.moments.isNotEmpty()) {
            ImageLoaderHelper.getInstance().tigerShow(item.moments[0].getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), ImageLoaderHelper.IMG_WIDTH_SMALL, binding.imageView, null)
        } else {
            binding.imageView.setImageResource(R.drawable.bg_tag_empty_img)
        }
        binding.checkBox.isChecked = isChecked(item)
    }

    /**
     * Partial update: only a Boolean first payload refreshes the checkbox, and other payloads
     * change nothing here.
     */
    override fun convert(holder: BaseViewHolder, item: NTagServerBean, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val binding = ItemTagMergeBinding.bind(holder.itemView)
            if (payloads[0] is Boolean) {
                binding.checkBox.isChecked = isChecked(item)
            }
        }
    }

    /**
     * Toggles by id: it adds the item if no checked entry shares its id, and otherwise removes
     * every entry with that id. The list is not notified here, so callers refresh the rows
     * themselves.
     */
    fun checked(item: NTagServerBean): TagMergeAdapter {
        val needRemove = checkedList.filter { it.id == item.id }
        if (needRemove.isEmpty()) {
            checkedList.add(item)
        } else {
            checkedList.removeIf {
                it.id == item.id
            }
        }
        return this
    }

    /**
     * Replaces the checked set with the given items as they are; entries that repeat an id are
     * kept.
     */
    fun setCheckedData(data: List<NTagServerBean>): TagMergeAdapter {
        checkedList.clear()
        checkedList.addAll(data)
        return this
    }

    fun isChecked(item: NTagServerBean): Boolean {
        return checkedList.any { it.id == item.id }
    }

    fun checkedSize() = checkedList.size

    /**
     * Returns the backing list itself, so later toggles show through it.
     */
    fun checkedTags(): List<NTagServerBean> = checkedList
}
