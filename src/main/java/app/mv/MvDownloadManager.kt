/*
 * Drives template video downloads through a single MVDownloadViewModel and relays its callbacks to
 * listeners scoped to lifecycles. initViewModel must run before any other call, because the view
 * model is a lateinit field. observeTemplateList collects the view model's template flow and then
 * triggers a fetch. Each emitted list starts the download of the first template that has no cached
 * PAG file. Download events pass through listenerAdapter to every registered listener whose owner
 * is not destroyed. Cached template lists are read back from preferences as JSON.
 */
package app.mv

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.helper.ext.collectInLifecycle
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.views.mv.MVDownloadViewModel
import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStore

object MvDownloadManager {
    interface DownloadListener {
        fun onDownloadComplete(
            url: String,
            path: String,
        )
        fun onDownloadFailed(
            url: String,
            error: String?,
        )
        fun onDownloadProgress(
            url: String,
            progress: Int,
        )
    }

    /**
     * Reacts to each template list the flow emits while the owner's lifecycle lets collection run.
     */
    private object TemplateFlowCollector : FlowCollector<List<VideoTemplateBean>> {
        override suspend fun emit(value: List<VideoTemplateBean>) {
            downloadMissingVideos(value)
        }

        private suspend fun downloadMissingVideos(list: List<VideoTemplateBean>) {
            for (video in list) {
                // Only the first template without a cached file starts downloading per emission,
                // so at most one download begins per list.
                if (getViewModel().getPagCacheFile(url = video.url) == null) {
                    startDownload(url = video.url)
                    break
                }
            }
        }
    }

    /**
     * Holds one listener per owner, notified in insertion order. Entries leave only when a
     * notification finds their owner destroyed.
     */
    private val listeners = LinkedHashMap<LifecycleOwner, DownloadListener>()

    /**
     * Registered with the view model on each startDownload call. It routes every event to the
     * matching notify function.
     */
    private val listenerAdapter =
        object : DownloadListener {
            override fun onDownloadComplete(
                url: String,
                path: String,
            ) {
                notifyComplete(url = url, path = path)
            }

            override fun onDownloadFailed(
                url: String,
                error: String?,
            ) {
                notifyFailed(url = url, error = error)
            }

            override fun onDownloadProgress(
                url: String,
                progress: Int,
            ) {
                notifyProgress(url = url, progress = progress)
            }
        }

    /**
     * Reading it before initViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MVDownloadViewModel

    @JvmStatic
    fun initViewModel(application: Application) {
        viewModel = MVDownloadViewModel(application = application)
    }

    @JvmStatic
    fun getViewModel(): MVDownloadViewModel = viewModel

    /** The download view model; the same as [getViewModel], for the callers that use this name. */
    @JvmStatic
    fun requireViewModel(): MVDownloadViewModel = viewModel

    /** This manager, for Java callers that reach its instance members. */
    @JvmStatic
    fun getInstance(): MvDownloadManager = this

    /** The flow of video templates the view model fetches ([observeTemplateList] starts it). */
    fun getTemplatesFlow() = getViewModel().getTemplates()

    /** The templates stored by the last fetch; see [loadCachedTemplates]. */
    @JvmStatic
    fun getCachedTemplates(): List<VideoTemplateBean>? = loadCachedTemplates()

    @JvmStatic
    fun addListener(
        owner: LifecycleOwner,
        listener: DownloadListener,
    ) {
        // A second listener for the same owner is ignored, and the first one stays.
        if (listeners.containsKey(owner)) {
            return
        }
        listeners[owner] = listener
    }

    private fun notifyComplete(
        url: String,
        path: String,
    ) {
        // Destroyed owners are removed after the loop, because removing from the map inside
        // forEach would throw ConcurrentModificationException. The same pattern repeats in
        // notifyFailed and notifyProgress.
        val remove = mutableSetOf<LifecycleOwner>()
        listeners.forEach { (k, v) ->
            if (k.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                remove.add(k)
                return@forEach
            }
            v.onDownloadComplete(url = url, path = path)
        }
        remove.forEach { k ->
            listeners.remove(k)
        }
    }

    private fun notifyFailed(
        url: String,
        error: String?,
    ) {
        val remove = mutableSetOf<LifecycleOwner>()
        listeners.forEach { (k, v) ->
            if (k.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                remove.add(k)
                return@forEach
            }
            v.onDownloadFailed(url = url, error = error)
        }
        remove.forEach { k ->
            listeners.remove(k)
        }
    }

    private fun notifyProgress(
        url: String,
        progress: Int,
    ) {
        val remove = mutableSetOf<LifecycleOwner>()
        listeners.forEach { (k, v) ->
            if (k.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                remove.add(k)
                return@forEach
            }
            v.onDownloadProgress(url = url, progress = progress)
        }
        remove.forEach { k ->
            listeners.remove(k)
        }
    }

    @JvmStatic
    fun startDownload(url: String) {
        // Attaches the adapter, then asks the view model to download this url.
        getViewModel().addListener(listenerAdapter).downloadTemplate(
            url = url,
        )
    }

    @JvmStatic
    fun findTemplateById(templateId: String): VideoTemplateBean? {
        val list = loadCachedTemplates()
        // Returns the first template with a matching id, or null when nothing matches or nothing
        // is cached.
        return list?.filter { it.id == templateId }?.getOrNull(0)
    }

    @JvmStatic
    fun loadCachedTemplates(): List<VideoTemplateBean>? {
        var list: List<VideoTemplateBean>? = null
        // A missing key skips parsing and returns null.
        PreferenceStore.getInstance().getNullableString("MV_TEMPLATE", null)?.let {
            try {
                val gson = Gson()
                val obj = gson.fromJson<List<VideoTemplateBean>>(it, object : TypeToken<List<VideoTemplateBean?>?>() {}.type)
                list = obj
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return list
    }

    @JvmStatic
    fun observeTemplateList(owner: LifecycleOwner) {
        // Collection starts before the fetch is requested.
        getViewModel().getTemplates().collectInLifecycle(owner = owner, collector = TemplateFlowCollector)
        getViewModel().fetchVideoTemplates()
    }
}
