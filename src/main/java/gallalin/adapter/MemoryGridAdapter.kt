/*
 * Shows memories as a two-column grid of cards sized from the screen width. setData replaces the
 * list contents and redraws everything. Each card shows the first moment's image, month and day,
 * plus picture and video counts, and reports taps with the bean and its current adapter position.
 */
package gallalin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.url.ImageLoader2 as MomentImageLoader
import app.ui.binding.ItemUserBinding
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean

internal class MemoryGridAdapter(
    private val context: Context,
    private val memories: MutableList<GallaLinBean> = mutableListOf(),
    private val onItemClick: ((bean: GallaLinBean, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<MemoryGridAdapter.GridViewHolder>() {

    /**
     * The list is cleared and refilled in place rather than swapped, so the list passed at
     * construction is changed by this call.
     */
    fun setData(data: List<GallaLinBean>) {
        memories.clear()
        memories.addAll(data)
        notifyDataSetChanged()
    }

    fun bindItem(holder: GridViewHolder, position: Int) {
        // getOrNull turns an out-of-range position into null, which bindMemory ignores.
        holder.bindMemory(memories.getOrNull(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val binding = ItemUserBinding.inflate(LayoutInflater.from(context), parent, false)
        val spanCount = 2
        // On a 1080 px screen at density 3, the card is (1080 − 144) / 2 = 468 px wide and 468 ×
        // 203 / 163 ≈ 582 px high.
        val itemWidth = (DensityUtils.screenWidth - (DensityUtils.dpToPx(48))) / spanCount
        // 卡片宽163 高203，按列宽等比缩放
        binding.root.layoutParams = ViewGroup.LayoutParams(
            itemWidth,
            (itemWidth * 203f / 163f).toInt()
        )
        return GridViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = memories.size
    inner class GridViewHolder(private val binding: ItemUserBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindMemory(bean: GallaLinBean?) {
            // An early return leaves a recycled card with its previous contents and click
            // listener.
            if (bean == null) {
                return
            }
            binding.root.setOnClickListener { _: View? ->
                onItemClick?.invoke(
                    bean,
                    this@GridViewHolder.bindingAdapterPosition
                )
            }
            binding.apply {
                // Only the first moment feeds the image and dates; when there are no moments,
                // those views keep whatever they showed before.
                bean.moments?.firstOrNull()?.apply {
                    val serviceName = this.service
                    val imagePath = this.picture
                    MomentImageLoader.getInstance().displayWithRadius(
                        serviceName,
                        imagePath,
                        binding.avatar,
                        2131100841, null
                    )
                    binding.title.text = DateUtils2.formatMonthAbbr(this.taken_at_gmt)
                    // taken_at_gmt is read as epoch milliseconds; the pattern "d" gives an
                    // unpadded day of the month, so 5 rather than 05.
                    binding.newFeeds.text = java.text.SimpleDateFormat("d", java.util.Locale.getDefault()).format(java.util.Date(this.taken_at_gmt))
                }
                // Missing counts are shown as 0.
                binding.subTitle.text = StringFormatUtils.formatCountPair(
                    bean.moments_count?.picture ?: 0,
                    bean.moments_count?.video ?: 0
                )
            }
        }
    }

}
