/*
 * Binds timeline album rows in a RecyclerView. Each row shows a header title built from the
 * current family member, footer date and age texts, a photo and video count, and a cover that
 * loads asynchronously. convert fills in the synchronous parts, then hands a CoverLoadCallback to
 * the event's cover request. The callback applies the cover only if the hosting Activity is alive
 * and the row still holds the same token object that convert stored on its itemView, so a rebound
 * view does not receive an earlier row's cover.
 */
package timeline

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean
import com.seltanex.soltefen.views.pig2019.timeline.TimelineController
import app.babies.FamilyMemberCache
import app.network.ServerCallback
import app.ui.binding.AlbumItemBinding

class TimelineAlbumAdapter(context: Context) :
    BaseQuickAdapter<MemberTimelineEvent, BaseViewHolder>(R.layout.album_item, null) {
    val timelineController: TimelineController
    init {
        // Registering these ids lets the base adapter dispatch clicks on these child views of each
        // row to its child click listener.
        addChildClickViewIds(
            R.id.likeMark,
            R.id.album_layout,
            R.id.bottom_view,
            R.id.itemDelete,
            R.id.itemHide,
            R.id.itemTag
        )
        timelineController = TimelineController(context)
    }

    /**
     * Cover width in pixels, computed as the screen width minus 20 dp and passed to setData for
     * each cover.
     */
    private fun getItemWidth(): Int {
        return DensityUtils.screenWidth - DensityUtils.dpToPx(20)
    }


    override fun convert(holder: BaseViewHolder, item: MemberTimelineEvent) {
        val events = item.data
        //复用VH时，用新的tag标记，供异步回调判断view是否已复用
        val inQueue = Any()
        // A new object is created on every bind; CoverLoadCallback compares this exact instance by
        // identity to tell whether the view was rebound before the cover arrived.
        holder.itemView.tag = inQueue

        val binding = AlbumItemBinding.bind(holder.itemView)
        binding.bottomSpace.tag = holder.bindingAdapterPosition
        binding.vwFooterLine.textFirst.text = item.photoDateStr
        val header = binding.headerInclude.root
        header.visibility = View.VISIBLE
        val member = FamilyMemberCache.getInstance().currentMember
        val titleString: String
        // In a Korean locale the subtitle gets only the display name; other locales also pass a
        // possessive pronoun, which falls back to the text_his string when the member or its user
        // entity is missing. With no current member, the name is an empty string.
        if (DensityUtils.isKoreanLocale()) {
            val relationship = member?.mDisplayName ?: ""
            titleString = Global.getFormattedString(R.string.payWall_subTitle, relationship)
        } else {
            val relationship = member?.mDisplayName ?: ""
            titleString = Global.getFormattedString(
                R.string.payWall_subTitle, relationship,
                member?.userEntity?.hisOrHer(false) ?: context.getString(R.string.text_his)
            )
        }
        binding.headerInclude.titleText.text = titleString
        binding.vwInsertTxt.textFirst.visibility = View.GONE
        if (holder.bindingAdapterPosition != 0) {
            binding.vwFooterLine.viewFirst.visibility = View.VISIBLE
        } else {
            binding.vwFooterLine.viewFirst.visibility = View.GONE
        }
        binding.vwInsertTxt.textFirst.text = ""
        binding.vwFooterLine.textSecond.text = item.birthdayAgeStr
        // This check sets the final viewFirst visibility, replacing the position-0 choice above:
        // only the last row hides it, so a one-item list hides it and row 0 of a longer list shows
        // it.
        if (holder.bindingAdapterPosition + 1 == data.size) {
            binding.vwFooterLine.viewFirst.visibility = View.GONE
        } else {
            binding.vwFooterLine.viewFirst.visibility = View.VISIBLE
        }
        binding.vwInsertTxt.textSecond.text = context.getString(R.string.home_album)
        val dateText = buildCountText(item)
        binding.tvDate.text = dateText
        binding.tvDate.setShadowLayer(3f, 0f, 0f, context.getColor(R.color.black2))
        binding.tvDate.setBackgroundColor(Color.TRANSPARENT)
        val eventTitle = binding.lblNameItemMainAlbum
        eventTitle.visibility = View.GONE

        ViewUtils.bindTransitionName(binding.mainalbumlayoutnew, events.id)
        binding.mainalbumlayoutnew.tag = events.id
        // Starts the cover load; the callback carries the binding, holder and token so it can
        // check for reuse when the load returns.
        events.familyVersionGetCoverBean(CoverLoadCallback(binding, holder, inQueue, events, this@TimelineAlbumAdapter))
    }

    /**
     * Joins the plural counts with " + " only when both are positive. For example, 3 photos and 2
     * videos give the photos text, then " + ", then the videos text; zero of both gives an empty
     * string.
     */
    fun buildCountText(event: MemberTimelineEvent): String {
        val photos = event.photosCount
        val videos = event.videosCount
        val stringBuffer = StringBuffer()
        if (photos > 0) {
            stringBuffer.append(
                Global.getQuantityStringFormatted(
                    R.plurals.count_photos,
                    photos,
                    photos
                )
            )
            if (videos > 0) stringBuffer.append(" + ")
        }
        if (videos > 0) {
            stringBuffer.append(
                Global.getQuantityStringFormatted(
                    R.plurals.count_Videos,
                    videos,
                    videos
                )
            )
        }
        return stringBuffer.toString()
    }

    private class CoverLoadCallback(
        val binding: AlbumItemBinding,
        val holder: BaseViewHolder,
        val inQueue: Any?,
        val events: NEvents,
        val adapter: TimelineAlbumAdapter
    ) :
        ServerCallback<Any?> {
        override fun onSuccess(command: Int, value: Any?) {
            this.applyCover(command, value as MainAlbumBean?)
        }

        override fun onError(command: Int, error: ServerError?) {
        }

        private fun applyCover(command: Int, value: MainAlbumBean?) {
            // Unwraps ContextWrapper layers until an Activity is found; the identity check ends
            // the walk if a wrapper returns itself as its base context.
            var tmpContext = binding.mainalbumlayoutnew.context
            while ((tmpContext is ContextWrapper) && tmpContext !is Activity) {
                val current = tmpContext
                tmpContext = tmpContext.baseContext
                if (tmpContext === current) {
                    break
                }
            }
            // A cover is applied only when the context is an Activity that is neither finishing
            // nor destroyed, the holder still has an adapter position, and itemView still carries
            // this callback's token.
            val isActive = (tmpContext as? Activity)?.let {
                !it.isFinishing && !it.isDestroyed
            } ?: false

            //回调成功时，view有没有复用
            if (isActive
                && holder.bindingAdapterPosition != RecyclerView.NO_POSITION
                && holder.itemView.tag === this.inQueue
            ) {
                // 当coverUrl变化时才会清除state
                var needClearState = true
                (binding.mainalbumlayoutnew.getTag(R.id.binding_cover_url) as String?)?.let {
                    // A case-insensitive match with the previously stored cover tag keeps the
                    // view's existing state; a missing or different tag clears it.
                    if (it.equals(events.getTimelineCoverTag(), true)) {
                        //这里只有cover的tag没有变的时候，才会沿用上一次的state
                        needClearState = false
                    }
                }
                // The tag is stored before setData so the next bind of this view compares against
                // the cover just applied.
                binding.mainalbumlayoutnew.setTag(R.id.binding_cover_url, events.getTimelineCoverTag())
                if (needClearState) {
                    binding.mainalbumlayoutnew.clearState()
                }
                binding.mainalbumlayoutnew.setData(value, false, adapter.getItemWidth());
            }
        }

    }
}
