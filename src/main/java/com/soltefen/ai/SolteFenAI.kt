/*
 * Wraps the AICore face engine in one shared instance and relays its scan events to a single
 * AIPhotoBatch listener and a list of EntityListener observers. init stores three model base names
 * and prepares a .bin and .param file for each on the IO dispatcher. loadModel later joins those
 * names to the model folder, and scan calls it before asking AICore to start. Every relayed event
 * is delivered on the main dispatcher. The detection calls first pass through configure, which
 * calls AICore.stopScan, and the remaining methods query or clear the face table through the DAO.
 */
package com.soltefen.ai

import android.content.Context
import android.graphics.Bitmap
import com.soltefen.ai.core.AICore
import com.soltefen.ai.data.ImageInfo
import com.soltefen.ai.database.entity.AIFaceEntity
import com.soltefen.ai.database.getAiDatabase
import files.LibraryFiles
import files.ModelFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.AIPhotoBatch
import app.callback2.EntityListener

class SolteFenAI {
    private val observers: MutableList<EntityListener> = mutableListOf()
    /**
     * Single listener slot; setListener replaces it and null clears it, while observers can be
     * many.
     */
    private var listener: AIPhotoBatch? = null
    /**
     * Set only after all six model files were prepared, so a failed preparation lets a later init
     * call retry.
     */
    private var initialized = false
    private var autoRelease = false
    /**
     * These three base names stay null until init runs; loadModel does nothing while any of them
     * is null.
     */
    private var recognizeName: String? = null
    private var classesName: String? = null
    private var faceName: String? = null

    fun scanFrom(context: Context, startTaken: Long) = scan(context, startTaken)

    fun scan(context: Context, startTaken: Long = 0L, endTaken: Long = 0L, childOnly: Boolean = false): SolteFenAI {
        // Runs on every scan but loads only once, and a load failure is reported through onError
        // while the scan call still proceeds.
        loadModel(context)
        // Every scan event goes to the listener first, then to all observers.
        AICore.scan(context,
                    startTaken,
                    endTaken,
                    childOnly,
                    {
                        notifyStart()
                        notifyObserverStart()
                    },
                    { entity, child, progress, babyFaceCount, adultFaceCount, fileCount ->
                        notifyProgress(entity, child, progress, babyFaceCount, adultFaceCount, fileCount)
                        notifyObserverProgress(entity, child, progress, babyFaceCount, adultFaceCount, fileCount)
                    },
                    { babyFaceCount, adultCount, totalCount, entities ->
                        notifyUserStop(babyFaceCount, adultCount, totalCount, entities)
                        notifyObserverStop(babyFaceCount, adultCount, totalCount, entities)
                        // Runs after both listener and observers have the stop results; the error
                        // path never releases the models.
                        releaseIfAuto()
                    },
                    { babyFaceCount, adultCount, totalCount, entities ->
                        notifyCompleted(babyFaceCount, adultCount, totalCount, entities)
                        notifyObserverCompleted(babyFaceCount, adultCount, totalCount, entities)
                        releaseIfAuto()
                    },
                    {
                        // Insert events carry the set of entities just written, separate from the
                        // per-file progress events.
                        notifyInsertToDB(it)
                        notifyObserverInsertToDB(it)
                    }
        )
        return this
    }

    fun scanUris(uris: List<*>): SolteFenAI {
        // Null elements are dropped and the others are stringified, so [uri, null] yields a
        // one-element list.
        AICore.setScannedUris(uris.mapNotNull { it?.toString() })
        return this
    }

    fun configureDefault() = configure()

    fun setEnabled(enabled: Boolean): SolteFenAI {
        // Writes the same flag that a failed model load clears and that isEnabled and isCoreBusy
        // read.
        AICore.enabled = enabled
        return this
    }

    fun configure(enabled: Boolean = true, callback: ((Boolean) -> Unit)? = null): SolteFenAI {
        // The callback, if any, hears true once the scan has stopped.
        AICore.stopScan(enabled, callback?.let { cb -> suspend { cb(true) } })
        return this
    }

    /**
     * Each detection call first runs configure() with its defaults, which passes enabled = true
     * and no callback to AICore.stopScan, and then returns AICore's detection result.
     */
    fun detectImage(bitmap: Bitmap) = configure().let {
        AICore.detectAllFace(bitmap)
    }

    fun detectFaces(bitmap: Bitmap) = configure().let {
        AICore.detectAllFaceInfos(bitmap)
    }

    fun analyzeImage(bitmap: Bitmap) = configure().let {
        AICore.detectFaceType(bitmap)
    }

