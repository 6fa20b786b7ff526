/*
 * Backs a tag-merge screen by loading tags, searching them and merging them. Each public method
 * starts an Rx request from ImageTagServiceFactory on the tags scheduler and observes it on the
 * Android main thread. It then re-emits the result into a private MutableSharedFlow, which is
 * exposed only as a read-only Flow. These flows have no replay, so a value emitted while nothing
 * is collecting is lost.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.merge

import android.app.Application
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.launch
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.ResponseBody
import rx.android.schedulers.AndroidSchedulers

class TagMergeViewModel(application: Application) : BaseViewModel(application) {

    private val _tags = MutableSharedFlow<NAllTagServerBean?>()
    val tags: Flow<NAllTagServerBean?> get() = _tags

    private val _search = MutableSharedFlow<NAllTagServerBean?>()
    val search: Flow<NAllTagServerBean?> get() = _search

    private val _merge = MutableSharedFlow<Boolean>()
    val merge: Flow<Boolean> get() = _merge

    fun loadAllTags(babyId: Long, nextPage: String?) {
        ImageTagServiceFactory.getNAllTags(babyId, nextPage)
            .map { nAllTagServerBean ->
                // Drop the height, weight and daily tags from the list
                val removeBeans: MutableList<NTagServerBean> = ArrayList()
                // Matches go into a separate list first, because removing from tags while
                // iterating over it would throw ConcurrentModificationException.
                for (o in nAllTagServerBean.tags) {
                    if ("height" == o.tag_flag || "weight" == o.tag_flag || "daily" == o.tag_flag) {
                        removeBeans.add(o)
                    }
                }
                // This changes the server bean's own list in place, and the same bean is then
                // passed downstream.
                nAllTagServerBean.tags.removeAll(removeBeans)
                nAllTagServerBean
            }
            .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRxSubscriber<NAllTagServerBean?>() {
                override fun onNext(data: NAllTagServerBean?) {
                    // emit is a suspending call, so it is wrapped in launch to be called from this
                    // plain Rx callback.
                    launch { _tags.emit(data) }
                }

                override fun onError(e: Throwable) {
                    // Any failure, including one thrown inside the filtering map, reaches
                    // collectors as null rather than as an exception.
                    launch { _tags.emit(null) }
                }
            })
    }

    fun searchTags(babyId: Long, name: String) {
        ImageTagServiceFactory.searchTags(babyId, name).subscribeOn(ThreadExecutorHelper.tagsSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRxSubscriber<NAllTagServerBean?>() {

                override fun onNext(data: NAllTagServerBean?) {
                    launch { _search.emit(data) }
                }

                override fun onError(e: Throwable) {
                    // A null here means the search failed, not that it found no tags.
                    launch { _search.emit(null) }
                }
            })
    }

    fun mergeTags(tagIds: List<String>, newTagName: String, babyId: Long) {
        ImageTagServiceFactory.mergeTags(tagIds, newTagName, babyId)
            .subscribeOn(ThreadExecutorHelper.tagsSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRxSubscriber<ResponseBody?>() {

                override fun onNext(data: ResponseBody?) {
                    // true only means that a response body arrived. Its content is never read.
                    launch { _merge.emit(true) }
                }

                override fun onError(e: Throwable?) {
                    launch { _merge.emit(false) }
                }
            })
    }

}
