/*
 * Applies a colour filter to a bitmap off the main thread and delivers the filtered bitmap to a
 * ResultCallback on the main thread. The filter is rendered on ThreadPools.otherScheduler and the
 * result is observed on the Android main thread.
 */
package app.beauty

import android.graphics.Bitmap
import app.callback.ResultCallback
import app.gpu.filter.ImageFilterRenderer
import app.support.SimpleSubscriber
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import schedulers.ThreadPools

internal object BitmapProcessor {

    // The emitted value only starts the work and is not used
    private fun applyFilter(src: Bitmap, rgba: String?, @Suppress("UNUSED_PARAMETER") ignored: Int?): Bitmap =
        ImageFilterRenderer(src, rgba).captureBitmap()

    private fun invokeMapper(mapper: (Any?) -> Bitmap, value: Any?): Bitmap = mapper(value)

    fun processAsync(src: Bitmap?, rgba: String?, callback: ResultCallback) {
        // A null or recycled source returns at once without calling the callback.
        if (src == null || src.isRecycled) return

        val mapper: (Any?) -> Bitmap = { p -> applyFilter(src, rgba, p as? Int) }
        // Single.just(0) only starts the chain so that map, and with it the rendering, runs on the
        // subscribeOn scheduler.
        Single.just(0)
            .map { p -> invokeMapper(mapper, p) }
            .subscribeOn(ThreadPools.otherScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BitmapCallbackSubscriber(callback))
    }

    /**
     * Forwards each emitted bitmap to the callback; error handling is left to SimpleSubscriber.
     */
    internal class BitmapCallbackSubscriber(val callback: ResultCallback) : SimpleSubscriber<Bitmap?>() {
        fun dispatch(bitmap: Bitmap?) {
            callback.onResult(bitmap)
        }
        override fun onNext(t: Bitmap?) {
            dispatch(t)
        }
    }
}
