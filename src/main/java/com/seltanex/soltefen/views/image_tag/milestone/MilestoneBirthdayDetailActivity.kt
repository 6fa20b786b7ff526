/*
 * Shows a family member's birthday milestones as a list of yearly entries, with an image strip and
 * a row of relation filters above it. The member id arrives in the intent, the member is looked up
 * in FamilyMemberCache, and the id goes to a view model that loads data and saves photos. Both
 * adapters are stored on the view model, which also keeps the chosen relation, day and tag. Photos
 * picked in other screens come back as EventBus events, so the registration in
 * initActivityBaseView is paired with the unregister in onDestroy.
 */
package com.seltanex.soltefen.views.image_tag.milestone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.babies.FamilyMemberCache
import app.milestone.viewmodel.MilestoneBirthdayViewModel
import app.ui.binding.TagGalleryBinding
import analytics.EventTracker
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.helper.ext.applyTopInset
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.NMomentDownloadActivity
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayItem
import com.seltanex.soltefen.views.image_tag.milestone.bean.RelationItem
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectOnlinePhotoEvent
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectPhotoEvent
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.SelectChannelForTagDialog
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import milestone.MilestoneBirthdayAdapter
import milestone.RelationTagAdapter
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

class MilestoneBirthdayDetailActivity : BaseActivityV2(),
    MilestoneBirthdayAdapter.MilestoneListener,
    RelationTagAdapter.RelationSelectListener {

    companion object {
        /**
         * The extra key "member_id" must match the one getIntentDataInActivityBase reads back.
         */
        fun createIntent(context: Context, memberId: String): Intent {
            return Intent(context, MilestoneBirthdayDetailActivity::class.java)
                .putExtra("member_id", memberId)
        }

        fun start(context: Context, memberId: String){
            context.startActivity(createIntent(context,memberId))
        }
    }

    private var memberId: String? = null
    /**
     * Every use of member goes through safe calls; without a member the image strip uses the
     * default array, only the three fixed relations are shown, and no birthday list is built.
     */
    private var member: IMember? = null

    private lateinit var binding: TagGalleryBinding
    private lateinit var viewModel: MilestoneBirthdayViewModel

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        memberId = intent.getStringExtra("member_id")
        member = FamilyMemberCache.getInstance().getMember(memberId)
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        EventBus.getDefault().register(this)

        setTitle(Global.getStringResource(R.string.tag_millestone_birthday))
        binding = TagGalleryBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // ViewModelProvider hands back the same view model after a configuration change, which is
        // why the chosen relation is only defaulted when it is still null.
        viewModel = ViewModelProvider(this).get(MilestoneBirthdayViewModel::class.java)
        viewModel.init(memberId)

        binding.root.applyTopInset()
    }

    override fun loadDataOnCreate() {
        // Only the relationships "mom", "grandma" and "grandma_law" switch to the second image
        // array; any other value or a null member keeps the default.
        var tagEntityId = R.array.birthday_gradual_0
        when (member?.mPeerRelationship) {
            "mom" -> tagEntityId = R.array.birthday_gradual_1
            "grandma" -> tagEntityId = R.array.birthday_gradual_1
            "grandma_law" -> tagEntityId = R.array.birthday_gradual_1
        }
        val ids = ArrayList<Any>()
        ResourceUtils.getResourceIds(tagEntityId).let {
            for (id in it) { ids.add(id) }
        }
        binding.gradualImage.setLocalMode(true)
        binding.gradualImage.setData(ids)

        val relations = ArrayList<RelationItem>()
        // The extra "more" entry, which opens the relation picker, is offered only to admins or
        // members allowed to upload.
        val canUpload = member?.isAdmin == true || member?.canUpload() == true
        relations.add(RelationItem("whole_family"))
        relations.add(RelationItem("dad"))
        relations.add(RelationItem("mom"))
        if (canUpload) { relations.add(RelationItem("more")) }

        viewModel.callback = RelationTagAdapter(this, relations, this)
        binding.recyclerSecond.adapter = viewModel.callback
        // Keeps a relation chosen before the activity was re-created; otherwise the first entry,
        // "whole_family", is used.
        if(viewModel.relationItem==null){
            viewModel.relationItem = relations[0]
        }
        loadBirthdayItems(viewModel.relationItem)

        viewModel.progressLiveData.observe(this) { }

        viewModel.loadBirthdayData(true)
        binding.rvOnline.applyStatusBarAndBottomPadding(bottom = DensityUtils.dpToPx(40))
    }

    fun loadBirthdayItems(currentRelation: RelationItem?){
        // mBirthday is turned into a Long and used as milliseconds since the epoch.
        member?.mBirthday?.let {
            val birthdayDate = Date(it.toLong())

            // years between now and birthday, at least 1
            val years = 1.coerceAtLeast(DateUtils2.yearsBetween(Date(), birthdayDate))
            // One more year than the age is listed, so the next birthday also gets an entry.
            val yearsPlus = years + 1

            val calendar = Calendar.getInstance()
            calendar.time = birthdayDate
            calendar.add(Calendar.YEAR, years) // 将calendar指向生日后的一个确切时间
            // The two adds together move the calendar one year before the birthday, so the first
            // step of the loop lands on the birth date itself.
            calendar.add(Calendar.YEAR, -yearsPlus) // 将calendar指向生日前一年的一个确切时间

            val items = ArrayList<MilestoneBirthdayItem>()
            // Makes yearsPlus + 1 entries. For an age of 3, yearsPlus is 4 and the entries fall on
            // the birth date and the next four birthdays, with day counts 0, 365, 730, 1095 and
            // 1460 (leap days are not counted).
            for (i in 0..yearsPlus) {
                calendar.add(Calendar.YEAR, 1) // 加1年
                items.add(
                    MilestoneBirthdayItem(
                        calendar.time,
                        i * 365,
                        member?.baby?.isGirl == true
                    )
                )
            }

            // Same upload check as for the "more" relation; it is passed to the adapter.
            val canUpload = member?.isAdmin == true || member?.canUpload() == true
            viewModel.listener = MilestoneBirthdayAdapter(
                currentRelation,
                birthdayDate,
                items,
                canUpload,
                this
            )
            binding.rvOnline.adapter = viewModel.listener
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is released first, then this activity stops receiving photo events.
        viewModel.unregister()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MilestoneSelectPhotoEvent) {
        // Expects the event data to hold an NMoment at index 0; the cast fails otherwise. Photos
        // from the local picker are saved with a new birthday.
        val moment = event.data[0] as NMoment
        viewModel.saveMomentWithNewBirthday(moment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MilestoneSelectOnlinePhotoEvent) {
        // Photos picked from the online gallery are saved with the tag instead.
        val moment = event.data[0] as NMoment
        viewModel.saveMomentWithTag(moment)
    }

    override fun onRelationSelected(item: RelationItem) {
        if (item.key == "more") {
            // The keys already in the relation row are excluded from the dialog, and the picked
            // key is added through selectRelationByKey.
            val gonnaExcludes = viewModel.callback?.relationKeys
            NewSelectRelationDialog.showWithExclusions(
                supportFragmentManager,
                member?.isChild == true,
                false,
                Global.getStringResource(R.string.csv_more),
                Global.getFormattedString(
                    R.string.new_select_relation_dialog_tips,
                    member?.mDisplayName
                ),
                member?.mGender,
                null,
                gonnaExcludes
            ) { key -> selectRelationByKey(this, key) }
        } else {
            viewModel.relationItem = item
        }
    }

    /**
     * addRelation returning null leaves the row and the current relation as they are; otherwise
     * the row scrolls to its last position and the new item becomes the current relation. With no
     * data the fallback size 1 scrolls to position 0.
     */
    private fun selectRelationByKey(activity: MilestoneBirthdayDetailActivity, key: String) {
        val item = activity.viewModel.callback?.addRelation(key)
        if (item != null) {
            binding.recyclerSecond.smoothScrollToPosition(
                (activity.viewModel.callback?.data?.size ?: 1) - 1
            )
            activity.viewModel.relationItem = item
        }
    }

    override fun onAddPhotoRequested(days: Int, tag: TagEntity?) {
        // Adding a photo goes down the same path as editing a tag.
        onTagEditRequested(days, tag)
    }

    override fun onTagEditRequested(day: Int, tag: TagEntity?) {
        // The day and tag are kept on the view model while the picker runs, since the photo only
        // comes back later through the events above.
        viewModel.day = day
        viewModel.tagEntity = tag
        SelectChannelForTagDialog.show(
            supportFragmentManager,
            object : SelectChannelForTagDialog.ChannelSelectListener {
                // Cancelling the dialog opens the local photo grid, limited to one photo.
                override fun onCancel() {
                    EventTracker.trackEventWithSource(viewModel.getBabyId(), "tag_add_photo_from_local", "from", "milestone_birthday")
                    SimplePhotoLocalGridActivity.startWithLimit(this@MilestoneBirthdayDetailActivity, viewModel.memberId, null, 1, "milestone_birthday")
                }

                // Confirming opens the online gallery with an empty tag, also limited to one
                // photo.
                override fun onConfirm() {
                    EventTracker.trackEventWithSource(viewModel.getBabyId(), "tag_add_photo_from_timeline", "from", "milestone_birthday")
                    OnlineGalleryActivity.startForTagWithOptions(this@MilestoneBirthdayDetailActivity, TagEntity.newBuilder().build(), viewModel.getBabyId(), 1, false, true,"milestone_birthday")
                }
            }
        )
    }

    /**
     * Opens the full-screen viewer at the clicked index, with the top bar shown.
     */
    override fun onMomentImageClicked(index: Int, list: List<*>, view: View) {
        BigPhotoShowerActivity.startWithMoments(this,
            BigPhotoShowerActivity.FreeStyleParams(index, list).setShowTopBar(true), view)
    }

    override fun onClearRequested(item: MilestoneBirthdayItem) {
        // The view model removes the tag from the entry.
        viewModel.removeTag(item)
    }

    override fun onMomentSelected(moment: NMoment) {
        // A single moment is wrapped in a list for the download screen.
        val list = ArrayList<NMoment>().apply { add(moment) }
        NMomentDownloadActivity.start(this, list, 2)
    }
}
