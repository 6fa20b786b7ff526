/*
 * Holds the editing state of one milestone tag for an edit screen and drives its server calls. UI
 * signals go out through stateLiveData as single-key maps: "like", "progress", "refresh_menu" and
 * "cmt". initialize must run before the other members, because memberId and currentTag are
 * lateinit and babyId is resolved from memberId; release removes the upload listener registration.
 * Saving either creates the tag first when currentTag.tag is null and then tags the selected
 * moments, or zips the pending tagging, tag-record and text edits into one request; local moments
 * from the adapter are then sent to the upload service, with their client ids kept in
 * pendingMomentList. Upload callbacks drain that list, and once it is empty the tag's moments are
 * reloaded page by page from page 1.
 */
package app.milestone.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.babies.FamilyMemberCache
import app.babies.UserSession
import app.batch.EventBatchLauncher
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.CommentModel
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.repository.server.model.LikesModel
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.uploader.THUploadService
import com.seltanex.soltefen.views.album.album_batch.BatchProcessMomentsActivity
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity
import com.seltanex.soltefen.views.image_tag.milestone.bean.EditMilestoneBean
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneCreatedEvent
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDeleteDialog
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity
import app.dialog.ToastUtils
import app.model3.BabyInfoChangedEvent
import upload3.UploadTaskListener
import milestone.MilestoneEditAdapter
import models.ListHolder
import models.TagHolder
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.FuncN
import schedulers.ThreadPools
import app.network.ServerCallback
import analytics.EventTracker
import app.support.EventLogger
import app.support.SimpleSubscriber
import app.tag.search.TagHelper
import tagging.CopyTagRequest
import upload.UploadTaskManager
import java.util.Collections

class MilestoneEditViewModel : ViewModel(), UploadTaskListener {
    /**
     * Each emission is a new map with exactly one key, so observers must check which key is
     * present. Values are set with setValue, so every caller must be on the main thread.
     */
    private val stateLiveData = MutableLiveData<Map<String, Any?>>()
    lateinit var memberId: String
    lateinit var currentTag: EditMilestoneBean
    /**
     * Edit-mode flag. initialize overwrites it on every call, unlike memberId and currentTag.
     */
    private var editing = false
    /**
     * Resolved lazily: while the stored value is -1, the getter asks FamilyMemberCache using
     * memberId. Reading babyId before initialize therefore throws, because memberId is lateinit,
     * and a cache result of -1 repeats the lookup on the next read.
     */
    var babyId: Long = -1
        get() {
            if (field == -1L) {
                field = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
            }
            return field
        }
        private set
    @JvmField
    var uploadPermission: PigUploadPermissionActivity.UploadPermission? = null
    /**
     * Adapter of the screen, set from outside. Every use goes through a null check or safe call,
     * so without an adapter the moment-related steps do nothing.
     */
    private var dataHolder: MilestoneEditAdapter? = null
    /**
     * Set when local moments are queued for upload and cleared by each successful loadMoments
     * response.
     */
    private var refreshRequired = false
    /**
     * Page for the next loadMoments call; while it is null, loadMoments returns at once.
     */
    private var nextPage: Int? = 1
    /**
     * Client ids of moments queued for upload. onTHUploadTaskStateChangedListener removes ids as
     * their tasks report state 201 and reloads once the list is empty.
     */
    private val pendingMomentList: MutableList<String?> = ArrayList()

    fun initialize(memberId: String?, currentTag: EditMilestoneBean, editing: Boolean) {
        // memberId is filled only when unset or empty, and currentTag only the first time, so a
        // later initialize call on the same ViewModel keeps the existing values. A null memberId
        // is stored as an empty string.
        if (!this::memberId.isInitialized || this.memberId.isEmpty()) {
            this.memberId = memberId ?: ""
        }
        if (!this::currentTag.isInitialized) {
            this.currentTag = currentTag
        }
        this.editing = editing
        // Registers this ViewModel as an upload listener on each call; release removes it.
        UploadTaskManager.getInstance().addListener(this)
    }

    fun getStateLiveData(): MutableLiveData<Map<String, Any?>> {
        return stateLiveData
    }

