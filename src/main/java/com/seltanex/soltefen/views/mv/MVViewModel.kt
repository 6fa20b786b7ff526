package com.seltanex.soltefen.views.mv

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import prefs.PreferenceStore
import java.io.File

/**
 * State of the MV (photo music video) feature of the home page: the video templates the server
 * offers, loaded for the current member with requestMV and dropped with resetMV when the member
 * changes. The loaded list is kept in preferences ("MV_TEMPLATE") and published to observers,
 * most used first. The MV pages extend it.
 */
open class MVViewModel(application: Application) : AndroidViewModel(application) {

    val context: Context
        get() = getApplication()

    private val templates = MutableLiveData<List<VideoTemplateBean>>()
    private val loading = MutableLiveData(false)

    /** The offered templates, most used first; empty after resetMV or a failed load. */
    val templateList: LiveData<List<VideoTemplateBean>> get() = templates

    val isLoading: LiveData<Boolean> get() = loading

    private val templatesFlow = MutableSharedFlow<List<VideoTemplateBean>>(replay = 1)

    /** Each list published by [runObserveTemplateList], the last one replayed to new collectors. */
    fun getTemplates(): Flow<List<VideoTemplateBean>> = templatesFlow

    /** The published templates that can be edited in the maker. */
    val editableTemplates: Flow<List<VideoTemplateBean>>
        get() = templatesFlow.map { list -> list.filter { it.editable } }

    private var requestedId = -1L
    private var requestJob: Job? = null

    /**
     * Loads the templates for this member's baby. A second call for the same baby does nothing
     * while a load runs or once templates are there.
     */
    fun requestMV(id: Long) {
        if (id == requestedId && (requestJob?.isActive == true || templates.value != null)) {
            return
        }
        requestedId = id
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            setLoading(true)
            val list = withContext(Dispatchers.IO) {
                runCatching { NormalServerFactory.getVideoTemplates().execute().body() }.getOrNull()
            }
            persistTemplates(list)
            setLoading(false)
        }
    }

    /** The member changed: the running load stops and the templates are dropped. */
    fun resetMV() {
        requestJob?.cancel()
        requestJob = null
        requestedId = -1L
        templates.value = null
        loading.value = false
    }

    /** Loads the templates the server offers, stores them and publishes them. */
    fun fetchVideoTemplates() {
        viewModelScope.launch {
            setLoading(true)
            val list = withContext(Dispatchers.IO) {
                runCatching { NormalServerFactory.getVideoTemplates().execute().body() }.getOrNull()
            }
            persistTemplates(list)
            setLoading(false)
        }
    }

    /** The directory the downloaded templates are unpacked in. */
    fun getFilesPagsDir(): String = context.filesDir.absolutePath + File.separator + "pags"

    /** The unpacked PAG file of the template at [url], or null when it is not downloaded. */
    fun getPagCacheFile(url: String): File? {
        val path = PreferenceStore.getInstance().getString("PAG_" + url, null) ?: return null
        return File(path).takeIf { it.exists() }
    }

    /** The audio extracted earlier from the PAG file at [pagPath], or "" when there is none. */
    fun getPagVoicePath(pagPath: String): String =
        PreferenceStore.getInstance().getString("PAG_VOICE_" + pagPath, "")

    fun setShowMakerGuide(show: Boolean) {
        PreferenceStore.getInstance().putBoolean("MV_SHOW_MAKER_GUIDE", show)
    }

    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    /** Publishes a loaded list to the observers, most used template first. */
    internal fun runObserveTemplateList(list: List<VideoTemplateBean>) {
        val sorted = list.sortedByDescending { it.count }
        templates.postValue(sorted)
        templatesFlow.tryEmit(sorted)
    }
}
