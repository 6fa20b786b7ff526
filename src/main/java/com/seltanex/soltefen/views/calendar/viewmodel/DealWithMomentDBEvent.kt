/*
 * Refreshes the cached calendar maps for the day of a moment after a local DB event. The server
 * map gets that baby's diary, photo and video counts adjusted, and the local map gets the day's
 * media summary rebuilt from LegoManager. Both maps are mutable copies of the current helper
 * values, so nothing visible changes until applyUpdatedMaps publishes them together on the main
 * dispatcher.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import android.text.TextUtils
import app.lego.LegoManager
import app.schedule.BabyDayData
import app.schedule.CalendarDayData
import app.schedule.DayMediaData
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.event.MomentDBEvent
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarViewModel.dealWithMomentDBEvent(dbMoment: NMoment, event: MomentDBEvent) {
    // 处理本地 DB 相关逻辑
    val key = ReminderTimeFormatter.toLocalDate2(dbMoment.taken_at_gmt)
    val updatedServerMap = serverFlowHelper.value.toMutableMap()
    val dayData = updatedServerMap[key]
    val babyDataMap = dayData?.babyDataMap.orEmpty().toMutableMap()
    val babyDayData = babyDataMap[dbMoment.baby_id]

    // 计算新的计数
    val delta = when (event.type) {
        // Event type 0 counts as an addition and 1 as a removal. Other types change no count, but
        // the entries below are still rebuilt and republished.
        0 -> 1
        1 -> -1
        else -> 0
    }

    // Only the counter for the moment's kind moves. A picture moment with type 0 on a day with
    // photoCount 3 gives 4, and the diary and video counts keep their cached values.
    val newDiaryCount = (babyDayData?.diaryCount ?: 0) +
            if (dbMoment.isDiary()) delta else 0
    val newPhotoCount = (babyDayData?.photoCount ?: 0) +
            if (dbMoment.isPicture()) delta else 0
    val newVideoCount = (babyDayData?.videoCount ?: 0) +
            if (dbMoment.isVideo()) delta else 0

    // 更新 babyDataMap
    val finalDiaryCount = newDiaryCount.coerceAtLeast(0)
    // Clamping keeps counts non-negative. A removal with no cached entry gives -1, which becomes
    // 0.
    val finalPhotoCount = newPhotoCount.coerceAtLeast(0)
    val finalVideoCount = newVideoCount.coerceAtLeast(0)

    // A baby with no remaining items is dropped, and the day itself is removed below once no baby
    // is left.
    if (finalDiaryCount == 0 &&
        finalPhotoCount == 0 &&
        finalVideoCount == 0
    ) {
        babyDataMap.remove(dbMoment.baby_id)
    } else {
        // A diary moment's event_id goes into the last argument and keeps the cached fifth one.
        // Any other moment's event_id goes into the fifth and keeps the cached last one. Either
        // way, a null event_id falls back to the cached value.
        babyDataMap[dbMoment.baby_id] = BabyDayData(
            dbMoment.baby_id,
            finalDiaryCount,
            finalPhotoCount,
            finalVideoCount,
            if (dbMoment.isDiary()) babyDayData?.eventId else (dbMoment.event_id
                ?: babyDayData?.eventId),
            if (dbMoment.isDiary()) dbMoment.event_id
                ?: babyDayData?.diaryId else babyDayData?.diaryId
        )
    }

    // 更新 CalendarDayData
    if (babyDataMap.isEmpty()) {
        updatedServerMap.remove(key)
    } else {
        // An existing day keeps its other fields through copy, while a new day starts from
        // CalendarDayData(key).
        updatedServerMap[key] =
            (dayData ?: CalendarDayData(key)).copy(babyDataMap = babyDataMap)
    }

    // 处理本地数据相关逻辑
    val local =
        LegoManager.getInstance().queryItemsByDate(MimeType.ofAll(), formatDateKey(key))
    val pathList = mutableListOf<String>()
    var videoCount = 0
    var imageCount = 0
    local.forEach {
        val url = MomentManager.buildMomentUrlNoId(
            it.localPath,
            it.lowVersionLocalPath
        )
        // Only items whose buildMomentUrlNoId result is empty or null are listed and counted, as
        // video or otherwise as image.
        if (TextUtils.isEmpty(url)) {
            pathList.add(it.localPath)
            if (it.isVideo()) {
                videoCount++
            } else {
                imageCount++
            }
        }
    }

    val updatedLocalMap = localFlowHelper.value.toMutableMap()
    // A day with no such items is removed instead of being kept with zero counts.
    if (videoCount <= 0 && imageCount <= 0) {
        updatedLocalMap.remove(key)
    } else {
        updatedLocalMap[key] = DayMediaData(videoCount, imageCount, pathList)
    }

    // 切回主线程更新 Flow
    withContext(Dispatchers.Main) {
        // Both maps are assigned together on the main dispatcher, after all the work above has run
        // on the caller's context.
        applyUpdatedMaps(this@dealWithMomentDBEvent, updatedServerMap, updatedLocalMap)
    }
}