    fun isEditing(): Boolean {
        return editing
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun getDataHolder(): MilestoneEditAdapter? {
        return dataHolder
    }

    fun setDataHolder(dataHolder: MilestoneEditAdapter?) {
        this.dataHolder = dataHolder
    }

    fun isRefreshRequired(): Boolean {
        return refreshRequired
    }

    fun setRefreshRequired(refreshRequired: Boolean) {
        this.refreshRequired = refreshRequired
    }

    fun setNextPage(nextPage: Int?) {
        this.nextPage = nextPage
    }

    fun getPendingMomentList(): MutableList<String?> {
        return pendingMomentList
    }

    fun release() {
        UploadTaskManager.getInstance().removeListener(this)
    }

    /**
     * Optimistic update: the tag is changed and "like" is emitted before the server call, and
     * LikeCallback restores the saved state on error. For example, liking an unliked tag emits
     * true, and a failed call resets isLike to false and emits false.
     */
    fun toggleLike(like: Boolean, likeType: String) {
        // Nothing happens for a milestone that has not been created on the server yet.
        if (currentTag.tag == null) {
            return
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToastRes(R.string.action_no_network)
            return
        }
        val originLike: Boolean = currentTag.tag.isLike()
        val originType: String? = currentTag.tag.like_type
        currentTag.tag.setIsLike(like, likeType)
        stateLiveData.setValue(java.util.Collections.singletonMap("like", like))
        TagFactory.updateTagVisibility(currentTag.tag.baby_moment_tag_attr_id, like, likeType,
                LikeCallback(currentTag.tag, originLike, originType, this, like))
    }

    /**
     * Fetches a list of CommentModel for the tag and takes the first entry that is a like by the
     * current user. Its type is copied onto the tag and "like" true is emitted; errors and empty
     * lists leave the state unchanged.
     */
    fun loadLikeType() {
        TagFactory.setTagFavorite(currentTag.tag.baby_moment_tag_attr_id, true, object : ServerCallback<List<CommentModel?>> {
            override fun onError(code: Int, e: ServerError?) {
            }

            override fun onSuccess(code: Int, obj: List<CommentModel?>?) {
                if (obj != null && !obj.isEmpty()) {
                    for (model: CommentModel? in obj) {
                        if (model != null && model.isTypeLike() && model.user_id == UserSession.getUserId()) {
                            currentTag.tag.like_type = model.getType()
                            stateLiveData.setValue(java.util.Collections.singletonMap("like", true))
                            break
                        }
                    }
                }
            }
        })
    }

    /**
     * Starts the batch screen on the current moment list. The callback removes the returned
     * moments from currentTag.moments, posts a TagHolder for the tag and refreshes the adapter.
     */
    fun openBatchProcess(activity: EditMilestoneActivity) {
        // Mode 3: the batch screen hides the date button and reports deleted moments back.
        BatchProcessMomentsActivity.start(activity, EventBatchLauncher().apply { mode = 3; moments = currentTag.moments; callback = object : EventLogger<ArrayList<NMoment>> {
            override fun logEvent(result: ArrayList<NMoment>?, vararg info: Any?) {
                // The removal is skipped when the list is empty or result is null, but the event
                // and refresh still run.
                if (!currentTag.moments.isEmpty() && result != null) {
                    currentTag.moments.removeAll(result)
                }
                EventBus.getDefault().post(TagHolder(true, currentTag.tag, currentTag.tag.tag_id))
                dataHolder?.notifyDataSetChanged()
            }

            override fun logDefault(vararg info: Any?) {
            }
        } })
    }

    /**
     * Requires a non-empty title and shows the progress signal while requests run. A failure hides
     * the progress signal and shows a toast, and edit mode stays on.
     */
    fun save() {
        if (TextUtils.isEmpty(currentTag.title)) {
            ToastUtils.showToastRes(R.string.error_tag_title_is_null)
            return
        }
        // New milestone: the tag is created first, because tagging moments needs the tag entity
        // returned by the server.
        if (currentTag.tag == null) {
            stateLiveData.setValue(java.util.Collections.singletonMap("progress", true))
            // Days and recommend_days are sent as strings, so days 30 becomes "30".
            TagFactory.updateTagPhotos(babyId, currentTag.title, currentTag.content,
                    currentTag.days.toString() +
                    "",
                    currentTag.recommend_days.toString() + "",
                    "milestone",
                    object : ServerCallback<TagEntityForServer> {
                        override fun onError(code: Int, e: ServerError?) {
                            stateLiveData.setValue(java.util.Collections.singletonMap("progress", false))
                            ToastUtils.showToastRes(R.string.save_failed)
                        }

                        override fun onSuccess(code: Int, tag: TagEntityForServer?) {
                            // Posts the adapter's days, or -999 when no adapter is set.
                            EventBus.getDefault().post(MilestoneCreatedEvent(if ((dataHolder != null)) dataHolder!!.getDays() else -999))
                            // Rebuilds currentTag from the adapter's title, content and days plus
                            // the returned tag, so tagMoments below sees the new tag. Without an
                            // adapter, title and content are null and days is 0.
                            currentTag = EditMilestoneBean.formatTag(dataHolder?.getTitle(), dataHolder?.getContent(), if ((dataHolder != null)) dataHolder!!.getDays() else 0, tag)
                            // If no selected moment needs the tag, the same cleanup that
                            // SaveSubscriber performs runs immediately.
                            val zip: Observable<*>? = tagMoments()
                            if (zip != null) {
                                zip.subscribe(SaveSubscriber(this@MilestoneEditViewModel))
                            } else {
                                dataHolder?.switchEditMode(false)
                                dataHolder?.getTagRecordIds()?.clear()
                                dataHolder?.getMomentIds()?.clear()
                                stateLiveData.setValue(java.util.Collections.singletonMap("progress", false))
                                currentTag.resetEdit()
                                EventBus.getDefault().post(BabyInfoChangedEvent())
                            }
                            // Runs after currentTag was reassigned, so CopyTagRequest carries the
                            // newly created tag.
                            uploadPendingMoments()
                        }
                    })
            return
        }
        // Existing tag: buildRequests returns null when nothing changed, and then only edit mode
        // is turned off.
        val requests: Observable<*>? = buildRequests()
        if (requests != null) {
            stateLiveData.setValue(java.util.Collections.singletonMap("progress", true))
            // Requests are subscribed on a worker pool and observed on the main thread, so the
            // setValue calls in onNext and onError run on the main thread.
            requests.subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleSubscriber<Any?>() {
                        override fun onNext(o: Any?) {
                            super.onNext(o)
                            dataHolder?.switchEditMode(false)
                            dataHolder?.getTagRecordIds()?.clear()
                            dataHolder?.getMomentIds()?.clear()
                            stateLiveData.setValue(java.util.Collections.singletonMap("progress", false))
                            currentTag.resetEdit()
                            EventBus.getDefault().post(TagHolder(true, currentTag.tag, currentTag.tag.tag_id))
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            stateLiveData.setValue(java.util.Collections.singletonMap("progress", false))
                            ToastUtils.showToastRes(R.string.save_failed)
                        }
                    })
        } else {
            dataHolder?.switchEditMode(false)
        }
        // This post and uploadPendingMoments run right away, without waiting for the requests
        // above to finish.
        EventBus.getDefault().post(TagHolder(currentTag.tag))
        uploadPendingMoments()
    }

