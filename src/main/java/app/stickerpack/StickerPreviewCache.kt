/*
 * Keeps up to three in-memory snapshots of sticker-selection state, each under a UUID-shaped
 * string key. A caller creates a snapshot with storeSnapshot, which generates the key, or with
 * putSnapshot, which takes a caller-supplied key. It then reads and updates that snapshot by key.
 * Every public method is synchronized on the object, so all access to the shared map is
 * serialized. Lists are copied on the way in and on the way out, so callers never hold the lists
 * stored here.
 */
package app.stickerpack

import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.repository.server.model.TorvoVelCategory
import java.util.UUID

object StickerPreviewCache {

    /**
     * Checks only the character set and the length of 36. It does not check where the hyphens sit.
     */
    private val UUID_REGEX = Regex("[a-fA-F0-9-]{36}")

    /**
     * selectedStickers and categories are vars, so their setters swap in whole new lists. The map
     * and the set are vals and are changed in place.
     */
    private data class PreviewSnapshot(
        val babyId: Long,
        var selectedStickers: MutableList<TorvoVel>,
        var categories: MutableList<TorvoVelCategory>,
        val stickersByCategory: MutableMap<Long, MutableList<TorvoVel>>,
        val completedCategoryIds: MutableSet<Long>
    )

    /**
     * Iterates in insertion order, so the first key is the oldest. Putting an existing key again
     * replaces its value without moving its position.
     */
    private val snapshots = LinkedHashMap<String, PreviewSnapshot>()
    private const val MAX_SIZE = 3

    @Synchronized
    fun putSnapshot(
        key: String,
        babyId: Long,
        stickers: List<TorvoVel> = emptyList(),
        categories: List<TorvoVelCategory> = emptyList(),
        stickersByCategory: Map<Long, List<TorvoVel>> = emptyMap(),
        completedCategoryIds: Set<Long> = emptySet()
    ) {
        // A key that fails the pattern is dropped silently: nothing is stored and nothing is
        // thrown.
        if (!key.matches(UUID_REGEX)) return
        snapshots[key] = createSnapshot(
            babyId = babyId,
            selectedStickers = stickers,
            categories = categories,
            stickersByCategory = stickersByCategory,
            completedCategoryIds = completedCategoryIds
        )
        // With three snapshots held, adding a fourth key removes the first one inserted.
        // Re-putting an existing key leaves the size unchanged, so nothing is evicted.
        evictOldest()
    }

    @Synchronized
    fun hasSnapshot(key: String): Boolean {
        return snapshots.containsKey(key)
    }

    @Synchronized
    fun removeSnapshot(key: String) {
        snapshots.remove(key)
    }

    @Synchronized
    fun storeSnapshot(
        babyId: Long,
        stickers: List<TorvoVel>,
        categories: List<TorvoVelCategory>,
        stickersByCategory: Map<Long, List<TorvoVel>>,
        completedCategoryIds: Set<Long> = emptySet()
    ): String {
        // A random UUID string is 36 hex-and-hyphen characters, so it also passes UUID_REGEX if
        // later given to putSnapshot.
        val id = UUID.randomUUID().toString()
        snapshots[id] = createSnapshot(
            babyId = babyId,
            selectedStickers = stickers,
            categories = categories,
            stickersByCategory = stickersByCategory,
            completedCategoryIds = completedCategoryIds
        )
        evictOldest()
        // After three more snapshots are stored, this id is evicted. Reads with it then return
        // empty lists, null or false.
        return id
    }

    @Synchronized
    fun getSelectedStickers(key: String): List<TorvoVel> {
        // A missing key and an empty stored selection both give an empty list; hasSnapshot tells
        // them apart.
        return snapshots[key]?.selectedStickers?.copyStickers() ?: emptyList()
    }

    @Synchronized
    fun getBabyId(key: String): Long? {
        return snapshots[key]?.babyId
    }

    @Synchronized
    fun getCategories(key: String): List<TorvoVelCategory> {
        return snapshots[key]?.categories?.toMutableList() ?: emptyList()
    }

    @Synchronized
    fun getStickersForCategory(key: String, categoryId: Long): List<TorvoVel> {
        return snapshots[key]?.stickersByCategory?.get(categoryId)?.copyStickers() ?: emptyList()
    }

    @Synchronized
    fun isCategoryCompleted(key: String, categoryId: Long): Boolean {
        // Comparing with true turns the null from a missing key into false.
        return snapshots[key]?.completedCategoryIds?.contains(categoryId) == true
    }

    @Synchronized
    fun setSelectedStickers(key: String, stickers: List<TorvoVel>) {
        // Unknown or evicted keys are ignored silently here and in the other setters.
        val snapshot = snapshots[key] ?: return
        snapshot.selectedStickers = stickers.copyStickers().toMutableList()
    }

    @Synchronized
    fun setCategories(key: String, categories: List<TorvoVelCategory>) {
        val snapshot = snapshots[key] ?: return
        snapshot.categories = categories.toMutableList()
    }

    @Synchronized
    fun setCategoryStickers(
        key: String,
        categoryId: Long,
        stickers: List<TorvoVel>,
        postfixComplete: Boolean
    ) {
        val snapshot = snapshots[key] ?: return
        // The category's whole list is replaced. postfixComplete then adds the category to, or
        // removes it from, the completed set, so passing false clears an earlier completion.
        snapshot.stickersByCategory[categoryId] = stickers.copyStickers().toMutableList()
        if (postfixComplete) {
            snapshot.completedCategoryIds.add(categoryId)
        } else {
            snapshot.completedCategoryIds.remove(categoryId)
        }
    }

    @Synchronized
    fun updateSticker(key: String, sticker: TorvoVel) {
        val snapshot = snapshots[key] ?: return
        // Matches by id, and every matching element becomes a fresh copy of the given sticker.
        val replaceStickerId: (TorvoVel) -> TorvoVel = { current ->
            if (current.id == sticker.id) sticker.copy() else current
        }
        // The selected list is rebuilt as a new list, while each category list is rewritten in
        // place with replaceAll.
        snapshot.selectedStickers = snapshot.selectedStickers
            .map(replaceStickerId)
            .toMutableList()
        snapshot.stickersByCategory.forEach { (_, stickers) ->
            stickers.replaceAll(replaceStickerId)
        }
    }

    // Drops the oldest snapshots once more than MAX_SIZE are held.
    private fun evictOldest() {
        while (snapshots.size > MAX_SIZE) {
            val oldest = snapshots.keys.firstOrNull() ?: return
            snapshots.remove(oldest)
        }
    }

    private fun createSnapshot(
        babyId: Long,
        selectedStickers: List<TorvoVel>,
        categories: List<TorvoVelCategory>,
        stickersByCategory: Map<Long, List<TorvoVel>>,
        completedCategoryIds: Set<Long>
    ): PreviewSnapshot = PreviewSnapshot(
        babyId = babyId,
        selectedStickers = selectedStickers.copyStickers().toMutableList(),
        categories = categories.toMutableList(),
        stickersByCategory = stickersByCategory.mapValuesTo(LinkedHashMap()) { (_, stickers) ->
            stickers.copyStickers().toMutableList()
        },
        completedCategoryIds = completedCategoryIds.toMutableSet()
    )

    /**
     * Every element goes through copy, with its avatar passed along unchanged.
     */
    private fun List<TorvoVel>.copyStickers(): List<TorvoVel> =
        map { it.copy(avatar = it.avatar) }
}
