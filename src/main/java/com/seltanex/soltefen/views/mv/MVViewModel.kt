package com.seltanex.soltefen.views.mv

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Build
import android.view.Surface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import org.libpag.PAGFile
import prefs.PreferenceStore
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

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
        templatesFlow.resetReplayCache()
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

    /**
     * The font files (.ttf, .otf, .ttc) unpacked next to the PAG file of the template at [url];
     * empty when the template is not downloaded or ships no fonts.
     */
    fun loadFontFiles(url: String): List<String> {
        val dir = getPagCacheFile(url)?.parentFile ?: return emptyList()
        return dir.walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in setOf("ttf", "otf", "ttc") }
            .map { it.absolutePath }
            .toList()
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

    /** The encoder input surface of each PAG file being exported (see [encodePagFrames]). */
    internal val encoderSurfaces = ConcurrentHashMap<PAGFile, Surface>()

    /**
     * Exports the four filled copies of a template in [pagFiles] to one mp4, in the background of
     * [scope]: each copy encodes a quarter of the frames, the parts are joined with the template's
     * audio and [onComplete] gets the video's path. [onProgress] goes 0..90 while encoding, then
     * 92..99. Any failure ends in [onError] with the reason, also a template that can't be rendered
     * (the bundled libpag stand-in renders nothing, so there every export fails).
     */
    fun savePagToLocal(
        scope: CoroutineScope,
        pagFiles: List<PAGFile>,
        onProgress: (Int) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        scope.launch(Dispatchers.Default) {
            val path = try {
                require(pagFiles.size >= 4) { "4 PAG files are needed, got ${pagFiles.size}" }
                val totalFrames = pagFrameCount(pagFiles[0])
                check(totalFrames > 0) { "The video template can't be rendered" }
                // Frames done in the parts before plus this part's count, as 0..90.
                val quarter = { part: Int -> { n: Int -> onProgress((totalFrames * part / 4 + n) * 90 / totalFrames) } }
                val parts = listOf(
                    encodePart1(this@MVViewModel, this, pagFiles, totalFrames, quarter(0)),
                    encodePart2(this@MVViewModel, this, pagFiles, totalFrames, quarter(1)),
                    encodePart3(this@MVViewModel, this, pagFiles, totalFrames, quarter(2)),
                    savePagPart4(this, pagFiles, totalFrames, quarter(3)),
                )
                val out = File(context.cacheDir, "mv_export_${System.currentTimeMillis()}.mp4")
                mergeVideoParts(parts, getPagVoicePath(pagFiles[0].path()), out)
                runProgressTail(onProgress)
                out.absolutePath
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e.message ?: e.toString())
                return@launch
            }
            onComplete(path)
        }
    }

    /** Publishes a loaded list to the observers, most used template first. */
    internal fun runObserveTemplateList(list: List<VideoTemplateBean>) {
        val sorted = list.sortedByDescending { it.count }
        templates.postValue(sorted)
        templatesFlow.tryEmit(sorted)
    }

    companion object {
        /** Frame rate of exported videos (the libpag stand-in reports none for a file). */
        const val PAG_FRAME_RATE = 30

        /**
         * Takes one rendered frame [bitmap] of [pagFile] during an export: draws it into [clipRect]
         * of the encoder surface [viewModel] holds for that file, counts it in [frameCounter],
         * reports the frames done to [onProgress] about every 1% of [totalFrames] (the last count
         * reported kept in [lastProgress]) and sets [doneFlag] after the last frame.
         */
        fun replaceImageCallback(
            doneFlag: Ref.BooleanRef, frameCounter: Ref.IntRef, pagFile: PAGFile, lastProgress: Ref.IntRef,
            viewModel: MVViewModel, onProgress: (Int) -> Unit, clipRect: RectF, totalFrames: Int, bitmap: Bitmap,
        ): Any? {
            val surface = viewModel.encoderSurfaces[pagFile]
                ?: throw IllegalStateException("No export running for ${pagFile.path()}")
            val canvas = if (Build.VERSION.SDK_INT >= 23) surface.lockHardwareCanvas() else surface.lockCanvas(null)
            try {
                canvas.drawColor(Color.BLACK)
                canvas.drawBitmap(bitmap, null, clipRect, null)
            } finally {
                surface.unlockCanvasAndPost(canvas)
            }
            val frames = ++frameCounter.element
            if (frames >= totalFrames || frames - lastProgress.element >= maxOf(1, totalFrames / 100)) {
                lastProgress.element = frames
                onProgress(frames)
            }
            if (frames >= totalFrames) doneFlag.element = true
            return Unit
        }
    }
}
