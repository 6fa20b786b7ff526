/*
 * Tags a baby's moments with a milestone-birthday tag for a chosen relation and day, and keeps the
 * birthday tag records that feed a birthday adapter and a relation adapter. Callers run init
 * first, which sets memberId (babyId is resolved from it) and registers for upload state changes;
 * unregister removes that registration. loadBirthdayData fetches records on a background
 * scheduler, caches them as JSON in preferences and falls back to that cache on error; both paths
 * group records by relation, then by day, into tagRecordMap before refreshing the adapters. Saving
 * a moment creates the tag on the server when tagEntity is still null, then either queues a
 * copy-tag upload or tags the moment directly, reporting busy state through progressLiveData.
 */
package app.milestone.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.babies.FamilyMemberCache
import app.dialog.ToastUtils
import app.model3.BabyInfoChangedEvent
import app.network.ServerCallback
import app.support.SimpleSubscriber
import analytics.EventTracker
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.uploader.THUploadService
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayItem
import com.seltanex.soltefen.views.image_tag.milestone.bean.RelationItem
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer
import com.soltefen.th_base.thread.ThreadHelper
import prefs.PreferenceStore
import rx.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import milestone.MilestoneBirthdayAdapter
import milestone.RelationTagAdapter
import models.TagHolder
import schedulers.ThreadPools
import tagging.CopyTagRequest
import upload.UploadTaskManager
import upload3.UploadTaskListener

/**
 * Listens to upload tasks so that a finished upload of a moment the birthday adapter still holds
 * locally triggers a reload.
 */
class MilestoneBirthdayViewModel : ViewModel(), UploadTaskListener {

    companion object

    lateinit var memberId: String

    /**
     * Every assignment pushes the relation to the birthday adapter and refilters the shown records
     * by its key, even when the value is unchanged.
     */
    var relationItem: RelationItem? = null
        set(value) {
            field = value
            listener?.setRelation(value)
            refreshAdapter()
        }
    var day: Int? = null     // 选中的第几天
    var tagEntity: TagEntity? = null

    var listener: MilestoneBirthdayAdapter? = null
    var callback: RelationTagAdapter? = null

    /**
     * The outer key is record.tag.withfamily, which may be null, and the inner key is
     * record.tag.days; a later record with the same relation and day replaces the earlier one. It
     * stays null until the first load fills it.
     */
    var tagRecordMap: MutableMap<String?, MutableMap<Int, MilestoneBirthdayData.TagRecord>>? = null

    // Resolved lazily from the member id and cached afterwards
    var babyId: Long = -1L
        get() {
            // -1 marks "not yet resolved", so the cache is asked again on every read while it
            // keeps answering -1. memberId must already be set, since it is lateinit.
            if (field == -1L) {
                field = FamilyMemberCache.getInstance().getBabyIdOf(memberId)
            }
            return field
        }
        private set

    /**
     * Holds a single "progress" entry: true while a server call is in flight, false once it ends
     * either way.
     */
    val progressLiveData = MutableLiveData<Map<String, Boolean>>()

    /**
     * Sends the current tagEntity and babyId with the source label "milestone_tag" as an
     * upload-service event, rather than calling the tag API here.
     */
    private fun uploadMoment(moment: NMoment) {
        val momentList = mutableListOf(moment)
        THUploadService.dispatchUploadEvent(
            CopyTagRequest(
                momentList,
                tagEntity,
                babyId,
                "milestone_tag"
            )
        )
    }

