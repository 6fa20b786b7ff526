/*
 * Runs an editable milestone screen as a RecyclerView list: three fixed rows (day header, title,
 * content) and then rows of up to three moment thumbnails. getItemCount, onBindViewHolder and
 * MomentViewHolder.bindData must agree on one layout, in which edit mode puts an add slot in the
 * first cell of position 3. Edits go back into the shared tag: text watchers write the title and
 * content, changeDay writes days, and insertMoment/deleteMoment change the moment list while
 * recording remote ids to post or delete. Actions that need the host screen go out through
 * OnEditMilestoneListener.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.EditMilestoneContentBinding
import com.seltanex.soltefen.databinding.EditMilestoneHeaderBinding
import com.seltanex.soltefen.databinding.EditMilestoneImageBinding
import com.seltanex.soltefen.databinding.EditMilestoneTitleBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.ImageTag.milestone.bean.EditMilestoneBean
import com.noober.background.drawable.DrawableCreator
import com.soltefen.thcommon.util.AntiShakeUtils

import java.util.Calendar

/**
 * tag is changed in place by this adapter, so the host reads results back from the same object or
 * through the getters below.
 */
class EditMilestoneAdapter(val member: IMember?,
                           val tag: EditMilestoneBean,
                           var listener: OnEditMilestoneListener?,
                           var editMode:Boolean = false) : RecyclerView.Adapter<ViewHolder>() {

    //保存android中没有的里程碑Moment
    var needPostRemoteMomentId:MutableList<String>? = null
    //保存android，在添加完直接删除且是要删除线上的Moment
    var deleteRemoteMomentId:MutableList<String>? = null

    private var editDrawable: Drawable = Global.getDrawable(R.drawable.edit_milestone_edit_ic)
    /**
     * Set only when the adapter is built in edit mode; the first edit-mode bind of the title row
     * uses it up, so focus is handed to the host once.
     */
    private var needShowInput = false
    /**
     * One watcher of each kind is shared by whichever title/content holder is bound; each is made
     * on its first edit-mode bind and removed in onViewDetachedFromWindow.
     */
    private var contentWatcher: EditMilestoneTextWatcher? = null
    private var titleWatcher: EditMilestoneTextWatcher? = null

    init {
        editDrawable.setBounds(0, 0, editDrawable.intrinsicWidth, editDrawable.intrinsicHeight)
        // The host learns the starting mode here; later switches come through setMode.
        listener?.modeChange(editMode)
        if(editMode) {
            needShowInput = true
        }
    }

    fun setMode(mode:Boolean) {
        editMode = mode
        listener?.modeChange(mode)
        // A full refresh is needed because the item count and every image row's slice depend on
        // the mode: 3 moments fill one row in view mode, but two rows (add+0,1 then 2) in edit
        // mode.
        this.notifyDataSetChanged()
    }

    fun getTagTitle():String {
        return tag.title
    }

    fun getTagContent():String {
        return tag.content
    }

    fun getTagDay():Int {
        return tag.days
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType) {
            HEADER_TYPE -> HeaderViewHolder(EditMilestoneHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TITLE_TYPE -> TitleViewHolder(EditMilestoneTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            CONTENT_TYPE -> ContentViewHolder(EditMilestoneContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> MomentViewHolder(EditMilestoneImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Each edit-mode bind adds the shared watcher again, so it is taken off here when the row
     * leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if(holder is EditMilestoneAdapter.TitleViewHolder) {
            if(titleWatcher!=null)
                holder.bind.etMilestoneTitle.removeTextChangedListener(titleWatcher)
        } else if(holder is EditMilestoneAdapter.ContentViewHolder) {
            if(contentWatcher!=null)
                holder.bind.etMilestoneContent.removeTextChangedListener(contentWatcher)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder is EditMilestoneAdapter.HeaderViewHolder) {
            holder.bindData(member, tag.days, editMode)
        } else if(holder is EditMilestoneAdapter.TitleViewHolder) {
            holder.bindData(tag.title, editMode)
            // Runs only once, and only if the adapter was built in edit mode; setMode never sets
            // needShowInput again.
            if(editMode && needShowInput) {
                needShowInput = false
                listener?.changeEdit(holder.bind.etMilestoneTitle)
            }
        } else if(holder is EditMilestoneAdapter.ContentViewHolder) {
            holder.bindData(member, tag.content, editMode)
        } else if(holder is EditMilestoneAdapter.MomentViewHolder) {
            // With no moment list the only image row, which exists only in edit mode, shows just
            // the add slot because position==3 asks for it.
            if(tag.moments==null) {
                holder.bindData(ArrayList(), 0, tag.moments, position==3, editMode)
            } else {
                // Zero-based image row index.
                val needShowPosition = position - 3
                // The first edit row holds the add slot plus moments 0 and 1, or fewer if the list
                // is shorter.
                if(editMode && needShowPosition==0) {
                    holder.bindData(tag.moments.subList(needShowPosition, if(tag.moments.size<=2) tag.moments.size else 2), position, tag.moments, position==3, true)
                } else if (editMode) {
                    // Later edit rows are shifted back by one for the add slot: row 1 covers
                    // moments 2..4 and row 2 covers 5..7, with the end clamped to the list size.
                    val start = needShowPosition * 3 - 1
                    val end = start + 3
                    holder.bindData(tag.moments.subList(start, if(tag.moments.size<=end) tag.moments.size else end), position, tag.moments, position==3, true)
                } else {
                    // View mode uses plain triples with no add slot: row 0 is moments 0..2, row 1
                    // is 3..5.
                    val start = needShowPosition * 3
                    val end = start + 3
                    holder.bindData(tag.moments.subList(start, if(tag.moments.size<=end) tag.moments.size else end), position, tag.moments, false, editMode)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The add slot counts as one cell in edit mode.
        var count = if(editMode) 1 else 0
        if(tag.moments!=null) {
            count += tag.moments.size
        }
        // Ceiling division by 3. Example: edit mode with 5 moments gives count 6, 2 lines, 5
        // items; view mode with no moments gives 3 items.
        val lines = if((count)%3==0) (count)/3 else (count)/3+1
        return 3+lines
    }

    /**
     * 更新Day显示
     */
    fun changeDay(takenAt:java.util.Date) {
        // Nothing changes when the member or birthday is null; otherwise only the header row is
        // rebound with the new day count.
        member?.mBirthday?.let {
            tag.setDays(DateHelper.getD(it, takenAt.time))
            notifyItemChanged(0)
        }
    }

    /**
     * Appends moments and notifies only the rows that change; with needPost their ids are also
     * kept for getNeedUploadRemoteMoment.
     */
    fun insertMoment(list:MutableList<NMoment>, needPost:Boolean) {
        if(tag.moments==null) {
            tag.moments = java.util.ArrayList<NMoment>()
        }

        if(needPost) {
            list.forEach { moment ->
                if(needPostRemoteMomentId==null) {
                    needPostRemoteMomentId = ArrayList()
                }
                needPostRemoteMomentId?.add(moment.id)
            }
            tag.moments.forEach {
                // An incoming moment whose id matches an existing non-local moment is dropped from
                // both needPostRemoteMomentId and list, using the index found in
                // needPostRemoteMomentId for both.
                if(!it.isLocal && needPostRemoteMomentId?.contains(it.id)==true) {
                    val indexRemove = needPostRemoteMomentId?.indexOf(it.id)
                    if((indexRemove!=null) && (indexRemove >= 0)) {
                        needPostRemoteMomentId?.removeAt(indexRemove)
                        list.removeAt(indexRemove)
                    }
                }
            }
        }

        // Checked before adding, counting the add slot: with 4 moments (5 cells) the last row has
        // room and must be rebound, while with 5 moments (6 cells) it is full.
        val needChange = (tag.moments.size+1)%3!=0
        // Last adapter position before the new moments are added.
        val lastItemCount = itemCount-1
        tag.moments.addAll(list)
        if(needChange) {
            notifyItemChanged(lastItemCount)
        }
        // Only rows past the old end are inserted. Example in edit mode: 5 moments give 5 items;
        // adding 2 gives 8 cells, 3 lines, 6 items, so 1 row is inserted at position 5.
        if(itemCount!=(lastItemCount+1)) {
            notifyItemRangeInserted(lastItemCount+1, itemCount-lastItemCount-1)
        }
    }

    /**
     * Called from a row's delete button with the adapter position captured at bind time.
     */
    fun deleteMoment(position:Int, moment: NMoment) {
        val lastCount = itemCount
        // Only non-local moments are recorded, and the id stored is the first tag's tag_record_id,
        // not the moment id.
        if(!moment.isLocal) {
            if(deleteRemoteMomentId == null)
                deleteRemoteMomentId = ArrayList()
            moment.tags?.let {
                if(it.isNotEmpty()) {
                    it[0]?.tag_record_id?.let {tagId->
                        deleteRemoteMomentId?.add(tagId)
                    }
                }
            }
        }
        tag.moments.remove(moment)
        // Every row from position to the old end is rebound, because each later moment shifts one
        // cell left.
        notifyItemRangeChanged(position, lastCount-position)
    }

    /**
     * Removes without recording any remote id and rebinds the whole list.
     */
    fun deleteMoment(moment: NMoment) {
        tag.moments.remove(moment)
        notifyDataSetChanged()
    }

    /**
     * Moments marked isLocal; an empty list when there are no moments.
     */
    fun getUnUploadMoments():List<NMoment> {
        return if(tag.moments!=null) {
            tag.moments.filter {
                it.isLocal
            }
        } else ArrayList()
    }

    /**
     * Keeps tag.moments order and returns an empty list when either list is null.
     */
    fun getNeedUploadRemoteMoment():List<NMoment> {
        val list = java.util.ArrayList<NMoment>()
        tag.moments?.forEach {
            if(needPostRemoteMomentId?.contains(it.id) == true) {
                list.add(it)
            }
        }

        return list
    }

    /**
     * Positions 0-2 are fixed and every later position is an image row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> HEADER_TYPE
            1 -> TITLE_TYPE
            2 -> CONTENT_TYPE
            else -> IMAGE_TYPE
        }
    }

    companion object {
        /**
         * These are view type keys, separate from the positions that map to them.
         */
        const val HEADER_TYPE = 1
        const val TITLE_TYPE = 2
        const val CONTENT_TYPE = 3
        const val IMAGE_TYPE = 4
    }

    /**
     * Binds one row of three cells; the arrays below index the matching views of cells 0-2.
     */
    inner class MomentViewHolder(var bind:EditMilestoneImageBinding) : ViewHolder(bind.root) {

        var images:Array<ImageView>? = arrayOf(bind.ivImage1, bind.ivImage2, bind.ivImage3)
        var shadows:Array<View>? = arrayOf(bind.shadow1, bind.shadow2, bind.shadow3)
        var durations:Array<TextView>? = arrayOf(bind.tvVideoDuration1, bind.tvVideoDuration2, bind.tvVideoDuration3)
        var delete:Array<View>? = arrayOf(bind.btnDelete1, bind.btnDelete2, bind.btnDelete3)

        fun bindData(data:List<NMoment>, position:Int, allData:List<NMoment>?, needInsert:Boolean, editMode:Boolean) {
            var start = 0
            // Cell 0 becomes the add button, and moment data then starts at cell 1, so
            // data[i-start] maps cells to the slice.
            if(needInsert) {
                start = 1
                bind.btnDelete1.visibility = View.GONE
                bind.ivImage1.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#f2f2f2")).setCornersRadius(DeviceUtils.dpToPx(5.0).toFloat()).build()
                bind.ivImage1.scaleType = ImageView.ScaleType.CENTER_INSIDE
                bind.ivImage1.setImageResource(R.drawable.edit_milestone_image_add_ic)
                bind.ivImage1.setOnClickListener {
                    if(AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                    listener?.imageAddClick()
                }
            }
            for(i in start until 3) {
                // Cells past the end of the slice are cleared in the else branch.
                if(data.size>i-start) {
                    val moment = data[i-start]

                    // Clearing the background and image undoes add-slot styling when a holder
                    // reused from position 3 binds an ordinary row.
                    images?.get(i)?.background = null
                    images?.get(i)?.setImageResource(0)
                    ImageLoaderHelper.getInstance().showWithPlaceHolderAnim(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG), images?.get(i))
                    images?.get(i)?.scaleType = ImageView.ScaleType.CENTER_CROP
                    images?.get(i)?.visibility = View.VISIBLE

                    images?.get(i)?.setOnClickListener {
                        // Preview fires only outside edit mode, where the index into allData is
                        // (position-3)*3+i, e.g. position 4, cell 2 gives 5; the 100 passed to
                        // isInvalidClick limits repeat taps.
                        if(!AntiShakeUtils.isInvalidClick(it, 100) && !editMode) {
                            listener?.imagePreview(if(needInsert) (position-3)*3-1+i else (position-3)*3+i, allData, it)
                        }
                    }

                    if(moment.isVideo()) {
                        shadows?.get(i)?.visibility = View.VISIBLE
                        durations?.get(i)?.visibility = View.VISIBLE
                        // duration is multiplied by 1000 before formatting, so it is taken to be
                        // in seconds.
                        durations?.get(i)?.text = DateHelper.getDurationFromMill(moment.duration* 1000)
                    } else {
                        shadows?.get(i)?.visibility = View.GONE
                        durations?.get(i)?.visibility = View.GONE
                    }

                    // Removes this cell's moment through the adapter, recording remote deletions.
                    delete?.get(i)?.setOnClickListener {
                        deleteMoment(position, moment)
                    }
                    delete?.get(i)?.visibility = if(editMode) View.VISIBLE else View.GONE
                } else {
                    // INVISIBLE rather than GONE keeps the empty cell's space, so the row keeps
                    // three columns.
                    images?.get(i)?.visibility = View.INVISIBLE
                    delete?.get(i)?.visibility = View.GONE
                    shadows?.get(i)?.visibility = View.GONE
                    durations?.get(i)?.visibility = View.GONE
                    images?.get(i)?.setOnClickListener(null)
                }
            }
        }

    }

    inner class HeaderViewHolder(var bind:EditMilestoneHeaderBinding) : ViewHolder(bind.root) {

        fun bindData(member: IMember?, day:Int, editMode:Boolean) {
            member?.let {m->
                m.mBirthday?.let {bTime->
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = bTime
                    // day-1 makes day 1 the birthday itself, e.g. day 10 shows the date nine days
                    // after birth.
                    calendar.add(Calendar.DAY_OF_YEAR, day-1)

                    bind.tvDayNum.text = DateHelper.ymddayFromBirthday(java.util.Date(bTime), calendar.time, false)
                    bind.tvDate.text = DateHelper.getYYYYMMDDFormat(calendar.timeInMillis)

                    // The listener is set only when a birthday exists, and it reacts only in edit
                    // mode, passing the date shown.
                    itemView.setOnClickListener {
                        if(AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                        if(editMode) {
                            listener?.changeDay(calendar.time)
                        }
                    }
                }
            }
            // The down arrow marks the day as changeable in edit mode.
            if(editMode) {
                ViewHelper.setTextViewDrawable(bind.tvDayNum, 0, 0, R.drawable.edit_milestone_arrow_down_black, 0)
            } else {
                ViewHelper.clearTextViewDrawable(bind.tvDayNum)
            }
        }
    }

    inner class TitleViewHolder(var bind:EditMilestoneTitleBinding) : ViewHolder(bind.root) {

        fun bindData(title:String?, editMode:Boolean) {
            if(editMode) {
                bind.etMilestoneTitle.visibility = View.VISIBLE
                bind.tvMilestoneTitle.visibility = View.GONE
                // Text is set before the watcher is added on this bind, then the watcher writes
                // later typing back to tag.title.
                bind.etMilestoneTitle.setText(title)
                if(titleWatcher==null) {
                    titleWatcher = EditMilestoneTextWatcher(true)
                }
                bind.etMilestoneTitle.addTextChangedListener(titleWatcher)
            } else {
                bind.etMilestoneTitle.visibility = View.GONE
                bind.tvMilestoneTitle.visibility = View.VISIBLE
                bind.tvMilestoneTitle.setText(title)
            }
        }
    }

    inner class ContentViewHolder(var bind:EditMilestoneContentBinding) : ViewHolder(bind.root) {

        fun bindData(member: IMember?, content:String?, editMode:Boolean) {
            if(editMode) {
                // The hint is filled with the member's display name.
                bind.etMilestoneContent.hint = Global.getString(R.string.hint_edit_milestone_content, member?.mDisplayName)
                bind.etMilestoneContent.visibility = View.VISIBLE
                bind.tvMilestoneContent.visibility = View.GONE
                bind.etMilestoneContent.setText(content)
                if(contentWatcher==null) {
                    contentWatcher = EditMilestoneTextWatcher(false)
                }
                bind.etMilestoneContent.addTextChangedListener(contentWatcher)
            } else {
                bind.etMilestoneContent.visibility = View.GONE
                bind.tvMilestoneContent.visibility = View.VISIBLE
                bind.tvMilestoneContent.setText(content)
            }
        }
    }

    /**
     * title picks which tag field receives the edited text; only afterTextChanged does work.
     */
    inner class EditMilestoneTextWatcher(var title:Boolean) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if(title) {
                tag.setTitle(s.toString())
            } else {
                tag.setContent(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    //header - 0, title - 1, content - 2, image - 3
    interface OnEditMilestoneListener {
        fun changeDay(date:java.util.Date)

        fun modeChange(isEdit:Boolean)

        fun changeEdit(editText: EditText)

        fun imageAddClick()

        fun imagePreview(index:Int, moments:List<NMoment>?, v:View)
    }
}
