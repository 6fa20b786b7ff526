/*
 * Downloads template files through one shared MVDownloadViewModel and passes progress, success and
 * failure on to listeners registered per LifecycleOwner. init must run before any other call,
 * because the view model is a lateinit field. downloadNextOne loads the template list and starts
 * downloading the first template that has no cache file. downloadPagFile wraps each download in a
 * one-shot listener that forwards its events to the notify methods, which skip and drop owners
 * whose lifecycle is destroyed.
 */
package com.seltanex.soltefen.views.mv.helper

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.mv.MvDownloadManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.helper.ext.collect
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.views.mv.MVDownloadViewModel
import com.soltefen.thcommon.SoltefenKVProvider

object PagHelper {

    interface PagDownloadListener {
        fun onSuccess(url: String, path: String)
        fun onProgress(url: String, progress: Int)
        fun onFailed(url: String, reason: String?)
    }

    private lateinit var viewModel: MVDownloadViewModel
    /**
     * Holds at most one listener per owner. An entry is removed only when a notify call finds its
     * owner destroyed.
     */
    private val observer = mutableMapOf<LifecycleOwner, PagDownloadListener>()

    @JvmStatic
    fun init(application: Application) {
        viewModel = MVDownloadViewModel(application)
    }

    @JvmStatic
    fun getVideoTemplatesFromLocal(): List<VideoTemplateBean>? {
        // Null when nothing was stored. Gson's fromJson returns null for null input, so the result
        // is null rather than an exception.
        val json = SoltefenKVProvider.getInstance().getAppKVString("MV_TEMPLATE",null)
        return try {
            val gs = Gson()
            val type = object : TypeToken<List<VideoTemplateBean>>() {}.type
            val videos: List<VideoTemplateBean>? = gs.fromJson<List<VideoTemplateBean>>(json, type)
            videos
        }catch (e: Throwable){
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getViewModel(): MVDownloadViewModel {
        return viewModel
    }

    @JvmStatic
    fun downloadNextOne(owner: LifecycleOwner) {
        // Each emission of the list starts at most one download: the first entry with no cache
        // file. With templates A and B where only A is cached, only B is fetched.
        viewModel.getTemplates().collect(owner) { list: List<VideoTemplateBean> ->
            for (videoTemplateBean in list) {
                if (getViewModel().getPagCacheFile(videoTemplateBean.url) == null) {
                    downloadPagFile(videoTemplateBean.url)
                    break
                }
            }
        }
        // Runs after the collector is attached, so the collector receives the fetched list.
        getViewModel().fetchVideoTemplates()
    }

    @JvmStatic
    fun observe(owner: LifecycleOwner, listener: PagDownloadListener) {
        // A second call for the same owner keeps the first listener.
        if (observer.containsKey(owner)) {
            return
        }
        observer[owner] = listener
    }

    @JvmStatic
    fun downloadPagFile(url: String) {
        // The view model reports every template's download; this listener relays only url's and
        // unregisters once that download ends.
        viewModel.addListener(object : MvDownloadManager.DownloadListener {
            override fun onDownloadProgress(url0: String, progress: Int) {
                if (url0 == url) notifyProgress(url0, progress)
            }

            override fun onDownloadComplete(url0: String, path: String) {
                if (url0 != url) return
                viewModel.removeListener(this)
                notifySuccess(url0, path)
            }

            override fun onDownloadFailed(url0: String, error: String?) {
                if (url0 != url) return
                viewModel.removeListener(this)
                notifyFailed(url0, error)
            }
        })
        // The listener is added before the download starts, so early events reach it.
        viewModel.downloadTemplate(url)
    }

    internal fun notifySuccess(url: String, filePath: String) {
        // Destroyed owners are removed after the loop, because removing entries from the map while
        // iterating it would throw ConcurrentModificationException.
        val deleteList = mutableSetOf<LifecycleOwner>()
        for ((key, value) in observer) {
            if (key.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                deleteList.add(key)
                continue
            }
            value.onSuccess(url, filePath)
        }
        for (key in deleteList) {
            observer.remove(key)
        }
    }

    internal fun notifyProgress(url: String, percent: Int) {
        // Same pruning of destroyed owners as notifySuccess.
        val deleteList = mutableSetOf<LifecycleOwner>()
        for ((key, value) in observer) {
            if (key.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                deleteList.add(key)
                continue
            }
            value.onProgress(url, percent)
        }
        for (key in deleteList) {
            observer.remove(key)
        }
    }

    internal fun notifyFailed(url: String, error: String?) {
        val deleteList = mutableSetOf<LifecycleOwner>()
        for ((key, value) in observer) {
            if (key.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                deleteList.add(key)
                continue
            }
            value.onFailed(url, error)
        }
        for (key in deleteList) {
            observer.remove(key)
        }
    }
}
