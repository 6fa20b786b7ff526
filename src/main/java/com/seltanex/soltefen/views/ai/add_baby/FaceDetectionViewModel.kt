package com.seltanex.soltefen.views.ai.add_baby

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import aiface.AiFaceHelper
import analytics.EventTracker
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.views.ai.data.AIResultData
import com.soltefen.ai.SolteFenAI
import com.soltefen.ai.database.entity.AIFaceEntity
import com.soltefen.th_base.thread.ThreadHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import listener.AIPhotoBatch
import prefs.PreferenceStore
import java.util.Timer
import java.util.TimerTask

/**
 * Runs the AI face scan of FaceDetectionComposeActivity: scans the gallery from the baby's
 * birthday with SolteFenAI, streams each baby face found (newResults, with a day header when a
 * new day starts), and once the scan completes or is stopped publishes all faces grouped by day
 * (allResults) and the FINISH state. Stop is allowed after a 10 second countdown.
 */
class FaceDetectionViewModel : ViewModel() {

    enum class ScanState {
        NOT_START,
        SCANNING,
        FINISH
    }

    internal val scanStateLiveData = MutableStateFlow(ScanState.NOT_START)
    internal val countLiveData = MutableStateFlow(0)
    internal val resultFlow = MutableStateFlow<List<AIResultData>>(emptyList())
    internal val scanningFlow = MutableStateFlow<List<AIResultData>>(emptyList())
    private val progressFlow = MutableStateFlow(0f)
    private val countdownFlow = MutableStateFlow(COUNTDOWN_SECONDS)

    /** Baby faces found by the current scan. */
    internal val scannedList = ArrayList<AIFaceEntity>()
    /** Every face found by the current scan, babies and adults. */
    internal val totalList = ArrayList<AIFaceEntity>()
    /** The faces shown as result once the scan finished. */
    internal val resultList = ArrayList<AIFaceEntity>()

    internal var babyId = -1L
    internal var scanPageSource = ""
    internal var scanStartTime = 0L
    internal var timer: Timer? = null
    /** yyyymmdd of the newest day header emitted to scanningFlow; 0 before the first. */
    internal var lastDayMillis = 0L
    internal var lastEmitTime = 0L

    private var selected: AIFaceEntity? = null
    private var cancelled = false
    private var finished = false

    fun scanState(): StateFlow<ScanState> = scanStateLiveData.asStateFlow()

    fun foundCount(): StateFlow<Int> = countLiveData.asStateFlow()

    fun allResults(): StateFlow<List<AIResultData>> = resultFlow.asStateFlow()

    fun newResults(): StateFlow<List<AIResultData>> = scanningFlow.asStateFlow()

    /** Share of the gallery scanned, 0..1. */
    fun scanProgress(): StateFlow<Float> = progressFlow.asStateFlow()

    /** Seconds left before the scan may be stopped; 0 once it may. */
    fun countdownSeconds(): StateFlow<Int> = countdownFlow.asStateFlow()

    private val scanObserver = object : AIPhotoBatch {
        override fun onStart() {
        }

        override fun onEntitiesChanged(entities: MutableSet<AIFaceEntity>) {
        }

        override fun onFinish(finish: Int, effective: Int, person_face: Int, entities: MutableSet<AIFaceEntity>) {
            onScanEnded(false)
        }

        override fun onProgress(entity: AIFaceEntity, isChild: Boolean, progress: Int, finish: Int, effective: Int, totalCount: Int) {
            if (cancelled || finished) return
            totalList.add(entity)
            if (totalCount > 0) {
                progressFlow.value = (progress.toFloat() / totalCount).coerceIn(0f, 1f)
            }
            if (isChild) {
                scannedList.add(entity)
                countLiveData.value = scannedList.size
                viewModelScope.launch { processEntity(entity) }
            }
        }

        override fun onStop(finish: Int, effective: Int, person_face: Int, entities: MutableSet<AIFaceEntity>) {
            onScanEnded(true)
        }

        override fun onError(code: Int, message: String) {
            onScanEnded(false)
        }
    }

