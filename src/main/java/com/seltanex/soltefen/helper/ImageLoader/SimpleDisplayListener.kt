/*
 * Lets callers of Sketch display react to the end of a load with one override: error, cancellation
 * and completion each call onFinish and discard their cause or image, while onStarted does
 * nothing.
 */
package com.seltanex.soltefen.helper.ImageLoader

import android.graphics.drawable.Drawable
import me.panpf.sketch.decode.ImageAttrs
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DisplayListener
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.ImageFrom

/**
 * 出错、取消、完成时统一回调[onFinish]
 */
open class SimpleDisplayListener : DisplayListener {
    override fun onStarted() {

    }

    override fun onError(cause: ErrorCause) {
        onFinish()
    }

    override fun onCanceled(cause: CancelCause) {
        onFinish()
    }

    override fun onCompleted(drawable: Drawable, imageFrom: ImageFrom, imageAttrs: ImageAttrs) {
        onFinish()
    }

    open fun onFinish() {
    }
}
