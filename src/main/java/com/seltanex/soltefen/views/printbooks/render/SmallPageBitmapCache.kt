package com.seltanex.soltefen.views.printbooks.render

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Capacity is counted in sizeOf units, which are kilobytes, so 8 * 1024 allows about 8 MB of
 * bitmaps.
 */
internal class SmallPageBitmapCache : LruCache<PrintBooksYearbookPageProvider.TextureKey, Bitmap>(8 * 1024) {
    override fun sizeOf(key: PrintBooksYearbookPageProvider.TextureKey, value: Bitmap): Int {
        return sizeInKb(key, value)
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: PrintBooksYearbookPageProvider.TextureKey,
        oldValue: Bitmap,
        newValue: Bitmap?
    ) {
        // Runs on eviction, remove and replacement alike, so a removed bitmap must not be used
        // afterwards.
        onEntryEvicted(evicted, key, oldValue, newValue)
    }

    // Recycles a bitmap once the cache no longer holds it, unless it was put back under the same key.
    private fun onEntryEvicted(
        evicted: Boolean,
        key: PrintBooksYearbookPageProvider.TextureKey,
        oldValue: Bitmap,
        newValue: Bitmap?
    ) {
        if (oldValue !== newValue && !oldValue.isRecycled) {
            oldValue.recycle()
        }
    }

    // Entry size in kilobytes, never less than 1.
    private fun sizeInKb(key: PrintBooksYearbookPageProvider.TextureKey, value: Bitmap): Int {
        val byteCount = value.allocationByteCount
        // Integer division gives 0 for a 1000-byte bitmap; the floor of 1 keeps every entry
        // counted.
        return (byteCount / 1024).coerceAtLeast(1)
    }
}
