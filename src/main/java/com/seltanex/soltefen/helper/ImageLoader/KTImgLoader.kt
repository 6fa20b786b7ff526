/*
 * Loads the image at a URL into an ImageView by building a Coil request that targets the view and
 * enqueueing it without waiting.
 */
package com.seltanex.soltefen.helper.ImageLoader

import coil.Coil
import coil.request.ImageRequest
import android.widget.ImageView

class KTImgLoader {

    companion object {
        fun show(url: String, iv: ImageView) {
            val loader = Coil.imageLoader(iv.context)
            val request = ImageRequest.Builder(iv.context)
                .data(url)
                .target(iv)
                .build()
            loader.enqueue(request)
        }
    }
}
