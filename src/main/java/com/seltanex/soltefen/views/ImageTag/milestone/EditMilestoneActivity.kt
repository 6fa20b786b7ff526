/*
 * An Android screen that creates, edits or previews a milestone for one member: a tag with days,
 * title, content and the moments attached to it. The companion builders put a member id, an
 * EditMilestoneBean and an edit-mode flag into an Intent. The activity reads these back from saved
 * state or from that Intent and passes them to EditMilestoneViewModel, which keeps the current tag
 * and the mode. The adapter draws the milestone and calls back here to pick dates, edit text, add
 * photos and preview them, while the view model sends UI changes through a map-keyed LiveData.
 * EventBus is registered in loadDataOnCreate, after the adapter exists, and unregistered in
 * onDestroy.
 */
package com.seltanex.soltefen.views.ImageTag.milestone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.databinding.EditMilestoneActivityBinding
import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.base.Role
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.EditMilestoneAdapter
import com.seltanex.soltefen.views.ImageTag.milestone.bean.EditMilestoneBean
import com.seltanex.soltefen.views.ImageTag.milestone.dialog.MilestoneDetailMoreDialog
import com.seltanex.soltefen.views.ImageTag.milestone.event.DeleteBigShowMomentEvent
import com.seltanex.soltefen.views.ImageTag.milestone.event.EditReplyEvent
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectOnlinePhotoEvent
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectPhotoEvent
import com.seltanex.soltefen.views.ImageTag.milestone.viewmodel.EditMilestoneViewModel
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceLastItemDecoration
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.SelectChannelForTagDialog
import com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity
import com.seltanex.soltefen.views.album.albumPreview.ImageSource
import com.seltanex.soltefen.events.CommentCountChangeEvent
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower
import com.seltanex.soltefen.views.milestone.event.BatchDelMomentsInTagEvent
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity
import com.seltanex.soltefen.widgets.DateSelectDialog
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn
import com.seltanex.soltefen.widgets.THToast
import com.seltanex.soltefen.widgets.like.LikeButton
import com.seltanex.soltefen.widgets.like.OnLikeListener
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

/**
 * Acts as the adapter's callback target and as the click listener for the comment button.
 */
