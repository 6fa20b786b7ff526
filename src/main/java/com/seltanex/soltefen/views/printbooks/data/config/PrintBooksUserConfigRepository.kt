/*
 * Keeps one PrintBooksConfig per baby id in memory and in SharedPreferences, fills it from the
 * server, and writes hidden-event choices back. Reads go through getLocal, which reads the stored
 * JSON at most once per baby; get then either returns that copy, starting a refresh if it is
 * stale, or waits for refresh. refresh shares one CompletableDeferred among concurrent callers for
 * the same baby, and drops the server result if acceptSavedPages ran while the fetch was in
 * flight. A save builds a timeline_book payload, submits it, and on success stores the submitted
 * pages as the new config.
 */
package com.seltanex.soltefen.views.printbooks.data.config

import app.network.ServerCallback
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.repository.server.factory.ShoppingApi
import com.seltanex.soltefen.repository.server.model.PrintBooksConfig
import com.seltanex.soltefen.repository.server.model.ServerError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import eventbus.EventBus
import okhttp3.ResponseBody
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.coroutines.resume

object PrintBooksUserConfigRepository {
    private const val PREFS_NAME = "printbooks_user_config"
    /**
     * A config refreshed less than this long ago (one minute) is returned by get without starting
     * another fetch.
     */
    private const val MIN_LOCAL_REFRESH_INTERVAL_MS = 60_000L

    private val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
    private val configs = LinkedHashMap<Long, PrintBooksConfig>()
    /**
     * Ids whose stored JSON has already been read, even when nothing was stored, so getLocal reads
     * prefs only on first use.
     */
    private val loadedBabyIds = LinkedHashSet<Long>()
    /**
     * Time of the last server result or error per baby; get compares it against
     * MIN_LOCAL_REFRESH_INTERVAL_MS.
     */
    private val lastRefreshTimes = LinkedHashMap<Long, Long>()
    /**
     * Counter bumped by each accepted save; refresh compares it before and after its fetch to
     * detect a save in between.
     */
    private val mutations = LinkedHashMap<Long, Long>()
    private val pendingLoads = LinkedHashMap<Long, CompletableDeferred<PrintBooksConfig?>>()
    /**
     * Guards configs, loadedBabyIds, lastRefreshTimes, mutations and pendingLoads; mutex only
     * serializes the first prefs read.
     */
    private val lock = Any()

    private val prefs get() = SolteFenApplication.getInstance().getSharedPreferences(PREFS_NAME, 0)

    @JvmStatic
    fun getCachedConfig(babyId: Long): PrintBooksConfig? = synchronized(lock) { configs[babyId] }

    @JvmStatic
    fun load(babyId: Long, callback: ServerCallback<PrintBooksConfig>) {
        scope.launch {
            val config = getLocal(babyId)
            withContext(Dispatchers.Main) { callback.onSuccess(0, config) }
            refreshInBackground(babyId, force = false)
        }
    }

    @JvmStatic
    fun refreshInBackground(babyId: Long, force: Boolean = true) {
        if (babyId <= 0) return
        scope.launch {
            // With force the server is always asked; otherwise get fetches only when nothing is
            // cached or the cache is stale.
            if (force) refresh(babyId) else get(babyId)
        }
    }

