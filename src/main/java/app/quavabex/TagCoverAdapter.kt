/*
 * Shows a fixed list of NTagServerBean tags, each row with the tag name and its first cover image.
 * A divider is drawn under every row except the last. Tapping a row opens NTagDetailActivity for
 * that tag and the adapter's memberId, with editing and managing allowed and the tag not hidden.
 */
package app.quavabex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAvatarBinding
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import app.media.url.ImageLoader2

class TagCoverAdapter(private val context: Context, private val cities: List<NTagServerBean>, private val memberId: Long)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //创建ItemView 和ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TagCoverHolder(ItemAvatarBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    //绑定ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TagCoverHolder).bind(cities.getOrNull(position), position == cities.size - 1)
    }

    //返回Item总条数
    override fun getItemCount(): Int {
        return cities.size
    }

    //内部类，绑定控件
    inner class TagCoverHolder(val binding: ItemAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NTagServerBean?, isLast: Boolean) {
            // A null item hides its row and returns before any listener or text is set.
            if (item == null) {
                binding.root.isVisible = false
                return
            }

            // Visibility is restored here because recycled holders may still be hidden from an
            // earlier null item.
            binding.root.isVisible = true
            binding.root.setOnClickListener { openTagDetail(this, item) }
            // The divider is hidden only on the last position.
            binding.viewLine.isVisible = !isLast
            binding.vocalInfoName.text = item.tag_name
            // The first cover is used, or null when covers is null or empty.
            ImageLoader2.getInstance().displayWithRadius(null, item.covers?.getOrNull(0), binding.ivAvatar, 2131100841, null)
        }
    }

    /**
     * The context comes from the holder's item view, not from the adapter's constructor context,
     * and the detail params are built from the tag id and memberId.
     */
    private fun openTagDetail(holder: TagCoverHolder, item: NTagServerBean) {
        val params = NTagDetailActivity.TagDetailParams(item.id, memberId)
            .setCanEdit(true)
            .setCanManage(true)
            .setHidden(false)
        NTagDetailActivity.start(holder.itemView.context, params)
    }

}
