/*
 * Shows a list of birthday milestone cards for one relation, each card showing either a tagged
 * moment picture or a placeholder tip. The view holder's bind compares the year of the item's date
 * with the current year to pick texts, background and visibility. It counts days from the
 * adapter's date to the item's date. Tag state lives on the items themselves as tagData: bindTag,
 * clearTag and clearTagsForDays change it and notify the row, while refreshTags replaces it from a
 * map without notifying. Clicks go to the listener or to one popup the adapter keeps, and fast
 * repeated clicks are dropped through ClickUtils.
 */
package milestone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileDetailBinding
import click.ClickUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayItem
import com.seltanex.soltefen.views.image_tag.milestone.bean.RelationItem
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import app.dialog.ToastUtils
import app.imageloader.ImageLoader2
import app.popup.MilestoneBirthdayPopup
import java.util.Calendar
import java.util.Date

/**
 * relation's key picks relation names, tip texts and placeholder images, date is the start point
 * for every day count, and clickable set to false hides both tag buttons on every card.
 */
class MilestoneBirthdayAdapter(
    var relation: RelationItem?,
    val date: Date?,
    private val items: List<MilestoneBirthdayItem>,
    val clickable: Boolean,
    val listener: MilestoneListener?,
) : RecyclerView.Adapter<MilestoneBirthdayAdapter.MilestoneViewHolder>() {
    private val today = Date()
    /**
     * Returns the same list the adapter binds, so openMomentViewer sees the tag state of every
     * row, not only the clicked one.
     */
    val data: List<MilestoneBirthdayItem>
        get() = items

    override fun getItemCount(): Int = items.size

    /**
     * A null days value matches no item; every item whose days equals it loses its tag, and its
     * row position is found with indexOf.
     */
    fun clearTagsForDays(days: Int?) {
        for (item in items) {
            if (days != null && item.days == days) {
                item.tagData = null
                notifyItemChanged(items.indexOf(item))
            }
        }
    }

    fun clearTag(item: MilestoneBirthdayItem) {
        item.tagData = null
        notifyItemChanged(items.indexOf(item))
    }

    /**
     * A null entity matches nothing; each item with the entity's days gets a new TagRecord, and
     * local moments also have their client_id kept in localMomentIds.
     */
    fun bindTag(entity: TagEntity?, moment: NMoment) {
        for (item in items) {
            if (entity != null && item.days == entity.days) {
                item.tagData = MilestoneBirthdayData.TagRecord(entity, moment)
                if (moment.isLocal) {
                    localMomentIds.add(moment.client_id)
                }
                notifyItemChanged(items.indexOf(item))
            }
        }
    }

    override fun onBindViewHolder(holder: MilestoneViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The isLastItem flag is true only for the final position; it shows the footer views and is
     * passed on to getTip.
     */
    fun bindItem(holder: MilestoneViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position == items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneViewHolder {
        return MilestoneViewHolder(ProfileDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    private var tagPopup: MilestoneBirthdayPopup? = null

    /**
     * In this code only bindTag adds to this set, and nothing here removes from it.
     */
    val localMomentIds: MutableSet<String> = mutableSetOf()

    /**
     * A null map clears every tag; otherwise each item takes the record stored under its days, or
     * null when there is none. No notify call is made here, so the caller has to refresh the list.
     * Example: an item with days 100 holds a local moment with path P, and the map holds a new
     * record for 100: the new moment gets local_res_path P before it replaces the old record.
     */
    fun refreshTags(tagMap: Map<Int, MilestoneBirthdayData.TagRecord>?) {
        for (item in items) {
            val days = item.days
            if (tagMap != null && tagMap[days] != null) {
                if (item.tagData != null &&
                    item.tagData!!.moment != null &&
                    item.tagData!!.moment!!.isLocal
                ) {
                    val record = tagMap[days]
                    val moment = record?.moment
                    if (moment != null) {
                        moment.local_res_path =
                            item.tagData!!.moment?.local_res_path
                    }
                }
                item.tagData = tagMap[days]
            } else {
                item.tagData = null
            }
        }
    }

    /**
     * In onTagEditRequested the position argument receives the item's days, as onTagEditClick
     * shows; in onMomentImageClicked it is the index among tagged moments only.
     */
    interface MilestoneListener {
        fun onTagAddRequested(position: Int, tagEntity: TagEntity?)
        fun onTagEditRequested(position: Int, tagEntity: TagEntity?)
        fun onMomentSelected(moment: NMoment)
        fun onClearRequested(item: MilestoneBirthdayItem)
        fun onMomentImageClicked(position: Int, moments: List<NMoment?>?, sharedView: View)
    }

    /**
     * Inner, so bind can read the adapter's date, relation and clickable, and the click helpers
     * can reach its listener and popup.
     */
    inner class MilestoneViewHolder(private val binding: ProfileDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MilestoneBirthdayItem?, isLastItem: Boolean) {
            // In these locales textOne is hidden, and bind never makes it visible again.
            if (Global.isEnglishLocale() || Global.isJapaneseLocale() || Global.isKoreanLocale()
            ) {
                binding.textOne.isVisible = false
            }
            val date = item?.date

            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val targetYear = Calendar.getInstance().run {
                time = date
                get(Calendar.YEAR)
            }

            // Day counts of zero or less are shown as 0. For example, -2 becomes 0.
            val daysBetween =
                DateUtils2.daysBetweenDates(this@MilestoneBirthdayAdapter.date, date).takeIf { it > 0 }
                    ?: 0


            // Current-year cards show the count in textSix, hide the overlay and use the birthday
            // background. Other years show the overlay, put the count in textFive and hide
            // textSix. Item days of 0 shows the today text instead of a count.
            val isCurrentYear = targetYear == currentYear
            if (isCurrentYear) {
                if (item != null && item.days == 0) {
                    binding.textSix.setText(R.string.today)
                } else {
                    binding.textSix.text = Global.getFormattedString(R.string.trip_days, daysBetween)
                }
                binding.imageOne.visibility = View.VISIBLE
                binding.overlayView.visibility = View.INVISIBLE
                binding.textOne.text = Global.getFormattedString(
                    R.string.milestone_text_diary_tips2,
                    StringFormatUtils.getNormalizedRelationName(
                        null,
                        null,
                        this@MilestoneBirthdayAdapter.relation?.key
                    )
                )
                binding.cardTwo.setBackgroundResource(R.mipmap.bg_card_milestone_birthday)
                binding.textSix.visibility = View.VISIBLE
            } else {
                binding.imageOne.visibility = View.INVISIBLE
                binding.overlayView.visibility = View.VISIBLE
                // With current year Y, a target year of Y + 1 uses the tips text; any other year
                // that is not Y, later or earlier, uses tips3.
                if (targetYear == currentYear + 1) {
                    binding.textOne.text = Global.getFormattedString(
                        R.string.milestone_text_diary_tips,
                        StringFormatUtils.getNormalizedRelationName(
                            null,
                            null,
                            this@MilestoneBirthdayAdapter.relation?.key
                        )
                    )
                } else {
                    binding.textOne.text = Global.getFormattedString(
                        R.string.milestone_text_diary_tips3,
                        StringFormatUtils.getNormalizedRelationName(
                            null,
                            null,
                            this@MilestoneBirthdayAdapter.relation?.key
                        )
                    )
                }

                if (item != null && item.days == 0) {
                    binding.textFive.setText(R.string.today)
                } else {
                    binding.textFive.text = Global.getFormattedString(R.string.trip_days, daysBetween)
                }

                binding.cardTwo.setBackgroundResource(R.mipmap.bg_card_milestone_birthday_last)

                binding.textSix.visibility = View.INVISIBLE
            }

            // With a tagged moment the picture loads as a quarter-size thumbnail plus a base-size
            // image. The avatar button opens the tag popup, and the placeholder layout is hidden.
            val tagRecord = item?.tagData
            if (tagRecord?.moment != null) {
                ImageLoader2.getInstance().displayWithThumbnail(
                    item?.tagData?.moment?.service,
                    item?.tagData?.moment?.getPicture(ImageLoader2.QUARTER_SIZE),
                    item?.tagData?.moment?.getPicture(ImageLoader2.BASE_SIZE),
                    binding.noGoneImage,
                    null
                )

                // The handler receives the adapter, item and holder as arguments, and it reads the
                // moment list at click time.
                binding.noGoneImage.setOnClickListener { v ->
                    openMomentViewer(
                        this@MilestoneBirthdayAdapter,
                        item,
                        this,
                        v
                    )
                }
                binding.nameText.visibility = View.GONE
                binding.avatarImage.visibility = View.VISIBLE
                binding.avatarImage.setOnClickListener { v ->
                    onAddTagClick(
                        item,
                        this@MilestoneBirthdayAdapter,
                        this,
                        v
                    )
                }
                binding.noGoneImage.fixSetVisibility(View.VISIBLE)
                binding.linearLayout.visibility = View.GONE
            } else {
                binding.nameText.visibility = View.VISIBLE
                binding.avatarImage.visibility = View.GONE
                binding.nameText.setOnClickListener { v ->
                    onTagEditClick(
                        this@MilestoneBirthdayAdapter,
                        item,
                        v
                    )
                }
                binding.imageTwo.setImageResource(
                    item?.getImageResource(this@MilestoneBirthdayAdapter.relation?.key) ?: 0
                )

                // For example, an item with days 0 gets the today string, while a clamped count of
                // 15 gets "15".
                val daysText =
                    if ((item != null) && (item.days == 0)) Global.getStringResource(R.string.today) else daysBetween.toString()

                val isTodayItem = (item != null) && (item.days == 0)
                binding.textFour.setText(
                    item?.getTip(
                        isCurrentYear,
                        isTodayItem,
                        isLastItem,
                        daysText,
                        this@MilestoneBirthdayAdapter.relation?.key
                    )
                )

                binding.noGoneImage.fixSetVisibility(View.GONE)
                binding.linearLayout.visibility = View.VISIBLE
            }

            // textTwo is set only when the item has a date.
            if (date != null) {
                binding.textTwo.text = DateUtils2.formatDate(date.time)
            }

            // This runs after both branches, so a non-clickable adapter hides both tag buttons
            // whatever the tag state.
            if (!this@MilestoneBirthdayAdapter.clickable) {
                binding.nameText.visibility = View.GONE
                binding.avatarImage.visibility = View.GONE
            }

            binding.textThree.visibility = if (isLastItem) View.VISIBLE else View.GONE
            binding.imageThree.visibility = if (isLastItem) View.VISIBLE else View.GONE
        }

        /**
         * Gathers the moments of all tagged rows in list order and finds this item's moment by
         * equality. The index is -1 when the item's moment is not in the list. noGoneImage is
         * handed over as the shared view.
         */
        private fun openMomentViewer(
            adapter: MilestoneBirthdayAdapter,
            item: MilestoneBirthdayItem?,
            holder: MilestoneViewHolder?,
            view: View?,
        ) {
            if (ClickUtils.isFastClick(view)) return
            val momentList: MutableList<NMoment?> = ArrayList()
            for (dataItem in adapter.data) {
                if (dataItem.tagData != null && dataItem.tagData!!.moment != null) {
                    momentList.add(dataItem.tagData!!.moment)
                }
            }
            if (adapter.listener != null) {
                // 先找到当前item的位置
                val position: Int = momentList.indexOfFirst { it == item?.tagData?.moment }
                adapter.listener.onMomentImageClicked(
                    position,
                    momentList,
                    holder!!.binding.noGoneImage
                )
            }
        }

        /**
         * Returns after a toast while the tagged moment is still local. The popup is built once,
         * with the context of the first holder clicked, and then reused for every row.
         */
        private fun onAddTagClick(
            item: MilestoneBirthdayItem?,
            adapter: MilestoneBirthdayAdapter,
            holder: MilestoneViewHolder,
            view: View?,
        ) {
            if (ClickUtils.isFastClick(view)) return
            if (item?.tagData?.moment != null && item.tagData!!.moment!!.isLocal) {
                ToastUtils.showToastRes(R.string.msg_please_wait_a_moment)
                return
            }
            if (adapter.tagPopup == null) {
                adapter.tagPopup = MilestoneBirthdayPopup(holder.itemView.context)
            }
            adapter.tagPopup?.show(item, holder.binding.avatarImage, adapter.listener)
        }

        /**
         * Sends the item's days (0 for a null item) and the existing tag, or null when the record
         * has no tag.
         */
        private fun onTagEditClick(
            adapter: MilestoneBirthdayAdapter,
            item: MilestoneBirthdayItem?,
            view: View?,
        ) {
            if (ClickUtils.isFastClick(view)) return
            if (adapter.listener != null) {
                adapter.listener.onTagEditRequested(
                    item?.days ?: 0,
                    if ((item?.tagData != null) && (item.tagData!!.tag != null)) item.tagData!!.tag else null
                )
            }
        }
    }

}