    /**
     * Works on a fresh server copy and returns false if that fetch fails. Pages are kept except
     * any old hidden_events page, and a new one is appended only if ids remain. Example: [" a",
     * "a", ""] normalizes to ["a"]; an empty result drops the page and so clears the hidden list.
     */
    suspend fun saveHiddenEventIds(babyId: Long, eventIds: Collection<String>): Boolean = withContext(Dispatchers.IO) {
        val config = getForSave(babyId) ?: return@withContext false
        val existingPages = getPagesJson(config)
        val sanitizedPages = JsonArray()
        for (pageElement in existingPages) {
            val pageObj = pageElement.asJsonObject
            // Pages without a template are kept, since null never equals "hidden_events".
            if (pageObj.get("template")?.asString != "hidden_events") {
                sanitizedPages.add(pageObj)
            }
        }
        val normalizedEventIds = eventIds
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()
        if (normalizedEventIds.isNotEmpty()) {
            val hiddenEventsObj = JsonObject().apply {
                addProperty("template", "hidden_events")
                val eventIdsArray = JsonArray()
                normalizedEventIds.forEach { eventIdsArray.add(it) }
                add("hidden_events", eventIdsArray)
            }
            sanitizedPages.add(hiddenEventsObj)
        }
        // Both from_date and to_date are set to today.
        val dateStr = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
        val timelineBook = JsonObject().apply {
            addProperty("variant_id", 536871156)
            addProperty("work_template_id", 92)
            addProperty("type", "timeline")
            addProperty("baby_id", babyId)
            addProperty("title", "timeline")
            addProperty("from_date", dateStr)
            addProperty("to_date", dateStr)
            addProperty("pages_count", 0)
            add("pages", sanitizedPages)
        }
        val payload = JsonObject().apply {
            add("timeline_book", timelineBook)
        }
        save(babyId, payload)
    }

    /**
     * Callers must hold lock. The change event is posted only when the new config is not equal to
     * the one it replaces.
     */
    private fun storeLocally(babyId: Long, config: PrintBooksConfig, json: String) {
        val old = configs.put(babyId, config)
        loadedBabyIds.add(babyId)
        lastRefreshTimes[babyId] = System.currentTimeMillis()
        prefs.edit().putString(babyId.toString(), json).apply()
        if (old != config)
            EventBus.getDefault().post(PrintBooksConfigChangedEvent(babyId, config))
    }

    /**
     * The pages are round-tripped through gson so the stored JSON matches what getLocal later
     * parses.
     */
    suspend fun acceptSavedPages(babyId: Long, pages: JsonArray) = withContext(Dispatchers.IO) {
        val configJson = JsonObject().apply { add("pages", pages) }
        val config = gson.fromJson(configJson, PrintBooksConfig::class.java)
        val json = gson.toJson(config)
        synchronized(lock) {
            // Bumping the counter makes any refresh started before this save keep the cached pages
            // rather than its own older result.
            mutations[babyId] = (mutations[babyId] ?: 0L) + 1L
            loadedBabyIds.add(babyId)
            storeLocally(babyId, config, json)
        }
    }

    private fun completeDeferred(
        babyId: Long,
        deferred: CompletableDeferred<PrintBooksConfig?>,
        config: PrintBooksConfig?,
    ): Boolean = synchronized(lock) {
        // Only this exact deferred is removed, so a newer pending load for the same baby stays
        // registered.
        if (pendingLoads[babyId] === deferred) pendingLoads.remove(babyId)
        deferred.complete(config)
    }

    suspend fun get(babyId: Long): PrintBooksConfig? {
        return withContext(Dispatchers.IO) {
            val local = getLocal(babyId)
            // getLocal already yields null for such ids; this just stops them from reaching
            // refresh.
            if (babyId <= 0) return@withContext null
            if (local != null) {
                val shouldRefresh = synchronized(lock) {
                    val now = System.currentTimeMillis()
                    val last = lastRefreshTimes[babyId] ?: 0L
                    now - last >= MIN_LOCAL_REFRESH_INTERVAL_MS
                }
                if (shouldRefresh) {
                    // The stale copy is returned at once while the fetch runs in scope, detached
                    // from this caller.
                    scope.launch { refresh(babyId) }
                }
                return@withContext local
            }
            refresh(babyId)
        }
    }

    /**
     * Skips the freshness check so a save always starts from the server's copy; null when the
     * fetch fails.
     */
    suspend fun getForSave(babyId: Long): PrintBooksConfig? = withContext(Dispatchers.IO) { refresh(babyId) }

