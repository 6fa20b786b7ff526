/*
 * Binds a member's tag list into a RecyclerView with two row types: recommended milestones (view
 * type 1) and recorded milestones (view type 2), chosen by isMilestoneRecommend. The member's
 * birthday is looked up once from memberId in init, and normal rows use it to show the age reached
 * on each milestone's day offset. A normal row shows a grid of four covers when the tag has at
 * least four, and a single cover otherwise. Tapping a row opens EditMilestoneActivity, to show an
 * existing milestone or to create one from a recommendation. Each time a normal row is bound, it
 * asks the tag to refresh and re-binds the row when that succeeds.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.TagListMilestoneListNormalItemBinding
import com.seltanex.soltefen.databinding.TagListMilestoneListRecommendItemBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import java.util.Calendar
import java.util.Date

class TagMilestoneAdapter(var milestones: List<NTagServerBean>, var memberId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null when the member is missing or has no birthday; in that case rows skip the age
     * text.
     */
    private var birthday: Date? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets the normal row, matching the 1/2 split in
        // getItemViewType.
        return if (viewType == 1) {
            RecommendViewHolder(TagListMilestoneListRecommendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else MilestoneViewHolder(TagListMilestoneListNormalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is RecommendViewHolder -> {
                holder.bindData(milestones[position])
            }
            holder is MilestoneViewHolder -> {
                holder.bindData(position, milestones[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (milestones[position].isMilestoneRecommend) {
            1
        } else 2
    }

    override fun getItemCount(): Int {
        return milestones.size
    }

    inner class MilestoneViewHolder(val binding: TagListMilestoneListNormalItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the four grid image views in cover order, so index i shows covers[i].
         */
        var mImages: Array<ImageView?>? = arrayOf(binding.ivImage1, binding.ivImage2, binding.ivImage3, binding.ivImage4)

        fun bindData(position: Int, tag: NTagServerBean) {
            // On success, notifyItemChanged with the position captured at bind time makes
            // onBindViewHolder run again for that row; errors are ignored, so the row keeps what
            // it already shows.
            tag.refreshLocal(object : app.network.ServerCallback<Any?> {
                override fun onSuccess(code: Int, t: Any?) {
                    notifyItemChanged(position)
                }

                override fun onError(code: Int, errorExt: ServerError?) {}
            })
            itemView.setOnClickListener { v -> EditMilestoneActivity.showMilestone(v.context, memberId, tag) }
            // Copied to a local value so the null check smart-casts; birthday is a mutable
            // property.
            val tbirthday = birthday
            if (tbirthday != null) {
                val calendar = Calendar.getInstance()
                calendar.time = tbirthday
                // Moves from the birthday by the milestone's day offset; for example, a 1 January
                // birthday with days 40 gives 10 February, and the age text covers that span.
                calendar.add(Calendar.DAY_OF_YEAR, tag.days)
                binding.tvBabyAge.text = DateHelper.ymddayFromBirthday(tbirthday, calendar.time, false)
            }
            binding.tvMilestoneContent.text = tag.tag_description
            binding.tvMilestoneTitle.text = tag.tag_name
            // Taken together, these checks mean at least four covers; with six covers, only the
            // first four are shown.
            if (tag.covers != null && tag.covers.size > 0 && tag.covers.size >= 4) {
                binding.ivOneImage.visibility = View.GONE
                for (i in 0..3) {
                    mImages?.get(i)?.visibility = View.VISIBLE
                    if (i < tag.covers.size) {
                        ImageLoaderHelper.getInstance().showWithPlaceHolderAnim(ImageLoaderHelper.getFullUrlFromWith(tag.covers[i], ImageLoaderHelper.IMG_WIDTH_SMALL), mImages?.get(i))
                    } else {
                        mImages?.get(i)?.setImageResource(R.drawable.n_tag_cover_default_img)
                    }
                }
                // The badge counts moments beyond the four shown; for example, moments_count 7
                // gives "+3".
                if (tag.moments_count > 4) {
                    binding.tvMore.visibility = View.VISIBLE
                    binding.tvMore.text = "+" + (tag.moments_count - 4)
                } else {
                    binding.tvMore.visibility = View.GONE
                }
            } else {
                // With fewer than four covers, the grid is hidden and one image shows the first
                // cover, or the default image when there are no covers.
                binding.ivOneImage.visibility = View.VISIBLE
                for (view in mImages ?: emptyArray()) {
                    view?.visibility = View.GONE
                }
                binding.tvMore.visibility = View.GONE
                if (tag.covers != null && tag.covers.size > 0) {
                    ImageLoaderHelper.getInstance().showWithPlaceHolderAnim(ImageLoaderHelper.getFullUrlFromWith(tag.covers[0], ImageLoaderHelper.IMG_WIDTH_SMALL), binding.ivOneImage)
                } else {
                    binding.ivOneImage.setImageResource(R.drawable.n_tag_cover_default_img)
                }
            }
        }
    }

    inner class RecommendViewHolder(val binding: TagListMilestoneListRecommendItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(tag: NTagServerBean) {
            itemView.setOnClickListener { v -> EditMilestoneActivity.createRecommend(v.context, memberId, tag) }
            // Formats recommend_days into the recent-recommendation label.
            binding.tvRecentRecommend.text = Global.getString(R.string.label_milestone_list_recent_recommend, DateHelper.ymddayFromDays(tag.recommend_days))
            binding.tvMilestoneContent.text = tag.tag_description
            binding.tvMilestoneTitle.text = tag.tag_name
            ImageLoaderHelper.getInstance().show(ImageLoaderHelper.getPictureSuffixWith(tag.tag_icon, ImageLoaderHelper.IMG_WIDTH_SMALL), binding.ivMillstoneImg)
        }
    }

    /**
     * Runs once at construction, so a birthday that changes later is not picked up by this
     * adapter.
     */
    init {
        val member = MemberProvider.getInstance().getMemberById(memberId)
        if (member != null && member.mBirthday != null) {
            birthday = Date(member.mBirthday!!)
        }
    }
}
