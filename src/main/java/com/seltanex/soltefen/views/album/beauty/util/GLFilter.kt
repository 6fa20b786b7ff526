/*
 * Renders a filter onto a bitmap away from the main thread with an RxJava Single, then hands the
 * result to a callback on the Android main thread.
 */
package com.seltanex.soltefen.views.album.beauty.util

import android.graphics.Bitmap

import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.views.album.beauty.impl.BBC1PCallback
import beauty.FilterRenderer

import rx.Single
import rx.android.schedulers.AndroidSchedulers

object GLFilter {

    fun filter(bmp: Bitmap?, filterDir: String?, callback: BBC1PCallback<Bitmap>) {
        // A null or recycled bitmap returns at once, so the callback is never called.
        if(bmp == null || bmp.isRecycled)
            return

        // Single.just(0) only starts the chain; map ignores that value and runs
        // FilterRenderer.render on ThreadExecutorHelper.otherSchedulers().
        Single.just(0)
            .map {
                FilterRenderer.render(bmp, filterDir)
            }
            .subscribeOn(ThreadExecutorHelper.otherSchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseRxSubscriber<Bitmap?>() {
                // Runs on the main thread because of observeOn.
                override fun onNext(s: Bitmap?) {
                    callback.onBBC1PCallback(s)
                }
            })
    }
}
