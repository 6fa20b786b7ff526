package com.seltanex.soltefen.views.ai.upload_queue

import androidx.lifecycle.ViewModel
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.views.ai.data.AIResultData
import com.soltefen.ai.database.entity.AIFaceEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Turns the scanned faces into the rows of the result grid, grouped the same way as
 * FaceDetectionViewModel.processScanResult: newest day first, a date header per day, the
 * newest face first within a day, and one empty closing row when any rows exist.
 */
class AiResultViewModel : ViewModel() {
    private val itemsFlow = MutableStateFlow<List<AIResultData>>(listOf())
    val items: StateFlow<List<AIResultData>> = itemsFlow.asStateFlow()

    fun processData(data: List<AIFaceEntity>) {
        val sorted = data.groupBy { DateUtils2.toYyyymmdd(it.taken) }.toSortedMap { o1, o2 -> o2.compareTo(o1) }
        val formatData = arrayListOf<AIResultData>()
        sorted.forEach { (_, list) ->
            if (list.isNotEmpty()) {
                formatData.add(AIResultData(date = DateUtils2.formatDate(list[0].taken)))
                list.sortedWith { o1, o2 -> compareValues(o2.taken, o1.taken) }
                    .forEach { formatData.add(AIResultData(entity = it)) }
            }
        }
        if (formatData.isNotEmpty()) formatData.add(AIResultData())
        itemsFlow.value = formatData
    }
}
