/*
 * Backs the milestone-tag editing screen. It pages in the tag's moments from the server and puts
 * locally pending moments in front of them. It saves edits by either creating the tag or combining
 * attach, delete and edit requests, and it handles likes, batch removal and deletion. Shared state
 * is `currentTag`, the adapter's pending-change lists, `waitUploadMomentId` and `uiLiveData`,
 * which carries one-key signal maps to the screen. `init` must run before anything that reads
 * `memberId` or `currentTag`, and `release` unregisters the upload listener that `init` adds.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seltanex.soltefen.R
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.NMomentFactory
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.repository.server.model.LikesModel
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.uploader.THUploadService2
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener
import com.seltanex.soltefen.uploader.upload.event.TagEntityUploadEvent
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.EditMilestoneAdapter
import com.seltanex.soltefen.views.ImageTag.milestone.bean.EditMilestoneBean
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDeleteDialog
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity
import com.seltanex.soltefen.events.ChangeTagEvent
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.thcommon.util.NetworkUtils
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Also acts as an upload-task listener, so upload progress can trigger a reload of the tag's
 * moments.
 */
class EditMilestoneViewModel : ViewModel(), ITHUploadTaskListener {

    /**
     * Every value pushed to `uiLiveData` is a single-entry map keyed by one of these constants, so
     * the observer tells the signals apart by key.
     */
    companion object {
        const val REFRESH_MENU = "refresh_menu"
        const val PROGRESS = "progress"
        const val LIKE = "like"
        const val CMT = "cmt"
    }

    /**
     * Reading this before `init` throws `UninitializedPropertyAccessException`, and `getBabyId`,
     * `getMember` and `getDetail` all depend on it.
     */
    lateinit var memberId: String
    lateinit var currentTag: EditMilestoneBean
    private var editMode = false
    /**
     * -1 marks the id as not yet resolved, and `getBabyId` fills it in lazily.
     */
    private var babyId: Long = -1
    private var uiLiveData = MutableLiveData<Map<String, Any>>()
    private var privacyEnterBean: PigUploadPermissionActivity.EnterBean? = null
    private var adapter: EditMilestoneAdapter? = null
    /**
     * Holds the next page to request; null means paging has finished, and `getDetail` then returns
     * without doing anything.
     */
    private var page: Int? = 1
    /**
     * Client ids of local moments still uploading; each one is removed as its upload reports state
     * 201, and the list becoming empty triggers a full reload.
     */
    private var waitUploadMomentId: MutableList<String> = ArrayList()
    private var isUpload = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun getEditMode(): Boolean {
        return this.editMode
    }

    fun setBabyId(babyId: Long) {
        this.babyId = babyId
    }

