/*
 * Drives a milestone-birthday screen for one baby: it loads that baby's birthday tag records from
 * the server, caches the JSON per baby and falls back to that cache when the request fails.
 * Records are grouped into detailMap by relation (withfamily) and then by day count, and the
 * selected currentRelation decides which inner map the detail adapter shows. Posting a moment
 * first creates the tag on the server when currentTag is null, then either queues an upload or
 * attaches the tag to an existing moment, with busy state reported through uiLiveData under
 * PROGRESS. init must run before anything reads babyId, because the babyId getter reads the
 * lateinit memberId, and release undoes the listener registration that init made.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.uploader.THUploadService2
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener
import com.seltanex.soltefen.uploader.upload.event.TagEntityUploadEvent
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneBirthdayDetailAdapter
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.PreviewRelationAdapter
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayItem
import com.seltanex.soltefen.views.ImageTag.milestone.bean.RelationItem
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent
import com.seltanex.soltefen.events.ChangeTagEvent
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.thcommon.SoltefenKVProvider

import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers

/**
 * Registered with THUploadTaskManager in init and kept there until release is called, so finished
 * uploads can trigger a reload.
 */
class MilestoneBirthdayViewModel : ViewModel(), ITHUploadTaskListener {

    /**
     * Null until post or postOnline creates the tag on the server; after that, later posts reuse
     * it and skip creating another tag.
     */
    var currentTag:TagEntity? = null

    var detailAdapter:MilestoneBirthdayDetailAdapter?=null
    var relationAdapter:PreviewRelationAdapter?=null

    /**
     * Outer key is the relation (withfamily), inner key is the day count; it is never cleared, so
     * a reload only replaces records with the same relation and days.
     */
    var detailMap: MutableMap<String, MutableMap<Int?, MilestoneBirthdayData.TagRecord>>?=null

    /**
     * Day count used for the local placeholder entry (0 when null) and sent when creating the tag;
     * failure paths delete adapter entries by this same value.
     */
    var currentDays: Int? = null

    /**
     * Resolved from memberId on first read and cached; if the lookup returns -1 it is attempted
     * again on the next read.
     */
    var babyId = -1L
        get() {
            if (field == -1L) {
                field = MemberProvider.getInstance().getBabyIdByMemberId(memberId)
            }
            return field
        }

    /**
     * Set only by init with a non-empty id; reading babyId before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberId: String

    /**
     * Every assignment, even of the same value, pushes the relation to the detail adapter and
     * re-renders that relation's records.
     */
    var currentRelation:RelationItem? = null
        set(value) {
            field = value
            detailAdapter?.relation = field
            refreshRelationData()
        }

    /**
     * Each update replaces the whole map; observers read the Boolean under PROGRESS to show or
     * hide a busy indicator.
     */
    var uiLiveData = MutableLiveData<Map<String, Any>>()

    fun init(memberId: String?) {
        if (!TextUtils.isEmpty(memberId)) {
            this.memberId = memberId!!
        }
        THUploadTaskManager.getInstance().addUploadTaskListener(this)
    }

    /**
     * When init is false, a ChangeTagEvent is posted before the request so other screens refresh
     * as well; init is true for the first load.
     */
    fun loadData(init:Boolean) {
        if (!init) EventBus.getDefault().post(ChangeTagEvent(true, currentTag, currentTag?.tag_id))
        ImageTagServiceFactory.getTagBirthday(babyId)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map {
                    it.babyId = babyId
                    // The response is stamped with babyId before caching, so the cached copy for
                    // "milestone_birthday_cache_<babyId>" matches what the fallback path restores.
                    ThreadHelper.runOnIO { SoltefenKVProvider.getInstance().putUserKVString("milestone_birthday_cache_$babyId", Global.getDateGson().toJson(it)) }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :BaseRxSubscriber<MilestoneBirthdayData>(){
                    override fun onNext(o: MilestoneBirthdayData) {
                        // The map is filled first because initMapData registers new relations with
                        // relationAdapter, and the notify and refresh calls below depend on that.
                        initMapData(o)

                        // 设置relation adapter;
                        relationAdapter?.notifyDataSetChanged()
                        // 设置详情header;
                        detailAdapter?.localMoment?.clear()
                        refreshRelationData()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Fallback to the last cached response; with no cache, nothing beyond the
                        // base subscriber's error handling happens.
                        val cacheJson = SoltefenKVProvider.getInstance().getUserKVString("milestone_birthday_cache_$babyId", null)
                        if(!TextUtils.isEmpty(cacheJson)) {
                            var o = Global.getDateGson().fromJson(cacheJson, MilestoneBirthdayData::class.java)
                            o.babyId = babyId

                            initMapData(o)

                            relationAdapter?.notifyDataSetChanged()
                            detailAdapter?.localMoment?.clear()
                            refreshRelationData()
                        }
                    }
                })
    }

