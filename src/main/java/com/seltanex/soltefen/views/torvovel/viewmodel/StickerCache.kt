/*
 * Keeps sticker lists per baby ID in a concurrent in-memory map and hands out copies, not the
 * stored objects.
 */
package com.seltanex.soltefen.views.torvovel.viewmodel

import com.seltanex.soltefen.repository.server.model.BabyStickers
import java.util.concurrent.ConcurrentHashMap

/**
 * 当前会话内的贴纸列表缓存。
 *
 * 这个缓存只做进程内内存缓存，不承担更新一致性校验。
 */
internal object StickerCache {

    val cache = ConcurrentHashMap<Long, BabyStickers?>()

    @JvmStatic
    fun getStickersCopy(babyId: Long): BabyStickers? {
        val stickers = cache[babyId] ?: return null
        // A missing or null entry gives null; otherwise the list and each of its items are copied.
        return stickers.copy(list = stickers.list.mapTo(ArrayList(stickers.list.size)) { it.copy() })
    }
}
