/*
 * Serves a baby's print-book timeline from the local event and moment stores. It caches each
 * baby's sorted event list and each event's cover moments. Range, year and age queries all go
 * through getBabyEvents, which keeps snapshots for at most two babies, tagged with the book data
 * source version, and rebuilds one when that version moves. getCoverMoments and prefetchCovers
 * fill a cover cache keyed by baby and event id, where an entry counts only for the identical
 * event object. A BookSourceChangedEvent bumps sourceVersion and drops the named events' covers,
 * so cover loads started before the bump never write back.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.event.BookSourceChangedEvent
import com.seltanex.soltefen.moment.MomentRepository
import com.seltanex.soltefen.moment.NEventsFactory
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 本地时间轴数据源：从本地事件仓库读取按拍摄时间排序的事件，并缓存事件列表和封面 moment。
 */
object PrintBooksLocalTimelineSource {
    /**
     * Guards eventsByBaby, coverCache and sourceVersion. When a per-baby lock is also held, this
     * lock is always taken second.
     */
    private val lock = Any()
    /**
     * Striped locks picked by the low two bits of babyId; baby 6 uses locks[2]. Concurrent
     * rebuilds of one baby's list therefore run one at a time.
     */
    private val locks = Array(4) { Any() }
    /**
     * Kept in insertion order and trimmed to two babies in getBabyEvents.
     */
    private val eventsByBaby = LinkedHashMap<Long, EventsSnapshot>()

    /**
     * 事件年龄层，仅统计可折叠为整岁分区的正月龄事件。
     */
    @JvmStatic
    fun getBabyAgeYears(babyId: Long): List<Int> {
        // Month ages fold into whole years: 0 to 11 months give 0, and 25 months gives 2. Negative
        // months are dropped.
        return getBabyEvents(babyId)
            .filter { it.months >= 0 }
            .map { it.months / 12 }
            .distinct()
            .sorted()
    }

    @JvmStatic
    fun getEventForBaby(babyId: Long, eventId: String): NEvents? {
        val event = getActiveEvent(eventId) ?: return null
        return if (event.baby_id == babyId) event else null
    }

    /**
     * 返回当前本地事件仓库中仍然有效的事件。
     */
    @JvmStatic
    fun getActiveEvent(eventId: String): NEvents? {
        val event = NEventsFactory.getInstance().getEventLocal(eventId)
        return if (event?.active == true) event else null
    }

    /**
     * 返回给定 UTC 时间范围内的一段事件。
     */
    @JvmStatic
    fun getEventsInRange(babyId: Long, startMillis: Long, endMillis: Long, offset: Int, limit: Int): List<NEvents> {
        // Events arrive sorted by taken_at_gmt, so offset and limit page through the range in time
        // order. Negative offset or limit values act as 0.
        return getBabyEvents(babyId)
            .asSequence()
            .filter { event -> isTakenBetween(startMillis, endMillis, event) }
            .drop(offset.coerceAtLeast(0))
            .take(limit.coerceAtLeast(0))
            .toList()
    }

    private fun isTakenBetween(startMillis: Long, endMillis: Long, event: NEvents): Boolean {
        val takenAt = event.taken_at_gmt
        // The range is half-open, so adjacent ranges never share an event.
        return takenAt >= startMillis && takenAt < endMillis
    }

    @JvmStatic
    fun getEventMoments(babyId: Long, eventId: String): List<NMoment> {
        // Duplicate moment ids collapse to the first occurrence.
        return MomentRepository.getInstance()
            .getMomentsFiltered(eventId, false, true)
            .orEmpty()
            .filter { it.active && !it.isLocal && it.baby_id == babyId }
            .distinctBy { it.id }
    }

    /**
     * 返回给定宝宝的事件所在的年份（升序）。
     */
    @JvmStatic
    fun getEventYears(babyId: Long): List<Int> {
        // Calendar uses the device's default time zone, so the year can differ from the UTC year
        // near New Year.
        return getBabyEvents(babyId)
            .map { event ->
                Calendar.getInstance().apply { timeInMillis = event.taken_at_gmt }
                    .get(Calendar.YEAR)
            }
            .distinct()
            .sorted()
    }

    /**
     * 缓存按事件对象和数据源版本隔离，避免复用过期封面。
     */
    fun getCoverMoments(event: NEvents): List<NMoment> {
        val key = CoverKey(event.baby_id, event.id.orEmpty())
        val startedVersion = synchronized(lock) {
            // A hit needs the entry to come from this very event object. The return exits
            // getCoverMoments from inside the lock.
            coverCache[key]?.takeIf { it.source === event }?.let { return it.moments }
            sourceVersion
        }
        val covers = event.getCoverMoments(false)
            .orEmpty()
            .filter { it.active && !it.isLocal }

        // Empty results are not cached, so such events are queried again on every call.
        if (covers.isNotEmpty()) {
            synchronized(lock) {
                // Skips the write if a source change arrived during the unlocked load.
                if (sourceVersion == startedVersion) {
                    coverCache[key] = CoverEntry(event, covers)
                }
            }
        }
        return covers
    }