    fun loadModel(context: Context): SolteFenAI {
        // Local copies of the mutable fields let the null checks below smart-cast them to String.
        val faceName = faceName
        val classesName = classesName
        val recognizeName = recognizeName
        if (!isModelLoaded() && faceName != null && classesName != null && recognizeName != null) {
            // With a model dir of /data/m and faceName face, the first path is /data/m/face, which
            // has no .bin or .param suffix.
            val modelFolder = ModelFiles.getModelDir(context) + File.separator
            AICore.loadModel("$modelFolder$faceName",
                             "$modelFolder$classesName",
                             "$modelFolder$recognizeName") {
                // On failure the engine is disabled, and code 400 is posted to the listener and
                // then to the observers from a main-dispatcher coroutine.
                if (!it) {
                    AICore.enabled = false
                    GlobalScope.launch(Dispatchers.Main) {
                        notifyError(400, "Init error.")
                        notifyObserverError(400, "Init error.")
                    }
                }
            }
        }
        return this
    }

    fun isModelLoaded() = AICore.modelLoaded

    private suspend fun notifyListener(action: (AIPhotoBatch) -> Unit) {
        // The caller suspends until the main-thread delivery returns, so events keep their order.
        withContext(Dispatchers.Main) {
            // When no listener is set, the event is dropped without error.
            listener?.let {
                action.invoke(it)
            }
        }
    }

    private suspend fun notifyObservers(callback: (EntityListener) -> Unit) {
        withContext(Dispatchers.Main) {
            observers.forEach {
                callback.invoke(it)
            }
        }
    }

    /**
     * Returns AICore.enabled, the same value as isEnabled().
     */
    fun isCoreBusy() = AICore.enabled

    /**
     * Returns AICore.scanning, the same value as isScanning().
     */
    fun isCoreReady() = AICore.scanning

    /**
     * With autoRelease on, the native models are freed when a scan completes or is stopped; the
     * next scan loads them again.
     */
    fun setAutoRelease(autoRelease: Boolean): SolteFenAI {
        this.autoRelease = autoRelease
        return this
    }

    /**
     * Called from both the stop and completion paths of scan.
     */
    private fun releaseIfAuto() {
        if (autoRelease) {
            AICore.releaseModel()
        }
    }

    /**
     * Returns this so it can be chained after init or before scan.
     */
    fun setListener(listener: AIPhotoBatch?): SolteFenAI {
        this.listener = listener
        return this
    }

    fun removeObserver(observer: EntityListener) {
        // Removing an observer that was never added leaves the list unchanged.
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }

    /**
     * Child-only counterpart of entitiesFromDBDesc, copied into a Set.
     */
    fun getChildFacesByStartTaken(context: Context, startTaken: Long) =
        getAiDatabase(context).faceDao().findAllByStartTakenAndChildOnlyDesc(startTaken).toSet()

    /** All faces taken at or after [startTaken], newest first (children and adults). */
    fun entitiesFromDBDesc(context: Context, startTaken: Long) =
        getAiDatabase(context).faceDao().findAllByStartTakenDesc(startTaken).toSet()

    /**
     * Deletes the stored face rows through the DAO and does not touch the loaded models or the
     * listeners.
     */
    fun clearDatabase(context: Context): SolteFenAI {
        getAiDatabase(context).faceDao().clear()
        return this
    }

    fun clearObservers() {
        observers.clear()
    }

    /**
     * Removes only the rows whose stored URI string matches the given one.
     */
    fun deleteByUri(context: Context, uri: String) {
        getAiDatabase(context).faceDao().deleteByUriString(uri)
    }

    /**
     * Returns the DAO's count for startTaken as it stands.
     */
    fun countByTaken2(context: Context, startTaken: Long) =
        getAiDatabase(context).faceDao().countByTaken(startTaken)

    /**
     * Same query scope as entitiesFromDBDesc, but returned in ascending order.
     */
    fun getFacesByStartTaken(context: Context, startTaken: Long) =
        getAiDatabase(context).faceDao().findAllByStartTakenAsc(startTaken).toSet()

    private suspend fun notifyCompleted(babyFaceCount: Int,
                                        adultCount: Int,
                                        totalCount: Int,
                                        entities: Set<AIFaceEntity>) {
        notifyListener { aiListener -> aiListener.onCompleted(babyFaceCount, adultCount, totalCount, entities) }
    }

    private suspend fun notifyError(code: Int, message: String) {
        notifyListener { aiListener -> aiListener.onError(code, message) }
    }

    private suspend fun notifyInsertToDB(entities: Set<AIFaceEntity>) {
        notifyListener { aiListener -> aiListener.onInsertToDB(entities) }
    }

    private suspend fun notifyObserverCompleted(babyFaceCount: Int,
                                                adultCount: Int,
                                                totalCount: Int,
                                                entities: Set<AIFaceEntity>) {
        notifyObservers { it.onCompleted(babyFaceCount, adultCount, totalCount, entities) }
    }

    private suspend fun notifyObserverError(code: Int, message: String) {
        notifyObservers { it.onError(code, message) }
    }

