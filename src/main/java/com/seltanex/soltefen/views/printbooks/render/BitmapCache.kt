/*
 * Stores bitmaps in a size-bounded LRU cache under random UUID tokens; each token can be redeemed
 * once and returns null if the bitmap was evicted or already taken.
 */
package com.seltanex.soltefen.views.printbooks.render

import android.graphics.Bitmap
import android.util.LruCache
import java.util.UUID

object BitmapCache {
    private const val maxSize = 8 * 1024 // 最大8MB（以KB计）
    @JvmField
    val bitmapCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // Counts whole KB to match the limit's unit.
            return value.byteCount / 1024
        }
    }

    fun cacheBitmap(bitmap: Bitmap): String {
        val token = UUID.randomUUID().toString()
        bitmapCache.put(token, bitmap)
        return token
    }

    fun takeBitmap(key: String?): Bitmap? = key?.let {
        bitmapCache.remove(it)
    }
}