    private fun getBabyEvents(babyId: Long): List<NEvents> =
        synchronized(locks[(babyId and 3L).toInt()]) {
            // The version is read before loading and checked again afterwards. If it changed in
            // between, the fresh list is returned but not cached.
            val startedVersion = getBookSourceVersion(babyId)
            synchronized(lock) { eventsByBaby[babyId]?.takeIf { it.version == startedVersion } }
                ?.let { return it.events }
            val computed = NEventsFactory.getInstance().getEventsByBaby(babyId).orEmpty().filterIsInstance<NEvents>()
                .filter { it.active && it.baby_id == babyId }
                .sortedBy { it.taken_at_gmt }
            if (getBookSourceVersion(babyId) == startedVersion) {
                synchronized(lock) {
                    eventsByBaby[babyId] = EventsSnapshot(startedVersion, computed)
                    // Evicts the earliest-inserted baby. Re-putting an existing baby keeps its old
                    // position.
                    while (eventsByBaby.size > 2) {
                        eventsByBaby.remove(eventsByBaby.keys.first())
                    }
                }
            }
            computed
        }

    /**
     * 按批次加载事件 layoutDetailIds 引用的 moment，并缓存为事件封面（最多 3 个）。
     */
    fun prefetchCovers(events: List<NEvents>) {
        val startedVersion = synchronized(lock) { sourceVersion }
        val batches = events
            .filter { event ->
                // 只处理没有 layout_detail 且尚未缓存该事件对象封面的事件。
                event.layout_detail.isNullOrEmpty() && synchronized(lock) {
                    // Comparing the cached source by identity means a different object for the
                    // same event id is fetched again.
                    coverCache[CoverKey(event.baby_id, event.id.orEmpty())]?.source !== event
                }
            }
            .mapNotNull { event ->
                val ids = event.layoutDetailIds.orEmpty().split(',').filter { it.isNotBlank() }
                // Events with no ids, or with any id flagged by StringFormatUtils.containsHyphen,
                // are skipped.
                if (ids.isEmpty() || ids.any { StringFormatUtils.containsHyphen(it) }) null else event to ids
            }

        // Handles 32 events per batch and queries the store 100 moment ids at a time.
        batches.chunked(32).forEach { batch ->
            val momentIds = batch.flatMap { it.second }.distinct()
            if (momentIds.isEmpty()) return@forEach

            val moments = momentIds.chunked(100)
                .flatMap { MomentRepository.getInstance().localStore.getNonLocalMomentsByIds(it).orEmpty() }
                .associateBy { it.id }

            batch.forEach { (event, ids) ->
                val coverMoments = ids.mapNotNull { moments[it] }
                // Caches only when every referenced moment was found, keeping the first 3 in
                // layoutDetailIds order.
                if (coverMoments.size == ids.size) {
                    synchronized(lock) {
                        if (sourceVersion == startedVersion) {
                            coverCache[CoverKey(event.baby_id, event.id.orEmpty())] =
                                CoverEntry(event, coverMoments.take(3))
                        }
                    }
                }
            }
        }
    }

    fun getBookSourceVersion(babyId: Long): Long = BookDataSourceCache.getInstance().currentVersion(babyId)

    private data class CoverKey(val babyId: Long, val eventId: String)

    private class CoverEntry(val source: NEvents, val moments: List<NMoment>)

    private class EventsSnapshot(val version: Long, val events: List<NEvents>)

    private var sourceVersion = 0L
    /**
     * Access-ordered, so removeEldestEntry drops the least recently used entry once the map holds
     * more than 600.
     */
    private val coverCache = object : LinkedHashMap<CoverKey, CoverEntry>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<CoverKey, CoverEntry>): Boolean = size > 600
    }

    init {
        // Registration happens on first use of the object, so changes posted before that are not
        // received.
        EventBus.getDefault().register(this)
    }

    @Subscribe(priority = 150, threadMode = ThreadMode.POSTING)
    fun onBookSourceChanged(change: BookSourceChangedEvent) {
        synchronized(lock) {
            // Bumping the version makes in-flight cover loads discard their results. eventsByBaby
            // is not cleared here; it relies on getBookSourceVersion instead.
            sourceVersion++
            change.events.forEach { event -> coverCache.remove(CoverKey(event.baby_id, event.id.orEmpty())) }
        }
    }
}