    private suspend fun notifyObserverInsertToDB(entities: Set<AIFaceEntity>) {
        notifyObservers { it.onInsertToDB(entities) }
    }

    private suspend fun notifyObserverProgress(entity: AIFaceEntity,
                                               child: Boolean,
                                               progress: Int,
                                               babyFaceCount: Int,
                                               adultFaceCount: Int,
                                               fileCount: Int) {
        notifyObservers { it.onProgress(entity, child, progress, babyFaceCount, adultFaceCount, fileCount) }
    }

    private suspend fun notifyObserverStart() {
        notifyObservers { it.onStart() }
    }

    private suspend fun notifyObserverStop(babyFaceCount: Int,
                                           adultFaceCount: Int,
                                           totalFaceCount: Int,
                                           entities: Set<AIFaceEntity>) {
        notifyObservers { it.onStop(babyFaceCount, adultFaceCount, totalFaceCount, entities) }
    }

    private suspend fun notifyProgress(currentEntity: AIFaceEntity,
                                       isChild: Boolean,
                                       progress: Int,
                                       babyFaceCount: Int,
                                       adultCount: Int,
                                       fileCount: Int) {
        notifyListener { aiListener ->
            aiListener.onProgress(currentEntity, isChild, progress, babyFaceCount, adultCount, fileCount)
        }
    }

    private suspend fun notifyStart() {
        notifyListener { aiListener -> aiListener.onStart() }
    }

    private suspend fun notifyUserStop(babyFaceCount: Int,
                                       adultCount: Int,
                                       totalCount: Int,
                                       entities: Set<AIFaceEntity>) {
        // The listener gets a new mutable copy of the entities, while the observers receive the
        // original set.
        notifyListener { aiListener -> aiListener.onStop(babyFaceCount, adultCount, totalCount, entities.toMutableSet()) }
    }

    fun getLatestTaken(context: Context) =
        getAiDatabase(context).faceDao().findSingleByScanTimeDesc().getOrNull(0)?.taken ?: 0L

    suspend fun init(context: Context,
                     faceName: String,
                     classesName: String,
                     recognizeName: String): SolteFenAI {
        // A repeated call returns at once, even if the model names passed in differ from the
        // stored ones.
        if (initialized) {
            return this
        }
        // LibraryFiles is initialised before the names are stored and the files are prepared.
        LibraryFiles.init(context)
        this.faceName = faceName
        this.classesName = classesName
        this.recognizeName = recognizeName
        // Each model name needs both its .bin and its .param file, six prepared files in all,
        // before initialized is set.
        withContext(Dispatchers.IO) {
            ModelFiles.prepareModelFile(context, "$faceName.bin")
            ModelFiles.prepareModelFile(context, "$faceName.param")
            ModelFiles.prepareModelFile(context, "$classesName.bin")
            ModelFiles.prepareModelFile(context, "$classesName.param")
            ModelFiles.prepareModelFile(context, "$recognizeName.bin")
            ModelFiles.prepareModelFile(context, "$recognizeName.param")
        }
        initialized = true
        return this
    }

    fun addObserver(observer: EntityListener) {
        // Duplicates are ignored, so an observer added twice is still notified only once per
        // event.
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }

    /** Property form of [isCoreBusy], for Kotlin callers. */
    val isCoreBusy: Boolean
        /**
         * The JVM name differs from isCoreBusy, because the default getter name would clash with
         * the isCoreBusy() function.
         */
        @JvmName("coreBusy") get() = AICore.enabled

    /** Property form of [isModelLoaded], for Kotlin callers. */
    val isModelLoaded: Boolean
        /**
         * The JVM name modelLoaded avoids a clash with the isModelLoaded() function.
         */
        @JvmName("modelLoaded") get() = AICore.modelLoaded

    /** Whether the AI core may run (cleared when the model fails to load). */
    fun isEnabled() = AICore.enabled

    /** Whether a scan is running now. */
    fun isScanning() = AICore.scanning

    /** Stops a running scan; same as [configure] without a callback. */
    fun stopScan(): SolteFenAI = configure()

    /** Same as [clearDatabase]. */
    fun clear(context: Context): SolteFenAI = clearDatabase(context)

    /** Same as [getLatestTaken]. */
    fun latestTaken(context: Context) = getLatestTaken(context)

    companion object {

        // The instance is created on the first call to any of the three accessors below.
        private val sInstance: SolteFenAI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SolteFenAI() }

        /**
         * One instance per process, created on first access under a lock. Java sees it as
         * `instance()`.
         */
        @JvmStatic
        val instance: SolteFenAI
            // The JVM name instance avoids a clash between the static getter and the getInstance()
            // function.
            @JvmName("instance") get() = sInstance

        /** The same single instance. */
        @JvmStatic
        fun getInstance(): SolteFenAI = sInstance

        /** The same single instance. */
        @JvmStatic
        fun get(): SolteFenAI = sInstance
    }

}