class EditMilestoneActivity : BaseActivityV2(), EditMilestoneAdapter.OnEditMilestoneListener, View.OnClickListener {
    companion object {
        /**
         * Opens in edit mode with an empty title and content; days is set from the member's
         * birthday to now only when both the member and the birthday exist, otherwise the bean's
         * default days is kept.
         */
        fun createNewMilestone(context: Context, memberId: String) {
            val member = MemberProvider.getInstance().getMemberById(memberId)
            val bean = EditMilestoneBean()
            val birthday = member?.mBirthday
            if (birthday != null) {
                bean.days = DateHelper.getD(birthday, Date().time)
            }
            bean.title = ""
            bean.content = ""
            val intent = Intent(context, EditMilestoneActivity::class.java)
                .putExtra("member_id", memberId)
                .putExtra("enter_data", bean as Serializable)
                .putExtra("edit_mode", true)

            context.startActivity(intent)
        }

        /**
         * Both overloads open the screen in preview mode through getShowMilestoneIntent.
         */
        fun showMilestone(context: Context, memberId: String, tag: NTagServerBean) {
            context.startActivity(getShowMilestoneIntent(context, memberId, tag))
        }

        fun showMilestone(context: Context, memberId: String, tagId: String) {
            context.startActivity(getShowMilestoneIntent(context, memberId, tagId))
        }

        /**
         * The sticky EditReplyEvent is posted before the screen starts; showCmtInfo later finds it
         * and opens the comment screen by clicking btnCmt.
         */
        fun showMilestoneShowReply(context: Context, memberId: String, replyUserId: String, tagId: String) {
            EventBus.getDefault().postSticky(EditReplyEvent(replyUserId))
            context.startActivity(getShowMilestoneIntent(context, memberId, tagId))
        }

        /**
         * Copies days, name and description from the server tag, and wraps only its id in a
         * TagEntity; loadDataOnCreate then calls getDetail because tag_id is not empty.
         */
        fun getShowMilestoneIntent(context: Context, memberId: String, tag: NTagServerBean) : Intent {
            val bean = EditMilestoneBean()
            bean.days = tag.days
            bean.title = tag.tag_name
            bean.content = tag.tag_description
            bean.tag = TagEntity.newBuilder().tag_id(tag.id).build()
            val intent = Intent(context, EditMilestoneActivity::class.java)
                .putExtra("member_id", memberId)
                .putExtra("enter_data", bean as Serializable)
                .putExtra("edit_mode", false)

            return intent
        }

        /**
         * Carries nothing but the tag id, so days, title and content stay at the bean's defaults
         * when the screen opens.
         */
        fun getShowMilestoneIntent(context: Context, memberId: String, tagId: String) : Intent {
            val bean = EditMilestoneBean()
            bean.tag = TagEntity.newBuilder().tag_id(tagId).build()
            val intent = Intent(context, EditMilestoneActivity::class.java)
                .putExtra("member_id", memberId)
                .putExtra("enter_data", bean as Serializable)
                .putExtra("edit_mode", false)

            return intent
        }

        /**
         * A recommended milestone opens in edit mode with no TagEntity, so loadDataOnCreate skips
         * getDetail. The raw server days are kept in recommend_days, and days holds the value
         * DateHelper formats for this member.
         */
        fun createRecommend(context: Context, memberId: String, tag: NTagServerBean) {
            val bean = EditMilestoneBean()
            bean.days = DateHelper.formatMilestoneDays(memberId, tag.days)
            bean.recommend_days = tag.days
            bean.title = tag.tag_name
            bean.content = tag.tag_description

            val intent = Intent(context, EditMilestoneActivity::class.java)
                .putExtra("member_id", memberId)
                .putExtra("enter_data", bean as Serializable)
                .putExtra("edit_mode", true)

            context.startActivity(intent)
        }
    }
    private lateinit var binding: EditMilestoneActivityBinding

    lateinit var adapter: EditMilestoneAdapter
    lateinit var viewModel: EditMilestoneViewModel

    /**
     * Held in a field so the confirm listener can read dateSelected and dismiss the dialog; it is
     * cleared to null after each confirm.
     */
    private var mDateDialog: DateSelectDialog? = null

    /**
     * Saved state wins over the Intent. The Intent is read only when no bean was restored, and a
     * non-empty restored member id is kept. When neither source has a bean, the view model gets an
     * empty EditMilestoneBean and preview mode.
     */
    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[EditMilestoneViewModel::class.java]
        var memberId : String? = null
        var tag : EditMilestoneBean? = null

