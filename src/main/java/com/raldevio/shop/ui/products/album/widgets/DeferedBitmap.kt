package com.raldevio.shop.ui.products.album.widgets

import android.graphics.Bitmap

/**
 * Represents the bitmap which may need to be loaded before reading.
 */
interface DeferedBitmap {
    /**
     * Implementations may return null, so callers must check. The listener may be null.
     */
    fun get(loadingListener: RemoteLoadingListener?): Bitmap?
}