    /**
     * Does nothing without a tagEntity. The create-tag request is sent even when the moment
     * already carries the tag and the list stays empty.
     */
    fun tagMoments(moment: NMoment) {
        val momentList = listOf(moment)
        val serverMomentList = arrayListOf<AddTagForServerBean>()
        val tagEntity = tagEntity ?: return
        val entityList = listOf(tagEntity)
        for (normalMoment in momentList) {
            // The lookup uses tag_name when tag_id is empty, otherwise tag_id; a negative index
            // means the moment lacks the tag, and only then is it added.
            val index = normalMoment.traverseList(
                if (TextUtils.isEmpty(tagEntity.tag_id)) {
                    tagEntity.tag_name
                } else {
                    tagEntity.tag_id
                }
            )
            if (index < 0) {
                serverMomentList.add(
                    AddTagForServerBean(
                        normalMoment.id,
                        normalMoment.taken_at_gmt / 1000,
                        entityList,
                        normalMoment.type
                    )
                )
                // Only reports, never blocks tagging: an id that does not parse becomes -1 and so
                // is reported along with any id below 10000.
                try {
                    if (normalMoment.id != null) {
                        val id: Long = normalMoment.id.toLongOrNull() ?: -1
                        if (id < 10000) {
                            EventTracker.trackFailureEvent(
                                "TAG_MOMENT_ERROR",
                                "ID-5:${normalMoment.id}"
                            )
                        }
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    EventTracker.trackFailureEvent(
                        "TAG_MOMENT_ERROR",
                        "ID-5E:=${throwable.message}"
                    )
                }
            }
        }
        // On error, the day's optimistic bindings are cleared and a failure toast shown; on
        // success BabyInfoChangedEvent is posted so other screens refresh. Both paths end the
        // progress state.
        TagFactory.createTagRx(
            AddTagForServer(
                babyId,
                serverMomentList
            )
        ).subscribeOn(ThreadPools.otherScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressLiveData.value = mapOf("progress" to false)
                    listener?.clearTagsForDays(day)
                    ToastUtils.showToastRes(R.string.label_tag_fail)
                }

                override fun onNext(response: Any?) {
                    super.onNext(response)
                    progressLiveData.value = mapOf("progress" to false)
                    EventBus.getDefault().post(BabyInfoChangedEvent())
                }
            })
    }

    /**
     * Takes the tag id from the item's tag data, passing an empty third argument. Only on success
     * is the item cleared from the adapter and a TagHolder posted with the current tagEntity.
     */
    fun removeTag(item: MilestoneBirthdayItem) {
        progressLiveData.value = mapOf("progress" to true)
        TagFactory.fetchTagRecord(item.tagData?.tag?.tag_id, babyId, "")
            .subscribeOn(ThreadPools.otherScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressLiveData.value = mapOf("progress" to false)
                    ToastUtils.showToastRes(R.string.common_error)
                }

                override fun onNext(response: Any?) {
                    super.onNext(response)
                    progressLiveData.value = mapOf("progress" to false)
                    listener?.clearTag(item)
                    EventBus.getDefault().post(TagHolder(true, tagEntity, tagEntity?.tag_id))
                }
            })
    }

    /**
     * A null or empty id leaves memberId as it was, so a first call with no id leaves babyId
     * unreadable.
     */
    fun init(memeberId: String?) {
        if (!memeberId.isNullOrEmpty()) {
            this.memberId = memeberId
        }
        // Balanced by unregister.
        UploadTaskManager.getInstance().addListener(this)
    }

    /**
     * With isReloadOnly false a TagHolder is posted before fetching.
     */
    fun loadBirthdayData(isReloadOnly: Boolean) {
        if (!isReloadOnly) {
            EventBus.getDefault().post(TagHolder(true, tagEntity, tagEntity?.tag_id))
        }
        TagFactory.getTagEntities(babyId)
            .subscribeOn(ThreadPools.otherScheduler)
            .map {
                // Runs on the background scheduler; the cast assumes the server response is
                // MilestoneBirthdayData.
                val data = it as MilestoneBirthdayData
                data.babyId = babyId
                // The preference write is handed to the IO thread; the key includes babyId so each
                // baby has its own cache.
                ThreadHelper.runOnIO {
                    PreferenceStore.getInstance().putString(
                        "milestone_birthday_cache_$babyId", Global.gsonWithDate.toJson(data)
                    )
                }
                return@map data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Cache fallback, used only when a non-empty cache exists. Unlike onData, it
                    // neither calls data.init() nor clears tagRecordMap, so cached records are
                    // laid over what is already held.
                    val json: String? =
                        PreferenceStore.getInstance().getString("milestone_birthday_cache_$babyId", null)
                    if (!TextUtils.isEmpty(json)) {
                        val data = Global.gsonWithDate.fromJson(
                            json,
                            MilestoneBirthdayData::class.java
                        )
                        data.babyId = babyId
                        // Same grouping as onData: records (rel "a", day 1), (rel "a", day 7),
                        // (rel "b", day 1) yield {"a": {1, 7}, "b": {1}}. ensureRelation runs once
                        // per new relation key, in first-seen order.
                        data.tagging_records?.forEach { record ->
                            if (tagRecordMap == null) {
                                tagRecordMap = linkedMapOf()
                            }
                            if (tagRecordMap?.containsKey(record.tag.withfamily) == true) {
                                tagRecordMap?.get(record.tag.withfamily)!![record.tag.days] = record
                            } else {
                                callback?.ensureRelation(record.tag.withfamily)
                                val tags = linkedMapOf<Int, MilestoneBirthdayData.TagRecord>()
                                tags[record.tag.days] = record
                                tagRecordMap!![record.tag.withfamily] = tags
                            }
                        }
                        callback?.notifyDataSetChanged()
                        // Emptying the adapter's local moment ids means later upload completions
                        // for those paths no longer trigger a reload.
                        listener?.getLocalMomentIds()?.clear()
                        refreshAdapter()
                    }
                }

                fun onData(data: MilestoneBirthdayData) {
                    data.init()
                    // Clearing before regrouping drops records the server no longer returns.
                    tagRecordMap?.clear()
                    data.tagging_records?.forEach { record ->
                        if (tagRecordMap == null) {
                            tagRecordMap = linkedMapOf()
                        }
                        if (tagRecordMap?.containsKey(record.tag.withfamily) == true) {
                            tagRecordMap?.get(record.tag.withfamily)!![record.tag.days] = record
                        } else {
                            callback?.ensureRelation(record.tag.withfamily)
                            val tags = linkedMapOf<Int, MilestoneBirthdayData.TagRecord>()
                            tags[record.tag.days] = record
                            tagRecordMap!![record.tag.withfamily] = tags
                        }
                    }
                    callback?.notifyDataSetChanged()
                    listener?.getLocalMomentIds()?.clear()
                    refreshAdapter()
                }

                override fun onNext(response: Any?) {
                    onData(response as MilestoneBirthdayData)
                }
            })
    }

    override fun onTHUploadTaskStateChangedListener(
        path: String?,
        speed: Double,
        state: Int,
        taskId: String?
    ) {
        // Only state 201 is acted on; the reload passes false, so a TagHolder is posted too.
        if (state == 201) {
            if (listener?.getLocalMomentIds()?.contains(path) == true) {
                loadBirthdayData(false)
            }
        }
    }

    /**
     * A placeholder tag carrying only the day (0 when no day is chosen) is bound first so the
     * moment shows at once. A missing tag is created with type "newbirthday"; day.toString() gives
     * "null" for a null day.
     */
    fun saveMomentWithNewBirthday(moment: NMoment) {
        listener?.bindTag(
            TagEntity.newBuilder()
                .days(day ?: 0)
                .build(), moment
        )
        if (tagEntity == null) {
            progressLiveData.value = mapOf("progress" to true)
            TagFactory.saveTagMembers(
                babyId,
                "",
                "",
                day.toString(),
                "newbirthday",
                relationItem?.key,
                object : ServerCallback() {
                    override fun onSuccess(code: Int, response: Any?) {
                        val serverTag = response as TagEntityForServer?
                        handleServerTag(code, serverTag)
                    }

                    private fun handleServerTag(code: Int, serverTag: TagEntityForServer?) {
                        // A null response leaves tagEntity null, and the upload still goes out
                        // with it.
                        tagEntity = serverTag?.tag
                        progressLiveData.value = mapOf("progress" to false)
                        EventBus.getDefault().post(BabyInfoChangedEvent())
                        uploadMoment(moment)
                    }

                    override fun onError(code: Int, error: ServerError?) {
                        progressLiveData.value = mapOf("progress" to false)
                        // Drops the placeholder bound at the start, since no tag exists to back
                        // it.
                        listener?.clearTagsForDays(day)
                        ToastUtils.showToastRes(R.string.label_tag_fail)
                    }
                })
        } else {
            uploadMoment(moment)
        }
    }

    /**
     * Same tag creation as saveMomentWithNewBirthday, but afterwards the real tag replaces the
     * placeholder and the moment goes through tagMoments, whose callbacks end the progress state.
     */
    fun saveMomentWithTag(moment: NMoment) {
        listener?.bindTag(
            TagEntity.newBuilder()
                .days(day ?: 0)
                .build(), moment
        )
        if (tagEntity == null) {
            progressLiveData.value = mapOf("progress" to true)
            TagFactory.saveTagMembers(
                babyId,
                "",
                "",
                day.toString(),
                "newbirthday",
                relationItem?.key,
                object : ServerCallback() {
                    override fun onSuccess(code: Int, response: Any?) {
                        val serverTag = response as TagEntityForServer?
                        handleServerTag(code, serverTag)
                    }

                    private fun handleServerTag(code: Int, serverTag: TagEntityForServer?) {
                        tagEntity = serverTag?.tag
                        listener?.bindTag(tagEntity, moment)
                        tagMoments(moment)
                    }

                    override fun onError(code: Int, error: ServerError?) {
                        progressLiveData.value = mapOf("progress" to false)
                        listener?.clearTagsForDays(day)
                        ToastUtils.showToastRes(2131954949)
                    }
                })
        } else {
            listener?.bindTag(tagEntity, moment)
            tagMoments(moment)
        }
    }

    /**
     * Looks up the inner map for the current relation key; a null relation selects records stored
     * under a null withfamily, and refreshTags gets null before any load.
     */
    fun refreshAdapter() {
        listener?.let {
            val tagRecord = tagRecordMap?.let { map ->
                map[relationItem?.key]
            }
            it.refreshTags(tagRecord)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Undoes the addListener in init, so upload state changes stop reaching this view model.
     */
    fun unregister() {
        UploadTaskManager.getInstance().removeListener(this)
    }
}
