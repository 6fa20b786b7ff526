/*
 * Loads one event and its moments from the server for a baby and writes them into local storage.
 * getEvent resolves the server event id and picks one of eight striped mutexes. Under that mutex
 * it takes a JSON snapshot of the locally stored active server moments, pages through the remote
 * event with fetchEvent, and passes both results to syncEvent. fetchEvent checks each page,
 * normalizes its moments with normalizeMoment and merges them by id. syncEvent saves a copy of the
 * result, deactivates moments the server no longer lists, and posts a BookSourceChangedEvent only
 * when a step throws.
 */
package com.seltanex.soltefen.views.printbooks.data.remote

import app.cache.StringCache
import com.google.gson.JsonElement
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.event.BookSourceChangedEvent
import com.seltanex.soltefen.moment.MomentRepository
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.repository.server.factory.ApiClients
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData
import eventbus.EventDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.IOException

object PrintBooksRemoteEventRepository {

    /**
     * Number of stripes; different ids may hash to the same mutex, which only adds serialization
     * between them.
     */
    private const val mutexCount = 8

    // Striped locks: requests for the same server event id are serialized.
    private val mutexes = Array(mutexCount) { Mutex() }

    suspend fun getEvent(babyId: Long, eventId: String): NEvents = withContext(Dispatchers.IO) {
        // A local event id has to be mapped to its server id first.
        val serverEventId = if (StringFormatUtils.containsHyphen(eventId)) {
            // The cached value is used only when it is non-blank and has no hyphen; otherwise
            // NoSuchElementException is thrown before any lock is taken.
            StringCache.getInstance()
                .fetchRemote(eventId)
                ?.takeIf { it.isNotBlank() && !StringFormatUtils.containsHyphen(it) }
                ?: throw NoSuchElementException("该 Event 尚无服务端 ID")
        } else {
            eventId
        }
        // Masking with Int.MAX_VALUE clears the sign bit, so a negative hashCode still gives an
        // index from 0 to 7; e.g. -3 becomes 2147483645, and 2147483645 % 8 = 5.
        val mutex = mutexes[(serverEventId.hashCode() and Int.MAX_VALUE) % mutexes.size]
        mutex.withLock {
            // The snapshot is taken before the network call, so syncEvent can tell which local
            // moments changed while the fetch ran; each entry maps a moment id to its Gson tree.
            val localSnapshot = MomentRepository.getInstance().getMomentsFiltered(serverEventId, false, true).orEmpty()
                .filter { moment -> moment.active && !moment.isLocal }
                .associate { moment -> moment.id to Global.getGson().toJsonTree(moment) }
            val event = fetchEvent(babyId, serverEventId)
            syncEvent(event, localSnapshot)
            event
        }
    }

    private fun fetchEvent(babyId: Long, eventId: String): NEvents {
        val moments = LinkedHashMap<String, NMoment>()
        val requestedPages = LinkedHashSet<Int>()
        var page = 1
        var result: NEvents? = null
        // A page requested twice means the server's paging loops.
        while (requestedPages.add(page)) {
            // Requests pages of 100 in ascending order; the call blocks, which is why getEvent
            // runs on Dispatchers.IO.
            val response = ApiClients.getRxApi().getWithPage(eventId, page, 100, "asc").execute()
            if (!response.isSuccessful) {
                // The error body is closed because only the successful body is read.
                response.errorBody()?.close()
                throw IOException("获取 Event 失败: HTTP ${response.code()}")
            }
            val event: AlbumSocialData = response.body() ?: throw IOException("Event 响应为空")
            // id_str is preferred over id when it is non-blank; a page whose baby or event id
            // differs from the request aborts the whole fetch.
            val serverEventId = event.id_str?.takeIf { it.isNotBlank() } ?: event.id
            if (event.baby_id != babyId || serverEventId != eventId) {
                throw SecurityException("服务端返回的 Event 与请求不一致")
            }
            event.id = serverEventId
            event.id_str = serverEventId
            event.isLocal = false
            event.layout_detail.orEmpty().forEach { moment -> normalizeMoment(moment, event) }
            // Records the layout moment ids in order, comma-joined, e.g. "a,b,c"; this is skipped
            // when layout_detail is null.
            event.layout_detail?.let { layout ->
                event.layoutDetailIds = layout.joinToString(",") { moment -> moment.id }
            }
            event.moments.orEmpty().forEach { moment ->
                normalizeMoment(moment, event)
                // A moment repeated across pages keeps its first position in the map but takes the
                // later page's object.
                moments[moment.id] = moment
            }
            // Only the first page's event object is returned; its moments are replaced at the end
            // by those merged from all pages.
            if (result == null) result = event
            val nextPage = event.next_page
            if (nextPage != null && nextPage > 0) {
                // next_page must grow strictly, so a reply on page 3 that points to page 2 throws
                // instead of looping; a null or non-positive next_page ends paging.
                if (nextPage <= page) {
                    throw IllegalStateException("Event 分页顺序异常")
                }
                page = nextPage
                continue
            }
            result.moments = moments.values.toList()
            return result
        }
        throw IllegalStateException("Event 分页重复")
    }

