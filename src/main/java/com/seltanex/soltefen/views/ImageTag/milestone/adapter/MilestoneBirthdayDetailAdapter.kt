/*
 * Shows a RecyclerView of birthday milestones, one row per MilestoneBirthdayItem. A row shows
 * either its tagged photo, with preview and menu actions, or an empty placeholder with an upload
 * button. Row styling depends on whether the milestone date falls in the current year, the next
 * year or another year, and the shown age comes from DateHelper.getYears between that date and the
 * birthday. insert, refreshData, deleteMoment and delete change the items of data in place, and
 * taps go to OnMileBirthdayListener. refreshData sends no change notification, so callers must
 * redraw the list themselves.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.ItemPhotographyTagLayoutBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.StringHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayItem
import com.seltanex.soltefen.views.ImageTag.milestone.bean.RelationItem
import com.seltanex.soltefen.views.ImageTag.milestone.popup.MilestoneBirthdayMenuDialog
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.thcommon.util.AntiShakeUtils
import java.util.Calendar
import java.util.Date

/**
 * The list itself is read-only, but its items are changed in place through their tagData. When
 * canEdit is false, every row hides both its upload and menu buttons, whatever its photo state.
 */
class MilestoneBirthdayDetailAdapter(
    var relation: RelationItem?,
    var birthday: Date?,
    val data: List<MilestoneBirthdayItem>,
    val canEdit: Boolean,
    var listener: OnMileBirthdayListener?
) : RecyclerView.Adapter<MilestoneBirthdayDetailAdapter.PhotoItemViewHolder>() {
    /**
     * Filled by insert with the client_id of each local moment it stores; the LinkedHashSet keeps
     * insertion order and ignores repeated ids.
     */
    var localMoment: MutableSet<String> = LinkedHashSet()

    private var currentDate = Date()
    /**
     * Created on the first menu tap and then reused for every row, so only one menu dialog exists
     * per adapter.
     */
    private var menuDialog: MilestoneBirthdayMenuDialog? = null

    private var afterMode = false

    /**
     * days identifies the milestone row an action belongs to, and tag may be null when the row has
     * no record yet.
     */
    interface OnMileBirthdayListener {
        fun imageAddClick(days: Int, tag: TagEntity?)
        fun imageChangeClick(days: Int, tag: TagEntity?)
        fun imageDeleteClick(item: MilestoneBirthdayItem?)
        fun imageDownloadClick(moment: NMoment)
        fun imagePreviewClick(index: Int, pictures: List<NMoment>, imageView: View?)
    }

    inner class PhotoItemViewHolder(val binding: ItemPhotographyTagLayoutBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bindData(item: MilestoneBirthdayItem?, last: Boolean) {
            // Nothing in bindData makes the title visible again, so in these languages it stays
            // hidden on every row.
            if (Global.isEnglish() || Global.isJapanese() || Global.isKorea()) {
                binding.tvAlbumTitle.visibility = View.GONE
            }
            val date = item?.date
            var thisYear = false
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val c = Calendar.getInstance()
            c.time = date
            val milestoneYear = c.get(Calendar.YEAR)
            // Negative results are clamped to zero, so a milestone dated before the birthday shows
            // an age of 0.
            var yearAge = DateHelper.getYears(date, birthday)
            if (yearAge <= 0) {
                yearAge = 0
            }
            if (milestoneYear == currentYear) {
                thisYear = true
                // days == 0 marks the birthday itself, which shows the birthday label in place of
                // an age.
                if (item?.days == 0) {
                    binding.tvThisYearAge.setText(R.string.label_milestone_birthday_birthday_date)
                } else {
                    binding.tvThisYearAge.setText(Global.getString(R.string.date_only_y, yearAge))
                }
                binding.ivBigBall.visibility = View.VISIBLE
                binding.ivBall.visibility = View.INVISIBLE
                binding.tvAlbumTitle.text = Global.getString(R.string.label_milestone_birthday_today_year_collection, StringHelper.getRelationDisplayIncludeSpecial(null, null, relation?.key))
                binding.clView.setBackgroundResource(R.drawable.photography_tag_item_this_year_bg)
                binding.tvThisYearAge.visibility = View.VISIBLE
                binding.tvNoThisYearAge.visibility = View.INVISIBLE
            } else {
                binding.ivBigBall.visibility = View.INVISIBLE
                binding.ivBall.visibility = View.VISIBLE
                // Only the year after the current one gets the next-year title; any other year,
                // earlier or later, gets the general collection title.
                if (milestoneYear == currentYear + 1) {
                    binding.tvAlbumTitle.text = Global.getString(R.string.label_milestone_birthday_next_year_collection, StringHelper.getRelationDisplayIncludeSpecial(null, null, relation?.key))
                } else {
                    binding.tvAlbumTitle.text = Global.getString(R.string.label_milestone_birthday_with_sb_collection, StringHelper.getRelationDisplayIncludeSpecial(null, null, relation?.key))
                }
                if (item?.days == 0) {
                    binding.tvNoThisYearAge.setText(R.string.label_milestone_birthday_birthday_date)
                } else {
                    binding.tvNoThisYearAge.text = Global.getString(R.string.date_only_y, yearAge)
                }
                binding.clView.setBackgroundResource(R.drawable.photography_tag_item_no_this_year_bg)
                binding.tvThisYearAge.visibility = View.INVISIBLE
                binding.tvNoThisYearAge.visibility = View.VISIBLE
            }
            val moment = item?.tagData?.moment
            if (item != null && moment != null) {
                ImageLoaderHelper.getInstance().showByThumb(
                    item.tagData?.moment?.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                    item.tagData?.moment?.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG),
                    binding.ivImage, null)
                // The preview list holds the moments of all rows in data order and skips rows
                // without a photo. If only rows 0 and 2 have photos, tapping row 2 passes index 1
                // and a two-element list.
                binding.ivImage.setOnClickListener { view ->
                    if (AntiShakeUtils.isInvalidClick(view)) return@setOnClickListener
                    val list = mutableListOf<NMoment>()
                    data.forEach {
                        it.tagData?.moment?.let { moment ->
                            list.add(moment)
                        }
                    }
                    listener?.imagePreviewClick(
                        if (item.tagData?.moment != null) list.indexOf(item.tagData!!.moment) else -1,
                        list, binding.ivImage)
                }
                binding.btnUpload.visibility = View.GONE
                binding.btnMenu.visibility = View.VISIBLE
                binding.btnMenu.setOnClickListener(View.OnClickListener { view ->
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return@OnClickListener
                    }
                    // A moment that is still uploading can't be edited yet
                    if (item.tagData?.moment?.isLocal == true) {
                        THToast.show(R.string.prompt_uploading)
                        return@OnClickListener
                    }
                    if (menuDialog == null) {
                        menuDialog = MilestoneBirthdayMenuDialog(itemView.context)
                    }
                    menuDialog?.showPopup(item, binding.btnMenu, listener)
                })
                binding.ivImage.fixSetVisibility(View.VISIBLE)
                binding.llEmpty.visibility = View.GONE
            } else {
                binding.btnUpload.visibility = View.VISIBLE
                binding.btnMenu.visibility = View.GONE
                binding.btnUpload.setOnClickListener { view ->
                    if (AntiShakeUtils.isInvalidClick(view)) return@setOnClickListener
                    // When the row has no item, days falls back to 0, the birthday milestone.
                    listener?.imageAddClick(item?.days ?: 0, item?.tagData?.tag)
                }
                // Resource id 0 is used when there is no item to supply a placeholder image.
                binding.ivEmptyImage.setImageResource(item?.getImageResource(relation?.key) ?: 0)

                // getTip gets the birthday label for the birthday row and the clamped age for
                // every other row. thisYear and last also shape the text it returns.
                val days = if (item?.days == 0) Global.getString(R.string.label_milestone_birthday_birthday_date) else yearAge.toString()
                val isBirthday = item?.days == 0
                val tip = item?.getTip(thisYear, isBirthday, last, days, relation?.key)
                binding.tvEmptyTip.text = tip

                binding.ivImage.fixSetVisibility(View.GONE)
                binding.llEmpty.visibility = View.VISIBLE
            }
            var strDate: String? = null
            // When date is null, tvBirthday keeps whatever text the view already had.
            if (date != null) {
                strDate = DateHelper.getYYYYMMDDFormat(date.time)
                binding.tvBirthday.text = strDate
            }
            // This runs after both branches, so it overrides the button visibility set above them.
            if (!canEdit) {
                binding.btnUpload.visibility = View.GONE
                binding.btnMenu.visibility = View.GONE
            }

            // Only the final row shows the bottom footer and the more indicator.
            binding.tvBottom.visibility = if (last) View.VISIBLE else View.GONE
            binding.ivMore.visibility = if (last) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoItemViewHolder {
        return PhotoItemViewHolder(
            ItemPhotographyTagLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: PhotoItemViewHolder, position: Int) {
        // The last flag is true only for the final position, which drives the footer rows in
        // bindData.
        holder.bindData(data[position], position == data.size - 1)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every item whose days equals tag.days gets the new record and is redrawn. A null tag or a
     * tag with no matching row changes nothing.
     */
    fun insert(tag: TagEntity?, nMoment: NMoment) {
        for (d in data) {
            if (tag != null && d.days == tag.days) {
                d.tagData = MilestoneBirthdayData.TagRecord(tag, nMoment)
                // Local moments are still uploading, so their client_id is recorded here for later
                // tracking.
                if (nMoment.isLocal) {
                    localMoment.add(nMoment.client_id)
                }
                notifyItemChanged(data.indexOf(d))
            }
        }
    }

    /**
     * Rebuilds each row's tagData from tags, keyed by days. Rows missing from the map, or every
     * row when the map is null, are cleared. Callers must call a notify method afterwards.
     */
    fun refreshData(tags: Map<Int, MilestoneBirthdayData.TagRecord>?) {
        var i = 0
        while (i < data.size) {
            if (tags != null && tags[data.get(i).days] != null) {
                // Keep the local file path of a moment that is still being uploaded
                if (data.get(i).tagData != null && data.get(i).tagData?.moment?.isLocal == true) {
                    tags[data.get(i).days]?.let {
                        it.moment?.local_res_path = data.get(i).tagData?.moment?.local_res_path
                    }
                }
                data.get(i).tagData = tags[data[i].days]
            } else {
                data.get(i).tagData = null
            }
            i++
        }
    }

    /**
     * Clears the photo record of this exact item and redraws its row.
     */
    fun deleteMoment(item: MilestoneBirthdayItem) {
        item.tagData = null
        notifyItemChanged(data.indexOf(item))
    }

    /**
     * Clears every row whose days equals currentDays. A null currentDays clears nothing.
     */
    fun delete(currentDays: Int?) {
        for (d in data) {
            if (currentDays == null || d.days != currentDays) continue
            d.tagData = null
            notifyItemChanged(data.indexOf(d))
        }
    }
}