    /**
     * True only when the adapter holds at least one tag record id; local moments are not counted.
     */
    fun hasPendingMoments(): Boolean {
        val ids: MutableList<String>? = if (dataHolder != null) dataHolder!!.getTagRecordIds() else null
        return ids != null && !ids.isEmpty()
    }

    /**
     * Combines all pending changes of the tag into one request, or null when nothing changed.
     */
    fun buildRequests(): Observable<*>? {
        // Collects up to three parts in this order: tagging the selected moments, the tag record
        // update and the title, content and days edit.
        val actions: MutableList<Observable<*>> = ArrayList()
        val tagMoments: Observable<*>? = tagMoments()
        if (tagMoments != null) actions.add(tagMoments)
        if (hasPendingMoments()) actions.add(buildMomentUpdate())
        if (currentTag.isEdit) actions.add(buildEditObservable())
        // zip emits Unit once every part has emitted, and an error in any part sends the whole
        // save to onError.
        return if (!actions.isEmpty()) Observable.zip(actions, FuncN { Unit }) else null
    }

    /**
     * Joins the adapter's tag record ids with commas, so ["a","b"] gives "a,b". The ids are
     * cleared only once the response maps, so after a failure they are still there to be sent
     * again.
     */
    fun buildMomentUpdate(): Observable<*> {
        val ids: MutableList<String>? = if (dataHolder != null) dataHolder!!.getTagRecordIds() else null
        val joinString = ids?.joinToString(",")
        return TagFactory.fetchTagRecord(currentTag.tag.tag_id, babyId, joinString).map { _: Any? ->
            dataHolder?.getTagRecordIds()?.clear()
        }
    }