    // Resolved from memberId on first use
    fun getBabyId(): Long {
        // If the provider also returns -1, the lookup is simply repeated on the next call.
        if (babyId == -1L) {
            babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId)
        }
        return babyId
    }

    fun setUiLiveData(uiLiveData: MutableLiveData<Map<String, Any>>) {
        this.uiLiveData = uiLiveData
    }

    fun getUiLiveData(): MutableLiveData<Map<String, Any>> {
        return this.uiLiveData
    }

    fun setPrivacyEnterBean(privacyEnterBean: PigUploadPermissionActivity.EnterBean?) {
        this.privacyEnterBean = privacyEnterBean
    }

    fun getPrivacyEnterBean(): PigUploadPermissionActivity.EnterBean? {
        return this.privacyEnterBean
    }

    fun setAdapter(adapter: EditMilestoneAdapter?) {
        this.adapter = adapter
    }

    fun getAdapter(): EditMilestoneAdapter? {
        return this.adapter
    }

    fun setPage(page: Int?) {
        this.page = page
    }

    fun getPage(): Int? {
        return this.page
    }

    fun setWaitUploadMomentId(waitUploadMomentId: MutableList<String>) {
        this.waitUploadMomentId = waitUploadMomentId
    }

    fun getWaitUploadMomentId(): MutableList<String> {
        return this.waitUploadMomentId
    }

    fun setUpload(upload: Boolean) {
        this.isUpload = upload
    }

    fun isUpload(): Boolean {
        return this.isUpload
    }

    fun init(
        memberId: String?,
        currentTag: EditMilestoneBean,
        editMode: Boolean
    ) {
        // Keeps an already-set member id across repeated `init` calls and replaces it only when
        // unset or empty; a null argument becomes an empty string.
        if (!::memberId.isInitialized || this.memberId.isEmpty()) {
            this.memberId = memberId ?: ""
        }
        // Only the first bean passed is kept, so a second `init` call cannot overwrite edits held
        // in `currentTag`.
        if (!::currentTag.isInitialized) {
            this.currentTag = currentTag
        }
        setEditMode(editMode)

        // Pairs with `release`, which removes this listener again.
        THUploadTaskManager.getInstance().addUploadTaskListener(this)
    }

    fun getMember(): IMember? {
        return MemberProvider.getInstance().getMemberById(memberId)
    }

    fun getDetail() {
        val pageIndex = this.page ?: return
        // The request runs on the worker scheduler, and results are delivered on the main thread,
        // where LiveData `value` may be set.
        ImageTagServiceFactory.getMomentsByTag(pageIndex, currentTag.tag.tag_id, getBabyId())
            .subscribeOn(ThreadExecutorHelper.otherSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRxSubscriber<TagDetailEntity?>() {
                override fun onNext(o: TagDetailEntity?) {
                    super.onNext(o)
                    o?.init()
                    // Clears the upload flag for every page; page one sets it again below if
                    // pending local moments still exist.
                    setUpload(false)
                    uiLiveData.value = mapOf(REFRESH_MENU to true)

                    // The first page replaces the tag's header fields and moment list, while later
                    // pages only append moments.
                    if (pageIndex == 1) {
                        currentTag.tag = o?.tag
                        currentTag.days = o?.tag?.days ?: 0
                        currentTag.title = o?.tag?.tag_name
                        currentTag.content = o?.tag?.tag_description
                        currentTag.moments = o?.moments
                        if (currentTag.moments == null) {
                            currentTag.moments = ArrayList()
                        }
                        //加上待上传的
                        val unUploadList =
                            NMomentFactory.getInstance().getMomentByTagId(o?.tag?.tag_id)
                        if (unUploadList.isNotEmpty()) {

                            setUpload(true)
                            uiLiveData.value = mapOf(REFRESH_MENU to true)

                            for (item in unUploadList) {
                                waitUploadMomentId.add(item.client_id)
                            }
                            currentTag.moments.addAll(0, unUploadList)
                        }
                        // These two signals run one after another, because each `value` assignment
                        // replaces the previous single-key map.
                        uiLiveData.value = mapOf(LIKE to true)
                        uiLiveData.value = mapOf(CMT to true)
                    } else {
                        o?.moments?.let {
                            if (currentTag.moments == null) {
                                currentTag.moments = ArrayList()
                            }
                            currentTag.moments.addAll(it)
                        }
                    }

                    // Refreshes the list after each page rather than only at the end, so rows
                    // appear while later pages load.
                    adapter?.notifyDataSetChanged()
                    // Chains through every page. If page 1 returns next_page 2, page becomes 2 and
                    // this method calls itself; a missing next_page, or one not greater than the
                    // current page, sets page to null and stops.
                    if (o?.next_page != null && o.next_page > pageIndex) {
                        setPage(o.next_page)
                        getDetail()
                    } else {
                        setPage(null)
                    }
                }

                // Only the base handling runs, so page keeps its value and no further pages are
                // requested.
                override fun onError(t: Throwable?) {
                    super.onError(t)
                }

            })
    }

    /**
     * A blank title blocks saving. Otherwise the save creates the tag first when none exists yet,
     * or applies the queued changes to the existing one.
     */
    fun post() {
        if (currentTag.title.isNullOrEmpty()) {
            THToast.show(R.string.toast_edit_milestone_title_is_empty)
            return
        }

        // A null server tag means the milestone has not been created yet.
        if (currentTag.tag == null) {
            uiLiveData.value = mapOf(PROGRESS to true)
            ImageTagServiceFactory.createMilestoneTagAsync(
                getBabyId(),
                currentTag.title,
                currentTag.content,
                currentTag.days.toString(),
                currentTag.recommend_days.toString(), "milestone",
                object : THDataCallback<TagEntityForServer> {
                    override fun dataLoadSuccess(code: Int, t: TagEntityForServer?) {
                        // Rebuilds `currentTag` from what the adapter's fields hold now, combined
                        // with the tag the server returned.
                        val tagTitle = adapter?.getTagTitle()
                        val tagContent = adapter?.getTagContent()
                        val tagDay = adapter?.getTagDay() ?: 0

                        currentTag = EditMilestoneBean.formatTag(
                            tagTitle,
                            tagContent,
                            tagDay,
                            t
                        )
                        // A null result means there are no remote moments to attach, and the `run`
                        // branch then does the same finishing steps at once.
                        uploadRemoteMoment()
                            ?.subscribe(object : BaseRxSubscriber<Any>() {
                                override fun onNext(o: Any?) {
                                    super.onNext(o)

                                    adapter?.setMode(false)
                                    adapter?.deleteRemoteMomentId?.clear()
                                    adapter?.needPostRemoteMomentId?.clear()
                                    uiLiveData.value = mapOf(PROGRESS to false)
                                    currentTag.resetEdit()
                                    EventBus.getDefault().post(AddNewTagEvent())
                                }

                                override fun onError(t: Throwable?) {
                                    super.onError(t)
                                    uiLiveData.value = mapOf(PROGRESS to false)
                                    THToast.show(R.string.toast_edit_milestone_post_failed)
                                }
                            })
                            ?: run {
                                adapter?.setMode(false)
                                adapter?.deleteRemoteMomentId?.clear()
                                adapter?.needPostRemoteMomentId?.clear()
                                uiLiveData.value = mapOf(PROGRESS to false)
                                currentTag.resetEdit()
                                EventBus.getDefault().post(AddNewTagEvent())
                            }
                        // Starts local uploads straight away without waiting for the attach
                        // request, and they use the tag that was just created.
                        uploadMoment()
                    }

                    override fun dataLoadFail(code: Int, serverError: ServerError?) {
                        uiLiveData.value = mapOf(PROGRESS to false)
                        THToast.show(R.string.toast_edit_milestone_post_failed)
                    }
                })
        } else {
            // Combines attach, delete and edit into one zipped request; null means nothing remote
            // changed, so only the adapter's mode is reset.
            val totalApis = totalApis()
            if (totalApis != null) {
                uiLiveData.value = mapOf(PROGRESS to true)
                totalApis.subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxSubscriber<Any?>() {
                        override fun onNext(o: Any?) {
                            super.onNext(o)
                            adapter?.setMode(false)
                            adapter?.deleteRemoteMomentId?.clear()
                            adapter?.needPostRemoteMomentId?.clear()
                            uiLiveData.value = mapOf(PROGRESS to false)
                            currentTag.resetEdit()
                            EventBus.getDefault().post(
                                ChangeTagEvent(
                                    true,
                                    currentTag.tag,
                                    currentTag.tag.tag_id
                                )
                            )

                        }

                        override fun onError(t: Throwable?) {
                            super.onError(t)
                            uiLiveData.value = mapOf(PROGRESS to false)
                            THToast.show(R.string.toast_edit_milestone_post_failed)
                        }

                    })

            } else {
                adapter?.setMode(false)
            }

            // Posted as soon as the requests are started, before they finish, and followed by any
            // local uploads.
            EventBus.getDefault().post(ChangeTagEvent(currentTag.tag))
            uploadMoment()
        }
    }

    fun postOnline(activity: Activity) {
        // A tag that does not exist yet is passed as a name-only entity with a true flag, while an
        // existing tag is passed whole with false.
        if (currentTag.tag == null) {
            OnlineGalleryActivity.launchActivityForTag(
                activity,
                TagEntity.newBuilder().tag_name(currentTag.title).build(),
                getBabyId(),
                100,
                true, true, "milestone"
            )
        } else {
            OnlineGalleryActivity.launchActivityForTag(
                activity, currentTag.tag, getBabyId(), 100,
                true, false, "milestone"
            )
        }
    }

    private fun needDeleteMoment(): Boolean {
        val deleteRemoteMomentId = adapter?.deleteRemoteMomentId
        return deleteRemoteMomentId != null && deleteRemoteMomentId.isNotEmpty()
    }

    private fun totalApis(): Observable<Any>? {
        val observables = ArrayList<Observable<*>>()
        // Each request is added only if it has work to do. For example, with two moments to attach
        // and one to delete, the zip holds two sources.
        uploadRemoteMoment()?.run {
            observables.add(this)
        }
        if (needDeleteMoment()) {
            observables.add(deleteMoment())
        }
        if (currentTag.isEdit()) {
            observables.add(editMilestone())
        }
        return if (observables.isNotEmpty()) {
            // The zip emits once, after every source has emitted, and fails if any source fails;
            // the zipper ignores the values.
            Observable.zip(observables) {}
        } else {
            null
        }
    }

    private fun uploadMoment() {
        // Returns early when the adapter is absent or has no local moments, so the upload flag and
        // menu stay unchanged.
        val list = adapter?.getUnUploadMoments()
        if (list == null || list.isEmpty()) {
            return
        }
        isUpload = true
        uiLiveData.value = mapOf(REFRESH_MENU to true)

        for (item in list) {
            // Tracked so that upload callbacks know when every moment sent here has finished.
            waitUploadMomentId.add(item.client_id)
        }
        THUploadService2.upload(
            TagEntityUploadEvent(
                list,
                currentTag.tag,
                getBabyId(),
                privacyEnterBean,
                "milestone_tag"
            )
        )
    }

    /**
     * The `map` drops the response so the result fits into `totalApis`'s zip.
     */
    fun editMilestone(): Observable<Any> {
        return ImageTagServiceFactory.changeMilestoneTag(
            getBabyId(),
            currentTag.tag.tag_id,
            currentTag.title,
            currentTag.content,
            currentTag.days.toString()
        ).map { }
    }

    fun deleteMoment(): Observable<Any?> {
        // Ids are sent comma-joined, so ["a","b"] becomes "a,b"; with no adapter this is null.
        val momentsIds = adapter?.deleteRemoteMomentId?.joinToString(",")
        return ImageTagServiceFactory.deleteTag(currentTag.tag.tag_id, getBabyId(), momentsIds)
            .map {
                // Clears the pending deletions only after the server call succeeds.
                adapter?.deleteRemoteMomentId?.clear()
            }
    }

    fun uploadRemoteMoment(): Observable<Any>? {
        // Remote moments the user added to this tag; null is returned when there are none, so
        // callers skip the request.
        val needUploadRemoteMoment = adapter?.getNeedUploadRemoteMoment() ?: ArrayList()
        if (needUploadRemoteMoment.isEmpty()) {
            return null
        }

        val addTagForServerBean = ArrayList<AddTagForServerBean>()
        val tag =
            currentTag.tag
        val tagList = listOf(tag)
        for (item in needUploadRemoteMoment) {
            //去重
            if (item.traverseList(if (TextUtils.isEmpty(tag.tag_id)) tag.tag_name else tag.tag_id) < 0) {
                addTagForServerBean.add(
                    AddTagForServerBean(
                        item.id, item.taken_at_gmt / 1000, tagList, item.type
                    )
                )

                try {
                    item.getId()?.let {
                        // A numeric id below 10000 is recorded as an event, and a non-numeric id
                        // makes `toLong` throw, which the catch records along with its message.
                        if (it.toLong() < 10000) {
                            THStatisticsUtils.recordEventOnlyToOurServer(
                                "TAG_MOMENT_ERROR",
                                "ID-2:".plus(item.getId())
                            )
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    THStatisticsUtils.recordEventOnlyToOurServer(
                        "TAG_MOMENT_ERROR",
                        "ID-2E:=".plus(e.message)
                    )
                }
            }
        }
        // Every candidate may already be tagged, and then no request is made.
        if (addTagForServerBean.isEmpty()) {
            return null
        }
        return ImageTagServiceFactory.addTagToMoments(AddTagForServer(getBabyId(), addTagForServerBean))
            .subscribeOn(ThreadExecutorHelper.otherSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val map = HashMap<String, TagEntity>()
                for (item in it.tagging_records) {
                    item.tag.tag_record_id = item.tag_record_id
                    map[item.moment_id] = item.tag
                }
                for (item in needUploadRemoteMoment) {
                    if (map.containsKey(item.id)) {
                        item.tags = ArrayList()
                        item.tags.add(map[item.id])
                    }
                }
            }
    }


    /**
     * Applies the like state before the request is sent and reverts it on failure, so the UI shows
     * the change immediately.
     */
    fun like(like: Boolean) {
        if (currentTag.tag == null) {
            return
        }
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off)
            return
        }
        currentTag.tag.setIsLike(like, currentTag.tag.like_type)
        uiLiveData.value = mapOf(LIKE to like)
        ImageTagServiceFactory.postImageTagLikeOrDislike(
            currentTag.tag.baby_moment_tag_attr_id, like,
            object : THDataCallback<LikesModel?> {
                // Success needs nothing further, because the state was already applied.
                override fun dataLoadSuccess(code: Int, t: LikesModel?) {
                }

                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                    THToast.show(R.string.apply_request_failed)
                    currentTag.tag.setIsLike(!like, currentTag.tag.like_type)
                    uiLiveData.value = mapOf(LIKE to !like)
                }
            })
    }

    /**
     * Opens batch processing over the current moments; moments returned by the callback are
     * removed from the list here, and a change event is posted.
     */
    fun multiSelect(activity: EditMilestoneActivity) {
        BatchProcessMomentsActivity.launchActivity(
            activity,
            EnterBean().initMilestoneTags(
                currentTag.moments,
                object : DataCallback<ArrayList<NMoment>?> {
                    override fun dataLoadSuccess(t: ArrayList<NMoment>?, vararg info: Any?) {

                        // The null check on `t` avoids calling `removeAll` with a null collection.
                        if(currentTag.moments.isNotEmpty() && t != null) {
                            currentTag.moments.removeAll(t)
                        }
                        EventBus.getDefault().post(
                            ChangeTagEvent(
                                true,
                                currentTag.tag,
                                currentTag.tag.tag_id
                            )
                        )
                        adapter?.notifyDataSetChanged()
                    }

                    override fun dataLoadFail(vararg info: Any?) {
                    }
                }
            )
        )
    }

    /**
     * Requires a network connection before deleting anything.
     */
    fun deleteMilestone(activity: EditMilestoneActivity) {
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off)
            return
        }
        val tag =
            currentTag.tag
        // A confirmation dialog appears when the tag has any pictures or videos. For example, 3
        // pictures and 0 videos gives 3 > 0, which shows the dialog; a null tag counts as 0 and is
        // deleted directly.
        if ((tag?.pictures_count ?: 0) + (tag?.videos_count
                ?: 0) > 0
        ) {
            ImageTagDeleteDialog.showDialog(
                activity.supportFragmentManager,
                2
            ) { delete ->
                if (delete) {
                    TagUtil.deleteATag(
                        activity as ActivitySolteFenInterface?,
                        tag?.tag_id,
                        getBabyId()
                    )
                }
            }
        } else { //直接删除
            TagUtil.deleteATag(activity as ActivitySolteFenInterface?, tag?.tag_id, getBabyId())
        }
    }

    override fun onTHUploadTaskStateChangedListener(
        taskId: String?,
        progress: Double,
        state: Int,
        info: String?
    ) {
        // Only state 201 is handled. Once no tracked ids remain, paging restarts at 1 and reloads,
        // and that reload tracks again any moments still pending.
        when (state) {
            201 -> {
                if (waitUploadMomentId.contains(taskId)) {
                    waitUploadMomentId.remove(taskId)
                }
                // This also reloads whenever an unrelated task reaches state 201 while the list is
                // already empty.
                if (waitUploadMomentId.isEmpty()) {
                    page = 1
                    getDetail()
                }
            }
        }
    }


    /**
     * Must be called when the screen is done, or the upload manager keeps a reference to this
     * ViewModel.
     */
    fun release() {
        THUploadTaskManager.getInstance().removeUploadTaskListener(this)
    }
}
