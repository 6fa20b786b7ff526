/*
 * Drives a RecyclerView that shows and edits one milestone: row 0 is the date, row 1 the title,
 * row 2 the text, and every later row is a strip of three photo or video cells. All rows read from
 * the shared EditMilestoneBean. Text edits flow back into it through MilestoneTextWatcher, while
 * added or removed moments change its moments list and trigger the matching notify calls. In edit
 * mode the first grid cell is an add button, so each grid row after the first starts one moment
 * earlier than in view mode. Ids picked in select mode and tag record ids of removed server
 * moments are collected in adapter fields for the host to read.
 */
package milestone

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.imageloader.ImageLoader2
import app.ui.binding.EditInputBinding
import app.ui.binding.ItemTwoTextBinding
import app.ui.binding.SearchInputBinding
import app.ui.binding.ThumbnailTripleBinding
import click.ClickUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.image_tag.milestone.bean.EditMilestoneBean
import com.noober.background.drawable.DrawableCreator

import java.util.Calendar
import java.util.Date

/**
 * member supplies the birthday used for dates and the display name used in the content hint.
 * listener receives mode, add, focus, photo and date callbacks; while it is null those events are
 * dropped.
 */
class MilestoneEditAdapter(private val member: IMember?, private val milestone: EditMilestoneBean, var listener: MilestoneEditAdapter.MilestoneListener?, var isEditing: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * Ids passed to addMoments in select mode. It stays null until the first such call, so
     * getSelectedMoments returns an empty list before then.
     */
    private var selectedMomentIds: MutableList<String>? = null
    /**
     * Tag record ids of removed server moments, filled by removeMoment. It stays null until the
     * first removal with saveTagRecord set.
     */
    private var tagRecordIds: MutableList<String>? = null
    /**
     * One-shot flag. It is set when the adapter starts in edit mode and cleared on the first title
     * bind, so onTitleFocus fires only once.
     */
    private var titleFocus = false
    /**
     * Created on the first edit-mode title bind and reused for every later title bind.
     */
    private var titleWatcher: MilestoneTextWatcher? = null
    fun getTagRecordIds(): MutableList<String>? {
        return tagRecordIds
    }

    fun getMomentIds(): MutableList<String>? {
        return selectedMomentIds
    }

    /**
     * Follows the same lifecycle as titleWatcher, but writes the content field instead of the
     * title.
     */
    private var contentWatcher: MilestoneTextWatcher? = null
    private val addIcon: Drawable = Global.getDrawableResource(R.drawable.ic_add_circle_white)

    /**
     * Gives the icon its intrinsic size as bounds, and tells the listener the starting mode before
     * any row is bound.
     */
    init {
        addIcon.setBounds(0, 0, addIcon.intrinsicWidth, addIcon.intrinsicHeight)
        listener?.onEditingChanged(isEditing)
        if (isEditing) {
            titleFocus = true
        }
    }

    override fun getItemCount(): Int {
        // In edit mode the add button takes one grid cell, just like a moment.
        val count = (if (isEditing) 1 else 0) + (milestone.moments?.size ?: 0)
        // Rows are ceil(count / 3) plus the three fixed rows. Example: editing with 4 moments
        // gives count 5, two grid rows and 5 items; view mode with no moments gives 3 items and no
        // grid row.
        return (if (count % 3 == 0) count / 3 else count / 3 + 1) + 3
    }

    /**
     * Positions 0, 1 and 2 map to types 1 to 3, and every later position maps to type 4;
     * onCreateViewHolder switches on the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 4
        }
    }


    fun updateDays(takenAt: Date) {
        // Does nothing when there is no member or birthday. Otherwise days becomes the day index
        // from the birthday to takenAt, and only the date row is redrawn.
        member?.mBirthday?.toLong()?.let {
            milestone.setDays(DateUtils2.dayIndexBetween(it, takenAt.time))
            notifyItemChanged(0)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DateViewHolder -> {
                holder.bindDate(member, milestone.days, isEditing)
            }
            is TitleViewHolder -> {
                holder.bindTitle(milestone.title, isEditing)
                // titleFocus is cleared before the callback, so later rebinds of the title row do
                // not ask for focus again.
                if (isEditing && titleFocus) {
                    titleFocus = false
                    listener?.onTitleFocus(holder.getBinding().inputField)
                }
            }
            is ContentViewHolder -> {
                holder.bindContent(member, milestone.content, isEditing)
            }
            is PhotoGridViewHolder -> {
                // A null list only reaches here in edit mode. There count is 1, so the single grid
                // row shows just the add button.
                if (milestone.moments == null) {
                    holder.bindPhotos(mutableListOf(), 0, milestone.moments, position == 3, isEditing)
                } else {
                    // Grid row index. Edit-mode example with 7 moments: row 0 gets [0,2), row 1
                    // gets [2,5) and row 2 gets [5,7). In view mode, row 1 gets [3,6).
                    val p_index = position - 3
                    // 编辑状态下第一行的第一格是添加按钮，后面的行都向后错一格
                    if (isEditing && p_index == 0)
                        holder.bindPhotos(milestone.moments!!.subList(p_index, if (milestone.moments!!.size <= 2) milestone.moments!!.size else 2), position, milestone.moments, position == 3, true)
                    else if (isEditing)
                        holder.bindPhotos(milestone.moments!!.subList(p_index * 3 - 1, if (milestone.moments!!.size <= p_index * 3 + 2) milestone.moments!!.size else p_index * 3 + 2), position, milestone.moments, position == 3, true)
                    else
                        holder.bindPhotos(milestone.moments!!.subList(p_index * 3, if (milestone.moments!!.size <= p_index * 3 + 3) milestone.moments!!.size else p_index * 3 + 3), position, milestone.moments, false, isEditing)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                DateViewHolder(ItemTwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            2 -> {
                TitleViewHolder(SearchInputBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            3 -> {
                ContentViewHolder(EditInputBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                PhotoGridViewHolder(ThumbnailTripleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Binding adds a watcher every time the row is shown, so detaching takes it off again to keep
     * listeners from piling up on a reused input.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is TitleViewHolder -> {
                if (titleWatcher != null) {
                    holder.getBinding().inputField.removeTextChangedListener(titleWatcher)
                }
            }
            is ContentViewHolder -> {
                if (titleWatcher != null) {
                    holder.getBinding().editInput.removeTextChangedListener(contentWatcher)
                }
            }
        }
    }


    /**
     * 获取已经选中的Moment
     */
    fun getSelectedMoments(): List<NMoment> {
        // Keeps the order of milestone.moments, not the order of selection. The result is empty
        // when either list is null.
        val result = mutableListOf<NMoment>()
        milestone.moments?.forEach {
            if (selectedMomentIds?.contains(it.id) == true) {
                result.add(it)
            }
        }
        return result
    }


    fun getMilestone(): EditMilestoneBean {
        return milestone
    }

    fun getTitle(): String {
        return milestone.title
    }

    fun getContent(): String {
        return milestone.content
    }

    fun getDays(): Int {
        return milestone.days
    }

    /**
     * Returns a new list holding only the moments whose isLocal is set; it is empty when moments
     * is null.
     */
    fun getLocalMoments(): List<NMoment> {
        return if (milestone.moments != null) {
            val result = mutableListOf<NMoment>()
            milestone.moments?.forEach {
                if (it.isLocal)
                    result.add(it)
            }
            result
        } else {
            mutableListOf()
        }
    }

    /**
     * 刷新添加的图片
     */
    fun addMoments(data: MutableList<NMoment>, isSelectMode: Boolean) {
        // Created lazily so the first add works on a milestone that has no moments yet.
        if (milestone.moments == null) {
            milestone.moments = mutableListOf<NMoment>()
        }

        if (isSelectMode) {
            // selectedMomentIds keeps growing across calls, and getSelectedMoments matches against it.
            data.forEach {
                if (selectedMomentIds == null) {
                    selectedMomentIds = mutableListOf<String>()
                }
                selectedMomentIds?.add(it.id)
            }

            // A server moment already in the list whose id was just selected is dropped from
            // selectedMomentIds, and the matching data entry at index p is dropped too, so it is not added
            // twice.
            milestone.moments?.forEach {
                if (!it.isLocal && selectedMomentIds?.contains(it.id) == true) {
                    // 选中的照片在列表中，那么不再添加
                    val p = data.indexOfFirst { d -> d.id == it.id }
                    if (p >= 0) {
                        selectedMomentIds?.remove(it.id)
                        data.removeAt(p)
                    }
                }
            }
        }

        // 是否添加一行
        val pion = (milestone.moments?.size ?: 0) + 1

        // Moments plus one for the add cell. When this is not a multiple of 3, the last grid row
        // has a free cell that the new moments start filling, so that row is redrawn. Example: 4
        // moments gives 5, and the last row holds moments 2 and 3 plus one gap.
        val range = if (pion % 3 == 0) {
            false
        } else {
            true
        }

        // Index of the last row, taken before addAll changes itemCount.
        val oldSize = itemCount - 1
        milestone.moments?.addAll(data)
        if (range) {
            // 有未点亮的Holder 则刷新
            notifyItemChanged(oldSize)
        }

        // Any extra rows the new moments need are announced as inserted after the old last row.
        // Example: editing with 4 moments (5 items, oldSize 4) plus 3 new gives 6 items, so row 4
        // is refreshed and one row is inserted at 5.
        if (itemCount != oldSize + 1) {
            notifyItemRangeInserted(oldSize + 1, itemCount - oldSize - 1)
        }
    }

    /**
     * Local moments never add a tag record id. For server moments only the first tag's
     * tag_record_id is kept, and it is recorded even when the moment is not in the list.
     */
    fun removeMoment(saveTagRecord: Boolean, moment: NMoment) {
        // 打tag id 方式保存
        if (saveTagRecord && !moment.isLocal) {
            if (tagRecordIds == null) {
                tagRecordIds = mutableListOf()
            }
            if (moment.tags?.isEmpty() == false) {
                moment.tags?.get(0)?.tag_record_id?.let { tagRecordIds?.add(it) }
            }
        }

        val momet = milestone.moments
        // Removing one moment shifts every later cell across rows and can drop a whole row, so the
        // entire list is refreshed.
        if (momet?.contains(moment) == true) {
            momet.remove(moment)
            notifyDataSetChanged()
        }
    }

    /**
     * The mode changes the row count and the one-cell offset of every grid row, so every row is
     * rebound.
     */
    fun switchEditMode(isEditing: Boolean) {
        this.isEditing = isEditing
        this.listener?.onEditingChanged(isEditing)
        notifyDataSetChanged()
    }

    /**
     * Holds one row of three cells. The four arrays are indexed by column 0 to 2, so the bind loop
     * can treat all cells alike.
     */
    inner class PhotoGridViewHolder(binding: ThumbnailTripleBinding) : RecyclerView.ViewHolder(binding.root) {
        private var binding: ThumbnailTripleBinding
        private var imageViews: Array<ImageView?>?
        private var frameViews: Array<View?>?
        private var labelViews: Array<TextView?>?
        private var imageContentViews: Array<View?>?

        init {
            this.binding = binding
            this.imageViews = arrayOf(binding.photoOne, binding.photoTwo, binding.photoThree)
            this.frameViews = arrayOf(binding.frameOne, binding.frameTwo, binding.frameThree)
            this.labelViews = arrayOf(binding.labelOne, binding.labelTwo, binding.labelThree)
            this.imageContentViews = arrayOf(binding.imageOne, binding.imageTwo, binding.imageThree)
        }

        /**
         * subList holds only this row's moments. list is the full list, which is passed on to
         * onPhotoClick together with the row position.
         */
        fun bindPhotos(subList: MutableList<NMoment>, position: Int, list: MutableList<NMoment>?, showAdd: Boolean, isEditing: Boolean) {
            var startPosition = 0;
            // showAdd turns column 0 into the add button and shifts this row's moments into
            // columns 1 and 2.
            if (showAdd) {
                binding.imageOne.setVisibility(View.GONE)
                binding.labelOne.setVisibility(View.GONE)
                binding.frameOne.setVisibility(View.GONE)
                binding.photoOne.setBackground(DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#f2f2f2"))
                        .setCornersRadius(DensityUtils.dpToPxDouble(5.0).toFloat())
                        .build())
                binding.photoOne.setScaleType(ScaleType.CENTER_INSIDE)
                binding.photoOne.setImageResource(R.drawable.milestone_btn_add_photo)
                binding.photoOne.setOnClickListener { onAddClick(it) }
                startPosition = 1;
            }

            // Column i shows subList[i - startPosition]; any column past the end of the sublist is
            // blanked.
            for (i in startPosition until 3) {
                if (subList.size > i - startPosition) {
                    val moment = subList[i - startPosition]
                    // A recycled holder may have shown the add button in this column, so its
                    // background and icon are cleared before the thumbnail loads.
                    imageViews?.get(i)?.background = null
                    imageViews?.get(i)?.setImageResource(0)
                    ImageLoader2.getInstance().displayWithPlaceholderOnly(moment.getPicture(ImageLoader2.BASE_SIZE), imageViews?.get(i))
                    imageViews?.get(i)?.scaleType = ScaleType.CENTER_CROP
                    imageViews?.get(i)?.visibility = View.VISIBLE

                    // The listener captures this bind's mode, row and column, so it stays correct
                    // only until the row is bound again.
                    imageViews?.get(i)?.setOnClickListener { clickPhoto(isEditing, showAdd, position, i, list, it) }
                    if (moment.isVideo) {
                        labelViews?.get(i)?.visibility = View.VISIBLE
                        frameViews?.get(i)?.visibility = View.VISIBLE
                        // duration is multiplied by 1000 before it is formatted.
                        labelViews?.get(i)?.text = DateUtils2.formatDuration(moment.duration * 1000)
                    } else {
                        labelViews?.get(i)?.visibility = View.GONE
                        frameViews?.get(i)?.visibility = View.GONE
                    }

                    // The overlay is visible only in edit mode. Tapping it removes the moment and
                    // records its tag id.
                    imageContentViews?.get(i)?.setOnClickListener { onFrameClick(moment, it) }
                    imageContentViews?.get(i)?.visibility = if (isEditing) View.VISIBLE else View.GONE
                } else {
                    // INVISIBLE rather than GONE keeps the empty column's width, so the filled
                    // cells stay in place.
                    imageViews?.get(i)?.visibility = View.INVISIBLE
                    imageContentViews?.get(i)?.visibility = View.GONE
                    frameViews?.get(i)?.visibility = View.GONE
                    labelViews?.get(i)?.visibility = View.GONE
                    imageViews?.get(i)?.setOnClickListener(null)
                }
            }
        }

        private fun clickPhoto(isEditing: Boolean, showAdd: Boolean, position: Int, i: Int, list: MutableList<NMoment>?, it: View) {
            // Taps on the same view within 100 ms of the last one are ignored.
            if (ClickUtils.isRepeatClickWithin(it, 100L))
                return
            // 非编辑状态下跳转到大图
            if (!isEditing) {
                // Converts row and column back to an index into the full list. View-mode example:
                // position 4, column 2 gives 1 * 3 + 2 = 5. With the add cell, position 3, column
                // 1 gives 0.
                val index = if (showAdd) ((position - 3) * 3 - 1 + i) else ((position - 3) * 3 + i);
                listener?.onPhotoClick(index, list, it)
            }
        }

        private fun onFrameClick(moment: NMoment, it: View) {
            removeMoment(true, moment)
        }

        private fun onAddClick(view: View) {
            // Repeated taps are dropped before the host is asked to add photos.
            if (ClickUtils.isRepeatClick(view))
                return
            listener?.onAddClick()
        }
    }

    inner class ContentViewHolder(binding: EditInputBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): EditInputBinding {
            return binding
        }

        private var binding: EditInputBinding

        init {
            this.binding = binding
        }

        /**
         * Edit mode shows the input with a hint that includes the member's display name and
         * attaches the shared contentWatcher. View mode shows the stored content as plain text.
         */
        fun bindContent(member: IMember?, content: String?, isEditing: Boolean) {
            if (isEditing) {
                binding.editInput.hint = Global.getFormattedString(R.string.milestone_edit_a_handwriting, member?.mDisplayName)
                binding.editInput.visibility = View.VISIBLE
                binding.tvHint.visibility = View.GONE
                binding.editInput.setText(content)
                if (contentWatcher == null) {
                    contentWatcher = MilestoneTextWatcher(false)
                }
                binding.editInput.addTextChangedListener(contentWatcher)
            } else {
                binding.editInput.visibility = View.GONE
                binding.tvHint.visibility = View.VISIBLE
                binding.tvHint.text = content
            }
        }

    }


    inner class TitleViewHolder(binding: SearchInputBinding) : RecyclerView.ViewHolder(binding.root) {
        private var binding: SearchInputBinding

        init {
            this.binding = binding
        }

        fun getBinding(): SearchInputBinding {
            return binding
        }

        /**
         * Edit mode fills the input and attaches the shared titleWatcher. View mode shows the
         * title as plain text.
         */
        fun bindTitle(title: String?, isEditing: Boolean) {
            if (isEditing) {
                binding.inputField.visibility = View.VISIBLE
                binding.textView.visibility = View.GONE
                binding.inputField.setText(title)
                if (titleWatcher == null) {
                    titleWatcher = MilestoneTextWatcher(true)
                }
                binding.inputField.addTextChangedListener(titleWatcher)
            } else {
                binding.inputField.visibility = View.GONE
                binding.textView.visibility = View.VISIBLE
                binding.textView.text = title
            }
        }

    }

    inner class DateViewHolder(binding: ItemTwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private var binding: ItemTwoTextBinding

        init {
            this.binding = binding;
        }

        /**
         * The shown date is the birthday plus days. Example: days 30 shows the date 30 days after
         * birth on the left and the age at that date on the right. Without a birthday, neither the
         * texts nor the click listener are set here.
         */
        fun bindDate(member: IMember?, days: Int, isEditing: Boolean) {
            member?.mBirthday?.toLong()?.let {
                val cal = Calendar.getInstance()
                cal.timeInMillis = it
                cal.add(Calendar.DAY_OF_YEAR, days)
                binding.txtRight.text = DateUtils2.formatDateAgeText(Date(it), cal.time, false)
                binding.txtLeft.text = DateUtils2.formatDate(cal.timeInMillis)
                itemView.setOnClickListener { onDateClick(isEditing, cal, it) }
            }

            if (isEditing) {
                // The edit icon only marks the date as changeable; onDateClick checks the mode
                // again.
                ViewUtils.setDrawables(binding.txtRight, 0, 0, R.drawable.edit, 0)
            } else {
                ViewUtils.clearDrawables(binding.txtRight)
            }
        }

        private fun onDateClick(isEditing: Boolean, cal: Calendar, view: View?) {
            if (ClickUtils.isRepeatClick(view))
                return
            // Passes the date currently shown; outside edit mode, taps do nothing.
            if (isEditing) {
                listener?.onDateChanged(cal.time)
            }
        }
    }

    /**
     * Callbacks the adapter makes to its host. Each one is reached only through the nullable
     * listener.
     */
    interface MilestoneListener {
        fun onEditingChanged(isEditing: Boolean)
        fun onAddClick()
        fun onTitleFocus(editText: EditText)
        fun onPhotoClick(position: Int, list: List<NMoment>?, view: View)
        fun onDateChanged(date: Date)
    }

    /**
     * Writes the whole current text into the milestone's title or content after every change, so
     * the bean always holds what the input shows. The other two callbacks do nothing.
     */
    inner class MilestoneTextWatcher(var isTitle: Boolean) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            if (isTitle) {
                getMilestone().setTitle(s.toString())
            } else {
                getMilestone().setContent(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
}
