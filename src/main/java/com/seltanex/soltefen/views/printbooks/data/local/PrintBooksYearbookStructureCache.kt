/*
 * Caches the yearbook list, page content and web JSON structures in small in-memory LRU maps, with
 * a copy of each entry in JSON files under the app cache directory. A lookup tries memory, then
 * the disk file, then the caller's create lambda, and stores a fresh value in memory before
 * handing its serialization to a single background writer. Freshness rests on a per-baby revision
 * from PrintBooksChangeLog. List and web file names hash that revision in, while content entries
 * store their revision and are checked against the change log when read. Book-source change events
 * record each change and drop that baby's cached lists.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.event.BookSourceChangedEvent
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookContent
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressWarnings("TooManyFunctions")
object PrintBooksYearbookStructureCache {
    /**
     * Guards the three LRU maps. Each map is only read or changed while holding it, because
     * access-ordered LinkedHashMap reorders entries even on get.
     */
    private val lock = Any()
    private const val maxContentEntries = 8
    private const val maxContentLocks = 16
    /**
     * Budget on the total page count across cached content entries, enforced by putContentAndTrim
     * rather than by entry count alone.
     */
    private const val maxEstimatedPages = 600
    private const val maxListEntries = 4
    private const val maxListLocks = 4
    private const val maxWebEntries = 2
    private const val maxWebLocks = 2
    /**
     * Total size allowed for the structures directory before trimCacheDir deletes the least
     * recently used files.
     */
    private const val maxDiskBytes = 32 * 1024 * 1024L
    private const val maxSingleCacheBytes = 8 * 1024 * 1024
    /**
     * One daemon thread, so disk writes run one at a time in the order they were submitted.
     */
    private val writerExecutor = Executors.newSingleThreadExecutor(::newCacheThread)
    private val gson =
        GsonBuilder()
            .disableHtmlEscaping()
            .create()

    // Access-ordered map that drops its eldest entry once it holds more than maxEntries.
    private fun <K : Any, V : Any> lruMap(maxEntries: Int): MutableMap<K, V> =
        object : LinkedHashMap<K, V>(maxEntries, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxEntries
        }

    private val contentCache = lruMap<ContentKey, ContentEntry>(maxContentEntries)
    private val listCache = lruMap<ListKey, List<PrintBooksYearbookItem>>(maxListEntries)
    private val webCache = lruMap<String, JsonObject>(maxWebEntries)
    private val contentLocks =
        Array(maxContentLocks) {
            Any()
        }
    private val listLocks =
        Array(maxListLocks) {
            Any()
        }
    private val jsonLocks =
        Array(maxWebLocks) {
            Any()
        }
    private val listType = object : TypeToken<List<PrintBooksYearbookItem>>() {}.type
    /**
     * Part of every file-name hash, so changing it makes all earlier files unreachable; they then
     * age out through trimCacheDir.
     */
    private const val cacheVersion = 5

    /**
     * Runs on first access to the object; the subscription means change events reach this cache
     * only after something has touched it.
     */
    init {
        BookDataSourceCache.getInstance()
        EventBus.getDefault().register(this)
    }

    /**
     * No-op whose call forces the object's initializer, and so the EventBus registration, to run.
     */
    fun init() = Unit

    private fun matchesBaby(
        event: NEvents,
        key: ListKey,
    ): Boolean = key.babyId == event.baby_id

    /**
     * Daemon so a pending write does not keep the process alive.
     */
    private fun newCacheThread(runnable: Runnable): Thread =
        Thread(runnable, "PrintBooksStructureCache").apply {
            isDaemon = true
        }

    private fun isJsonFile(file: File): Boolean = file.isFile && file.name.endsWith(".json")

    /**
     * Every field takes part in equals/hashCode, and toString() is hashed into the disk file name,
     * so any differing option gives both a separate memory entry and a separate file.
     */
    data class ListKey(
        val babyId: Long,
        val isYearMode: Boolean,
        val birthdayAtEnd: Boolean,
        val hideLikes: Boolean,
        val hideComments: Boolean,
        val localeTag: String,
        val babyName: String,
        val birthdayTime: Long?,
        val currentDateKey: Int,
        val excludedEventIds: Set<String>,
        val customCoverUrls: Map<String, String>,
        val customCoverTitles: Map<String, String>,
        val customCoverDates: Map<String, String>,
        val timeZoneId: String,
    )

    data class ContentKey(
        val babyId: Long,
        val isYearMode: Boolean,
        val bookKey: Int,
        val birthdayTime: Long?,
        val birthdayAtEnd: Boolean,
        val localeTag: String,
        val excludedEventIds: Set<String>,
        val startTime: Long,
        val endTime: Long,
        val timeZoneId: String,
    )

    fun getListOrCreate(
        key: ListKey,
        create: () -> List<PrintBooksYearbookItem>,
    ): List<PrintBooksYearbookItem> {
        // A memory hit is returned without a revision check; stale lists are removed by
        // onBookSourceChanged instead.
        synchronized(lock) { listCache[key] }?.let { return it }
        // The revision is read once and used both to pick the file (it is hashed into the name)
        // and to detect changes that happen while loading or creating.
        val revisionBeforeLoad = getRevisionOf(key.babyId)
        val diskValue = readCacheFile(key.babyId, revisionBeforeLoad, "list", key.toString(), ::parseList)?.toList()
        if (diskValue != null) {
            synchronized(lock) {
                // If the revision moved during the disk read, the file value is not trusted and
                // the code falls through to create().
                if (getRevisionOf(key.babyId) == revisionBeforeLoad) {
                    listCache[key]?.let { return it }
                    listCache[key] = diskValue
                    return diskValue
                }
            }
        }
        // create() runs outside the map lock, so two callers with the same key can both build a
        // value unless they go through getListLocked.
        val value = create().toList()
        // A value built across a revision change is returned to the caller but neither cached nor
        // written.
        if (getRevisionOf(key.babyId) != revisionBeforeLoad) return value
        val shouldPersist =
            synchronized(lock) {
                if (getRevisionOf(key.babyId) != revisionBeforeLoad) return@synchronized false
                // This non-local return exits getListOrCreate with the value another thread stored
                // first, so all callers share one list instance.
                listCache[key]?.let { return it }
                listCache[key] = value
                true
            }
        if (shouldPersist) {
            writeCacheAsync(key.babyId, revisionBeforeLoad, "list", key.toString()) { serializeList(value) }
        }
        return value
    }

    fun getListLocked(
        key: ListKey,
        create: () -> List<PrintBooksYearbookItem>,
    ): List<PrintBooksYearbookItem> =
        synchronized(listLocks[(key.hashCode() and Int.MAX_VALUE) % listLocks.size]) {
            getListOrCreate(key, create)
        }

    private fun putWebStructure(
        key: String,
        value: JsonObject,
    ) {
        // The key starts with "<babyId>:<revision>".
        val babyId = key.substringBefore(':').toLongOrNull() ?: return
        // For a key "42:7:..." this yields babyId 42 and revision 7. A key without two numeric
        // leading parts is neither cached nor written.
        val revision = key.split(':').getOrNull(1)?.toLongOrNull() ?: return
        // Separate deep copies go to memory and to the writer, so the caller may mutate the object
        // it gets back.
        synchronized(lock) { webCache[key] = value.deepCopy() }
        val persistedValue = value.deepCopy()
        writeCacheAsync(babyId, revision, "web", key) { serializeJson(persistedValue) }
    }

    private fun getWebStructure(key: String): JsonObject? {
        // Hits are deep-copied too, so callers never hold the cached instance.
        synchronized(lock) { webCache[key]?.deepCopy()?.let { return it } }
        val babyId = key.substringBefore(':').toLongOrNull() ?: return null
        val revision = key.split(':').getOrNull(1)?.toLongOrNull() ?: return null
        val diskValue = readCacheFile(babyId, revision, "web", key, ::parseJsonObject) ?: return null
        val copy = diskValue.deepCopy()
        synchronized(lock) {
            // Another thread may have loaded the same key meanwhile; its value wins.
            webCache[key]?.deepCopy()?.let { return it }
            webCache[key] = copy.deepCopy()
        }
        return copy
    }

    @SuppressWarnings("LongMethod")
    private fun loadContent(
        key: ContentKey,
        create: () -> PrintBooksYearbookContent,
    ): PrintBooksYearbookContent {
        // Content files are named with revision 0, so one file per key survives revision changes;
        // the stored entry revision is what isContentValid checks.
        val cachedEntry = synchronized(lock) { contentCache[key] } ?: readCacheFile(key.babyId, 0L, "content", key.toString(), ::parseContentEntry)
        if (cachedEntry != null && isContentValid(key, cachedEntry.revision, cachedEntry.value)) {
            // Re-putting refreshes LRU order and promotes a disk-loaded entry into memory, which
            // may trim other entries.
            synchronized(lock) { putContentAndTrim(key, cachedEntry) }
            return cachedEntry.value
        }
        // A stale entry causes the data source's timelines for the key's time range to be evicted
        // before rebuilding.
        if (cachedEntry != null) {
            BookDataSourceCache.getInstance().evictTimelines(
                key.babyId,
                key.startTime,
                key.endTime,
            )
        }

        val revisionBeforeCreate = getRevisionOf(key.babyId)
        // The new content is stamped with the revision read before building, so changes made
        // during create() are not treated as already included.
        val value = create().copy(cacheRevision = revisionBeforeCreate)
        // Even a fresh build can fail validation; it is returned uncached after the same timeline
        // eviction.
        if (!isContentValid(key, revisionBeforeCreate, value)) {
            BookDataSourceCache.getInstance().evictTimelines(
                key.babyId,
                key.startTime,
                key.endTime,
            )
            return value
        }
        val entry = ContentEntry(revisionBeforeCreate, value)
        synchronized(lock) { putContentAndTrim(key, entry) }
        writeCacheAsync(key.babyId, 0L, "content", key.toString()) { serializeContentEntry(entry) }
        return value
    }

    fun getContentLocked(
        key: ContentKey,
        create: () -> PrintBooksYearbookContent,
    ): PrintBooksYearbookContent {
        // This local lock shadows the object-wide one and serializes loads for keys in the same of
        // 16 stripes.
        val lock = contentLocks[(key.hashCode() and Int.MAX_VALUE) % contentLocks.size]
        return synchronized(lock) { loadContent(key, create) }
    }

    fun getOrCreateJson(
        key: String,
        create: () -> JsonObject,
    ): JsonObject {
        val lock = jsonLocks[(key.hashCode() and Int.MAX_VALUE) % jsonLocks.size]
        return synchronized(lock) {
            // A null from getWebStructure, whether a miss or an unparsable key, leads to create(),
            // whose result is stored when the key parses.
            getWebStructure(key) ?: create().also { putWebStructure(key, it) }
        }
    }

    private fun parseList(text: String): List<PrintBooksYearbookItem>? = gson.fromJson(text, listType)

    private fun serializeList(items: List<PrintBooksYearbookItem>): String = gson.toJson(items)

    private fun parseJsonObject(text: String): JsonObject = gson.fromJson(text, JsonObject::class.java)

    private fun serializeJson(value: JsonObject): String = gson.toJson(value)

    private fun parseContentEntry(text: String): ContentEntry = gson.fromJson(text, ContentEntry::class.java)

    private fun serializeContentEntry(entry: ContentEntry): String = gson.toJson(entry)

    private fun <T> readCacheFile(
        babyId: Long,
        revision: Long,
        name: String,
        keyValue: String,
        parse: (String) -> T?,
    ): T? {
        val file = getCacheFile(babyId, revision, name, keyValue) ?: return null
        // Missing files and files over 8 MiB are ignored without being read.
        if (!file.isFile || file.length() > maxSingleCacheBytes) return null
        return runCatching {
            val text = file.readText(Charsets.UTF_8)
            // Touching the modification time marks the file as recently used for trimCacheDir's
            // oldest-first deletion.
            file.setLastModified(System.currentTimeMillis())
            parse(text)
        }.getOrNull().also {
            // A read or parse failure, or a null parse result, deletes the file so the next lookup
            // rebuilds it.
            if (it == null) file.delete()
        }
    }

    private fun writeCacheFile(
        babyId: Long,
        revision: Long,
        name: String,
        keyValue: String,
        content: String,
    ) {
        val bytes = content.toByteArray(Charsets.UTF_8)
        if (bytes.size > maxSingleCacheBytes) return
        val file = getCacheFile(babyId, revision, name, keyValue) ?: return
        runCatching {
            // Writing to a temporary file first means a reader never sees a half-written target.
            // If the rename fails, the code copies the file and then removes the temporary one.
            val tmp = File(file.parentFile, "${file.name}.tmp")
            tmp.writeBytes(bytes)
            if (file.exists()) file.delete()
            if (!tmp.renameTo(file)) {
                tmp.copyTo(file, overwrite = true)
                tmp.delete()
            }
            // The directory is trimmed after every successful write.
            trimCacheDir(file.parentFile)
        }
    }

    private fun writeCacheAsync(
        babyId: Long,
        requiredRevision: Long,
        name: String,
        keyValue: String,
        contentProvider: () -> String,
    ) {
        // contentProvider is called on the writer thread, so serialization cost stays off the
        // caller.
        writerExecutor.execute {
            writeCacheSafely(babyId, requiredRevision, name, keyValue, contentProvider)
        }
    }

    private fun writeCacheSafely(
        babyId: Long,
        requiredRevision: Long,
        name: String,
        keyValue: String,
        contentProvider: () -> String,
    ) {
        // Any failure, including one thrown by contentProvider, is dropped; that entry just stays
        // uncached on disk.
        runCatching {
            writeCacheFile(babyId, requiredRevision, name, keyValue, contentProvider())
        }
    }

    private fun trimCacheDir(dir: File?) {
        // Only .json files are counted and deleted, so leftover .tmp files fall outside the
        // budget.
        val files = dir?.listFiles(::isJsonFile) ?: return
        var size = files.sumOf { it.length() }
        // Oldest modification time goes first, with the name as tie-break. With 40 MiB of files,
        // deletion continues until the total is at most 32 MiB.
        files.sortedWith(compareBy<File> { it.lastModified() }.thenBy { it.name }).forEach { file ->
            if (size <= maxDiskBytes) return
            val deletedSize = file.length()
            // The running size drops only when the delete actually succeeds.
            if (file.delete()) size -= deletedSize
        }
    }

    private fun putContentAndTrim(
        key: ContentKey,
        entry: ContentEntry,
    ) {
        contentCache[key] = entry
        // Callers hold lock. Entries with 300, 250 and 100 pages total 650, which is over 600, so
        // the least recently used entry is removed. The loop keeps at least one entry even if that
        // entry alone exceeds the budget.
        while (contentCache.size > 1 && contentCache.values.sumOf { it.value.pages.size } > maxEstimatedPages) {
            val firstKey = contentCache.keys.first()
            contentCache.remove(firstKey)
        }
    }

    @SuppressWarnings("ReturnCount")
    private fun isContentValid(
        key: ContentKey,
        revision: Long,
        content: PrintBooksYearbookContent,
    ): Boolean =
        PrintBooksChangeLog.canApplyChanges(
            babyId = key.babyId,
            baseRevision = revision,
            overlaySinceGmt = key.startTime,
            overlayUntilGmt = key.endTime,
            visibleEventIds = content.sourceEventIds,
        )

    /**
     * Pairs content with the revision it was built at, so the revision survives the round trip
     * through the disk file.
     */
    private data class ContentEntry(
        val revision: Long,
        val value: PrintBooksYearbookContent,
    )

    private fun getCacheFile(
        babyId: Long,
        revision: Long,
        name: String,
        keyValue: String,
    ): File? {
        return runCatching {
            val digest = MessageDigest.getInstance("SHA-256")
            // For babyId 42 and name "list", the file is "42_list_<64 hex chars>.json"; the hash
            // covers version, revision, name and key string.
            val hash = digest.digest("$cacheVersion:$revision:$name:$keyValue".toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
            File(getCacheDir2(), "${babyId}_${name}_$hash.json")
        }.getOrNull()
    }

    private fun getCacheDir2(): File {
        // Created on each call, so a cleared cache directory is recreated before use.
        val dir = File(SolteFenApplication.getInstance().cacheDir, "printbooks/structures")
        dir.mkdirs()
        return dir
    }

    private fun getRevisionOf(babyId: Long): Long = PrintBooksChangeLog.getRevision(babyId)

    /**
     * POSTING runs the handler on the poster's thread, and priority 100 delivers it ahead of
     * lower-priority subscribers.
     */
    @SuppressWarnings("unused")
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    fun onBookSourceChanged(event: BookSourceChangedEvent) {
        // Each change is recorded in the change log before that baby's list entries are removed;
        // content and web entries are left for the revision checks to reject.
        event.events.forEach { changedEvent ->
            PrintBooksChangeLog.recordChange(changedEvent)
            synchronized(lock) {
                listCache.keys.removeAll { matchesBaby(changedEvent, it) }
            }
        }
    }
}
