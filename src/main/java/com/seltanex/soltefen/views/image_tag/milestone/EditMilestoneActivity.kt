/*
 * Shows and edits one milestone for a family member. The companion builders pack a member id, an
 * EditMilestoneBean and an edit-mode flag into an Intent, and the activity reads them back (from
 * saved state first) into MilestoneEditViewModel. The view model drives the list adapter through
 * setDataHolder and sends keyed state maps that the activity turns into a progress dialog, like
 * and comment labels, or a menu refresh. Photo picks, comment-count changes and reply requests
 * arrive over EventBus, so the activity registers in loadDataOnCreate and unregisters in
 * onDestroy. Edit mode is kept in both the adapter and the view model, and it decides which menu
 * items and which bottom bar are shown.
 */
package com.seltanex.soltefen.views.image_tag.milestone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import analytics.EventTracker
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import app.babies.FamilyMemberCache
import ui.ConfirmDeleteDialog
import app.dialog.DateTimePickerDialog
import app.dialog.ToastUtils
import app.dialogs.CoverOptionsSheet
import app.media5.MediaItem2
import app.milestone.viewmodel.MilestoneEditViewModel
import app.moment.MomentMedia
import app.support.SimpleSubscriber
import app.tags.BottomSpaceItemDecoration
import com.seltanex.soltefen.databinding.EditMilestoneActivityBinding
import milestone.MilestoneEditAdapter
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyTopInset
import models.MomentList
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.base.Role
import com.seltanex.soltefen.repository.server.factory.TagFactory
import schedulers.ThreadPools
import textmodel.CodedLabel
import com.seltanex.soltefen.views.album.album_comment.SocialForMomentActivity
import com.seltanex.soltefen.widgets.like.LikeButton
import com.seltanex.soltefen.widgets.like.OnLikeListener
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity
import com.seltanex.soltefen.views.image_tag.milestone.bean.EditMilestoneBean
import com.seltanex.soltefen.views.image_tag.milestone.event.DeleteBigShowMomentEvent
import com.seltanex.soltefen.views.image_tag.milestone.event.EditReplyEvent
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectOnlinePhotoEvent
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectPhotoEvent
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

/**
 * Receives the adapter's callbacks (title focus, date change, add photo, photo click, edit-mode
 * change) and handles clicks on the comment button.
 */
