/*
 * Stores sticker packs as directories under filesDir/whatsapp_stickers, each holding a
 * Gson-serialized metadata.json. Identifiers built by the create functions encode a baby id and a
 * category or custom timestamp. The regexes parse those back to filter packs by baby and to
 * recover category ids. Every read passes through readPack, which turns bad or mismatched metadata
 * into null. getStickerFile serves a file only if the pack's metadata lists it and it resolves
 * inside the pack directory.
 */
package app.stickerpack

import android.content.Context
import files.FileBytes
import com.google.gson.Gson
import com.seltanex.soltefen.views.torvovel.whatsapp.WhatsAppStickerPack
import java.io.File
import java.io.IOException

object WhatsAppStickerPackStore {

    private val gson = Gson()
    /**
     * Captures "recommend" or optionally negative digits after "_category_", up to the next
     * underscore or the end. For example, "baby_5_category_12_animated" yields "12".
     */
    private val CATEGORY_PATTERN = Regex("_category_(recommend|-?\\d+)(?:_|$)")
    /**
     * Anchored at the start, so "baby_5_custom_99_animated" yields 5.
     */
    private val BABY_PREFIX_PATTERN = Regex("^baby_(\\d+)_(?:category|custom)_")
    /**
     * Must match the whole identifier, so category identifiers are never treated as custom.
     */
    private val CUSTOM_ANIMATED_PATTERN = Regex("^baby_\\d+_custom_\\d+_animated$")

    fun createCategoryIdentifier(babyId: Long, categoryId: Long): String {
        // An id of -1 is written as "recommend", and parseCategoryId maps it back to -1. For
        // example, baby 7 with category -1 gives "baby_7_category_recommend_animated".
        val categoryPart = if (categoryId == -1L) {
            "recommend"
        } else {
            categoryId.toString()
        }
        return "baby_${babyId}_category_${categoryPart}_animated"
    }

    fun createCustomIdentifier(babyId: Long): String =
        "baby_${babyId}_custom_${System.currentTimeMillis()}_animated"

    fun isCustomIdentifier(identifier: String?): Boolean =
        identifier != null && CUSTOM_ANIMATED_PATTERN.matches(identifier)

    fun getRootDirectory(context: Context): File =
        File(context.filesDir, "whatsapp_stickers").apply {
            // Throws only when the directory is missing and cannot be created. Every caller that
            // resolves the root can therefore throw IllegalStateException.
            if (!exists() && !mkdirs()) {
                throw IllegalStateException("Unable to create WhatsApp sticker directory.")
            }
        }

    fun loadPack(context: Context, identifier: String): WhatsAppStickerPack? =
        getPackDirectory(context, identifier)?.let { loadPackFromDirectory(it) }

    fun getPackDirectory(context: Context, identifier: String): File? {
        // The check runs before the root directory is resolved, so an invalid identifier never
        // creates the directory.
        if (!isValidIdentifier(identifier)) {
            return null
        }
        // Existence is not checked here; a missing directory yields null later when its metadata
        // cannot be read.
        return File(getRootDirectory(context), identifier)
    }

    fun getStickerFile(context: Context, identifier: String, fileName: String): File? {
        if (!isValidFileName(fileName)) {
            return null
        }
        val packDir = getPackDirectory(context, identifier) ?: return null
        val pack = loadPackFromDirectory(packDir) ?: return null
        // The allowed names come from the pack's own metadata: each sticker's image file plus the
        // tray image.
        val allowedFiles = linkedSetOf<String>().apply {
            pack.stickers.forEach { add(it.imageFile) }
            add(pack.trayImageFile)
        }
        if (!allowedFiles.contains(fileName)) {
            return null
        }
        val file = File(packDir, fileName)
        val canonicalPackDir = packDir.canonicalFile
        val canonicalFile = file.canonicalFile
        // Only files that resolve directly inside the pack directory are served.
        if (canonicalFile.parentFile != canonicalPackDir || !canonicalFile.exists() || !canonicalFile.isFile) {
            return null
        }
        return canonicalFile
    }

