package app.album.holders

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media.url.ImageLoader2
import app.ui.binding.AvatarItemBinding
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.views.bravavan.albumsocial.video.PhotoPlayerActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean

/**
 * Card of one AI memory in a member's memory list: the memory's title, its photo and video
 * counts, its first moment as the cover and the next three as the stacked pictures behind it.
 * Tapping the card plays the memory.
 */
class MemoryCardViewHolder(private val binding: AvatarItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, memberId: String, bean: GallaLinBean) {
        binding.printTitle.text = bean.memory_title
        binding.printNumber.text = StringFormatUtils.formatCountPair(
            bean.moments_count?.picture ?: 0,
            bean.moments_count?.video ?: 0
        )
        // Every image is set on each bind, so a recycled card never keeps another memory's
        // pictures; a missing moment gives a null source.
        showMoment(bean, 0, binding.headCoverAvatar)
        showMoment(bean, 1, binding.bgOne)
        showMoment(bean, 2, binding.bgTwo)
        showMoment(bean, 3, binding.bgThree)
        binding.root.setOnClickListener { PhotoPlayerActivity.launch(context, memberId, bean) }
    }

    private fun showMoment(bean: GallaLinBean, index: Int, target: ImageView) {
        val moment = bean.moments?.getOrNull(index)
        ImageLoader2.getInstance().displayWithRadius(moment?.service, moment?.getPicture(), target, 2131100841, null)
    }
}
