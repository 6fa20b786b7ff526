/*
 * Sends one scanned face entity to scanningFlow, putting a date header before it when its day is
 * later than the last day emitted, and then records the emit time.
 */
package com.seltanex.soltefen.views.ai.add_baby

import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.views.ai.data.AIResultData
import com.soltefen.ai.database.entity.AIFaceEntity

suspend fun FaceDetectionViewModel.processEntity(entity: AIFaceEntity) {
    // A new day starts: emit a date header before the entity
    if (lastDayMillis==0L || lastDayMillis < DateUtils2.toYyyymmdd(entity.taken)){
        // lastDayMillis holds a yyyymmdd value, not milliseconds, so an entity from the same or an
        // earlier day gets no header.
        lastDayMillis = DateUtils2.toYyyymmdd(entity.taken)
        val date = DateUtils2.formatDate(entity.taken)
        scanningFlow.emit(
            listOf(
                AIResultData(date = date),
                AIResultData(entity = entity)
            )
        )

    }else {
        scanningFlow.emit(
            listOf(
                AIResultData(entity = entity)
            )
        )
    }
    lastEmitTime = System.currentTimeMillis()
}