    /**
     * Sends the title, content and days of currentTag for the existing tag id and discards the
     * response value.
     */
    fun buildEditObservable(): Observable<*> {
        return TagFactory.getTagsByDate(babyId, currentTag.tag.tag_id, currentTag.title,
                currentTag.content, currentTag.days.toString() + "").map { _: Any? -> Unit }
    }

    /**
     * refreshRequired and "refresh_menu" are set before dispatch, and each client_id is recorded
     * so onTHUploadTaskStateChangedListener can tell when these uploads are done.
     */
    fun uploadPendingMoments() {
        val moments: List<NMoment>? = if (dataHolder != null) dataHolder!!.getLocalMoments() else null
        if (moments != null && !moments.isEmpty()) {
            refreshRequired = true
            stateLiveData.setValue(java.util.Collections.singletonMap("refresh_menu", true))
            for (moment: NMoment in moments) {
                pendingMomentList.add(moment.client_id)
            }
            THUploadService.dispatchUploadEvent(CopyTagRequest(moments, currentTag.tag, babyId,
                    uploadPermission, "milestone_tag"))
        }
    }

    /**
     * Builds one request that adds currentTag.tag to each selected moment not yet holding it.
     * Returns null when nothing is selected or every selected moment already matches.
     */
    fun tagMoments(): Observable<*>? {
        val moments: List<NMoment?> = dataHolder?.getSelectedMoments() ?: ArrayList<NMoment?>()
        if (moments.isEmpty()) {
            return null
        }
        val list: MutableList<AddTagForServerBean?> = ArrayList<AddTagForServerBean?>()
        val tag: TagEntity = currentTag.tag
        val addTagModelList: MutableList<TagEntity?> = java.util.Collections.singletonList<TagEntity?>(tag)
        for (moment: NMoment? in moments) {
            // The lookup key is tag_id, or tag_name when tag_id is empty; only moments for which
            // traverseList returns a negative value are sent.
            if (moment!!.traverseList(if ((TextUtils.isEmpty(tag.tag_id))) tag.tag_name else tag.tag_id) < 0) {
                // Every entry shares the same single-element tag list.
                list.add(AddTagForServerBean(moment.id, moment.taken_at_gmt / 1000, addTagModelList, moment.type))
                try {
                    // The tracking below is diagnostic only. An id that does not parse as a number
                    // counts as -1 and is reported, a null id is not reported, and any exception
                    // is swallowed so the request is still built.
                    if (moment.getId() == null) continue
                    if ((moment.getId()?.toLongOrNull() ?: -1L) < 10000) {
                        EventTracker.trackFailureEvent("TAG_MOMENT_ERROR", "ID-2:" + moment.getId())
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    EventTracker.trackFailureEvent("TAG_MOMENT_ERROR", "ID-2E:=" + t.message)
                }
            }
        }

        if (list.isEmpty()) return null

        // The tag request runs on the worker pool and its map step on the main thread, so the
        // moment objects are updated on the main thread.
        return TagFactory.createTagRx(AddTagForServer(babyId, list))
                .subscribeOn(
                        ThreadPools.otherScheduler()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .map { serverData: Any? ->
                    applyTagRecords(serverData as AddTagRspForServer, moments)

                    // Make sure the tag list of each tagged moment holds the created tag
                    val tagRecordMap: MutableMap<String?, TagEntity?> = HashMap()
                    // Indexes the returned records by moment_id, skipping records without a tag.
                    // When two records share a moment id, the later one wins.
                    for (data: AddTagRspForServer.AddTagRspForServerBean in serverData.tagging_records) {
                        val tagEntity: TagEntity = data.tag ?: continue
                        tagEntity.tag_record_id = data.tag_record_id
                        tagRecordMap.put(data.moment_id, tagEntity)
                    }
                    for (moment: NMoment? in moments) {
                        if (!tagRecordMap.containsKey(moment!!.id)) continue
                        // Creates the tag list if missing and adds the entity unless the list
                        // already contains it, since applyTagRecords may have added it.
                        if (moment.tags == null) moment.tags = ArrayList<TagEntity?>()
                        if (!moment.tags.contains(tagRecordMap.get(moment.id))) moment.tags.add(tagRecordMap.get(moment.id))
                    }
                }
    }

    /**
     * For each moment, finds the first record whose moment_id equals the moment id ignoring case
     * and that has a tag. It copies the record id onto the tag, adds the tag to the moment, saves
     * the moment through MomentManager and collects it; records without a tag are skipped and the
     * search continues.
     */
    fun applyTagRecords(data: AddTagRspForServer, moments: List<NMoment?>) {
        val updatedMoments: MutableList<NMoment?> = ArrayList<NMoment?>()
        for (tag: NMoment? in moments) {
            var index: Int = 0
            while (index < data.tagging_records.size) {
                val record = data.tagging_records.get(index)
                if (tag!!.getId().equals(record.moment_id, ignoreCase = true)) {
                    val tagEntity: TagEntity? = record.tag
                    if (tagEntity != null) {
                        tagEntity.tag_record_id = record.tag_record_id
                        tag.addTag(tagEntity)
                        MomentManager.getInstance().saveMoment(tag, "P7Xc")
                        updatedMoments.add(tag)
                        break
                    }
                }

                ++index
            }
        }
        // Posted even when no moment matched, in which case the list is empty.
        EventBus.getDefault().post(ListHolder(updatedMoments))
    }

    /**
     * Only state 201 is acted on. The empty-list check runs after every such event, so when
     * nothing is pending, a task whose id was never recorded also triggers a reload from page 1.
     */
    override fun onTHUploadTaskStateChangedListener(taskId: String?, percent: Double, uploadState: Int, errorDes: String?) {
        if (uploadState == 201) {
            if (pendingMomentList.contains(taskId)) {
                pendingMomentList.remove(taskId)
            }
            if (pendingMomentList.isEmpty()) {
                nextPage = 1
                loadMoments()
            }
        }
    }

    /**
     * Requests the page in nextPage and chains itself through every later page.
     */
    fun loadMoments() {
        // Returns when paging has ended.
        val page: Int = nextPage ?: return
        TagFactory.getTagRecordsByPage(page, currentTag.tag.tag_id, babyId)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleSubscriber<TagDetailEntity?>() {
                    override fun onNext(obj: TagDetailEntity?) {
                        super.onNext(obj)
                        obj?.init()
                        // Cleared on any successful page.
                        refreshRequired = false
                        stateLiveData.setValue(Collections.singletonMap("refresh_menu", true))
                        // The first page replaces the tag data in currentTag; later pages append
                        // their moments.
                        if (page == 1) {
                            currentTag.tag = obj?.tag
                            currentTag.days = obj?.tag?.days ?: 0
                            currentTag.title = obj?.tag?.tag_name
                            currentTag.content = obj?.tag?.tag_description
                            currentTag.moments = obj?.moments ?: ArrayList<NMoment>()
                            // Moments stored locally for this tag id are put ahead of the server
                            // moments. Their client ids go into pendingMomentList, so finishing
                            // those uploads triggers another reload.
                            val moments: List<NMoment>? = MomentManager.getInstance().getMomentsByBaby(obj?.tag?.tag_id)
                            if (!moments!!.isEmpty()) {
                                refreshRequired = true
                                stateLiveData.setValue(Collections.singletonMap("refresh_menu", true))
                                for (moment: NMoment in moments) {
                                    pendingMomentList.add(moment.client_id)
                                }
                                (currentTag.moments ?: ArrayList<NMoment>().also { currentTag.moments = it })
                                        .addAll(0, moments)
                            }
                            // After the tag is replaced, the like and comment views are signalled
                            // and the current user's like type is fetched again.
                            stateLiveData.setValue(Collections.singletonMap("like", true))
                            stateLiveData.setValue(Collections.singletonMap("cmt", true))
                            loadLikeType()
                        } else if (obj != null) {
                            val moments: List<NMoment>? = obj.moments
                            if (moments != null) {
                                (currentTag.moments ?: ArrayList<NMoment>().also { currentTag.moments = it }).addAll(moments)
                            }
                        }
                        dataHolder?.notifyDataSetChanged()
                        val next: Int? = obj?.next_page
                        // Fetching continues while next_page is greater than the page just loaded.
                        // For example, page 1 returning next_page 2 loads page 2, and page 2
                        // returning 2 or null sets nextPage to null.
                        if (next != null && next > page) {
                            nextPage = next
                            loadMoments()
                        } else {
                            nextPage = null
                        }
                    }

                    // On error nextPage stays at the failed page, so a later loadMoments call
                    // requests it again.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }
                })
    }

    fun getMember(): IMember? {
        return FamilyMemberCache.getInstance().getMember(memberId)
    }

    fun openOnlineGallery(activity: Activity) {
        // Before the tag exists on the server, the gallery gets a tag built only from the title as
        // tag_name.
        if (currentTag.tag == null) OnlineGalleryActivity.startForTagWithOptions(activity, TagEntity.newBuilder()
                .tag_name(currentTag.title)
                .build(), babyId, 100, true, true, "milestone") else OnlineGalleryActivity.startForTagWithOptions(activity, currentTag.tag, babyId, 100, true, true, "milestone")
    }

    fun confirmDelete(activity: EditMilestoneActivity) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToastRes(R.string.action_no_network)
            return
        }
        val tag: TagEntity? = currentTag.tag

