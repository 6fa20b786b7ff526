/*
 * Shows a horizontal row of image thumbnails, one per URL string, and lets the row's checkbox
 * clicks reach the adapter's child-click listener; items are bound through bindItem.
 */
package app.adapter2

import app.imageloader.ImageLoader2
import app.ui.binding.TwoImageRowBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils

class BeautyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.two_image_row) {
    init {
        addChildClickViewIds(R.id.checkBox)
    }

    override fun convert(holder: BaseViewHolder, item: String) = bindItem(holder, item)

    fun bindItem(holder: BaseViewHolder, item: String) {
        val binding = TwoImageRowBinding.bind(holder.itemView)
        val size = ImageLoader2.QUARTER_SIZE
        // The image is loaded at QUARTER_SIZE, with that size appended as a suffix to the URL.
        ImageLoader2.getInstance().displaySizedDefault(ImageLoader2.appendSizeSuffix(item, size), size, binding.leadingIcon, null)
        val pos = holder.bindingAdapterPosition
        // The first item gets 6dp of left padding, the last item 6dp of right padding, and all
        // others zero, which also clears padding left on a recycled view. With one item, position
        // 0 matches first, so it only gets left padding.
        when (pos) {
            0 -> binding.root.setPadding(DensityUtils.dpToPx(6), 0, 0, 0)
            data.size - 1 -> binding.root.setPadding(0, 0, DensityUtils.dpToPx(6), 0)
            else -> binding.root.setPadding(0, 0, 0, 0)
        }
    }
}
