/*
 * Bridges RxJava requests from TagFactory to coroutine flows that a screen collects. Each method
 * subscribes on the io scheduler and observes on the main thread. The result is then emitted into
 * a private MutableSharedFlow from a coroutine in the view model scope. Failures become null for
 * tag lists and false for merges, so collectors must treat those values as errors. Only read-only
 * Flow views are exposed.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.merge

import android.app.Application
import app.support.SimpleSubscriber
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.repository.server.factory.TagFactory
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.ResponseBody
import rx.android.schedulers.AndroidSchedulers
import schedulers.ThreadPools

class TagMergeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created with no replay, so a value emitted while nothing is collecting is dropped;
     * collectors should be active before the request starts.
     */
    private val mergeEvents = MutableSharedFlow<Boolean>()
    private val searchEvents = MutableSharedFlow<NAllTagServerBean?>()
    private val allTagsEvents = MutableSharedFlow<NAllTagServerBean?>()

    /**
     * Exposed as Flow so only this class can emit.
     */
    val allTagsFlow: Flow<NAllTagServerBean?> = allTagsEvents
    val searchFlow: Flow<NAllTagServerBean?> = searchEvents
    val mergeFlow: Flow<Boolean> = mergeEvents

    /**
     * Emits the photo's tags with the height, weight and daily tags removed, or null if the
     * request fails.
     */
    fun loadAllTags(photoId: Long, photoKey: String?) {
        // The map sits before observeOn, so removeFixedTags runs on the io scheduler and not on
        // the main thread.
        TagFactory.getTagsOfPhoto(photoId, photoKey).map<NAllTagServerBean> { removeFixedTags(it as NAllTagServerBean) }.subscribeOn(ThreadPools.ioScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber<NAllTagServerBean?>() {
                override fun onNext(allTagServerBean: NAllTagServerBean?) {
                    // emit suspends, so it needs a coroutine even though onNext already runs on
                    // the main thread.
                    launchInViewModelScope {
                        allTagsEvents.emit(allTagServerBean)
                    }
                }

                override fun onError(e: Throwable) {
                    launchInViewModelScope {
                        allTagsEvents.emit(null)
                    }
                }
            })
    }

    /**
     * Ids are sent as strings, for example [3, 7] becomes ["3", "7"]. Any onNext counts as success
     * and the response body is not read.
     */
    fun mergeTags(tagIds: List<Long>, newTagName: String, babyId: Long) {
        TagFactory.uploadTagsBatch(tagIds.map { it.toString() }, newTagName, babyId).subscribeOn(ThreadPools.ioScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber<ResponseBody?>() {
                override fun onNext(responseBody: ResponseBody?) {
                    launchInViewModelScope {
                        mergeEvents.emit(true)
                    }
                }

                override fun onError(e: Throwable?) {
                    launchInViewModelScope {
                        mergeEvents.emit(false)
                    }
                }
            })
    }

    /**
     * Emits the tags matching the name, or null on failure.
     */
    fun searchTags(babyId: Long, name: String) {
        TagFactory.getTagPhotos(babyId, name).subscribeOn(ThreadPools.ioScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber<NAllTagServerBean?>() {
                override fun onNext(allTagServerBean: NAllTagServerBean?) {
                    launchInViewModelScope {
                        searchEvents.emit(allTagServerBean)
                    }
                }

                override fun onError(e: Throwable) {
                    launchInViewModelScope {
                        searchEvents.emit(null)
                    }
                }
            })
    }
}

// Drops the built-in height, weight and daily tags from the result
private fun removeFixedTags(bean: NAllTagServerBean): NAllTagServerBean {
    // Matches are gathered first and removed afterward, so the list is never changed while the
    // loop iterates it.
    val removes = ArrayList<NTagServerBean>()
    for (b in bean.tags) {
        if (b.tag_flag == "height" || b.tag_flag == "weight" || b.tag_flag == "daily") {
            removes.add(b)
        }
    }
    // Changes the given bean in place and returns that same instance. For tags flagged height,
    // custom and daily, only the custom one is left.
    bean.tags.removeAll(removes)
    return bean
}