    suspend fun getLocal(babyId: Long): PrintBooksConfig? = withContext(Dispatchers.IO) {
        if (babyId <= 0) return@withContext null
        val loaded = synchronized(lock) { loadedBabyIds.contains(babyId) }
        if (!loaded) {
            // Double-checked: the id is tested again under the mutex so concurrent first reads
            // parse prefs only once.
            mutex.withLock {
            if (!synchronized(lock) { loadedBabyIds.contains(babyId) }) {
                // A missing or unparsable entry yields null, yet the id is still marked loaded and
                // is not retried from prefs.
                val config = runCatching {
                    prefs.getString(babyId.toString(), null)
                        ?.let { gson.fromJson<PrintBooksConfig>(it, PrintBooksConfig::class.java) }
                }.getOrNull()
                synchronized(lock) {
                    // A config stored by storeLocally in the meantime is not overwritten by the
                    // older disk copy.
                    if (!loadedBabyIds.contains(babyId) && config != null) configs[babyId] = config
                    loadedBabyIds.add(babyId)
                }
            }
            }
        }
        synchronized(lock) { configs[babyId] }
    }

    suspend fun refresh(babyId: Long): PrintBooksConfig? {
        val mutationBefore: Long
        val deferred: CompletableDeferred<PrintBooksConfig?>
        val shouldStart: Boolean
        synchronized(lock) {
            // Read before the request so a save accepted while it is in flight changes the count.
            mutationBefore = mutations[babyId] ?: 0L
            val current = pendingLoads[babyId]
            // Example: two callers at once; the first creates the deferred and calls getProduct,
            // the second finds it here and awaits the same result.
            if (current != null) {
                deferred = current
                shouldStart = false
            } else {
                deferred = CompletableDeferred()
                pendingLoads[babyId] = deferred
                shouldStart = true
            }
        }
        if (shouldStart) {
            ShoppingApi.getProduct(babyId, object : ServerCallback<PrintBooksConfig> {
                override fun onError(code: Int, error: ServerError?) {
                    // Recording the error time keeps get from retrying for a minute.
                    synchronized(lock) { lastRefreshTimes[babyId] = System.currentTimeMillis() }
                    completeDeferred(babyId, deferred, null)
                }

                override fun onSuccess(code: Int, data: PrintBooksConfig?) {
                    scope.launch {
                        val value = data
                        val result = runCatching {
                            // A null body is treated as a config with no pages.
                            val config = value ?: PrintBooksConfig(emptyList())
                            val json = gson.toJson(config)
                            synchronized(lock) {
                                // A save was accepted during the fetch, so the cache wins and is
                                // returned instead.
                                if ((mutations[babyId] ?: 0L) != mutationBefore) {
                                    configs[babyId]
                                } else {
                                    storeLocally(babyId, config, json)
                                    config
                                }
                            }
                        }.getOrElse {
                            // Any failure while storing falls back to whatever is cached.
                            synchronized(lock) { configs[babyId] }
                        }
                        completeDeferred(babyId, deferred, result)
                    }
                }
            })
        }
        // Cancelling this caller does not cancel the request or the shared deferred.
        return deferred.await()
    }

    suspend fun save(babyId: Long, payload: JsonObject): Boolean {
        return withContext(Dispatchers.IO) {
            // Copied before submit so what gets stored is exactly what was sent.
            val savedPages = payload.getAsJsonObject("timeline_book")
                .getAsJsonArray("pages")
                .deepCopy()
            suspendCancellableCoroutine { continuation ->
                ShoppingApi.submitOrder(payload, object : ServerCallback<ResponseBody> {
                    override fun onError(code: Int, error: ServerError?) {
                        // Resumes only while the caller still waits; a cancelled caller is left
                        // alone.
                        if (continuation.isActive) continuation.resume(false)
                    }

                    override fun onSuccess(code: Int, data: ResponseBody?) {
                        // The body is unused, so it is closed right away.
                        data?.close()
                        scope.launch {
                            val applied = runCatching {
                                acceptSavedPages(babyId, savedPages)
                            }.isSuccess
                            if (continuation.isActive) continuation.resume(applied)
                        }
                    }
                })
            }
        }
    }

    fun getPagesJson(config: PrintBooksConfig): JsonArray {
        val root = gson.toJsonTree(config).asJsonObject
        // A config that serializes without pages gives an empty array.
        return root.getAsJsonArray("pages") ?: JsonArray()
    }

}