    private fun onScanEnded(isUserStop: Boolean) {
        if (cancelled || finished) return
        finished = true
        progressFlow.value = if (isUserStop) progressFlow.value else 1f
        SolteFenAI.get().setListener(null)
        val faces = ArrayList(scannedList)
        viewModelScope.launch { processScanResult(faces, isUserStop) }
    }

    /**
     * Starts a scan for babyId from the baby's birthday (0 without one). from names the screen that
     * opened the scan and goes with the result tracking.
     */
    fun startScan(context: Context, babyId: Long, from: String) {
        if (scanStateLiveData.value == ScanState.SCANNING) return
        this.babyId = babyId
        scanPageSource = from
        cancelled = false
        finished = false
        selected = null
        scannedList.clear()
        totalList.clear()
        resultList.clear()
        lastDayMillis = 0L
        countLiveData.value = 0
        progressFlow.value = 0f
        resultFlow.value = emptyList()
        scanningFlow.value = emptyList()
        scanStateLiveData.value = ScanState.SCANNING
        scanStartTime = System.currentTimeMillis()
        startCountdown()

        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
            ?: FamilyMemberCache.getInstance().getCurrentMember()
        val minTime = (member?.getMBirthday() ?: 0L).coerceAtLeast(0L)
        val appContext = context.applicationContext
        // The earlier results are cleared off the main thread before the new scan starts.
        ThreadHelper.runOnBG {
            SolteFenAI.get().clearDatabase(appContext)
            ThreadHelper.runOnUI {
                if (!cancelled && !finished) {
                    SolteFenAI.get().setListener(scanObserver).scanFrom(appContext, minTime)
                }
            }
        }
    }

    private fun startCountdown() {
        timer?.cancel()
        countdownFlow.value = COUNTDOWN_SECONDS
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    val left = countdownFlow.value - 1
                    countdownFlow.value = left.coerceAtLeast(0)
                    if (left <= 0) cancel()
                }
            }, 1000L, 1000L)
        }
    }

    /** The user stops the scan; what was found so far becomes the result. */
    fun stopScan() {
        if (scanStateLiveData.value != ScanState.SCANNING) return
        EventTracker.trackEventWithSource(babyId, "ai_stop_scan", "count", (scannedList.size / 10 * 10 + 1).toString())
        EventTracker.trackEventWithSource(babyId, "ai_stop_total", "count", (totalList.size / 10 * 10 + 1).toString())
        SolteFenAI.get().stopScan()
    }

    /** Leaves the scan: a running scan is stopped and its results are dropped. */
    fun cancelScan() {
        cancelled = true
        timer?.cancel()
        timer = null
        if (scanStateLiveData.value == ScanState.SCANNING) {
            SolteFenAI.get().setListener(null)
            SolteFenAI.get().stopScan()
        }
    }

    /** Picks the face of item as the baby's avatar candidate; rows without a face are ignored. */
    fun selectResult(item: AIResultData) {
        item.data?.let { selected = it }
    }

    /**
     * The faces handed to the avatar page: the picked face first, then the other baby faces in
     * AiFaceHelper's order.
     */
    fun selectedResults(): List<AIFaceEntity> {
        @Suppress("UNCHECKED_CAST")
        val faces = AiFaceHelper.selectChildFaces(resultList.ifEmpty { scannedList }) as List<AIFaceEntity>
        val picked = selected ?: return faces
        return listOf(picked) + faces.filter { it.uriString != picked.uriString }
    }

    /** The user takes the results: AI stays enabled and the activity reports success. */
    fun confirmResults(activity: Activity) {
        AppState.enabledFlag = true
        PreferenceStore.getInstance().putBoolean("tag_switch", false)
        EventTracker.trackEventWithSource(babyId, "ai_confirm_result", "count", (resultList.size / 10 * 10 + 1).toString())
        activity.setResult(Activity.RESULT_OK)
    }

    override fun onCleared() {
        cancelScan()
    }

    companion object {
        private const val COUNTDOWN_SECONDS = 10
    }
}