        var editMode = false
        if(savedInstanceState != null){
            memberId = savedInstanceState.getString("member_id")
            tag = savedInstanceState.getSerializable("enter_data") as EditMilestoneBean
            editMode = savedInstanceState.getBoolean("edit_mode", false)
        }
        if (tag == null) {
            val intent = intent
            if (intent != null) {
                if (memberId.isNullOrEmpty()) memberId = intent.getStringExtra("member_id")
                tag = intent.getSerializableExtra("enter_data") as EditMilestoneBean
            }
            editMode = intent?.getBooleanExtra("edit_mode", false) ?: false
        }
        viewModel.init(memberId, tag?: EditMilestoneBean(), editMode)
    }

    /**
     * Writes the view model's current tag rather than the original extra, so unsaved edits survive
     * recreation; the keys match those read in getIntentDataInActivityBase.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("member_id", viewModel.memberId)
        outState.putSerializable("enter_data", viewModel.currentTag)
        outState.putBoolean("edit_mode", viewModel.getEditMode())
    }


    override fun onCreateBase(): Int {
        return 0
    }

    override fun initActivityBaseView() {
        // The title follows the mode at creation time; a later modeChange only rebuilds the menu
        // and does not change the title.
        setTitle(if (viewModel.getEditMode()) Global.getString(R.string.title_edit_milestone_edit) else Global.getString(R.string.title_edit_milestone_preview))
        binding = EditMilestoneActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.btnCmt.setOnClickListener(this)
        // Like toggles go only to the view model; the label and count are redrawn when the view
        // model emits a "like" update.
        binding.ivLike.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                viewModel.like(true)
            }

            override fun unLiked(likeButton: LikeButton?) {
                viewModel.like(false)
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_milestone_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * With no member, or a reader-only role, both publish and more are hidden; edit mode shows
     * publish, and preview shows more. While an upload runs, more_single replaces more. Example:
     * an owner previewing during an upload sees only more_single.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val member = viewModel.getMember()
        if (member == null || Role.isReader(member.permissionTo)) {
            menu.findItem(R.id.publish)?.isVisible = false
            menu.findItem(R.id.more)?.isVisible = false
        } else if (viewModel.getEditMode()) {
            menu.findItem(R.id.publish)?.isVisible = true
            menu.findItem(R.id.more)?.isVisible = false
        } else {
            menu.findItem(R.id.publish)?.isVisible = false
            menu.findItem(R.id.more)?.isVisible = true
        }

        if (viewModel.isUpload()) {
            menu.findItem(R.id.more_single)?.isVisible = true
            menu.findItem(R.id.more)?.isVisible = false
        } else {
            menu.findItem(R.id.more_single)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While uploading, this item only shows a toast and consumes the tap.
        if (item.itemId == R.id.more_single) {
            THToast.show(R.string.prompt_uploading)
            return true
        }
        // The keyboard is hidden before posting; handled items still fall through to the super
        // call below.
        if (item.itemId == R.id.publish) {
            hideSoftInput()
            viewModel.post()
        } else if (item.itemId == R.id.menu_batch_select) {
            viewModel.multiSelect(this)
        } else if (item.itemId == R.id.menu_edit) {
            adapter.setMode(true)
        } else if (item.itemId == R.id.menu_delete) {
            viewModel.deleteMilestone(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun loadDataOnCreate() {
        EventBus.getDefault().register(this)

        // The adapter gets the current tag and mode from the view model and is handed back to it,
        // so both work on the same tag object.
        adapter = EditMilestoneAdapter(viewModel.getMember(), viewModel.currentTag, this, viewModel.getEditMode())

        viewModel.setAdapter(adapter)
        binding.rvEditMilestone.addItemDecoration(SpaceLastItemDecoration())
        binding.rvEditMilestone.adapter = adapter

        // Each emission is handled by the first matching key only, checked in the order progress,
        // like, cmt, refresh_menu. A map holding both "like" and "cmt" redraws only the like info.
        viewModel.getUiLiveData().observe(this) {
            if (it.containsKey("progress")) {
                val progressShow = it["progress"]
                if (progressShow is Boolean) {
                    if (progressShow)
                        showDataLoadProgressDialog()
                    else
                        hideProgressDialog()
                }
            } else if (it.containsKey("like")) {
                showLikeInfo()
            } else if (it.containsKey("cmt")) {
                showCmtInfo()
            } else if (it.containsKey("refresh_menu")) {
                this.invalidateOptionsMenu()
            }
        }

        // Details are fetched only for an existing tag with a non-empty id; new and recommended
        // milestones skip the request.
        if (viewModel.currentTag.tag != null) {
            val tagId = viewModel.currentTag.tag.tag_id
            if (tagId.isNotEmpty())
                viewModel.getDetail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MilestoneSelectPhotoEvent) {
        // Photos picked locally are always inserted with false; online picks pass the event's
        // needAdd flag through.
        adapter.insertMoment(event.data, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MilestoneSelectOnlinePhotoEvent) {
        adapter.insertMoment(event.data, event.needAdd)
    }

    /**
     * The delta is applied only when the event's attribute id matches this tag's. Example: a count
     * of 3 with change -1 is redrawn as " · 2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentCountChangeEvent) {
        if (viewModel.currentTag.tag != null) {
            if (viewModel.currentTag.tag.baby_moment_tag_attr_id == event.id) {
                viewModel.currentTag.tag.tagCmtsCount += event.change
                showCmtInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditReplyEvent) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * The view model is released only after EventBus unregistration, so no later event reaches
     * this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewModel.release()
    }

    /**
     * Edit mode hides the bottom like/comment bar and preview shows it; the menu is rebuilt so
     * onPrepareOptionsMenu swaps publish and more.
     */
    override fun modeChange(mode: Boolean) {
        viewModel.setEditMode(mode)
        if (mode) {
            binding.llBottom.visibility = View.GONE
        } else {
            binding.llBottom.visibility = View.VISIBLE
        }

        invalidateOptionsMenu()
    }

    /**
     * The dialog starts at the adapter's current date. On confirm, the selected date goes to the
     * adapter, with the current time used when the dialog returns none.
     */
    override fun changeDay(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        mDateDialog = DateSelectDialog(
            this, R.style.theme_dialog_transparent2, calendar,
            View.OnClickListener {
                adapter.changeDay(mDateDialog?.dateSelected ?: Date())
                mDateDialog?.dismiss()
                mDateDialog = null
            }, "user_custom"
        )
        mDateDialog?.show()
    }

    /**
     * The adapter switches to edit mode first. Focus, the keyboard and moving the cursor to the
     * end of the text are posted on the list 300 ms later.
     */
    override fun changeEdit(editText: EditText) {
        if (!adapter.editMode) {
            adapter.setMode(true)
        }
        binding.rvEditMilestone.postDelayed({
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            showSoftInput(editText)
            editText.setSelection(editText.text.length)
        }, 300)
    }

    /**
     * Online picking goes through the view model. Local picking opens the photo grid with the
     * current tag, or with a new TagEntity named by the preview title when no tag exists yet; each
     * choice records its own statistics event.
     */
    override fun imageAddClick() {
        SelectChannelForTagDialog.showDialog(
            supportFragmentManager,
            object : SelectChannelForTagDialog.OnChannelSelectedListener {
                override fun onlineSelected() {
                    THStatisticsUtils.recordEvent(
                        viewModel.getBabyId(),
                        "tag_add_photo_from_timeline",
                        "from",
                        "milestone"
                    )
                    viewModel.postOnline(this@EditMilestoneActivity)
                }

                override fun localSelected() {
                    THStatisticsUtils.recordEvent(
                        viewModel.getBabyId(),
                        "tag_add_photo_from_local",
                        "from",
                        "milestone"
                    )

                    SimplePhotoLocalGridActivity.launchActivityForTagByFrom(
                        this@EditMilestoneActivity,
                        if(viewModel.currentTag.tag != null)
                        viewModel.currentTag.tag
                        else TagEntity.newBuilder().tag_name(Global.getString(R.string.title_edit_milestone_preview)).build(),
                        viewModel.getBabyId(),
                        "milestone"
                    );

                }
            })
    }

    /**
     * Opens the big-photo viewer at index with the top bar and a "more" button. The more dialog
     * can delete the shown photo from this tag.
     */
    override fun imagePreview(index: Int, moments: List<NMoment>?, view: View) {
        BigPhotoShowerActivity.launchActivity4Moments(
            this,
            BigPhotoShowerActivity.EnterBeanFreeStyle(index, moments)
                .setShowTopBar(true)
                .setCanLongClick(false)
                .setShowTopBarMore(R.drawable.photo_big_top_bar_more_white)
                .setMoreClickListener { context: Context?, shower: IBigPhotoShower? ->
                    val dialog = MilestoneDetailMoreDialog.newInstance(shower, index,
                        object : MilestoneDetailMoreDialog.OnDeleteListener {
                            override fun delete(moment: IBigPhotoShower?) {
                                // Only ImageSource items can be deleted, because the request needs
                                // their tagAttrId together with the current tag's id and the baby
                                // id.
                                if (moment is ImageSource) {
                                    showDataLoadProgressDialog()
                                    ImageTagServiceFactory.deleteTag(viewModel.currentTag.tag.tag_id, viewModel.getBabyId(), (moment as ImageSource).tagAttrId)
                                        .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : BaseRxSubscriber<Any?>() {
                                            override fun onNext(aBoolean: Any?) {
                                                super.onNext(aBoolean)
                                                hideProgressDialog()
                                                // After the server confirms, the moment is removed
                                                // from the adapter, and the viewer and other tag
                                                // lists are told through two separate events.
                                                adapter.deleteMoment((moment as ImageSource).moment)
                                                EventBus.getDefault()
                                                    .post(DeleteBigShowMomentEvent(moment))
                                                EventBus.getDefault().post(BatchDelMomentsInTagEvent((moment as ImageSource).moment))
                                            }

                                            // On failure the progress dialog is closed and a toast
                                            // is shown; the adapter is left unchanged.
                                            override fun onError(e: Throwable) {
                                                super.onError(e)
                                                hideProgressDialog()
                                                THToast.show(R.string.prompt_deleted_fail)
                                            }
                                        })
                                }
                            }

                            override fun changePrivacy(index: Int) {
                                EventBus.getDefault()
                            }
                        })
                    dialog.show((context as FragmentActivity).supportFragmentManager, "more")
                }, null)
    }

    /**
     * Shows " · N" when there are likes, and the plain like label at zero; for example, 5 likes
     * become " · 5". Nothing is drawn until the tag exists.
     */
    private fun showLikeInfo() {
        val momentTag = viewModel.currentTag.tag
        if (momentTag != null) {
            if (momentTag.tagLikesCount > 0)
                binding.ivLike.setText(" · " + momentTag.tagLikesCount)
            else
                binding.ivLike.setText(Global.getString(R.string.like))
            binding.ivLike.isLiked = momentTag.isLike
        }
    }

    private fun showCmtInfo() {
        // 处理楼层
        var event: EditReplyEvent? = EventBus.getDefault().getStickyEvent(EditReplyEvent::class.java)
        // While the sticky reply event exists, every redraw of the comment info opens the comment
        // screen again.
        if (event != null) {
            binding.btnCmt.performClick()
        }

        val momentTag = viewModel.currentTag.tag
        if (momentTag != null) {
            // Same format as likes: a positive count becomes " · N", and zero shows the comments
            // label.
            if (momentTag.tagCmtsCount > 0)
                binding.tvCmt.text = " · " + momentTag.tagCmtsCount
            else
                binding.tvCmt.setText(R.string.cmts)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.btnCmt) {
            // Reading the attribute id of a null tag throws, and any Throwable here is caught and
            // dropped, so the tap does nothing before the details load.
            try {
                SocialForMomentActivity.launchActivity(
                    this,
                    viewModel.currentTag.tag.baby_moment_tag_attr_id,
                    viewModel.getBabyId(),
                    true
                )
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * In edit mode, back shows a save/discard dialog, and the default back behaviour runs only
     * through the dialog's callback; in preview mode, back acts at once.
     */
    override fun onBackPressed() {
        if(adapter.editMode) {
            val btn = SimpleDialogTwoBtn(this) {
                super.onBackPressed()
            }
            btn.setConfirmContent(getString(R.string.btn_save_edit_diary));
            btn.setCancelContent(getString(R.string.btn_cancel_edit_diary));
            btn.setTitle(getString(R.string.dlg_note_title));
            btn.setDefMsgContent(getString(R.string.dlg_warn_edit_diary));
            btn.show();
        }
        else {
            super.onBackPressed()
        }
    }
}
