/*
 * Adapts EventLogger to lambdas: logEvent hands its possibly null bitmap to onBitmap, and
 * logDefault calls onFail.
 */
package com.seltanex.soltefen.views.image_tag.ltd

import android.graphics.Bitmap
import app.support.EventLogger

class BitmapCallback(val onBitmap: (Bitmap?) -> Unit, val onFail: () -> Unit) : EventLogger<Bitmap> {

    override fun logDefault(vararg format: Any?) {
        onFail()
    }

    override fun logEvent(data: Bitmap?, vararg format: Any?) {
        onBitmap(data)
    }
}