    /**
     * Rejects a moment whose id is blank or hyphenated, or whose non-zero baby_id differs from the
     * event's. A baby_id of 0 is accepted and overwritten, then the ids and owner fields are set
     * from the event.
     */
    private fun normalizeMoment(moment: NMoment, event: NEvents) {
        val serverMomentId = moment.id_str?.takeIf { it.isNotBlank() } ?: moment.id
        if (serverMomentId == null || serverMomentId.isBlank() || StringFormatUtils.containsHyphen(serverMomentId)) {
            throw IllegalArgumentException("服务端 Moment ID 无效")
        }
        if (moment.baby_id != 0L && moment.baby_id != event.baby_id) {
            throw IllegalArgumentException("Moment 不属于当前孩子")
        }
        moment.id = serverMomentId
        moment.id_str = serverMomentId
        moment.baby_id = event.baby_id
        moment.event_id = event.id
        moment.isLocal = false
        // Nested meta entries only get id and id_str unified, without validation.
        moment.fields?.moments.orEmpty().forEach { meta ->
            val metaId = meta.id_str?.takeIf { it.isNotBlank() } ?: meta.id
            meta.id_str = metaId
            meta.id = metaId
        }
    }

    private fun syncEvent(remoteEvent: NEvents, localSnapshot: Map<String, JsonElement>) {
        // The Gson round trip gives a separate object, so init and saving work on a copy rather
        // than on the event returned to the caller.
        val event = Global.getGson().fromJson(Global.getGson().toJson(remoteEvent), NEvents::class.java)
        try {
            event.init(false)
            val momentRepository = MomentRepository.getInstance()
            // The moment lists are combined, keeping the first occurrence of each id, so each
            // moment is saved once.
            val remoteMoments = (event.moments.orEmpty() + event.layout_detail.orEmpty()).distinctBy { it.id }
            val savedIds = remoteMoments.mapTo(LinkedHashSet<String>()) { it.id }
            remoteMoments.forEach { moment ->
                if (!momentRepository.mergeAndSaveMoment(null, moment, false, event.taken_at_gmt, TAG)) {
                    throw IllegalStateException("同步 Moment 失败")
                }
            }

            // Only moments unchanged locally since the snapshot are deactivated.
            momentRepository.getMomentsFiltered(event.id, false, true).orEmpty().filter { moment ->
                moment.active && !moment.isLocal && moment.baby_id == event.baby_id &&
                        moment.id !in savedIds &&
                        localSnapshot[moment.id] == Global.getGson().toJsonTree(moment)
            }.forEach { moment ->
                if (!momentRepository.mergeAndSaveMoment(null, NMoment(moment).apply {
                        // A false result from saving the deactivated moment aborts the sync, just
                        // as for remote moments.
                        active = false
                    }, false, event.taken_at_gmt, TAG)) {
                    throw IllegalStateException("同步已移除的 Moment 失败")
                }
            }
            if (!NEventsFactory.getInstance().saveEventLocal(event)) throw IllegalStateException("同步 Event 失败")
        } catch (e: Exception) {
            // Posted only on failure, with the copied event, before the exception reaches
            // getEvent's caller; saves done before the failure are not undone here.
            EventDispatcher.getDefault().post(BookSourceChangedEvent(event))
            throw e
        }
    }

    private const val TAG = "PrintBooksWebEvent"
}