class EditMilestoneActivity : BaseActivityV2(), MilestoneEditAdapter.MilestoneListener,
    View.OnClickListener {

    /**
     * Created in getIntentDataInActivityBase. initActivityBaseView, loadDataOnCreate and every
     * callback read it, so that method has to run first.
     */
    private lateinit var viewModel: MilestoneEditViewModel
    private lateinit var adapter: MilestoneEditAdapter
    /**
     * Kept as a field so the picker's confirm callback can read the chosen date and dismiss it. It
     * is null whenever no picker is open.
     */
    private var dateDialog: DateTimePickerDialog? = null
    private lateinit var binding: EditMilestoneActivityBinding

    companion object {
        /**
         * The sticky EditReplyEvent is posted before the activity starts, so refreshCommentCount
         * finds it later and opens the comment screen by itself.
         */
        fun startReplyToTag(context: Context, memberId: String, replyUserId: String, tagId: String) {
            EventBus.getDefault().postSticky(EditReplyEvent(replyUserId))
            context.startActivity(createIntentFromTagId(context, memberId, tagId))
        }

        /**
         * Only the tag id is set, and edit_mode is false, so the screen opens in view mode.
         * loadDataOnCreate then loads moments whenever tagId is non-empty.
         */
        fun createIntentFromTagId(
            context: Context,
            memberId: String,
            tagId: String
        ): Intent {
            val entity = EditMilestoneBean()
            entity.tag = TagEntity.newBuilder().tag_id(tagId).build()
            return Intent(context, EditMilestoneActivity::class.java)
                .putExtra("member_id", memberId)
                .putExtra("enter_data", entity)
                .putExtra("edit_mode", false)
        }

        /**
         * No tag is set, so loadDataOnCreate skips loading moments. days is filled only when the
         * member is cached and has a birthday; otherwise the bean keeps its default.
         */
        fun startNewMilestone(context: Context, memberId: String) {
            val member = FamilyMemberCache.getInstance().getMember(memberId)
            val entity = EditMilestoneBean()
            val birthday = member?.mBirthday
            if (birthday != null) {
                entity.days = com.seltanex.soltefen.helper.DateUtils2.dayIndexBetween(
                    birthday.toLong(),
                    Date().time
                )
            }
            entity.title = ""
            entity.content = ""
            context.startActivity(
                Intent(context, EditMilestoneActivity::class.java)
                    .putExtra("member_id", memberId)
                    .putExtra("enter_data", entity)
                    .putExtra("edit_mode", true)
            )
        }
        /**
         * days is worked out by ageInDaysForMember from the tag's days, while recommend_days keeps
         * the tag's raw value. No tag entity is set, so this opens as a new milestone in edit
         * mode.
         */
        fun startFromRecommendedTag(context: Context, memberId: String, tag: NTagServerBean) {
            val entity = EditMilestoneBean()
            entity.days = com.seltanex.soltefen.helper.DateUtils2.ageInDaysForMember(
                memberId,
                tag.days
            )
            entity.recommend_days = tag.days
            entity.title = tag.tag_name
            entity.content = tag.tag_description
            context.startActivity(
                Intent(context, EditMilestoneActivity::class.java)
                    .putExtra("member_id", memberId)
                    .putExtra("enter_data", entity)
                    .putExtra("edit_mode", true)
            )
        }
        fun startFromTag(context: Context, memberId: String, tag: NTagServerBean) {
            context.startActivity(createIntentFromTag(context, memberId, tag))
        }

        /**
         * The local named intent holds the bean. Unlike startFromRecommendedTag, days is copied
         * as-is and the tag id is set, so moments load and the screen opens in view mode.
         */
        fun createIntentFromTag(
            context: Context,
            memberId: String,
            tag: NTagServerBean
        ): Intent {
            val intent = EditMilestoneBean()
            intent.days = tag.days
            intent.title = tag.tag_name
            intent.content = tag.tag_description
            intent.tag = TagEntity.newBuilder().tag_id(tag.id).build()
            return Intent(context, EditMilestoneActivity::class.java)
                .putExtra("member_id", memberId)
                .putExtra("enter_data", intent)
                .putExtra("edit_mode", false)
        }

        fun startFromTagId(context: Context, memberId: String, tagId: String) {
            context.startActivity(createIntentFromTagId(context, memberId, tagId))
        }
    }

    /**
     * Saved state takes precedence. The Intent is read only when saved state held no bean, and the
     * Intent's member id is used only when the saved one is null or empty. After a rotation, for
     * example, the currentTag and edit flag stored by onSaveInstanceState come back, so an edit in
     * progress keeps its mode.
     */
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[MilestoneEditViewModel::class.java]
        var memberId: String? = null
        var member: EditMilestoneBean? = null
        var isEditing = false

        if (savedInstanceState != null) {
            memberId = savedInstanceState.getString("member_id")
            member = savedInstanceState.getSerializable("enter_data") as EditMilestoneBean
            isEditing = savedInstanceState.getBoolean("edit_mode", false)
        }

        if (member == null) {
            val intent = intent
            if (intent != null) {
                if (memberId.isNullOrEmpty()) {
                    memberId = intent.getStringExtra("member_id")
                }
                member = intent.getSerializableExtra("enter_data") as EditMilestoneBean
                isEditing = intent.getBooleanExtra("edit_mode", false)
            }
        }

        // Falls back to an empty bean when neither saved state nor the Intent supplied one.
        viewModel.initialize(memberId, member ?: EditMilestoneBean(), isEditing)
    }

    override fun initActivityBaseView() {
        // The title is chosen once from the starting mode. Later switches between edit and view
        // mode do not change it.
        title =
            if (viewModel.isEditing()) Global.getStringResource(com.seltanex.soltefen.R.string.milestone_edit) else Global.getStringResource(
                com.seltanex.soltefen.R.string.milestone_create
            )

        binding = EditMilestoneActivityBinding.inflate(layoutInflater, null, false)  // 加载布局
        setContentView(binding.getRoot())  // 设置根视图
        binding.btnCmt.setOnClickListener(this)

        // This button has a single plain like, so the basic "like" type is sent.
        binding.ivLike.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                viewModel.toggleLike(true, "like")
            }

            override fun unLiked(likeButton: LikeButton?) {
                viewModel.toggleLike(false, "like")
            }
        })
        binding.root.applyTopInset()
    }

    override fun loadDataOnCreate() {
        EventBus.getDefault().register(this)

        // The adapter is built from the view model's member, currentTag and edit flag. It is then
        // handed back to the view model with setDataHolder so the view model can update the list.
        adapter =
            MilestoneEditAdapter(viewModel.getMember(), viewModel.currentTag, this, viewModel.isEditing())
        viewModel.setDataHolder(adapter)

        binding.rvEditMilestone.addItemDecoration(BottomSpaceItemDecoration())
        binding.rvEditMilestone.setAdapter(adapter)

        // 观察 ViewModel 状态变化
        viewModel.getStateLiveData().observe(this) { state ->
            when {
                state.containsKey("progress") -> {
                    (state["progress"] as? Boolean)?.let {
                        if (it) {
                            showDataLoadProgressDialog()
                        } else {
                            hideProgressDialog()
                        }
                    }
                }
                state.containsKey("like") -> {
                    refreshLikeCount()
                }
                state.containsKey("cmt") -> {
                    refreshCommentCount()
                }
                state.containsKey("refresh_menu") -> {
                    invalidateOptionsMenu()
                }
            }
        }

        // Moments load only for an existing tag with a non-empty id. Screens opened with
        // startNewMilestone or startFromRecommendedTag have no tag, so nothing loads.
        if (viewModel.currentTag.tag != null && viewModel.currentTag.tag.tag_id.isNotEmpty()) {
            viewModel.loadMoments()
        }
    }

    /**
     * Shows " · " plus the count when there are comments (3 gives " · 3") and a prompt string when
     * there are none. With no tag, the label is left unchanged.
     */
    private fun refreshCommentCount() {
        if (EventBus.getDefault()
                .getStickyEvent(EditReplyEvent::class.java) != null
        ) {
            // This opens comments for a reply started through startReplyToTag. The comment screen
            // removes the sticky event as it reads the reply target, so this opens it only once.
            binding.btnCmt.performClick()
        }

        val baseInfo = viewModel.currentTag.tag
        if (baseInfo != null) {
            if (baseInfo.tagCmtsCount > 0) {
                binding.tvCmt.text = " · " + baseInfo.tagCmtsCount
            } else {
                binding.tvCmt.setText(R.string.milestone_say_something)
            }
        }
    }

    /**
     * Works like refreshCommentCount for likes, and also syncs the button's liked state with the
     * tag's isLike().
     */
    private fun refreshLikeCount() {
        val baseInfo = viewModel.currentTag.tag
        if (baseInfo != null) {
            if (baseInfo.tagLikesCount > 0) {
                binding.ivLike.setText(" · " + baseInfo.tagLikesCount)
            } else {
                binding.ivLike.setText(Global.getStringResource(R.string.milestone_give_a_like))
            }

            binding.ivLike.setLiked(baseInfo.isLike())
        }
    }

    /**
     * The like and comment bar is hidden while editing and shown again in view mode. The menu is
     * rebuilt so onPrepareOptionsMenu can swap its items.
     */
    override fun onEditingChanged(isEditing: Boolean) {
        viewModel.setEditing(isEditing)
        if (isEditing) {
            binding.llBottom.visibility = View.GONE
        } else {
            binding.llBottom.visibility = View.VISIBLE
        }
        invalidateOptionsMenu()
    }

    /**
     * A missing member or a reader role hides both finish and more. Otherwise, edit mode shows
     * finish and view mode shows more. When a refresh is required, refresh is shown and more is
     * hidden whatever the mode, and finish keeps its earlier setting.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val member = viewModel.getMember()
        if (member == null || Role.isReader(member.permissionTo)) {
            menu.findItem(R.id.menu_edit_finish)?.isVisible = false
            menu.findItem(R.id.menu_more)?.isVisible = false
        } else {
            if (viewModel.isEditing()) {
                menu.findItem(R.id.menu_edit_finish)?.isVisible = true
                menu.findItem(R.id.menu_more)?.isVisible = false
            } else {
                menu.findItem(R.id.menu_edit_finish)?.isVisible = false
                menu.findItem(R.id.menu_more)?.isVisible = true
            }
        }
        if (viewModel.isRefreshRequired()) {
            menu.findItem(R.id.menu_refresh)?.isVisible = true
            menu.findItem(R.id.menu_more)?.isVisible = false
        } else {
            menu.findItem(R.id.menu_refresh)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Opens a picker seeded with the given date. On confirm it passes the picked date (or now, if
     * the dialog gives none) to adapter.updateDays, then dismisses the dialog and clears the
     * field.
     */
    override fun onDateChanged(date: Date) {
        val c = Calendar.getInstance()
        c.setTime(date)
        dateDialog = DateTimePickerDialog(
            this,
            R.style.Custom_Theme_Dialog_AlphaAnimationActivity_Slide,
            c,
            { _: View? ->
                val d = dateDialog?.date ?: Date()
                adapter.updateDays(d)
                dateDialog?.dismiss()
                dateDialog = null
            },
            "user_custom"
        )
        dateDialog?.show()
    }

    /**
     * Writes the same three keys the launch Intent uses, so getIntentDataInActivityBase restores
     * them the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("member_id", viewModel.memberId)
        outState.putSerializable("enter_data", viewModel.currentTag)
        outState.putBoolean("edit_mode", viewModel.isEditing())
    }

    /**
     * Asks for confirmation only while the adapter is in edit mode. The dialog's callback closes
     * the screen through super.onBackPressed.
     */
    override fun onBackPressed() {
        if (adapter.isEditing) {
            val dialog = ConfirmDeleteDialog(
                this
            ) { super.onBackPressed() }
            dialog.setTitle(getString(R.string.milestone_quit_without_save))
            dialog.setPositiveText(getString(R.string.application_quit))
            dialog.setNegativeText(getString(R.string.application_save))
            dialog.setHtml(getString(R.string.milestone_whether_to_save))
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Switches to edit mode first. Focus and the keyboard are requested 300 ms later, posted on
     * the list, after the mode switch has been handled.
     */
    override fun onTitleFocus(view: EditText) {
        if (!adapter.isEditing) {
            adapter.switchEditMode(true)
        }
        binding.rvEditMilestone.postDelayed({ focusAndShowKeyboard(view) }, 300)
    }

    /**
     * Both choices log an event tagged with the "milestone" source. The local gallery receives the
     * current tag, or a placeholder tag named with the milestone_create string when no tag exists
     * yet.
     */
    override fun onAddClick() {
        SelectChannelForTagDialog.showDialog(
            supportFragmentManager,
            object : SelectChannelForTagDialog.OnChannelSelectedListener {
                override fun localSelected() {
                    EventTracker.trackEventWithSource(
                        viewModel.babyId,
                        "tag_add_photo_from_local",
                        "from",
                        "milestone"
                    )
                    SimplePhotoLocalGridActivity.startWithTagAndPermissionDesc(
                        this@EditMilestoneActivity, if (viewModel.currentTag.tag != null)
                            viewModel.currentTag.tag
                        else TagEntity.newBuilder()
                            .tag_name(Global.getStringResource(R.string.milestone_create)).build(),
                        viewModel.babyId,
                        "milestone",
                        getString(R.string.media_type_video)
                    )
                }

                override fun onlineSelected() {
                    EventTracker.trackEventWithSource(
                        viewModel.babyId,
                        "tag_add_photo_from_timeline",
                        "from",
                        "milestone"
                    )
                    viewModel.openOnlineGallery(this@EditMilestoneActivity)
                }
            }
        )
    }

    /**
     * Opens the full-screen viewer at pos with the top bar shown and long press turned off. The
     * top-bar icon opens showMoreMenu for the item being viewed.
     */
    override fun onPhotoClick(pos: Int, filterMoments: List<NMoment>?, view: View) {
        BigPhotoShowerActivity.startWithMoments(
            this,
            BigPhotoShowerActivity.FreeStyleParams(
                pos,
                filterMoments
            )
                .setShowTopBar(true)
                .setLongPressEnabled(false)
                .setIconRes(R.drawable.ic_more)
                .setPrimaryAction { context, item -> showMoreMenu(pos, context, item) }, null
        )
    }

    /**
     * The context comes from the viewer, so the sheet is shown on that screen's fragment manager,
     * not on this activity's.
     */
    private fun showMoreMenu(pos: Int, context: Context, item: MediaItem2) {
        val sheet: CoverOptionsSheet = CoverOptionsSheet.newInstance(
            item,
            pos,
            MomentDeleteCallback(this@EditMilestoneActivity)
        )
        sheet.show((context as FragmentActivity).getSupportFragmentManager(), "more")
    }

    /**
     * Holds the activity so the result can update its adapter and progress dialog. Only
     * MomentMedia items are handled: the request uses the current tag id, the baby id and the
     * item's tagAttrId, runs on otherScheduler and reports back on the main thread. Any other item
     * type is ignored.
     */
    class MomentDeleteCallback(private val activity: EditMilestoneActivity) :
        CoverOptionsSheet.OnCoverSelectedListener {
        override fun onCoverSelected(item: MediaItem2?) {
            if (item is MomentMedia) {
                activity.showDataLoadProgressDialog()
                TagFactory.fetchTagRecord(
                    activity.viewModel.currentTag.tag.tag_id,
                    activity.viewModel.babyId,
                    item.tagAttrId
                )
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MomentDeleteSubscriber(activity, item))
            }
        }

        /**
         * Both outcomes hide the progress dialog that onCoverSelected showed. An error only shows
         * the error_delete toast.
         */
        class MomentDeleteSubscriber(
            private val activity: EditMilestoneActivity,
            private val item: MediaItem2
        ) : SimpleSubscriber<Any?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                activity.hideProgressDialog()
                ToastUtils.showToastRes(R.string.error_delete)
            }

            public override fun onNext(`object`: Any?) {
                super.onNext(`object`)
                activity.hideProgressDialog()
                var adapter = activity.adapter
                val moment = (item as MomentMedia).moment
                adapter.removeMoment(false, moment)
                // Tells the viewer to drop this item, then posts an empty MomentList for other
                // subscribers.
                EventBus.getDefault().post(DeleteBigShowMomentEvent(item))
                EventBus.getDefault()
                    .post(MomentList())
            }
        }
    }

    /**
     * Online picks pass the event's needAdd flag, while local picks always pass false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MilestoneSelectOnlinePhotoEvent) {
        adapter.addMoments(event.data, event.needAdd)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MilestoneSelectPhotoEvent) {
        adapter.addMoments(event.data, false)
    }

    /**
     * Matches on the tag's attr id and adds event.level to the comment count, so a negative level
     * lowers it. For example, a count of 2 with level 1 becomes 3 and is shown as " · 3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CodedLabel) {
        if (viewModel.currentTag.tag != null &&
            viewModel.currentTag.tag.baby_moment_tag_attr_id == event.label
        ) {
            viewModel.currentTag.tag.tagCmtsCount += event.level
            refreshCommentCount()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditReplyEvent) {
        // This subscriber is not marked sticky, so it is not called when the activity registers.
        // It only runs for an EditReplyEvent posted while it is registered, such as one from
        // startReplyToTag while an earlier instance is alive, and it then clears the sticky copy.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Focusability is set before requestFocus so the field can take focus, and the cursor is moved
     * to the end of the existing text.
     */
    private fun focusAndShowKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        showSoftInput(editText)
        editText.setSelection(editText.text.length)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_milestone, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh only shows a toast and consumes the click. The other items fall through to
        // super.
        if (item.itemId == R.id.menu_refresh) {
            ToastUtils.showToastRes(R.string.share_refreshing)
            return true
        } else if (item.itemId == R.id.menu_edit_finish) {
            // The keyboard is hidden before the view model saves.
            hideSoftInput()
            viewModel.save()
        } else if (item.itemId == R.id.batch) {
            viewModel.openBatchProcess(this)
        } else if (item.itemId == R.id.menu_edit) {
            adapter.switchEditMode(true)
        } else if (item.itemId == R.id.menu_delete) {
            viewModel.confirmDelete(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering events to a destroyed activity, and release
        // lets the view model clean up.
        EventBus.getDefault().unregister(this)
        viewModel.release()
    }

    override fun onCreateBase(): Int {
        return 0
    }

    /**
     * If reading the attr id or starting the comment screen throws, for example when currentTag
     * has no tag, the click does nothing.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnCmt) {
            try {
                val attrId = viewModel.currentTag.tag.baby_moment_tag_attr_id
                SocialForMomentActivity.start(this, attrId, viewModel.babyId, true)
            } catch (_: Throwable) {
            }
        }
    }
}
