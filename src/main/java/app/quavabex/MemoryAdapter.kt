/*
 * Binds a fixed list of GallaLinBean memories to ItemMomentPlayBinding cards and opens
 * PhotoPlayerActivity when a card is tapped. The adapter never changes the list, so the item count
 * is always its size. Each bind sets the card's width from isMonthly and the screen width, and the
 * last card gets no end margin. The bind also shows either the pro or the normal layout and fills
 * that layout's text and images. Items that are null or have no moments still take a position but
 * are bound as hidden views.
 */
package app.quavabex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMomentPlayBinding
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.views.bravavan.albumsocial.video.PhotoPlayerActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import app.media.url.ImageLoader2

class MemoryAdapter(private val context: Context, private val memories: List<GallaLinBean>, private val memberId: String)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //创建ItemView 和ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's context. attachToParent is false because RecyclerView
        // attaches the item view itself.
        return MemoryHolder(ItemMomentPlayBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    //绑定ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MemoryHolder).bind(memories.getOrNull(position), position == memories.size - 1)
    }

    //返回Item总条数
    override fun getItemCount(): Int {
        return memories.size
    }

    //内部类，绑定控件
    inner class MemoryHolder(val binding: ItemMomentPlayBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * isLast is true only for the final position. It decides the end margin, so cards are
         * spaced only between each other.
         */
        fun bind(item: GallaLinBean?, isLast: Boolean) {
            // A null item or one with a null or empty moments list hides the whole card and skips
            // the rest of the bind. isVisible = false makes the view GONE, so it takes no space in
            // the row.
            if (item == null || item.moments.isNullOrEmpty()) {
                binding.root.isVisible = false
                return
            }

            // This must be set back to true on every bind, because a recycled holder may have been
            // hidden by the early return above.
            binding.root.isVisible = true
            // New layout params replace the old ones on every bind. The height is always 196dp,
            // and the width depends on the card type and the screen width.
            binding.root.layoutParams = ConstraintLayout.LayoutParams(
                if (item.isMonthly()) {
                    // Monthly cards are 225dp wide when the screen is at least 375dp (150 + 225).
                    // Otherwise they are 65.6% of the screen minus 32dp: on a 360px screen at
                    // density 1, 360 - 150 = 210 < 225, so the width is (360 - 32) * 0.656 =
                    // 215px.
                    if (DensityUtils.screenWidth - DensityUtils.dpToPx(150) >= DensityUtils.dpToPx(225)) {
                        DensityUtils.dpToPx(225)
                    } else {
                        ((DensityUtils.screenWidth - DensityUtils.dpToPx(32)).toDouble() * 0.656).toInt()
                    }
                } else {
                    // Other cards are 282dp wide when the screen is at least 375dp (93 + 282).
                    // Otherwise they are 82.2% of the screen minus 32dp: at 360px and density 1
                    // that gives 328 * 0.822 = 269.6, truncated to 269px.
                    if (DensityUtils.screenWidth - DensityUtils.dpToPx(93) >= DensityUtils.dpToPx(282)) {
                        DensityUtils.dpToPx(282)
                    } else {
                        ((DensityUtils.screenWidth - DensityUtils.dpToPx(32)).toDouble() * 0.822).toInt()
                    }
                },
                DensityUtils.dpToPx(196)
            ).apply {
                // Only the last card gets a zero end margin; every other card gets 16dp.
                marginEnd = if (isLast) {
                    0
                } else {
                    DensityUtils.dpToPx(16)
                }
            }

            // Exactly one of the two layouts is visible after each bind. Both are set every time
            // because recycled holders keep their previous visibility.
            if (item.isMonthly()) {
                binding.proLayout.isVisible = true
                binding.normalLayout.isVisible = false
            } else {
                binding.normalLayout.isVisible = true
                binding.proLayout.isVisible = false
            }

            // The listener is replaced on every bind, so it always captures the item currently
            // bound.
            binding.root.setOnClickListener { openMemoryPlayer(this@MemoryAdapter, item) }

            binding.tvProName.text = item.memory_title
            binding.imgSelectRight.isVisible = item.isMonthly()
            // The tag text is built from the picture and video counts of moments_count.
            binding.tvProTag.text = StringFormatUtils.formatCountPair(item.moments_count.picture, item.moments_count.video)
            // Monthly cards pass the whole moment list to tvName. Other cards load the first four
            // moments into four image views, and getOrNull passes nulls to the loader when there
            // are fewer than four.
            if (item.isMonthly()) {
                binding.tvName.setMoments(item.moments)
            } else {
                ImageLoader2.getInstance().displayWithRadius(item.moments.getOrNull(0)?.service, item.moments.getOrNull(0)?.getPicture(), binding.imgProLeft, 2131100841, null)
                ImageLoader2.getInstance().displayWithRadius(item.moments.getOrNull(1)?.service, item.moments.getOrNull(1)?.getPicture(), binding.imgProRight1, 2131100841, null)
                ImageLoader2.getInstance().displayWithRadius(item.moments.getOrNull(2)?.service, item.moments.getOrNull(2)?.getPicture(), binding.imgProRight2, 2131100841, null)
                ImageLoader2.getInstance().displayWithRadius(item.moments.getOrNull(3)?.service, item.moments.getOrNull(3)?.getPicture(), binding.imgSelectLeft1, 2131100841, null)
            }
        }
    }

    /**
     * The adapter is passed in explicitly, and its context and memberId are forwarded with the
     * tapped item.
     */
    private fun openMemoryPlayer(holder: MemoryAdapter, item: GallaLinBean) {
        PhotoPlayerActivity.launch(holder.context, holder.memberId, item)
    }

}
