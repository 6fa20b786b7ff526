/*
 * Shows a member's yearly birthday milestones as a timeline for a chosen relation, with actions to
 * add, change, delete, download and preview photos. The member id arrives as the "member_id"
 * intent extra and the member is looked up from it. The view binding and
 * MilestoneBirthdayViewModel are then created, and loadDataOnCreate fills the relation strip and
 * the timeline before asking the view model to load data. The view model holds the shared state:
 * both adapters, the current relation, and the days and tag of the slot being edited. A photo
 * picked after imageAddClick comes back as an EventBus event whose moment is handed to the view
 * model.
 */
package com.seltanex.soltefen.views.ImageTag.milestone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ActivityMilestoneBirthdayDetailBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.NMomentDownloadActivity
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneBirthdayDetailAdapter
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.PreviewRelationAdapter
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayItem
import com.seltanex.soltefen.views.ImageTag.milestone.bean.RelationItem
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectOnlinePhotoEvent
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectPhotoEvent
import com.seltanex.soltefen.views.ImageTag.milestone.viewmodel.MilestoneBirthdayViewModel
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MilestoneBirthdayDetailActivity : BaseActivityV2(), PreviewRelationAdapter.OnRelationChangeListener,
    MilestoneBirthdayDetailAdapter.OnMileBirthdayListener {

    companion object {
        fun launchActivity(context: Context, memberId: String) {
            context.startActivity(getIntent(context, memberId))
        }

        /**
         * The id is stored under the "member_id" key, which getIntentDataInActivityBase reads
         * back.
         */
        fun getIntent(context: Context, memberId: String): Intent {
            return Intent(context, MilestoneBirthdayDetailActivity::class.java)
                .putExtra("member_id", memberId)
        }
    }

    private var memberId: String? = null
    /**
     * Every read uses safe calls, so a null member leaves only the three fixed relations, a
     * dad-themed banner, no timeline and photo input disabled.
     */
    private var member: IMember? = null

    /**
     * Set in initActivityBaseView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMilestoneBirthdayDetailBinding

    private lateinit var viewModel: MilestoneBirthdayViewModel

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("member_id")
        member = MemberProvider.getInstance().getMemberById(memberId)
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        // Registered here and unregistered in onDestroy, so the two onEvent handlers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this)

        title = Global.getString(R.string.title_milestone_birthday_detail)

        binding = ActivityMilestoneBirthdayDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(MilestoneBirthdayViewModel::class.java)
        // Must run before loadDataOnCreate, which reads and writes the view model's adapters and
        // current relation.
        viewModel.init(memberId)
    }

    /**
     * Relies on initActivityBaseView having already run, since binding and viewModel are lateinit.
     */
    override fun loadDataOnCreate() {
        // Only "mom", "grandma" and "grandma_law" choose the mom drawable array; any other
        // relationship, or a null member, gets the dad array.
        val gradualStringArray = if (member?.mPeerRelationship == "mom"
            || member?.mPeerRelationship == "grandma"
            || member?.mPeerRelationship == "grandma_law"
        ) R.array.tag_photography_with_mom else R.array.tag_photography_with_dad
        val gradualList =
            ArrayList<Any>(ResourceUtils.getDrawableFromArray(gradualStringArray).asList())
        binding.gradualView.apply {
            localMode = true
            setData(gradualList)
        }

        // Admins and members allowed to upload get the extra "more" entry for adding relations.
        val enableInputRelation = member?.isAdmin == true || member?.canUpload() == true

        val dataRelation = ArrayList<RelationItem>().apply {
            add(RelationItem("whole_family"))
            add(RelationItem("dad"))
            add(RelationItem("mom"))
            if (enableInputRelation) {
                // "more" is always last and is an action, not a relation: relationChange opens the
                // add-relation dialog for it.
                add(RelationItem("more"))
            }
        }
        viewModel.relationAdapter = PreviewRelationAdapter(this, dataRelation, this)
        binding.rvRelation.adapter = viewModel.relationAdapter

        // A ViewModel survives activity recreation, so a relation picked earlier is kept and
        // "whole_family" is only the first-time default.
        if (viewModel.currentRelation == null) {
            viewModel.currentRelation = dataRelation[0]
        }

        initAgeTimeline(viewModel.currentRelation)

        viewModel.uiLiveData.observe(this) {

        }

        viewModel.loadData(true)
    }

    private fun initAgeTimeline(currentRelation: RelationItem?) {
        // With no birthday the function returns before rvOnline gets an adapter.
        val birth = member?.mBirthday ?: return

        val birthdayCal = Calendar.getInstance()
        val birthday = Date(birth)

        // Results of zero or below become 1, so the timeline always spans at least three
        // birthdays.
        val yearOffset = DateHelper.getYears(Date(), birthday).let { if (it <= 0) 1 else it }

        // Adding yearOffset and then subtracting yearOffset + 1 moves the calendar exactly one
        // year before the birthday, so the loop's first step lands on the birthday itself.
        birthdayCal.also {
            it.time = birthday
            it.add(Calendar.YEAR, yearOffset)
            it.add(Calendar.YEAR, -(yearOffset + 1))
        }

        val listItem = ArrayList<MilestoneBirthdayItem>()
        // Builds yearOffset + 2 items; with yearOffset = 3, items 0..4 fall on the birthday and
        // its next four anniversaries, with day counts 0, 365, 730, 1095 and 1460 (a flat 365 per
        // year).
        for (i in 0..yearOffset + 1) {
            birthdayCal.add(Calendar.YEAR, 1)
            listItem.add(
                MilestoneBirthdayItem(
                    birthdayCal.time,
                    i * 365,
                    member?.baby?.isGirl == true
                )
            )
        }

        // The same admin-or-upload test as for relations decides whether the adapter offers photo
        // input.
        val enableInputPhoto = member?.isAdmin == true || member?.canUpload() == true

        viewModel.detailAdapter = MilestoneBirthdayDetailAdapter(
            currentRelation,
            birthday,
            listItem,
            enableInputPhoto,
            this
        )

        binding.rvOnline.adapter = viewModel.detailAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(event: MilestoneSelectPhotoEvent) {
        // Only the first entry of event.data is used and it is cast to NMoment; the target slot
        // comes from the currentDays and currentTag saved in imageAddClick.
        viewModel.post(event.data[0] as NMoment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(event: MilestoneSelectOnlinePhotoEvent) {
        // Online-gallery counterpart of the local selection above, handed to postOnline instead of
        // post.
        viewModel.postOnline(event.data[0] as NMoment)
    }

    //PreviewRelationAdapter.OnRelationChangeListener
    override fun relationChange(item: RelationItem) {
        if (item.key == "more") {
            //add relation
            val exceptRelation = viewModel.relationAdapter?.getAllRelation()

            val title = Global.getString(R.string.title_milestone_birthday_with_who_collection)
            val inputMessage = Global.getString(
                R.string.input_milestone_birthday_with_sb_collection,
                member?.mDisplayName
            )

            NewSelectRelationDialog.showWithExclusions(
                supportFragmentManager,
                member?.isChild == true,
                false,
                title,
                inputMessage,
                member?.mGender,
                null,
                exceptRelation
            ) {
                val relation = viewModel.relationAdapter?.addRelation(it)
                if (relation != null) {
                    // Scrolls to the last position, where the added relation appears; if the
                    // adapter data is null this falls back to position 0.
                    binding.rvRelation.smoothScrollToPosition((viewModel.relationAdapter?.data?.size ?: 1) - 1)
                    viewModel.currentRelation = relation
                }
            }

            // Returning here leaves the current relation unchanged, because "more" is never stored
            // as a selection.
            return
        }

        viewModel.currentRelation = item
    }

    override fun imageAddClick(days: Int, tag: TagEntity?) {
        viewModel.apply {
            // Saved before a gallery opens so the photo event that comes back later knows which
            // timeline slot it belongs to.
            currentDays = days
            currentTag = tag
        }
        SelectChannelForTagDialog.showDialog(supportFragmentManager,
            object : SelectChannelForTagDialog.OnChannelSelectedListener {
                override fun onlineSelected() {
                    THStatisticsUtils.recordEvent(
                        viewModel.babyId,
                        "tag_add_photo_from_timeline",
                        "from",
                        "milestone_birthday"
                    )
                    // The online gallery gets an empty TagEntity rather than the tag of the
                    // clicked slot; that tag stays in viewModel.currentTag.
                    val firstTag = TagEntity.newBuilder().build()
                    OnlineGalleryActivity.launchActivityForTag(
                        this@MilestoneBirthdayDetailActivity,
                        firstTag,
                        viewModel.babyId,
                        1,
                        false,
                        true,
                        "milestone_birthday"
                    )
                }

                override fun localSelected() {
                    THStatisticsUtils.recordEvent(
                        viewModel.babyId,
                        "tag_add_photo_from_local",
                        "from",
                        "milestone_birthday"
                    )
                    val tagTitle = null
                    SimplePhotoLocalGridActivity.launchActivity(
                        this@MilestoneBirthdayDetailActivity,
                        viewModel.memberId,
                        tagTitle,
                        1,
                        "milestone_birthday"
                    )
                }
            })
    }

    override fun imageChangeClick(days: Int, tag: TagEntity?) {
        // Changing a photo uses the same pick flow as adding one; the view model decides what to
        // do with the stored slot.
        imageAddClick(days, tag)
    }

    override fun imageDeleteClick(item: MilestoneBirthdayItem?) {
        // A null item is ignored, so nothing reaches the view model.
        if (item != null) viewModel.delete(item)
    }

    override fun imageDownloadClick(moment: NMoment) {
        NMomentDownloadActivity.startWithMoments(
            this, arrayListOf(moment), 2
        )
    }

    override fun imagePreviewClick(indexOf: Int, list: List<NMoment>, view: View?) {
        BigPhotoShowerActivity.launchActivity4Moments(
            this,
            BigPhotoShowerActivity.EnterBeanFreeStyle(indexOf, list).setShowTopBar(true),
            view
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is released before EventBus unregistration, both after the base class's
        // onDestroy.
        viewModel.release()

        EventBus.getDefault().unregister(this)
    }
}
