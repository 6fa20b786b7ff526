package com.seltanex.soltefen.views.printbooks.render

import android.graphics.Bitmap
import android.util.LruCache

/**
 * 24 * 1024 kilobytes, about 24 MB, three times the small cache's budget.
 */
internal class LargePageBitmapCache : LruCache<PrintBooksYearbookPageProvider.TextureKey, Bitmap>(24 * 1024) {
    override fun sizeOf(key: PrintBooksYearbookPageProvider.TextureKey, value: Bitmap): Int {
        return sizeInKb(key, value)
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: PrintBooksYearbookPageProvider.TextureKey,
        oldValue: Bitmap,
        newValue: Bitmap?
    ) {
        // Any removal recycles the old bitmap, so callers must not keep drawing one they removed
        // or replaced.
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
        // A 1000x1000 ARGB_8888 bitmap is 4000000 bytes, which counts as 3906 KB.
        return (byteCount / 1024).coerceAtLeast(1)
    }
}