        // A tag with pictures or videos asks first through the dialog and is deleted only when the
        // dialog reports true; a null tag counts as zero media and is deleted directly.
        if ((tag?.pictures_count ?: 0) + (tag?.videos_count ?: 0) > 0) {
            ImageTagDeleteDialog.show(activity.supportFragmentManager, 2) { byPhoto: Boolean ->
                if (byPhoto) TagHelper.deleteTag(activity, tag?.tag_id, babyId)
            }

        } else {
            TagHelper.deleteTag(activity, tag?.tag_id, babyId)
        }
    }

    /**
     * Completes the create path once the selected moments are tagged. It does the same cleanup as
     * the existing-tag path in save, but posts BabyInfoChangedEvent instead of a TagHolder.
     */
    private class SaveSubscriber(var this_: MilestoneEditViewModel) : SimpleSubscriber<Any?>() {
        override fun onError(throwable: Throwable?) {
            super.onError(throwable)
            this_.getStateLiveData().setValue(Collections.singletonMap("progress", false))
            ToastUtils.showToastRes(R.string.save_failed)
        }

        override fun onNext(o: Any?) {
            super.onNext(o)
            this_.getDataHolder()?.switchEditMode(false)
            this_.getDataHolder()?.getTagRecordIds()?.clear()
            this_.getDataHolder()?.getMomentIds()?.clear()
            this_.getStateLiveData().setValue(Collections.singletonMap("progress", false))
            this_.currentTag.resetEdit()
            EventBus.getDefault().post(BabyInfoChangedEvent())
        }
    }

    /**
     * Keeps the like state from before the toggle, so a failed call can undo toggleLike's change;
     * on success the new state is left as is.
     */
    private class LikeCallback(private val entity: TagEntity, private val originLike: Boolean, private val originType: String?, private val this_: MilestoneEditViewModel, private val like: Boolean) : ServerCallback<LikesModel> {
        override fun onError(code: Int, e: ServerError?) {
            ToastUtils.showToastRes(R.string.setting_like_bd_fail)
            // A null original type is restored as an empty string.
            entity.setIsLike(originLike, if ((originType == null)) "" else originType)
            this_.getStateLiveData().setValue(Collections.singletonMap("like", !like))
        }

        override fun onSuccess(code: Int, likes: LikesModel?) {
        }
    }

    companion object
}
