/*
 * Collects timeline event updates keyed by id and sends them on in batches. update keeps the
 * newest event for each id and queues reallyUpdate on the ThrottleLastExecutor; reallyUpdate
 * empties the map, passes the batch to NEventsFactory and posts TimelineReloadDataFromDBEvent.
 * release drops pending events and clears the executor.
 */
package com.seltanex.soltefen.moment.helper

import android.text.TextUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent
import com.soltefen.thcommon.thread.ThrottleLastExecutor
import org.greenrobot.eventbus.EventBus

object DebounceUpdateExecutor {
    /**
     * release sets this to null and nothing recreates it, so update ignores every later call.
     */
    private var executor: ThrottleLastExecutor? = ThrottleLastExecutor(1000 * 5)
    private val cache = HashMap<String,NEvents>()
    fun release(){
        synchronized(cache) { cache.clear() }
        executor?.release()
        executor = null
    }

    fun update(event: NEvents?) {
        if(event == null
                || TextUtils.isEmpty(event.id)
                || executor == null)
            return
        // A later event with the same id replaces the earlier one, so each id goes out at most
        // once per batch.
        synchronized(cache) { cache[event.id] = event }
        executor?.workAsync {
            reallyUpdate()
        }
    }

    private fun reallyUpdate(){
        val list = arrayListOf<NEvents>()
        synchronized(cache) {
            // An earlier run may already have emptied the map, so queued runs after it do nothing.
            if (cache.isEmpty()) return
            list.addAll(cache.values)
            cache.clear()
        }
        NEventsFactory.getInstance().cacheEventList(list)
        EventBus.getDefault().post(TimelineReloadDataFromDBEvent())
    }

}
