/*
 * Builds the final result list when a scan ends and sends it to resultFlow. Entities are grouped
 * by day, newest day first, and each group starts with a date header followed by its entities,
 * newest first. The function then marks the scan finished in shared state, cancels the timer and,
 * unless the user stopped the scan, logs the tracking events.
 */
package com.seltanex.soltefen.views.ai.add_baby

import analytics.EventTracker
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.views.ai.data.AIResultData
import com.soltefen.ai.database.entity.AIFaceEntity

suspend fun FaceDetectionViewModel.processScanResult(data: List<AIFaceEntity>, isUserStop: Boolean){
    // The reversed comparator sorts the day keys in descending order.
    val sorted = data.groupBy { DateUtils2.toYyyymmdd(it.taken) }.toSortedMap { o1, o2 -> o2.compareTo(o1) }
    val formatData = arrayListOf<AIResultData>()
    sorted.forEach { (_, list) ->
        if (list.isNotEmpty()) {
            val date = DateUtils2.formatDate(list[0].taken)
            formatData.add(AIResultData(date = date))
            val sortList = list.sortedWith { o1: AIFaceEntity, o2: AIFaceEntity ->
                compareValues(o2.taken, o1.taken)
            }
            sortList.forEach {
                formatData.add(AIResultData(entity = it))
            }
        }
    }
    // The empty trailing item is added only after real rows, so an empty input emits an empty
    // list.
    if (formatData.isNotEmpty()) formatData.add(AIResultData())
    resultFlow.emit(formatData)

    AppState.aiScanFinished = true
    resultList.addAll(scannedList) //用于result中的count数。
    countLiveData.value = resultList.size
    scanStateLiveData.value =  FaceDetectionViewModel.ScanState.FINISH
    EventTracker.trackFailureReasons("ai_scan_result_page",countLiveData.value.toString(), scanPageSource)
    timer?.cancel()
    timer = null
    if (!isUserStop) {
        // Counts are bucketed by integer division, so 27 becomes 21 and 0 becomes 1.
        EventTracker.trackEventWithSource(
            babyId,
            "ai_finish_scan",
            "count",
            (scannedList.size/10 * 10 + 1).toString()
        )
        EventTracker.trackEventWithSource(
            babyId,
            "ai_finish_total",
            "count",
            (totalList.size/10 * 10 + 1).toString()
        )
        if (scannedList.isEmpty()) {
            EventTracker.trackFailureEvent("AI_EMPTY_SHOW",null)
        }
        // The elapsed time is reported in whole seconds, with the fraction truncated.
        EventTracker.trackEventWithSource(
            babyId,
            "ai_finish_time",
            "time",
            "${(System.currentTimeMillis() - scanStartTime)/1000}"
        )
    }

}