    /**
     * Example: records (A, 1), (A, 365) and (B, 1) give {A: {1, 365}, B: {1}}, with initRelation
     * called once for A and then once for B in first-seen order. When the same relation and day
     * count appear twice, the later record wins.
     */
    private fun initMapData(o: MilestoneBirthdayData) {

        o.init()
        o.tagging_records?.let {
            for (item in it) {
                if (detailMap == null) {
                    detailMap = LinkedHashMap<String, MutableMap<Int?, MilestoneBirthdayData.TagRecord>>()
                }
                if (detailMap!=null && detailMap!!.containsKey(item.tag.withfamily)) {
                    detailMap?.get(item.tag.withfamily)!!.put(item.tag.days, item)
                } else {
                    relationAdapter?.initRelation(item.tag.withfamily)
                    val day = LinkedHashMap<Int?, MilestoneBirthdayData.TagRecord>()
                    day[item.tag.days] = item
                    detailMap!![item.tag.withfamily] = day
                }
            }
        }
    }

    /**
     * A null currentRelation or an unknown key sends null to the adapter; the cast only changes
     * the key type from Int? to Int and checks nothing.
     */
    fun refreshRelationData() {
        detailAdapter?.let {
            val moment = detailMap?.get(currentRelation?.key)
            it.refreshData(moment as Map<Int, MilestoneBirthdayData.TagRecord>?)
            it.notifyDataSetChanged()
        }
    }

    /**
     * A placeholder keyed by currentDays is inserted before any network call so the moment appears
     * immediately; it is removed by the same day count if tag creation fails.
     */
    fun post(moment:NMoment) {
        detailAdapter?.insert(TagEntity.newBuilder().days(currentDays ?: 0).build(), moment)
        if(currentTag == null) {
            uiLiveData.value = mapOf(PROGRESS to true)
            ImageTagServiceFactory.createTag(babyId,
                "",
                "",
                currentDays.toString(),
                "newbirthday",
                currentRelation?.key, object : THDataCallback<TagEntityForServer> {
                    override fun dataLoadSuccess(code: Int, t: TagEntityForServer?) {
                        currentTag = t?.tag
                        uiLiveData.value = mapOf(PROGRESS to false)
                        EventBus.getDefault().post(AddNewTagEvent())
                        // The upload waits until currentTag is set, so the upload event carries
                        // the newly created tag.
                        uploadMoment(moment)
                    }

                    override fun dataLoadFail(code: Int, serverError: ServerError?) {
                        uiLiveData.value = mapOf(PROGRESS to false)
                        detailAdapter?.delete(currentDays)
                        THToast.show(R.string.toast_edit_milestone_post_failed)
                    }
                })
        } else {
            uploadMoment(moment)
        }
    }

    /**
     * Completion comes back through onTHUploadTaskStateChangedListener, not through this call.
     */
    private fun uploadMoment(moment: NMoment) {
        val list = mutableListOf<NMoment>(moment)
        THUploadService2.upload(TagEntityUploadEvent(list, currentTag, babyId, "milestone_tag"))
    }