    /**
     * Falls back from the stored categoryId, to the id parsed from the identifier, to the first
     * sticker's original category_id. It returns null when all three are absent.
     */
    fun getPackCategoryId(pack: WhatsAppStickerPack): Long? =
        pack.categoryId ?: parseCategoryId(pack.identifier)
            ?: pack.stickers.firstOrNull()?.originalSticker?.category_id

    private fun parseCategoryId(identifier: String): Long? {
        val rawId = CATEGORY_PATTERN.find(identifier)?.groupValues?.getOrNull(1) ?: return null
        // Digits that overflow a Long give null through toLongOrNull.
        return if (rawId == "recommend") -1L else rawId.toLongOrNull()
    }

    fun loadPacksForBaby(context: Context, babyId: Long): List<WhatsAppStickerPack> =
        loadAllPacks(context).filter { parseBabyId(it) == babyId }

    private fun parseBabyId(pack: WhatsAppStickerPack): Long? =
        BABY_PREFIX_PATTERN.find(pack.identifier)?.groupValues?.getOrNull(1)?.toLongOrNull()

    fun loadAllPacks(context: Context): List<WhatsAppStickerPack> {
        val rootDir = getRootDirectory(context)
        // A null listFiles result becomes an empty list. Directories are sorted before loading,
        // and unreadable packs are dropped by mapNotNull.
        return rootDir.listFiles()
            ?.asSequence()
            ?.filter { isStickerPackDirectory(it) }
            ?.sortedWith(LastModifiedDescComparator())
            ?.mapNotNull { loadPackFromDirectory(it) }
            ?.toList()
            .orEmpty()
    }

    private fun isValidIdentifier(identifier: String): Boolean =
        identifier.length in 1..127 && identifier.matches(Regex("[a-zA-Z0-9_.-]+"))

    /**
     * Any exception, including a JSON parse failure or a read error, becomes null.
     */
    private fun loadPackFromDirectory(packDir: File): WhatsAppStickerPack? = runCatching {
        readPack(packDir)
    }.getOrNull()

    private fun isStickerPackDirectory(file: File): Boolean = file.isDirectory && isValidIdentifier(file.name)

    private fun readPack(packDir: File): WhatsAppStickerPack? {
        val metadataFile = File(packDir, "metadata.json")
        if (!metadataFile.exists() || !metadataFile.isFile) return null
        // The stored identifier must equal the directory name, and the sticker count must fall
        // within 1..30.
        return gson.fromJson(FileBytes.readText(metadataFile, Charsets.UTF_8), WhatsAppStickerPack::class.java)
            ?.takeIf { it.identifier == packDir.name && isValidIdentifier(it.identifier) && it.stickers.size in 1..30 }
    }

    @Throws(IOException::class)
    fun writePack(directory: File, pack: WhatsAppStickerPack) {
        // Throws IllegalArgumentException for an invalid identifier. Only metadata.json is written
        // here.
        require(isValidIdentifier(pack.identifier)) { "Invalid WhatsApp sticker pack identifier." }
        FileBytes.writeText(File(directory, "metadata.json"), gson.toJson(pack), Charsets.UTF_8)
    }

    private fun isValidFileName(fileName: String): Boolean {
        if (fileName.isBlank() || fileName.length > 255) return false
        // Comparing against File(fileName).name rejects any name containing a path separator. The
        // ".." test also rejects names such as "a..png".
        return File(fileName).name == fileName && !fileName.contains("..")
    }

    // Orders pack directories by metadata modification time, newest first.
    private class LastModifiedDescComparator : Comparator<File> {
        /**
         * Passing b before a reverses the natural order. A missing metadata file reports 0 and so
         * sorts last.
         */
        override fun compare(a: File, b: File): Int =
            compareValues(
                File(b, "metadata.json").lastModified(),
                File(a, "metadata.json").lastModified()
            )
    }
}
