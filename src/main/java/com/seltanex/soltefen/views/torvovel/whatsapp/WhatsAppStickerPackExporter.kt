/*
 * Builds an animated sticker pack for one category by turning each eligible sticker into a WebP
 * file, collecting the files in a temporary directory and then swapping that directory into the
 * pack's final location. Each step hands off in a chain: work on files runs on a short-lived
 * thread, and the result is posted back to the view's thread, which then moves to the next step. A
 * sticker is reused from the previously saved pack when its fields still match; otherwise the view
 * renders it and produces a WebP. A shared timeout, the volatile active and busy flags and a
 * single terminal path (onFailure) decide when the export ends and who deletes the temporary
 * directory.
 */
package com.seltanex.soltefen.views.torvovel.whatsapp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.babies.FamilyMemberCache
import app.media.url.ImageLoader2
import app.sticker.webp.AnimatedWebPEncoder
import app.stickerpack.WhatsAppStickerPackStore
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Drives one export at a time; a second export call while one is running is ignored and its
 * callbacks are never invoked.
 */
class WhatsAppStickerPackExporter(
    private val context: Context,
    private val stickerView: TorvoVelView
) {

    companion object {
        /**
         * Only the first 30 stickers that pass the filter in export are packed.
         */
        private const val MAX_STICKERS = 30
        /**
         * A single 60-second timer covers preparation and is restarted each time a sticker is
         * bound for rendering.
         */
        private const val EXPORT_TIMEOUT_MS = 60_000L
        /**
         * Generated and cached sticker files are validated against this 512,000-byte cap before
         * they are copied.
         */
        private const val MAX_STICKER_FILE_BYTES = 512_000L
        /**
         * Any tray file taken from a sticker or from the cache must be between 1 and 51,200 bytes.
         */
        private const val MAX_TRAY_FILE_BYTES = 51_200L
        private const val TRAY_IMAGE_SIZE = 96
        private const val TAG = "WhatsAppStickerExport"
    }

    /**
     * Sticker entry from the previously saved pack; wasFirstSticker records whether it was at
     * index 0 there, which decides whether that pack's tray may be reused.
     */
    private data class CachedStickerFile(
        val sticker: WhatsAppSticker,
        val file: File,
        val wasFirstSticker: Boolean
    )

    /**
     * Timeout callbacks run on the main looper, where onFailure is also reached from posted
     * results.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable { onPrepareTimeout() }

    /**
     * Read by worker threads and the view's thread; once false, every posted callback only cleans
     * up and returns.
     */
    @Volatile
    private var active = false
    /**
     * True while a worker thread writes into the temporary directory; onFailure and cancel then
     * leave deletion to that worker's posted callback.
     */
    @Volatile
    private var busy = false
    /**
     * Index into targetStickers of the sticker being produced; it only grows, by one per stored or
     * reused sticker.
     */
    private var currentIndex = 0
    /**
     * Stops a repeated ready event for the same bind from starting a second download.
     */
    private var downloadRequested = false
    private var startTimeMs = 0L
    private var webpElapsedMs = 0L
    private var generatedCount = 0
    private var reusedCount = 0
    private lateinit var targetStickers: List<TorvoVel>
    private lateinit var tempDirectory: File
    private lateinit var finalDirectory: File
    /**
     * Directories under older pack ids for the same baby and category, deleted after a successful
     * swap.
     */
    private var candidateFiles: List<File> = emptyList()
    /**
     * Keyed by sticker id, loaded from the pack already saved under the current identifier.
     */
    private var cachedStickers: Map<Long, CachedStickerFile> = emptyMap()
    private var cachedTrayFile: File? = null
    private var cachedTrayUrl: String? = null
    /**
     * True when the category icon was written as tray.webp; when false, the tray comes from the
     * first sticker instead.
     */
    private var trayImageDownloaded = false

    /**
     * Replaced through copy as preparation and completion fill in the tray URL and the sticker
     * list.
     */
    private lateinit var pack: WhatsAppStickerPack
    private val completedStickers = mutableListOf<WhatsAppSticker>()

    private var onProgress: (Int) -> Unit = {}
    private var onResult: (Result<WhatsAppStickerPack>) -> Unit = {}

    /**
     * Returns immediately when an export is already active; otherwise fails synchronously through
     * onResult on an empty selection or an invalid identifier, and in all other cases starts the
     * asynchronous chain and reports later.
     */
    fun export(
        babyId: Long,
        category: TorvoVelCategory,
        stickers: List<TorvoVel>,
        publisher: String,
        preferredIdentifier: String? = null,
        onProgress: (Int) -> Unit,
        onResult: (Result<WhatsAppStickerPack>) -> Unit
    ) {
        if (active) {
            return
        }

        // Only animated stickers with an avatar and a non-blank animation URL qualify; static ones
        // are dropped before the 30-sticker cap is applied.
        val selectedStickers = stickers
            .filter { sticker ->
                sticker.avatar != null &&
                        sticker.style != "static" &&
                        !sticker.animation_url.isNullOrBlank()
            }
            .take(MAX_STICKERS)
        if (selectedStickers.isEmpty()) {
            onResult.invoke(Result.failure(IllegalArgumentException("At least one sticker is required.")))
            return
        }

        val identifier = preferredIdentifier
            ?: WhatsAppStickerPackStore.createCategoryIdentifier(babyId, category.id)
        // An invalid identifier, supplied or generated, is rejected when getPackDirectory returns null.
        val packDirectory = WhatsAppStickerPackStore.getPackDirectory(context, identifier)
        if (packDirectory == null) {
            onResult.invoke(Result.failure(IllegalArgumentException("Invalid sticker pack identifier.")))
            return
        }

        // All per-export state is reset here, because the same instance can run several exports
        // one after another.
        active = true
        currentIndex = 0
        completedStickers.clear()
        startTimeMs = SystemClock.elapsedRealtime()
        webpElapsedMs = 0L
        generatedCount = 0
        reusedCount = 0
        targetStickers = selectedStickers
        this.onProgress = onProgress
        this.onResult = onResult
        finalDirectory = packDirectory
        // Loads the cache before the temporary directory is wiped, since the cache points into the
        // final pack directory, not the temporary one.
        loadCachedStickers(identifier)
        // With an explicit identifier no other directories are touched; with a generated one the
        // older id variants are collected for deletion after success.
        candidateFiles = if (preferredIdentifier == null) {
            buildCandidatePackIds(babyId, category.id).mapNotNull { packId ->
                WhatsAppStickerPackStore.getPackDirectory(context, packId)
            }
        } else {
            emptyList()
        }
        val packName = buildPackName(category.name, babyId)
        // The temporary directory is a sibling of the final one, so the later renameTo calls stay
        // within one parent directory.
        tempDirectory = File(packDirectory.parentFile, "${identifier}_tmp")
        // imageDataVersion is a hash over the category and the selected stickers, so it changes
        // whenever any hashed field changes; the sticker list starts empty and is filled in
        // completeExport.
        pack = WhatsAppStickerPack(
            identifier = identifier,
            name = packName,
            publisher = publisher.take(128),
            trayImageFile = "tray.webp",
            trayImageUrl = category.icon_url,
            imageDataVersion = buildStickerHash(category.copy(name = packName), selectedStickers),
            animatedStickerPack = true,
            stickers = emptyList(),
            categoryId = category.id
        )
        // The timer now covers the preparation thread; bindCurrentSticker restarts it for every
        // rendered sticker.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, EXPORT_TIMEOUT_MS)
        busy = true
        thread(start = true, name = "WhatsAppStickerPackExporter#prepare") {
            prepareTempPack(category)
        }
    }

    /**
     * Runs on a worker thread: starts from an empty temporary directory, then tries to place the
     * category tray image, clearing trayImageUrl from the pack when that fails.
     */
    private fun prepareTempPack(category: TorvoVelCategory) {
        val result = runCatching {
            if (tempDirectory.exists() && !tempDirectory.deleteRecursively()) {
                throw IOException("Unable to clear temporary sticker pack.")
            }
            if (!tempDirectory.mkdirs()) {
                throw IOException("Unable to create temporary sticker pack.")
            }
            // A false result is not an error; the first sticker's tray file is used later in
            // storeGeneratedSticker or tryReuseCachedSticker.
            trayImageDownloaded = prepareTrayImage(category.icon_url)
            if (!trayImageDownloaded) {
                pack = pack.copy(trayImageUrl = null)
            }
        }
        // busy is cleared before posting, so a cancel that lands before the post runs can delete
        // the directory itself.
        busy = false
        stickerView.post { onPrepared(result) }
    }

    /**
     * If the export was cancelled or failed while the worker ran, the directory it just made is
     * removed here, since neither cancel nor onFailure deleted it while busy.
     */
    private fun onPrepared(result: Result<Unit>) {
        if (!active) {
            deleteTempDirectory()
            return
        }
        result.fold(
            onSuccess = {
                stickerView.setOnStickerReadyListener { onStickerReady() }
                processNext()
            },
            onFailure = {
                onFailure(Result.failure(it))
            }
        )
    }

    private fun onStickerReady() {
        startDownload()
    }

    /**
     * Central step of the loop: finishes when every index is done, otherwise tries the cached copy
     * and falls back to rendering through the view.
     */
    private fun processNext() {
        if (!active) {
            return
        }
        if (currentIndex >= targetStickers.size) {
            finishExport()
            return
        }
        if (tryReuseCachedSticker(currentIndex)) {
            return
        }
        bindCurrentSticker()
    }

    /**
     * Restarting the timer here gives each rendered sticker its own 60 seconds; the view then
     * signals readiness through the listener set in onPrepared.
     */
    private fun bindCurrentSticker() {
        if (!active) {
            return
        }
        downloadRequested = false
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, EXPORT_TIMEOUT_MS)
        stickerView.bind(targetStickers[currentIndex])
    }

    /**
     * Index and sticker are captured now so the result is logged and stored against the sticker
     * that was requested, not whatever currentIndex holds later.
     */
    private fun startDownload() {
        if (!active || downloadRequested) {
            return
        }
        downloadRequested = true
        val index = currentIndex
        val sticker = targetStickers.getOrNull(index)
        val startedAt = SystemClock.elapsedRealtime()
        stickerView.downloadAnimatedWebp(
            maxBytes = MAX_STICKER_FILE_BYTES,
            onProgress = { progress ->
                reportWebpProgress(index, progress)
            },
            onResult = { result ->
                onWebpGenerated(startedAt, index, sticker, result)
            }
        )
    }

    private fun reportWebpProgress(index: Int, progress: Int) {
        if (!active) {
            return
        }
        // Each sticker gets an equal share of the bar; with 4 stickers, index 2 at 50% gives (200
        // + 50) / 4 = 62, and the cap at 99 leaves 100 for onCompleted.
        val scaledProgress = ((index * 100) + progress) / targetStickers.size
        onProgress.invoke(scaledProgress.coerceIn(0, 99))
    }

    /**
     * Called with the view's result; tallies generation time, drops the file if the export has
     * already ended, fails on a missing file and otherwise hands it to a worker for storing.
     */
    private fun onWebpGenerated(
        startedAt: Long,
        index: Int,
        sticker: TorvoVel?,
        result: Result<File>
    ) {
        val elapsedMs = SystemClock.elapsedRealtime() - startedAt
        webpElapsedMs += elapsedMs
        generatedCount++
        Log.i(
            TAG,
            "WebP export item: index=${index + 1}/${targetStickers.size}, stickerId=${sticker?.id}, success=${result.isSuccess}, elapsedMs=$elapsedMs"
        )
        val sourceFile = result.getOrNull()
        // The encoder's tray file sits next to the sticker file, so both are removed when the
        // result arrives too late.
        if (!active) {
            sourceFile?.let { file ->
                AnimatedWebPEncoder.trayFileFor(file).delete()
                file.delete()
            }
            deleteTempDirectory()
            return
        }
        if (sourceFile == null) {
            onFailure(Result.failure(result.exceptionOrNull() ?: IOException("Export sticker failed.")))
            return
        }

        storeSticker(index, sourceFile)
    }

    /**
     * Marks the temporary directory busy before the worker starts writing into it.
     */
    private fun storeSticker(index: Int, sourceFile: File) {
        busy = true
        thread(start = true, name = "WhatsAppStickerPackExporter#store") {
            storeGeneratedSticker(sourceFile, index)
        }
    }

    /**
     * Validates the generated file, copies it into the temporary directory as sticker_NN.webp and,
     * for the first sticker when no category tray exists, copies the encoder's tray file as
     * tray.webp.
     */
    private fun storeGeneratedSticker(sourceFile: File, index: Int) {
        val stickerResult = runCatching {
            val sourceTrayFile = AnimatedWebPEncoder.trayFileFor(sourceFile)
            try {
                AnimatedWebPEncoder.validateFile(sourceFile, MAX_STICKER_FILE_BYTES)
                val fileName = stickerFileName(index)
                sourceFile.inputStream().use { input ->
                    File(tempDirectory, fileName).outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                // Only index 0 supplies the tray, so the pack gets one tray image when the
                // category icon could not be used.
                if (index == 0 && !trayImageDownloaded) {
                    if (sourceTrayFile.length() !in 1L..MAX_TRAY_FILE_BYTES) {
                        throw IOException("Tray WebP file is invalid.")
                    }
                    sourceTrayFile.inputStream().use { input ->
                        File(tempDirectory, pack.trayImageFile).outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                }
                createWhatsAppSticker(index, fileName)
            } finally {
                // The source files are removed whether the copy succeeded or threw, so failed
                // attempts leave nothing behind in the encoder's output location.
                sourceFile.delete()
                sourceTrayFile.delete()
            }
        }
        busy = false
        stickerView.post { onStoreResult(stickerResult) }
    }

    /**
     * On success the sticker is recorded, the timer is cleared until the next bind and the loop
     * advances; on failure the whole export ends.
     */
    private fun onStoreResult(result: Result<WhatsAppSticker>) {
        if (!active) {
            deleteTempDirectory()
            return
        }
        result.fold(
            onSuccess = { stickerItem ->
                completedStickers.add(stickerItem)
                handler.removeCallbacks(timeoutRunnable)
                currentIndex++
                processNext()
            },
            onFailure = {
                onFailure(Result.failure(it))
            }
        )
    }

    /**
     * Builds the entry that points at the copied file by name and keeps the source sticker, which
     * loadCachedStickers later uses for matching.
     */
    private fun createWhatsAppSticker(index: Int, fileName: String): WhatsAppSticker {
        val sticker = targetStickers[index]
        return WhatsAppSticker(
            imageFile = fileName,
            emojis = sticker.emojis.orEmpty(),
            accessibilityText = "An animated baby-themed sticker.",
            originalSticker = sticker
        )
    }

    /**
     * The timer is cleared because the final swap is not bounded by it.
     */
    private fun finishExport() {
        handler.removeCallbacks(timeoutRunnable)
        busy = true
        thread(start = true, name = "WhatsAppStickerPackExporter#complete") {
            completeExport()
        }
    }

    /**
     * Writes the pack data into the temporary directory, then moves any existing pack aside as a
     * backup, renames the temporary directory into place and restores the backup if that rename
     * fails.
     */
    private fun completeExport() {
        val result = runCatching {
            // The list is copied so the written pack does not change if completedStickers is
            // cleared by a later export.
            pack = pack.copy(stickers = completedStickers.toList())
            WhatsAppStickerPackStore.writePack(tempDirectory, pack)
            val backupDirectory = File(finalDirectory.parentFile, "${pack.identifier}_backup")
            if (backupDirectory.exists() && !backupDirectory.deleteRecursively()) {
                throw IOException("Unable to clear sticker pack backup.")
            }
            val hadExistingPack = finalDirectory.exists()
            // The old pack is moved rather than deleted, so a failed swap can put it back.
            if (hadExistingPack && !finalDirectory.renameTo(backupDirectory)) {
                throw IOException("Unable to back up sticker pack.")
            }
            if (!tempDirectory.renameTo(finalDirectory)) {
                if (hadExistingPack) {
                    backupDirectory.renameTo(finalDirectory)
                }
                throw IOException("Unable to save sticker pack.")
            }
            // Backup and stale directories are deleted without checking the result; the new pack
            // is already in place at this point.
            backupDirectory.deleteRecursively()
            // For example, baby 7 and category 3 leave baby_7_category_3 and its three _animated_v
            // suffixes; each one that still exists and is not the new pack is deleted.
            candidateFiles.filter { it != finalDirectory && it.exists() }.forEach {
                it.deleteRecursively()
            }
            pack
        }
        busy = false
        stickerView.post { onCompleted(result) }
    }

    /**
     * Success and failure both end in onFailure, which serves as the single terminal path for
     * either result.
     */
    private fun onCompleted(result: Result<WhatsAppStickerPack>) {
        if (!active) {
            deleteTempDirectory()
            return
        }
        if (result.isSuccess) {
            onProgress.invoke(100)
        }
        onFailure(result)
    }

    /**
     * The active check makes the first call the only one that reaches onResult; later calls from a
     * timeout or a late worker return here.
     */
    private fun onFailure(result: Result<WhatsAppStickerPack>) {
        if (!active) {
            return
        }
        logExportTotals(result.isSuccess)
        result.exceptionOrNull()?.let { error ->
            val failedSticker = if (::targetStickers.isInitialized) {
                targetStickers.getOrNull(currentIndex)
            } else {
                null
            }
            android.util.Log.e(
                TAG,
                "Export failed: index=$currentIndex, stickerId=${failedSticker?.id}, " +
                        "style=${failedSticker?.style}, lottie=${failedSticker?.lottie_file}, " +
                        "hasAnimationUrl=${!failedSticker?.animation_url.isNullOrBlank()}",
                error
            )
        }
        // Clearing active before detaching the view stops any callbacks still in flight from
        // continuing the loop.
        active = false
        handler.removeCallbacks(timeoutRunnable)
        stickerView.setOnStickerReadyListener(null)
        stickerView.recycle()
        // A successful export has already renamed the temporary directory, and a busy worker will
        // delete it from its own posted callback.
        if (!result.isSuccess && !busy) {
            deleteTempDirectory()
        }
        onResult.invoke(result)
    }

    /**
     * Elapsed time is measured from the start of export, or reported as 0 when no start time was
     * recorded.
     */
    private fun logExportTotals(success: Boolean, cancelled: Boolean = false) {
        val totalElapsedMs = if (startTimeMs > 0L) {
            SystemClock.elapsedRealtime() - startTimeMs
        } else {
            0L
        }
        Log.i(
            TAG,
            "WebP export total: success=$success, cancelled=$cancelled, " +
                    "generatedCount=$generatedCount, reusedCount=$reusedCount, " +
                    "totalCount=${targetStickers.size}, webpElapsedMs=$webpElapsedMs, " +
                    "totalElapsedMs=$totalElapsedMs"
        )
    }

    private fun cleanupTempAction() {
        deleteTempDirectory()
    }

    /**
     * Guarded because a failure in export can occur before tempDirectory has been assigned.
     */
    private fun deleteTempDirectory() {
        if (::tempDirectory.isInitialized && tempDirectory.exists()) {
            tempDirectory.deleteRecursively()
        }
    }

    /**
     * Ends the export without calling onResult; the temporary directory is deleted here only when
     * no worker is writing to it.
     */
    fun cancel() {
        if (!active) {
            return
        }
        logExportTotals(success = false, cancelled = true)
        active = false
        handler.removeCallbacks(timeoutRunnable)
        stickerView.setOnStickerReadyListener(null)
        stickerView.recycle()
        // The deletion runs on its own thread so the caller's thread does not wait on recursive
        // file deletion.
        if (::tempDirectory.isInitialized && !busy) {
            thread(start = true, name = "WhatsAppStickerPackExporter#cancel") { cleanupTempAction() }
        }
    }

    /**
     * Ends the export with an error when preparation or the current rendered sticker takes longer
     * than the timeout.
     */
    private fun onPrepareTimeout() {
        if (active) {
            onFailure(Result.failure(IOException("Timed out while preparing sticker.")))
        }
    }

    /**
     * Returns true once tray.webp exists in the temporary directory, either copied from the saved
     * pack or downloaded and encoded at 96x96; any download or encoding error returns false.
     */
    private fun prepareTrayImage(iconUrl: String?): Boolean {
        if (iconUrl.isNullOrBlank()) {
            return false
        }
        val trayFile = File(tempDirectory, pack.trayImageFile)
        val cachedTray = cachedTrayFile
        // The saved tray is reused only when it came from the same icon URL; a pack saved without
        // a category tray has a null URL and never matches a non-blank one.
        if (cachedTrayUrl == iconUrl &&
            cachedTray != null &&
            cachedTray.length() in 1L..MAX_TRAY_FILE_BYTES
        ) {
            cachedTray.inputStream().use { input ->
                trayFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            return true
        }
        return try {
            val iconBitmap = ImageLoader2.getInstance().getBitmapWithRetry(
                null,
                iconUrl,
                "WhatsAppStickerPackExporter_prepareTray",
                TRAY_IMAGE_SIZE,
                TRAY_IMAGE_SIZE
            )
                ?: throw IOException("Category tray image download failed.")
            AnimatedWebPEncoder.writeTrayWebp(iconBitmap, trayFile)
            true
        } catch (error: Throwable) {
            // The partly written tray file is removed so the first-sticker fallback starts from a
            // clean directory.
            trayFile.delete()
            android.util.Log.w(TAG, "Prepare category tray image failed, fallback to first sticker.", error)
            false
        }
    }

    /**
     * Indexes the pack already saved under this identifier by sticker id, skipping entries with no
     * source sticker or no file on disk; with no saved pack all cache fields are cleared.
     */
    private fun loadCachedStickers(identifier: String) {
        val cachedPack = WhatsAppStickerPackStore.loadPack(context, identifier)
        if (cachedPack == null) {
            cachedStickers = emptyMap()
            cachedTrayFile = null
            cachedTrayUrl = null
            return
        }
        // The first cached entry for a sticker id wins.
        cachedStickers = buildMap {
            cachedPack.stickers.forEachIndexed { index, packSticker ->
                val originalSticker = packSticker.originalSticker ?: return@forEachIndexed
                val stickerId = originalSticker.id
                if (!containsKey(stickerId)) {
                    val cachedFile = WhatsAppStickerPackStore.getStickerFile(
                        context,
                        identifier,
                        packSticker.imageFile
                    )
                    if (cachedFile != null) {
                        put(
                            stickerId,
                            CachedStickerFile(
                                sticker = packSticker,
                                file = cachedFile,
                                wasFirstSticker = index == 0
                            )
                        )
                    }
                }
            }
        }
        // Kept even when the saved tray came from a sticker rather than an icon;
        // tryReuseCachedSticker decides whether it may be used.
        cachedTrayFile = WhatsAppStickerPackStore.getStickerFile(
            context,
            identifier,
            cachedPack.trayImageFile
        )
        cachedTrayUrl = cachedPack.trayImageUrl
    }

    /**
     * Returns true only after starting a copy from the saved pack; false sends the caller to
     * rendering, for example when the sticker id is missing from the cache or any field compared
     * in isSameSticker differs.
     */
    private fun tryReuseCachedSticker(index: Int): Boolean {
        val sticker = targetStickers.getOrNull(index) ?: return false
        val cachedSticker = cachedStickers[sticker.id] ?: return false
        val cachedOriginal = cachedSticker.sticker.originalSticker ?: return false
        if (!isSameSticker(sticker, cachedOriginal)) {
            return false
        }
        // A tray from the saved pack is acceptable for index 0 only when the cached sticker was
        // also first there, so the tray matches the sticker it came from.
        val cachedTray = if (index == 0 && !trayImageDownloaded) {
            val trayFile = cachedTrayFile ?: return false
            if (!cachedSticker.wasFirstSticker) {
                return false
            }
            trayFile
        } else {
            null
        }

        val fileName = stickerFileName(index)
        val targetFile = File(tempDirectory, fileName)
        // Set before the thread starts, so cancel or onFailure running meanwhile leaves the
        // directory for onReuseResult to delete.
        busy = true
        thread(start = true, name = "WhatsAppStickerPackExporter#reuse") {
            val result = runCatching {
                AnimatedWebPEncoder.validateFile(cachedSticker.file, MAX_STICKER_FILE_BYTES)
                cachedSticker.file.inputStream().use { input ->
                    targetFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                cachedTray?.let { trayFile ->
                    if (trayFile.length() !in 1L..MAX_TRAY_FILE_BYTES) {
                        throw IOException("Cached tray WebP file is invalid.")
                    }
                    trayFile.inputStream().use { input ->
                        File(tempDirectory, pack.trayImageFile).outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                }
                createWhatsAppSticker(index, fileName)
            }
            busy = false
            stickerView.post { onReuseResult(result, targetFile, index, sticker) }
        }
        // True means the loop continues asynchronously from onReuseResult.
        return true
    }

    /**
     * On success advances like a stored sticker, with progress counting the whole item as done:
     * with 4 stickers, index 1 gives 2 * 100 / 4 = 50. On failure the partial copy is removed and
     * the same index is rendered instead.
     */
    private fun onReuseResult(
        result: Result<WhatsAppSticker>,
        targetFile: File,
        index: Int,
        sticker: TorvoVel
    ) {
        if (!active) {
            deleteTempDirectory()
            return
        }
        result.fold(
            onSuccess = { stickerItem ->
                reusedCount++
                completedStickers.add(stickerItem)
                Log.i(
                    TAG,
                    "WebP reuse item: index=${index + 1}/${targetStickers.size}, stickerId=${sticker.id}"
                )
                val progress = (index + 1) * 100 / targetStickers.size
                onProgress.invoke(progress.coerceIn(0, 99))
                currentIndex++
                processNext()
            },
            onFailure = {
                targetFile.delete()
                if (index == 0 && !trayImageDownloaded) {
                    // A partly copied tray would otherwise remain, so it is removed and the
                    // rendered first sticker supplies a new one.
                    File(tempDirectory, pack.trayImageFile).delete()
                }
                android.util.Log.w(
                    TAG,
                    "Reuse cached WebP failed, regenerate: stickerId=${sticker.id}",
                    it
                )
                bindCurrentSticker()
            }
        )
    }

    /**
     * Decides whether a cached file may be reused; it compares identity, layout, source URLs,
     * update time and avatar, and emojis are not part of the comparison.
     */
    private fun isSameSticker(left: TorvoVel, right: TorvoVel): Boolean {
        return left.id == right.id &&
                left.style == right.style &&
                left.lottie_file == right.lottie_file &&
                left.width == right.width &&
                left.height == right.height &&
                left.background_url == right.background_url &&
                left.front_url == right.front_url &&
                left.face_rect == right.face_rect &&
                left.layer_z_index == right.layer_z_index &&
                left.animation_url == right.animation_url &&
                left.replace_id == right.replace_id &&
                left.updated_at == right.updated_at &&
                left.avatar?.id == right.avatar?.id &&
                left.avatar?.image_url == right.avatar?.image_url
    }

    /**
     * Index 0 becomes sticker_01.webp and index 9 becomes sticker_10.webp; from index 99 on the
     * name simply grows longer.
     */
    private fun stickerFileName(index: Int): String {
        return "sticker_" + (index + 1).toString().padStart(2, '0') + ".webp"
    }

    /**
     * Lists the base id and three versioned variants for the same baby and category, used only to
     * find directories to remove.
     */
    private fun buildCandidatePackIds(babyId: Long, categoryId: Long): List<String> {
        // A category id of -1 stands for the recommended stickers.
        val categoryPart = if (categoryId == -1L) {
            "recommend"
        } else {
            categoryId.toString()
        }
        val basePackId = "baby_${babyId}_category_$categoryPart"
        return listOf(
            basePackId,
            "${basePackId}_animated_v1",
            "${basePackId}_animated_v2",
            "${basePackId}_animated_v3"
        )
    }

    /**
     * Appends the baby's display name as a suffix and keeps the total at 128 characters or fewer;
     * with no known name the trimmed category name is used alone.
     */
    private fun buildPackName(categoryName: String, babyId: Long): String {
        val normalizedName = categoryName.trim()
        val babyName = FamilyMemberCache.getInstance()
            .getMemberByBabyId(babyId)?.mDisplayName
            ?.trim()
            .orEmpty()
        if (babyName.isEmpty()) {
            return normalizedName.take(128)
        }

        // The name inside the suffix is capped at 127 characters, so the suffix is at most 128
        // characters including the dash.
        val suffix = "-${babyName.take(127)}"
        if (normalizedName.endsWith(suffix)) {
            return normalizedName.take(128)
        }
        // For category "Fun" and display name "Kit" the result is "Fun-Kit"; a category name that
        // already ends in "-Kit" is returned unchanged.
        return normalizedName.take(128 - suffix.length) + suffix
    }

    /**
     * Joins the category fields and every sticker's fields, emojis included, into one string, so
     * any change in them yields a different version string for the pack.
     */
    private fun buildStickerHash(
        category: TorvoVelCategory,
        stickers: List<TorvoVel>
    ): String {
        val data = buildString {
            append("animated_webp")
            append('|')
            append(category.updated_at)
            append('|')
            append(category.name)
            append('|')
            append(category.icon_url)
            stickers.forEach { sticker ->
                append('|')
                append(sticker.id)
                append(':')
                append(sticker.style)
                append(':')
                append(sticker.lottie_file)
                append(':')
                append(sticker.width)
                append(':')
                append(sticker.height)
                append(':')
                append(sticker.background_url)
                append(':')
                append(sticker.front_url)
                append(':')
                append(sticker.face_rect)
                append(':')
                append(sticker.layer_z_index)
                append(':')
                append(sticker.animation_url)
                append(':')
                append(sticker.replace_id)
                append(':')
                append(sticker.emojis ?: emptyList<String>())
                append(':')
                append(sticker.updated_at)
                append(':')
                append(sticker.avatar?.id)
                append(':')
                append(sticker.avatar?.image_url)
            }
        }
        // The Int hash is masked to 32 unsigned bits so the string is never negative; a hash of -1
        // becomes 4294967295.
        return (data.hashCode().toLong() and 0xffffffffL).toString()
    }
}
