/*
 * Builds the state behind a calendar screen: which family members are shown, per-day counts of
 * their stored events, local media per date, and schedules expanded into dated occurrences. Member
 * loading feeds member selection, and selection drives loadCalendarData. That call refreshes the
 * copywriting line and the schedule map, the family count and the per-day event counts. Schedule
 * rows are read per member, filtered by privacy, expanded by repeat rule, sorted per day and
 * deduplicated for unread counting. The resulting upcoming map either triggers a
 * calendar-permission prompt or a push of reminders into the system calendar, chosen by
 * needsSysCalendarSync. Most loading runs in coroutines, and the flows are written on the main
 * dispatcher.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.babies.FamilyMemberCache
import app.babies.UserSession
import app.calendar.SysCalendarHelper
import app.lego.LegoManager
import app.schedule.BabyDayData
import app.schedule.CalendarDayData
import app.schedule.DayMediaData
import app.schedule.ScheduleItemData
import app.support.EventLogger
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.DateTimeUtils
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.models.CalendarSchedule
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.event.CalendarScheduleUnViewedChangeEvent
import com.seltanex.soltefen.models.event.MomentDBEvent
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.repository.server.factory.FamiliesCountServerFactory
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter
import com.seltanex.soltefen.views.familytree.model.UserRelation
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.soltefen.lego.entity.MediaEntity
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eventbus.EventBus

/**
 * 日历页状态与本地素材聚合的 ViewModel。
 * 负责加载本地素材、按月补全日历数据。
 *
 * 日历页面 ViewModel：成员、日程数据及系统日历同步的状态。
 */
class CalendarViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Writes _familyCount, which is a separate flow from familyCountState, the one set by
     * getFamiliesCount.
     */
    fun updateFamilyCount(count: Int) {
        _familyCount.value = count
    }

    fun finishMembersFamily(onFinish: (() -> Unit)?) {
        onFinish?.invoke()
    }

    /**
     * The default argument reads selectedMembersState at call time, so a call with no arguments
     * counts events for the current selection.
     */
    fun loadEvents(members: List<IMember> = selectedMembersState.value) {
        viewModelScope.launch(Dispatchers.IO) {
            // The outer key is the date and the inner key is babyId; LinkedHashMap keeps dates in
            // the order they were first met.
            val tempMap = LinkedHashMap<LocalDate, LinkedHashMap<Long, BabyDayData>>()

            members.forEach { member ->
                val finalId = member.babyId

                // Diary-guide entries are removed before counting. Those are events flagged both
                // isDiary and isDiaryGuide.
                val events = NEventsFactory.getInstance().getAllEventsInDB(finalId).orEmpty()
                    .filter { !(it.isDiary && it.isDiaryGuide) }

                events.forEach { event ->
                    val date = ReminderTimeFormatter.toLocalDate2(event.taken_at_gmt)

                    // Each event folds into the running BabyDayData for its date and baby. A photo
                    // event with 3 pictures followed by a diary gives photoCount 3, diaryCount 1,
                    // eventId of the photo event and diaryId of the diary.
                    val dayMap = tempMap.getOrPut(date) { LinkedHashMap() }
                    val original = dayMap[finalId]

                    // Diaries only raise diaryCount. Picture and video counts come only from
                    // non-diary events. eventId and diaryId end up holding the last event of each
                    // kind in the order the DB returned them.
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

            // Wraps each date's baby map in a CalendarDayData, presized to the number of dates.
            val realMap = LinkedHashMap<LocalDate, CalendarDayData>(tempMap.size)
            tempMap.forEach { (date, babyMap) ->
                realMap[date] = CalendarDayData(date, babyMap)
            }

            // The whole map is replaced on Main, so dates from a previous load that now have no
            // events disappear.
            withContext(Dispatchers.Main) {
                _scheduleSourceFlow.value = realMap
            }
        }
    }
    
    private fun resetScheduleMaps() {
        _momentSourceFlow.value = emptyMap()
        _scheduleAfterTodaySourceFlow.value = emptyMap()
        _scheduleAfterTodayCountFlow.value = 0
        _unViewedCountFlow.value = 0
    }
    
    /**
     * Fills _eventSourceFlow with local media per date for the month before, the given month and
     * the month after, skipping dates already present.
     */
    fun loadLocalDataForMonth(yearMonth: YearMonth) {
        viewModelScope.launch(Dispatchers.IO) {
            // 覆盖前一个月月初到后一个月月末
            val start = yearMonth.minusMonths(1).atDay(1)
            // The end is the last day of the following month, so a call scans roughly three months
            // of days.
            val end = yearMonth.plusMonths(1).atEndOfMonth()

            val dateMap = LinkedHashMap<LocalDate, DayMediaData>()
            // This snapshot is used only to skip dates. The merge below re-reads the live value,
            // so writes made in the meantime are kept.
            val existing = _eventSourceFlow.value
            var hasNewData = false

            var current = start
            while (!current.isAfter(end)) {
                // 已加载过的日期跳过
                if (existing.containsKey(current)) {
                    current = current.plusDays(1)
                    continue
                }

                // The query uses the yyyy-MM-dd style key from formatDateKey and asks for every
                // mime type.
                val dataList = LegoManager.getInstance().queryItemsByDate(MimeType.ofAll(), formatDateKey(current))
                val paths = mutableListOf<String>()
                var videoNum = 0
                var photoNum = 0

                // Only entities for which buildMomentUrlNoId gives an empty result are counted and
                // have their localPath collected. The rest are ignored.
                dataList.forEach { entity: MediaEntity ->
                    if (TextUtils.isEmpty(MomentManager.buildMomentUrlNoId(entity.localPath, entity.lowVersionLocalPath))) {
                        paths.add(entity.localPath)
                        if (entity.isVideo) {
                            videoNum++
                        } else {
                            photoNum++
                        }
                    }
                }

                // Days with no qualifying media are not stored. They are therefore not in existing
                // on a later call and get queried again.
                if (videoNum > 0 || photoNum > 0) {
                    dateMap[current] = DayMediaData(videoNum = videoNum, picNum = photoNum, paths = paths)
                }
                current = current.plusDays(1)
                hasNewData = true
            }

            // hasNewData is set for every unskipped day, so the merge runs whenever at least one
            // date was queried.
            if (hasNewData) {
                withContext(Dispatchers.Main) {
                    val updatedMap = _eventSourceFlow.value.toMutableMap()
                    updatedMap.putAll(dateMap)
                    _eventSourceFlow.value = updatedMap
                }
            }
        }
    }
    
    /**
     * Written only by updateFamilyCount.
     */
    private val _familyCount = MutableStateFlow(0)
    val familyCount: StateFlow<Int> = _familyCount
    
    /**
     * Filled by loadEvents with per-baby counts per date. It is exposed as serverFlowHelper.
     */
    private val _scheduleSourceFlow = MutableStateFlow<Map<LocalDate, CalendarDayData>>(emptyMap())
    
    /**
     * Cleared only by resetScheduleMaps. dayDataMap reads the separate momentSourceFlow instead.
     */
    private val _momentSourceFlow = MutableStateFlow<Map<LocalDate, List<ScheduleItemData>>>(emptyMap())
    
    private val _scheduleAfterTodaySourceFlow = MutableStateFlow<Map<LocalDate, List<ScheduleItemData>>>(emptyMap())
    val scheduleAfterTodaySourceFlow: StateFlow<Map<LocalDate, List<ScheduleItemData>>> = _scheduleAfterTodaySourceFlow
    
    private val _scheduleAfterTodayCountFlow = MutableStateFlow<Int>(0)
    
    /**
     * replay = 0, so a collector that subscribes later gets none of the earlier signals.
     */
    private val _uiFlashSignal = MutableSharedFlow<Unit>(replay = 0)
    val uiFlashSignal: SharedFlow<Unit> = _uiFlashSignal
    
    /**
     * Local media per date from loadLocalDataForMonth, merged so it only grows. It is exposed as
     * localFlowHelper.
     */
    private val _eventSourceFlow = MutableStateFlow<Map<LocalDate, DayMediaData>>(emptyMap())

    /** Per-date server counts ([_scheduleSourceFlow]) and local media ([_eventSourceFlow]), for the moment-event helpers. */
    internal val serverFlowHelper: MutableStateFlow<Map<LocalDate, CalendarDayData>> get() = _scheduleSourceFlow
    /**
     * Both helpers return the mutable flows themselves, so callers in the module can replace their
     * values directly.
     */
    internal val localFlowHelper: MutableStateFlow<Map<LocalDate, DayMediaData>> get() = _eventSourceFlow

    private val _unViewedCountFlow = MutableStateFlow<Int>(0)

    /**
     * Reset to today by every loadCalendarData call.
     */
    private val selectedDateFlow = MutableStateFlow(LocalDate.now())
    val selectedDateState: StateFlow<LocalDate> = selectedDateFlow.asStateFlow()

    /**
     * All timeline members from the cache, set only in loadMembers.
     */
    private val membersFlow = MutableStateFlow<List<IMember>>(emptyList())
    val membersState: StateFlow<List<IMember>> = membersFlow.asStateFlow()

    /**
     * The chosen subset of membersFlow, matched by mId. Empty means loadCalendarData does nothing.
     */
    private val selectedMembersFlow = MutableStateFlow<List<IMember>>(emptyList())
    val selectedMembersState: StateFlow<List<IMember>> = selectedMembersFlow.asStateFlow()

    private val scheduleSourceFlow = MutableStateFlow<Map<LocalDate, List<ScheduleItemData>>>(emptyMap())
    private val eventSourceFlow = MutableStateFlow<Map<LocalDate, List<ScheduleItemData>>>(emptyMap())
    private val momentSourceFlow = MutableStateFlow<Map<LocalDate, List<ScheduleItemData>>>(emptyMap())

    /**
     * False hides all calendar items, because dayDataMap then emits an empty map.
     * setSelectedMembers sets it.
     */
    private val readyFlow = MutableStateFlow(true)
    val readyState: StateFlow<Boolean> = readyFlow.asStateFlow()

    /**
     * Merges three per-date item maps into one, in the fixed order schedule, event, moment.
     * Started eagerly, so it holds the current result even without collectors.
     */
    val dayDataMap: StateFlow<Map<LocalDate, List<ScheduleItemData>>> =
        combine(
            scheduleSourceFlow,
            eventSourceFlow,
            momentSourceFlow,
            readyFlow
        ) { schedule, event, moment, ready ->
            if (!ready) {
                // Not ready gives an empty map, even when the sources hold data.
                emptyMap<LocalDate, List<ScheduleItemData>>()
            } else {
                val result = LinkedHashMap<LocalDate, List<ScheduleItemData>>()
                // When a date appears in several sources, its lists are concatenated rather than
                // replaced. Example: 1 schedule item and 2 moment items on one date give a 3-item
                // list.
                for (source in listOf(schedule, event, moment)) {
                    source.forEach { (date, items) ->
                        result[date] = result[date].orEmpty() + items
                    }
                }
                result
            }
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Total number of upcoming occurrences, counting every day a repeating schedule falls on.
     */
    private val scheduleAfterTodayCountFlow = MutableStateFlow(0)
    val scheduleAfterTodayCountState: StateFlow<Int> = scheduleAfterTodayCountFlow.asStateFlow()

    /**
     * Upcoming occurrences only: today through three months ahead, not ended, deduplicated for
     * read state.
     */
    private val afterTodayMapFlow = MutableStateFlow<Map<LocalDate, List<ScheduleItemData>>>(emptyMap())
    val afterTodayMapState: StateFlow<Map<LocalDate, List<ScheduleItemData>>> = afterTodayMapFlow.asStateFlow()

    /**
     * Count of distinct upcoming schedules that are not viewed. The same number is posted on the
     * EventBus.
     */
    private val unViewedCountFlow = MutableStateFlow(0)
    val unViewedCountState: StateFlow<Int> = unViewedCountFlow.asStateFlow()

    private val familyCountFlow = MutableStateFlow(0)
    val familyCountState: StateFlow<Int> = familyCountFlow.asStateFlow()

    /**
     * Relations per babyId, excluding the baby's own entry. getMembersFamily and
     * checkIsShowCalendarPermissionDialog fill it. Every ScheduleItemData built in
     * filterVisibleSchedules receives it.
     */
    val relationsByBabyId: MutableMap<Long, List<UserRelation>> = LinkedHashMap()

    /**
     * Starts from the bundled string and may be replaced by server copywriting in
     * loadEventLineText.
     */
    private val eventLineTextFlow = MutableStateFlow(ResourceUtils.getString(R.string.schedule_event_line))
    val eventLineTextState: StateFlow<String> = eventLineTextFlow.asStateFlow()

    /**
     * Chooses what reloadScheduleMapForMembers does after a reload: true pushes reminders to the
     * system calendar, false checks for the permission prompt.
     */
    private var needsSysCalendarSync = false
    /**
     * Keeps syncSchedules from starting a second sync while one is running.
     */
    private var syncInProgress = false
    /**
     * Allows at most one cache refresh request for an empty member list over the life of this
     * ViewModel.
     */
    private var membersPromptShown = false
    /**
     * Set while a requested refresh is outstanding. Any loadMembers call before the callback
     * returns immediately.
     */
    private var pendingMembersLoad = false

    /**
     * Requires a non-empty selection. The three loads then run in order inside one coroutine.
     */
    fun loadCalendarData() {
        selectedDateFlow.value = LocalDate.now()
        if (selectedMembersState.value.isEmpty()) return

        launchInViewModelScope {
            // Suspends until the schedule map is rebuilt. getFamiliesCount and loadEvents each
            // start their own coroutine and return at once.
            loadEventLineText()
            getFamiliesCount()
            loadEvents()
        }
    }

    /**
     * Asks the server for a count across the selected babies' ids, sent as strings, and publishes
     * it on Main.
     */
    private fun getFamiliesCount() {
        launchInViewModelScope {
            val ids = selectedMembersState.value.map { it.babyId.toString() }
            val count = FamiliesCountServerFactory.getFamiliesCount(ids)
            withContext(Dispatchers.Main) { familyCountFlow.value = count }
        }
    }

    /**
     * Sets the event-line text from the copywriting key, or from the resource string when the key
     * is absent or null. It then rebuilds the schedule map for the current selection.
     */
    private suspend fun loadEventLineText() {
        eventLineTextFlow.value = ServerApi.getCopywritings()["calendar_event.event_line"] as String?
            ?: ResourceUtils.getString(R.string.schedule_event_line)
        val selectedMembers = selectedMembersState.value
        if (selectedMembers.isNotEmpty()) reloadScheduleMapForMembers(selectedMembers)
    }

    /**
     * Selects members by baby id. Ids the cache cannot resolve are dropped, and an empty input
     * list leaves everything unchanged.
     */
    fun loadSchedulesData(babyIds: List<Long>) {
        if (babyIds.isEmpty()) return
        selectedMembersFlow.value = babyIds.mapNotNull { FamilyMemberCache.getInstance().getMemberByBabyId(it) }
        launchInViewModelScope { loadEventLineText() }
    }

    /**
     * Rebuilds relationsByBabyId for every member in membersState, then calls onFinish on Main.
     */
    fun getMembersFamily(onFinish: () -> Unit) {
        launchInViewModelScope {
            relationsByBabyId.clear()
            try {
                // Relations are fetched one member at a time with a blocking execute call inside
                // the coroutine.
                for (babyId in membersState.value.map { it.babyId }) {
                    // A baby the cache cannot resolve gets no map entry at all, not even an empty
                    // list.
                    val mId = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)?.mId ?: continue
                    // A failed request counts as no relations, so that baby is stored with an
                    // empty list.
                    val relations = try {
                        FamilyServerFactory.fetchRelationsCall(mId).execute().body()
                    } catch (e: Exception) { null }
                    relationsByBabyId[babyId] = relations?.list
                        ?.filter { rel -> rel.babyId != babyId }
                        ?: emptyList()
                }
            } finally {
                // In finally, so onFinish runs even when the loop throws.
                withContext(Dispatchers.Main) { onFinish() }
            }
        }
    }

    /**
     * Read in reloadScheduleMapForMembers to choose between the permission check and the system
     * calendar push.
     */
    fun setNeedsSysCalendarSync(value: Boolean) { needsSysCalendarSync = value }
    fun getNeedsSysCalendarSync(): Boolean = needsSysCalendarSync

    /**
     * Ignores events with no moment and any type other than 0, 1 or 2. The rest go to the
     * two-argument dealWithMomentDBEvent in a coroutine.
     */
    fun dealWithMomentDBEvent(event: MomentDBEvent) {
        val moment = event.moment ?: return
        if (event.type != 0 && event.type != 1 && event.type != 2) return
        launchInViewModelScope { dealWithMomentDBEvent(moment, event) }
    }

    /**
     * Rebuilds the schedule state for the given members. Steps: active rows, privacy filter,
     * per-date expansion, upcoming window, dedup, counts.
     */
    private suspend fun reloadScheduleMapForMembers(members: List<IMember>) {
        // No members clears the moment map, the upcoming map and both counts, then returns.
        if (members.isEmpty()) {
            withContext(Dispatchers.Main) {
                momentSourceFlow.value = emptyMap()
                afterTodayMapFlow.value = emptyMap()
                scheduleAfterTodayCountFlow.value = 0
                unViewedCountFlow.value = 0
            }
            return
        }

        try {
            val calendarScheduleFactory = CalendarScheduleFactory.getInstance()
            val schedules = getActiveSchedulesByMembers(calendarScheduleFactory, members)
            val visible = filterVisibleSchedules(schedules)
            // Each schedule is copied once per date it falls on, with any occurrence override for
            // that date applied.
            val scheduleMap = groupSchedulesByDate(visible)
            val today = LocalDateTime.now().toLocalDate()
            // The window includes today and the day exactly three months ahead. Items already
            // ended are removed, and dates left empty are dropped.
            val horizon = today.plusMonths(3)
            val afterToday = scheduleMap
                .filterKeys { !it.isBefore(today) && !it.isAfter(horizon) }
                .mapValues { (_, items) -> items.filter { !it.isEnded } }
                .filter { it.value.isNotEmpty() }
                .let { deduplicateSchedules(it) }

            val allFlat = afterToday.values.asSequence().flatMap { it.asSequence() }
            // Counts occurrences, so a schedule upcoming on 3 days adds 3 here.
            val scheduleAfterTodayNum = allFlat.count()
            // distinctBy keeps the first item per id. After deduplicateSchedules, that first item
            // is the one still marked unread, so each unread schedule counts once. A schedule
            // shown on 3 days gives a total of 3 and an unread count of 1.
            val unique = allFlat.distinctBy { it.id }.toList()
            val scheduleUnViewedNum = unique.count { !it.viewed }

            // All five flows and the EventBus post are updated together on Main.
            withContext(Dispatchers.Main) {
                afterTodayMapFlow.value = afterToday
                scheduleAfterTodayCountFlow.value = scheduleAfterTodayNum
                unViewedCountFlow.value = scheduleUnViewedNum
                momentSourceFlow.value = scheduleMap
                EventBus.getDefault().post(CalendarScheduleUnViewedChangeEvent(scheduleUnViewedNum))
                // The follow-up work depends on the current flag. Both branches launch their own
                // coroutines.
                if (!needsSysCalendarSync) {
                    checkIsShowCalendarPermissionDialog()
                } else {
                    addScheduleToSysCalendar()
                }
            }
        } catch (_: Exception) {
            // On any failure the upcoming map and counts are cleared. momentSourceFlow keeps its
            // previous value.
            withContext(Dispatchers.Main) {
                afterTodayMapFlow.value = emptyMap()
                scheduleAfterTodayCountFlow.value = 0
                unViewedCountFlow.value = 0
            }
        }
    }

    // 同一日程在多天出现时，只有第一次保留未读状态
    private fun deduplicateSchedules(
        schedulesByDate: Map<LocalDate, List<ScheduleItemData>>
    ): Map<LocalDate, List<ScheduleItemData>> {
        // Marks repeats of an unread schedule as read. Only its first appearance in map iteration
        // order stays unread. Items with id 0 or below are never changed.
        if (schedulesByDate.isEmpty()) return schedulesByDate
        val seen = HashSet<Long>()
        val result = LinkedHashMap<LocalDate, List<ScheduleItemData>>()
        for ((date, items) in schedulesByDate) {
            val deduped = items.map { item ->
                val id = item.id
                // seen.add returns false for an id already met, so that copy is switched to viewed
                // = true. Read items and first appearances pass through unchanged.
                if (!item.viewed && id > 0 && !seen.add(id)) copySchedule(item, viewed = true)
                else item
            }
            result[date] = deduped
        }
        return result
    }

    /**
     * Builds the date key used for the local media query: year, then month and day each passed
     * through padTwoDigits, separated by hyphens.
     */
    internal fun formatDateKey(localDate: LocalDate): String {
        return "${localDate.year}-${ReminderTimeFormatter.padTwoDigits(localDate.monthValue)}-${ReminderTimeFormatter.padTwoDigits(localDate.dayOfMonth)}"
    }

    /**
     * Returns a new item with isEnded and viewed replaced when given, and with the occurrence
     * override for date applied when a date is passed.
     */
    private fun copySchedule(
        sourceSchedule: ScheduleItemData,
        terminal: Boolean = sourceSchedule.isEnded,
        viewed: Boolean = sourceSchedule.viewed,
        date: LocalDate? = null
    ): ScheduleItemData {
        // copy only carries primary-constructor properties, so every other field is assigned again
        // by hand. A new field added to ScheduleItemData must be added here as well, or copies
        // will lose it.
        val next = sourceSchedule.copy(isEnded = terminal).apply {
            id = sourceSchedule.id
            uniq_id = sourceSchedule.uniq_id
            baby_id = sourceSchedule.baby_id
            user_id = sourceSchedule.user_id
            all_day = sourceSchedule.all_day
            start_time = sourceSchedule.start_time
            end_time = sourceSchedule.end_time
            title = sourceSchedule.title
            remarks = sourceSchedule.remarks
            comments_count = sourceSchedule.comments_count
            comments_json = sourceSchedule.comments_json
            comments = sourceSchedule.comments
            repeat_type = sourceSchedule.repeat_type
            created_at = sourceSchedule.created_at
            updated_at = sourceSchedule.updated_at
            privacy = sourceSchedule.privacy
            active = sourceSchedule.active
            repeat_end_date = sourceSchedule.repeat_end_date
            repeat_days_of_week = sourceSchedule.repeat_days_of_week
            repeat_days_of_week_json = sourceSchedule.repeat_days_of_week_json
            repeat_interval = sourceSchedule.repeat_interval
            reminders_count = sourceSchedule.reminders_count
            reminders = sourceSchedule.reminders
            occurrence_overrides_json = sourceSchedule.occurrence_overrides_json
            occurrence_overrides = sourceSchedule.occurrence_overrides
            this.viewed = viewed
            reminderMap = sourceSchedule.reminderMap
            reminderStr = sourceSchedule.reminderStr
            // LocalDate.toString gives ISO yyyy-MM-dd, which is the key passed to
            // applyOccurrenceOverride.
            date?.let { applyOccurrenceOverride(it.toString()) }
        }
        return next
    }

    /**
     * Expands each schedule into one copy per occurrence date, then sorts each day's list against
     * the same now.
     */
    private fun groupSchedulesByDate(schedules: List<ScheduleItemData>): Map<LocalDate, List<ScheduleItemData>> {
        val grouped = mutableMapOf<LocalDate, MutableList<ScheduleItemData>>()
        for (schedule in schedules) {
            for (date in getScheduleDates(schedule)) {
                // A schedule whose start cannot be parsed has no dates, so it never appears in the
                // map.
                grouped.getOrPut(date) { mutableListOf() }.add(copySchedule(schedule, date = date))
            }
        }
        val now = LocalDateTime.now()
        return grouped.mapValues { (date, items) ->
            sortSchedulesOfDay(items, { date }, now)
        }
    }

    /**
     * Marks each item ended or not for its occurrence date. The order is unfinished first, then by
     * start_time, then created_at.
     */
    private fun sortSchedulesOfDay(
        schedules: List<ScheduleItemData>,
        occurrenceDate: (ScheduleItemData) -> LocalDate?,
        now: LocalDateTime,
    ): List<ScheduleItemData> {
        val today = now.toLocalDate()
        val nowTime = now.toLocalTime()
        return schedules.map { schedule ->
            val date = occurrenceDate(schedule)
            // A null date leaves the item marked not ended.
            copySchedule(schedule, date != null && isFinished(date, schedule, today, nowTime))
        }.sortedWith(
            compareBy<ScheduleItemData> { it.isEnded }
                .thenBy { it.start_time }
                .thenBy { it.created_at }
        )
    }

    /**
     * Lists the occurrence dates from start_time through repeat_end_date for the repeat types
     * once, weekly, monthly and yearly. Any other type yields only the start date.
     */
    private fun getScheduleDates(schedule: ScheduleItemData): List<LocalDate> {
        val start = ReminderTimeFormatter.parseDate(schedule.start_time) ?: return emptyList()
        val repeatType = schedule.repeat_type?.lowercase(Locale.ROOT)
        // A blank, missing or "once" repeat type gives only the start date.
        if (repeatType.isNullOrBlank() || repeatType == "once") return listOf(start)

        // A missing end date makes the end equal to the start, so a repeating schedule yields at
        // most its start day.
        val repeatEnd = ReminderTimeFormatter.parseDate(schedule.repeat_end_date) ?: start
        if (repeatEnd.isBefore(start)) return listOf(start)

        return when (repeatType) {
            "weekly" -> getWeeklyDates(schedule, start, repeatEnd)
            "monthly" -> getMonthlyDates(start, repeatEnd)
            "yearly" -> getYearlyDates(start, repeatEnd)
            else -> listOf(start)
        }
    }

    /**
     * Walks day by day from start to repeatEnd. It keeps days whose weekday is listed and whose
     * week offset from start is a multiple of the interval.
     */
    private fun getWeeklyDates(
        schedule: ScheduleItemData,
        start: LocalDate,
        repeatEnd: LocalDate,
    ): List<LocalDate> {
        // 星期以 0（周日）到 6（周六）表示
        val daysOfWeek = schedule.repeatDaysOfWeek
            .filter { it in 0..6 }
            .ifEmpty { setOf(start.dayOfWeek.value % 7) }
            .toSet()
        // A missing interval, or one below 1, is treated as 1, which means every week.
        val interval = (schedule.repeat_interval ?: 1).coerceAtLeast(1)
        val dates = mutableListOf<LocalDate>()
        var current = start
        while (!current.isAfter(repeatEnd)) {
            // java.time numbers Monday as 1 and Sunday as 7. The modulo turns Sunday into 0 to
            // match the 0 to 6 encoding.
            val weekdayIndex = current.dayOfWeek.value % 7
            // Weeks are counted in whole 7-day spans from the start date, not from Sunday. With a
            // Wednesday start, interval 2 and Monday listed, Monday at day 5 (offset 0) is kept,
            // day 12 (offset 1) is skipped and day 19 (offset 2) is kept.
            val weekOffset = ChronoUnit.WEEKS.between(start, current)
            if (weekOffset % interval == 0L && weekdayIndex in daysOfWeek) {
                dates.add(current)
            }
            current = current.plusDays(1)
        }
        return dates
    }

    /**
     * Repeats on the start's day of month each month up to repeatEnd.
     */
    private fun getMonthlyDates(start: LocalDate, repeatEnd: LocalDate): List<LocalDate> {
        val dayOfMonth = start.dayOfMonth
        val dates = mutableListOf<LocalDate>()
        var month = YearMonth.from(start)
        val endMonth = YearMonth.from(repeatEnd)
        while (!month.isAfter(endMonth)) {
            // Months too short for that day are skipped, with no move to the month's last day. A
            // start on the 31st gives no date in 30-day months.
            if (dayOfMonth <= month.lengthOfMonth()) {
                val date = month.atDay(dayOfMonth)
                if (!date.isBefore(start) && !date.isAfter(repeatEnd)) {
                    dates.add(date)
                }
            }
            month = month.plusMonths(1)
        }
        return dates
    }

    /**
     * Repeats on the start's month and day each year up to repeatEnd.
     */
    private fun getYearlyDates(start: LocalDate, repeatEnd: LocalDate): List<LocalDate> {
        val month = start.monthValue
        val dayOfMonth = start.dayOfMonth
        val dates = mutableListOf<LocalDate>()
        for (year in start.year..repeatEnd.year) {
            val yearMonth = YearMonth.of(year, month)
            // A 29 February start only produces dates in leap years.
            if (dayOfMonth <= yearMonth.lengthOfMonth()) {
                val date = yearMonth.atDay(dayOfMonth)
                if (!date.isBefore(start) && !date.isAfter(repeatEnd)) {
                    dates.add(date)
                }
            }
        }
        return dates
    }

    /**
     * Groups rows by uniq_id, or by id when uniq_id is null. Each group is kept or dropped by the
     * privacy of its first row.
     */
    private fun filterVisibleSchedules(schedules: List<CalendarSchedule>): List<ScheduleItemData> {
        return schedules.groupBy { it.uniq_id ?: it.id.toString() }
            .values
            .filter { items ->
                val first = items.firstOrNull() ?: return@filter false
                when (first.privacy) {
                    "private" -> {
                        FamilyMemberCache.getInstance().getMemberByBabyId(first.baby_id)?.isOurFamily() == true
                    }
                    "parents" -> {
                        FamilyMemberCache.getInstance().getMemberByBabyId(first.baby_id)?.isParent == true
                    }
                    "custom" -> {
                        // A null or empty visibleForIds means the item is visible to everyone.
                        // Otherwise the current user's id must be in it.
                        first.visibleForIds.let { ids ->
                            ids == null
                                || ids.isEmpty()
                                || ids.contains(UserSession.getUserId())
                        }
                    }
                    "myself" -> {
                        // "myself" items are visible only to their creator. Privacy values not
                        // listed here are visible to all.
                        UserSession.getUserId() == first.user_id
                    }
                    else -> true
                }
            }
            .map { ScheduleItemData(it, relationsByBabyId) }
    }

    /**
     * Loads timeline members, keeps the selection where possible, then reloads relations and
     * calendar data.
     */
    fun loadMembers() {
        val members = FamilyMemberCache.getInstance().getTimelineMembers()
        // The first time the list is empty, a cache refresh is requested and this method runs
        // again from its callback, success or default. A later empty result goes on with the empty
        // list.
        if (members.isEmpty() && !membersPromptShown) {
            if (pendingMembersLoad) return
            pendingMembersLoad = true
            membersPromptShown = true
            FamilyMemberCache.getInstance().requestRefresh("CalendarMembersEmpty", object :
                EventLogger<UserRelationsServerModel> {
                override fun logEvent(result: UserRelationsServerModel?, vararg args: Any?) {
                    pendingMembersLoad = false
                    loadMembers()
                }

                override fun logDefault(vararg args: Any?) {
                    pendingMembersLoad = false
                    loadMembers()
                }
            })
            return
        }
        // Blocks direct calls while the refresh callback is still pending.
        if (pendingMembersLoad) return
        membersFlow.value = members
        // First load selects everyone. Later loads keep only previously selected members that
        // still exist, matched by mId, and the result may be empty.
        if (selectedMembersFlow.value.isEmpty()) {
            selectedMembersFlow.value = membersFlow.value
        } else {
            val selectedIds = selectedMembersFlow.value.map { it.mId }.toSet()
            selectedMembersFlow.value = membersFlow.value.filter { it.mId in selectedIds }
        }
        // Relations load before calendar data, so ScheduleItemData built during the reload gets
        // the filled relationsByBabyId.
        getMembersFamily { loadCalendarData() }
    }

    /**
     * An empty selection is ignored. Entries not present in membersFlow are dropped by the mId
     * match.
     */
    fun setSelectedMembers(selectedMembers: List<IMember>) {
        if (selectedMembers.isEmpty()) return
        val selectedIds = selectedMembers.map { it.mId }.toSet()
        selectedMembersFlow.value = membersFlow.value.filter { it.mId in selectedIds }
        // When no selected member can upload, readyFlow turns false and dayDataMap emits an empty
        // map.
        readyFlow.value = selectedMembersFlow.value.any { it.canUpload() }
        loadCalendarData()
    }

    /**
     * Syncs schedules from the server, purges stored events of other timeline babies, then
     * recounts events. Calls made during a running sync return at once.
     */
    fun syncSchedules() {
        if (syncInProgress) return
        syncInProgress = true
        launchInViewModelScope {
            try {
                CalendarScheduleFactory.getInstance().syncFromServer()
                deleteMemberEvents()
            } finally {
                // In finally, so event counts reload and the flag clears even when the sync or
                // purge throws.
                loadEvents()
                syncInProgress = false
            }
        }
    }

    /**
     * Removes stored events for every timeline baby with a positive id except the current member's
     * baby.
     */
    private fun deleteMemberEvents() {
        val currentBabyId = FamilyMemberCache.getInstance().getCurrentMember()?.babyId
        val babyIds = FamilyMemberCache.getInstance().getTimelineMembers()
            .map { it.babyId }
            .distinct()
            .filter { it > 0 && (currentBabyId == null || it != currentBabyId) }
        for (babyId in babyIds) {
            // Repeats while deleteEventsByBabyId returns true. An exception for one baby is
            // printed and the loop moves on to the next baby.
            try {
                // 每次删除一部分，直到没有剩余
                while (NEventsFactory.getInstance().deleteEventsByBabyId(babyId)) { }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pushes upcoming visible schedules with a system-calendar reminder for this user into the
     * system calendar. It then deletes system events for inactive schedules and for those flagged
     * delete_from_syscalendar.
     */
    fun addScheduleToSysCalendar() {
        launchInViewModelScope {
            val userId = UserSession.getUserId()
            // A user id of 0 or below means nothing is synced.
            if (userId <= 0) return@launchInViewModelScope

            // Uses all loaded members, not only the selected ones. When none are loaded it falls
            // back to the cache's timeline members.
            val selectedMembers = membersState.value
                .ifEmpty { FamilyMemberCache.getInstance().getTimelineMembers() }
            if (selectedMembers.isEmpty()) return@launchInViewModelScope
            val factory = CalendarScheduleFactory.getInstance()
            val selectedSchedules = getActiveSchedulesByMembers(factory, selectedMembers)
            val visibleSchedules = filterVisibleSchedules(selectedSchedules)
            val now = LocalDateTime.now()
            val today = now.toLocalDate()

            // Only upcoming schedules with a reminder that belongs to this user and has
            // sys_calendar_notify set are processed.
            visibleSchedules.asSequence()
                .filter { isScheduleUpcoming(it, now, today) && it.getReminders().any { reminder -> reminder.user_id == userId && reminder.sys_calendar_notify } }
                .forEach { schedule ->
                    val entity = if (!schedule.uniq_id.isNullOrBlank()) {
                        // The stored row supplies the local event id and timestamp when the item
                        // itself has none. Rows are looked up by latest uniq_id first, then by id.
                        factory.getLatestSchedule(schedule.uniq_id) ?: factory.getScheduleById(schedule.id)
                    } else {
                        factory.getScheduleById(schedule.id)
                    }
                    // The chain takes the first positive value, or 0 when neither source has one.
                    val localEventId = schedule.local_event_id.takeIf { it > 0 } ?: entity?.local_event_id?.takeIf { it > 0 } ?: 0L
                    val localUpdatedAt = schedule.local_updated_at.takeIf { it > 0 } ?: entity?.local_updated_at?.takeIf { it > 0 } ?: 0L
                    schedule.local_event_id = localEventId
                    schedule.local_updated_at = localUpdatedAt
                    // With an existing local event, it syncs only when the local edit is not newer
                    // than the server's updated_at. A local event with a newer local edit is left
                    // unchanged.
                    if (localEventId > 0 && !isLocalUpdatedAfter(localUpdatedAt, schedule.updated_at)) {
                        SysCalendarHelper.syncOneCalendar(schedule)
                    } else if (schedule.local_event_id <= 0) {
                        // No local event yet means a new system calendar entry is created.
                        SysCalendarHelper.addSchedule(schedule)
                    }
                }
            // Inactive schedules with any positive local event id, on the series or on an
            // override, have those events deleted once each.
            getSchedulesIncludingInactive(factory, selectedMembers).asSequence()
                .flatMap { entity ->
                    sequence {
                        yield(entity.local_event_id)
                        entity.occurrenceOverrides.values.forEach { yield(it.local_event_id) }
                    }
                }
                .filter { it > 0 }
                .distinct()
                .forEach(SysCalendarHelper::deleteEventAsync)
            // Event ids flagged delete_from_syscalendar, on the series or on individual overrides,
            // are deleted once each.
            getSchedulesNotDeletedFromSysCalendar(factory, selectedMembers).asSequence()
                .flatMap { entity ->
                    sequence {
                        if (entity.delete_from_syscalendar) yield(entity.local_event_id)
                        entity.occurrenceOverrides.values
                            .filter { it.delete_from_syscalendar }
                            .forEach { yield(it.local_event_id) }
                    }
                }
                .filter { it > 0 }
                .distinct()
                .forEach(SysCalendarHelper::deleteEventAsync)
        }
    }

    /**
     * Past dates are finished and future dates are not. For today, end_time's time of day is
     * compared with now, and an unparseable end_time counts as not finished.
     */
    private fun isFinished(date: LocalDate, schedule: ScheduleItemData, today: LocalDate, now: LocalTime): Boolean {
        if (date.isBefore(today)) return true
        if (date.isAfter(today)) return false
        val endTime = ReminderTimeFormatter.parseDateTime(schedule.end_time)?.toLocalTime() ?: return false
        return endTime.isBefore(now)
    }

    /**
     * A one-off schedule is upcoming while its end is after now, falling back to its start when
     * end_time does not parse. A repeating one is upcoming with no end date, or an end date today
     * or later.
     */
    private fun isScheduleUpcoming(schedule: CalendarSchedule, now: LocalDateTime, today: LocalDate): Boolean {
        val repeatType = schedule.repeat_type?.lowercase(Locale.ROOT)
        return if (repeatType.isNullOrBlank() || repeatType == "once") {
            val end = ReminderTimeFormatter.parseDateTime(schedule.end_time)
                ?: ReminderTimeFormatter.parseDateTime(schedule.start_time)
            end?.isAfter(now) == true
        } else {
            val repeatEnd = ReminderTimeFormatter.parseDate(schedule.repeat_end_date)
            repeatEnd == null || !repeatEnd.isBefore(today)
        }
    }

    /**
     * True only when a positive local timestamp in epoch milliseconds is later than the parsed
     * remote updated_at. An unparseable remote value gives false.
     */
    private fun isLocalUpdatedAfter(localUpdatedAt: Long, remoteUpdatedAt: String?): Boolean {
        if (localUpdatedAt <= 0) return false
        val remoteInstant = DateTimeUtils.parseInstant(remoteUpdatedAt)
        return remoteInstant != null && localUpdatedAt > remoteInstant.toEpochMilli()
    }

    /**
     * Reads every member's rows through the DAO and keeps only active ones.
     */
    private fun getActiveSchedulesByMembers(
        factory: CalendarScheduleFactory,
        members: List<IMember>
    ): List<CalendarSchedule> {
        return buildList<CalendarSchedule> {
            members.forEach { addAll(factory.dao.getAllByBabyId(null, it.babyId)) }
        }.filter { it.active }
    }

    /**
     * Returns inactive rows that still have a positive local event id on the series or on an
     * override. These are the candidates for system event removal.
     */
    private fun getSchedulesIncludingInactive(
        factory: CalendarScheduleFactory,
        members: List<IMember>
    ): List<CalendarSchedule> {
        return buildList<CalendarSchedule> {
            members.forEach { addAll(factory.dao.getAllByBabyIdIncludeInactive(null, it.babyId)) }
        }.filter { entity ->
            !entity.active && (
                entity.local_event_id > 0 ||
                    entity.occurrenceOverrides.values.any { it.local_event_id > 0 }
                )
        }
    }

    /**
     * Returns rows, active or not, where the series or any override is flagged
     * delete_from_syscalendar.
     */
    private fun getSchedulesNotDeletedFromSysCalendar(
        factory: CalendarScheduleFactory,
        members: List<IMember>
    ): List<CalendarSchedule> {
        return buildList<CalendarSchedule> {
            members.forEach { addAll(factory.dao.getAllByBabyIdIncludeInactive(null, it.babyId)) }
        }.filter { entity ->
            entity.delete_from_syscalendar ||
                entity.occurrenceOverrides.values.any { it.delete_from_syscalendar }
        }
    }

    /**
     * Finds the first upcoming item that needs a system calendar entry for this user, resolves its
     * member and the creator's relation, then posts the permission dialog on Main.
     */
    private fun checkIsShowCalendarPermissionDialog() {
        launchInViewModelScope {
            val schedule = findUnsyncedSchedule() ?: return@launchInViewModelScope
            val member = FamilyMemberCache.getInstance().getMemberByBabyId(schedule.baby_id) ?: return@launchInViewModelScope

            val relations = relationsByBabyId[member.babyId].orEmpty()
            // Relations are fetched and cached only when none are cached for this baby. A failed
            // fetch caches an empty list.
            val ownerRelations = if (relations.isEmpty()) {
                val response = try {
                    FamilyServerFactory.fetchRelationsCall(member.mId).execute().body()
                } catch (_: Exception) {
                    null
                }
                response?.list?.filter { it.babyId != member.babyId }.orEmpty().also {
                    relationsByBabyId[member.babyId] = it
                }
            } else {
                relations
            }

            // Matches the creator by comparing the relation's mId string with user_id. The
            // relation is null when no match exists.
            val relation = ownerRelations.firstOrNull { it.mId == schedule.user_id.toString() }

            withContext(Dispatchers.Main) {
                postCalendarPermissionDialog(schedule, member, relation)
            }
        }
    }

    /**
     * Picks the first upcoming item created by someone else that has a notify-enabled reminder for
     * the current user and no local event yet.
     */
    private fun findUnsyncedSchedule(): ScheduleItemData? {
        val userId = UserSession.getUserId()
        if (userId <= 0) return null
        // Scans afterTodayMapFlow in map order, so the result depends on the last
        // reloadScheduleMapForMembers run.
        return afterTodayMapFlow.value.values.asSequence()
            .flatMap { it.asSequence() }
            .firstOrNull { item ->
                item.user_id != userId &&
                    item.reminderMap.values.asSequence().flatten().any { it.user_id == userId && it.sys_calendar_notify } &&
                    item.local_event_id <= 0
            }
    }
}
