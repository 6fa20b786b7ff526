package com.seltanex.soltefen.views.calendar.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lego.LegoManager
import app.schedule.BabyDayData
import app.schedule.CalendarDayData
import app.schedule.DayMediaData
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.soltefen.lego.entity.MediaEntity
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 日历页状态与本地素材聚合的 ViewModel。
 * 负责加载本地素材、按月补全日历数据。
 */
class CalendarViewModel : ViewModel() {

    fun updateFamilyCount(count: Int) {
        _familyCount.value = count
    }

    fun finishMembersFamily(onFinish: (() -> Unit)?) {
        onFinish?.invoke()
    }

    fun loadEvents(members: List<IMember>) {
        viewModelScope.launch(Dispatchers.IO) {
            val tempMap = LinkedHashMap<LocalDate, LinkedHashMap<Long, BabyDayData>>()

            members.forEach { member ->
                val finalId = member.babyId

                // A null cache counts as no events, and diary guide entries are left out.
                val events = NEventsFactory.getInstance().loadCachedEvents(finalId).orEmpty()
                    .filter { !(it.isDiary && it.isDiaryGuide) }

                events.forEach { event ->
                    val date = ReminderTimeFormatter.toLocalDate(event.taken_at_gmt)

                    val dayMap = tempMap.getOrPut(date) { LinkedHashMap() }
                    val original = dayMap[finalId]

                    // Counts build up per date and baby. For example, a diary plus an event with 3
                    // pictures and 1 video gives diaryCount 1, photoCount 3 and videoCount 1.
                    // eventId keeps the last non-diary event and diaryId the last diary, in cache
                    // order.
                    val newData = BabyDayData(
                        babyId = finalId,
                        diaryCount = (original?.diaryCount ?: 0) + (if (event.isDiary) 1 else 0),
                        photoCount = (original?.photoCount ?: 0) + (if (!event.isDiary && event.pictures_count > 0) event.pictures_count else 0),
                        videoCount = (original?.videoCount ?: 0) + (if (!event.isDiary && event.videos_count > 0) event.videos_count else 0),
                        eventId = if (event.isDiary) original?.eventId else event.id,
                        diaryId = if (event.isDiary) event.id else original?.diaryId
                    )
                    dayMap[finalId] = newData
                }
            }

            val realMap = LinkedHashMap<LocalDate, CalendarDayData>(tempMap.size)
            tempMap.forEach { (date, babyMap) ->
                realMap[date] = CalendarDayData(date, babyMap)
            }

            // This replaces the whole schedule map rather than merging it.
            withContext(Dispatchers.Main) {
                _scheduleSourceFlow.value = realMap
            }
        }
    }
    
    /**
     * The schedule source, media map and family count are left unchanged.
     */
    private fun resetScheduleMaps() {
        _momentSourceFlow.value = emptyMap()
        _scheduleAfterTodaySourceFlow.value = emptyMap()
        _scheduleAfterTodayCountFlow.value = 0
        _unViewedCountFlow.value = 0
    }
    
    fun loadLocalDataForMonth(yearMonth: YearMonth) {
        viewModelScope.launch(Dispatchers.IO) {
            // 覆盖前一个月月初到后一个月月末
            val start = yearMonth.minusMonths(1).atDay(1)
            val end = yearMonth.plusMonths(1).atEndOfMonth()

            val dateMap = LinkedHashMap<LocalDate, DayMediaData>()
            // This snapshot is taken once; days loaded concurrently after it are queried again.
            val existing = _eventSourceFlow.value
            var hasNewData = false

            var current = start
            while (!current.isAfter(end)) {
                // 已加载过的日期跳过
                if (existing.containsKey(current)) {
                    current = current.plusDays(1)
                    continue
                }

                val dataList = LegoManager.getInstance().queryItemsByDate(MimeType.ofAll(), current.formatDateKey())
                val paths = mutableListOf<String>()
                var videoNum = 0
                var photoNum = 0

                dataList.forEach { entity: MediaEntity ->
                    if (TextUtils.isEmpty(MomentManager.isNeedCompress(entity.localPath, entity.lowVersionLocalPath))) {
                        paths.add(entity.localPath)
                        if (entity.isVideo) {
                            videoNum++
                        } else {
                            photoNum++
                        }
                    }
                }

                // Days with no counted media are not stored, so they never enter the skip check
                // and are queried again on later calls.
                if (videoNum > 0 || photoNum > 0) {
                    dateMap[current] = DayMediaData(videoNum = videoNum, picNum = photoNum, paths = paths)
                }
                current = current.plusDays(1)
                // This is set for every day not already in the snapshot, even one with no media,
                // so the map is republished whenever any day in the range was queried.
                hasNewData = true
            }

            if (hasNewData) {
                withContext(Dispatchers.Main) {
                    // Re-read the current map on Main so dates added by another month's load since
                    // the snapshot are kept; dates in dateMap overwrite entries for the same day.
                    val updatedMap = _eventSourceFlow.value.toMutableMap()
                    updatedMap.putAll(dateMap)
                    _eventSourceFlow.value = updatedMap
                }
            }
        }
    }
    
    private val _familyCount = MutableStateFlow(0)
    val familyCount: StateFlow<Int> = _familyCount
    
    private val _scheduleSourceFlow = MutableStateFlow<Map<LocalDate, CalendarDayData>>(emptyMap())
    val scheduleSourceFlow: StateFlow<Map<LocalDate, CalendarDayData>> = _scheduleSourceFlow
    
    private val _momentSourceFlow = MutableStateFlow<Map<LocalDate, List<RemindStrategyFactory.Strategy.MomentAlbumGroup>>>(emptyMap())
    val momentSourceFlow: StateFlow<Map<LocalDate, List<RemindStrategyFactory.Strategy.MomentAlbumGroup>>> = _momentSourceFlow
    
    private val _scheduleAfterTodaySourceFlow = MutableStateFlow<Map<LocalDate, List<ScheduleOnCalendar.ScheduleBean>>>(emptyMap())
    val scheduleAfterTodaySourceFlow: StateFlow<Map<LocalDate, List<ScheduleOnCalendar.ScheduleBean>>> = _scheduleAfterTodaySourceFlow
    
    private val _scheduleAfterTodayCountFlow = MutableStateFlow<Int>(0)
    val scheduleAfterTodayCountFlow: StateFlow<Int> = _scheduleAfterTodayCountFlow
    
    /**
     * With no replay, a signal sent while nothing is collecting is lost.
     */
    private val _uiFlashSignal = MutableSharedFlow<Unit>(replay = 0)
    val uiFlashSignal: SharedFlow<Unit> = _uiFlashSignal
    
    private val _eventSourceFlow = MutableStateFlow<Map<LocalDate, DayMediaData>>(emptyMap())
    val eventSourceFlow: StateFlow<Map<LocalDate, DayMediaData>> = _eventSourceFlow

    private val _unViewedCountFlow = MutableStateFlow<Int>(0)
    val unViewedCountFlow: StateFlow<Int> = _unViewedCountFlow

    private val _scheduleListsFlow = MutableStateFlow<MutableList<ScheduleOnCalendar.ScheduleGroup>?>(null)
    val scheduleListsFlow: StateFlow<MutableList<ScheduleOnCalendar.ScheduleGroup>?> = _scheduleListsFlow
}
