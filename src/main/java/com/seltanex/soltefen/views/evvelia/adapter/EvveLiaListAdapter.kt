/*
 * Binds one member's list of EvveLiaDTO entries into timeline rows showing a photo, the age at the
 * entry date, the date, a video marker and a caption prefixed with an icon. Tapping a row opens
 * the photo viewer with the whole list. Tapping the caption opens an edit dialog; on save, the
 * item is updated in memory, the row is refreshed and the text is persisted. Rows that attach to
 * the window are reported to the optional listener.
 */
package com.seltanex.soltefen.views.evvelia.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.ItemEvveLiaListItemBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.db.dba.EvveLiaDBA
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.views.evvelia.dialog.EvveLiaEditCaptionDialog
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity
import com.seltanex.soltefen.views.evvelia.ui.ShowEvveLiaPhotoActivity
import com.seltanex.soltefen.views.evvelia.util.CenterAlignImageSpan
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter
import com.seltanex.soltefen.widgets.THToast

import java.util.Date

class EvveLiaListAdapter(val memberId: String, val tagId: String, val listener: OnItemScrollListener?) :
    BaseRecyclerAdapter<EvveLiaDTO>() {

    /**
     * Position of the most recently bound row; it is compared with the next bound position to set
     * isPlus.
     */
    var mCurrentPosition = 0
    // True while binding moves forward through the list
    var isPlus = true
    /**
     * The member lookup runs once, at construction, so mBabyId and birthday stay fixed for the
     * adapter's lifetime.
     */
    private var member: IMember = MemberProvider.getInstance().getMemberById(memberId)
    private var mBabyId = member.babyId
    /**
     * A null birthday becomes Date(0), so ages are then counted from the epoch.
     */
    private var birthday = Date(member.mBirthday ?: 0)
    private val mRemarkDrawable: Drawable = Global.getDrawable(R.drawable.ic_daily_shoot_list_remark)

    init {
        // Bounds must be set before the drawable is used in a span, or it draws with zero size.
        mRemarkDrawable.setBounds(0, 0, mRemarkDrawable.intrinsicWidth, mRemarkDrawable.intrinsicHeight)
    }

    override fun onCreate(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return ItemVH(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_daily_shoot_list_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Example: binding 5 after 4 gives true, and binding 3 after 5 gives false; an equal
        // position counts as forward.
        isPlus = position >= mCurrentPosition
        mCurrentPosition = position
        onBind(holder, position, mDatas[position])
    }

    /**
     * Reads mDatas[i] rather than the data argument; from onBindViewHolder, both come from the
     * same list.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder?, i: Int, data: EvveLiaDTO?) {
        (viewHolder as ItemVH).bind(mDatas[i], birthday, i, itemCount)
    }

    /**
     * Runs whenever a row attaches, so during scrolling each newly visible row is reported.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ItemVH)?.let { listener?.onItemSelect(it) }
    }

    inner class ItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemData: EvveLiaDTO? = null
        private val binding by lazy { ItemEvveLiaListItemBinding.bind(itemView) }

        fun bind(data: EvveLiaDTO?, birthday: Date, position: Int, itemCount: Int) {
            itemView.setTag(this)
            itemData = data

            itemView.setOnClickListener {
                ShowEvveLiaPhotoActivity.startShowActivity(itemView.context, binding.ivShootPhoto, mDatas, mBabyId, position)
            }

            ViewCompat.setTransitionName(binding.ivShootPhoto, data?.momentId)

            // Without a date, both texts are cleared, so a recycled row shows no stale values.
            if (data?.dailyDate != null) {
                binding.tvAge.text = DateHelper.ymddayFromBirthday(birthday, Date(data.dailyDate!!))
                binding.tvCreateTime.text = DateHelper.getYYYYMMDDFormat(data.dailyDate!!)
            } else {
                binding.tvAge.text = ""
                binding.tvCreateTime.text = ""
            }

            if (data?.isVideo() == true) {
                binding.ivVideo.visibility = View.VISIBLE
            } else {
                binding.ivVideo.visibility = View.GONE
            }

            // The caption always starts with the "[icon]" placeholder, which the drawable span
            // then covers; an empty remark shows "..." after it.
            val oneContent = if (TextUtils.isEmpty(data?.remark)) {
                "[icon] ..."
            } else {
                "[icon] ${data?.remark}"
            }
            val oneContentBuilder = SpannableString(oneContent)
            // The span covers indices 0 to 6, exactly the placeholder.
            oneContentBuilder.setSpan(CenterAlignImageSpan(mRemarkDrawable, ImageSpan.ALIGN_BASELINE),
                0, "[icon]".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvRemark.text = oneContentBuilder
            binding.tvRemark.setOnClickListener {
                // The edit dialog opens only when the row's context is an EvveLiaListActivity;
                // elsewhere the tap does nothing.
                if (itemView.context is EvveLiaListActivity) {
                    EvveLiaEditCaptionDialog.show((itemView.context as EvveLiaListActivity).supportFragmentManager, data, tagId, object : EvveLiaEditCaptionDialog.CaptionCallback {
                        override fun onCaptionSaved(remark: String) {
                            // The item is updated in memory and the row redrawn before the
                            // database write, then a toast confirms.
                            data?.remark = remark
                            notifyItemChanged(position)
                            EvveLiaDBA.getInstance().updateContent(data?.momentId, remark)
                            THToast.show(R.string.update_success)
                        }

                        override fun error() {
                            THToast.show(R.string.prompt_modify_fail)
                        }

                    })
                }
            }



            ImageLoaderHelper.getInstance()
                .showRoundCorners(data?.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), binding.ivShootPhoto, true, DeviceUtils.dpToPx(4.0))
            // Connector lines are hidden above the first row and below the last; for example, with
            // 3 items, position 0 has no top line and position 2 has no bottom line.
            if (position == 0) {
                binding.vTopLine.visibility = View.GONE
            } else {
                binding.vTopLine.visibility = View.VISIBLE
            }
            if (position == itemCount - 1) {
                binding.vBottomLine.visibility = View.GONE
            } else {
                binding.vBottomLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Implemented by the host to learn which row has just attached.
     */
    interface OnItemScrollListener {
        fun onItemSelect(holder: ItemVH)
    }

}
