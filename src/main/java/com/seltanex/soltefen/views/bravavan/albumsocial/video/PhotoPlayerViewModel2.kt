/*
 * Starts bitmap preloads for the photo player, delivering each bitmap through BitmapLoadCallback,
 * face-cropped to the top portion set by divisor.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import android.app.Application
import android.graphics.Bitmap
import com.seltanex.soltefen.base.vm.BaseViewModel
import app.media.url.ImageLoader2

open class PhotoPlayerViewModel2(application: Application) : BaseViewModel(application) {

    fun loadBitmap(
        pictureUrl: String?,
        divisor: Int,
        onSuccess: (Bitmap) -> Unit
    ) {
        // Null or empty URLs are skipped, so onSuccess never runs for them.
        if (pictureUrl.isNullOrEmpty()) return

        ImageLoader2.getInstance().preloadWithCallback(
            null,
            pictureUrl,
            BitmapLoadCallback(divisor, onSuccess)
        )
    }
}