    /**
     * For moments already on the server: on success the day-keyed placeholder is swapped for an
     * entry under the real tag, and PROGRESS stays true until uploadRemoteMoment finishes.
     */
    fun postOnline(moment: NMoment) {
        if(currentTag == null) {
            detailAdapter?.insert(TagEntity.newBuilder().days(currentDays ?: 0).build(), moment)
            uiLiveData.value = mapOf(PROGRESS to true)
            ImageTagServiceFactory.createTag(babyId,
                "",
                "",
                currentDays.toString(),
                "newbirthday",
                currentRelation?.key, object : THDataCallback<TagEntityForServer> {
                override fun dataLoadSuccess(code: Int, t: TagEntityForServer?) {
                    currentTag = t?.tag
                    detailAdapter?.delete(currentDays)
                    detailAdapter?.insert(currentTag, moment)
                    uploadRemoteMoment(moment)
                }

                override fun dataLoadFail(code: Int, serverError: ServerError?) {
                    uiLiveData.value = mapOf(PROGRESS to false)
                    detailAdapter?.delete(currentDays)
                    THToast.show(R.string.toast_edit_milestone_create_failed)
                }
            })
        } else {
            detailAdapter?.insert(currentTag, moment)
            uploadRemoteMoment(moment)
        }
    }

    /**
     * Does nothing when currentTag is null. The request is sent even if the moment was filtered
     * out and data is empty.
     */
    fun uploadRemoteMoment(moment: NMoment) {
        currentTag?.let { tag ->
            val list = listOf<NMoment>(moment)
            val data = mutableListOf<AddTagForServerBean>()
            val tags = listOf(tag)
            for (item in list) {
                // The moment is added only when traverseList returns a negative value for the tag
                // id, or for the tag name when the id is empty.
                if(item.traverseList(if(TextUtils.isEmpty(tag.tag_id)) tag.tag_name else tag.tag_id) < 0) {
                    // taken_at_gmt is in milliseconds and the server gets seconds, e.g.
                    // 1700000000000 / 1000 = 1700000000.
                    data.add(AddTagForServerBean(item.id, item.taken_at_gmt / 1000, tags, item.type))

                    try {
                        // Ids below 10000 are only reported to statistics and still sent; a
                        // non-numeric id throws in toLong, which is caught and reported under
                        // "ID-5E".
                        if (null != item.id && item.id.toLong() < 10000.toLong()) {
                            THStatisticsUtils.recordEventOnlyToOurServer("TAG_MOMENT_ERROR", "ID-5:" + item.id)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        THStatisticsUtils.recordEventOnlyToOurServer("TAG_MOMENT_ERROR", "ID-5E:=" + e.message)
                    }
                }
            }
            ImageTagServiceFactory.addTagToMoments(AddTagForServer(babyId, data))
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxSubscriber<Any>() {
                    override fun onNext(o: Any?) {
                        super.onNext(o)
                        uiLiveData.value = mapOf(PROGRESS to false)
                        EventBus.getDefault().post(AddNewTagEvent())
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        uiLiveData.value = mapOf(PROGRESS to false)
                        detailAdapter?.delete(currentDays)
                        THToast.show(R.string.toast_edit_milestone_post_failed)
                    }
                })
        }
    }

    /**
     * The tag id comes from the item being deleted, but the ChangeTagEvent posted on success
     * carries currentTag.
     */
    fun delete(item: MilestoneBirthdayItem) {
        uiLiveData.value = mapOf(PROGRESS to true)
        ImageTagServiceFactory.deleteTag(item.tagData?.tag?.tag_id, babyId, "")
            .subscribeOn(ThreadExecutorHelper.otherSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseRxSubscriber<Any?>(){
                override fun onNext(o: Any?) {
                    super.onNext(o)
                    uiLiveData.value = mapOf(PROGRESS to false)
                    detailAdapter?.deleteMoment(item)
                    EventBus.getDefault().post(ChangeTagEvent(true, currentTag, currentTag?.tag_id))
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    uiLiveData.value = mapOf(PROGRESS to false)
                    THToast.show(R.string.prompt_deleted_fail)
                }
            })
    }

    // 上传状态发生变化
    override fun onTHUploadTaskStateChangedListener(taskId: String?, progress: Double, state: Int, info: String?) {
        // Only state 201 is handled, and only for task ids that the detail adapter holds as local
        // moments, so other uploads do not reload this screen.
        when (state) {
            201 -> {
                if(detailAdapter?.localMoment?.contains(taskId) == true) {
                    loadData(false)
                }
            }
        }
    }

    /**
     * Must pair with init; otherwise the task manager keeps a reference to this ViewModel.
     */
    fun release() {
        THUploadTaskManager.getInstance().removeUploadTaskListener(this)
    }
    companion object {
        /**
         * Key under which uiLiveData carries the busy flag.
         */
        const val PROGRESS="progress"
        const val LOADING="loading"
    }
}
