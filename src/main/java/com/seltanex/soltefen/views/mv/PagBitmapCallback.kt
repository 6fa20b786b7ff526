/*
 * Packs per-encode state into a one-argument function so that each frame's Bitmap is passed, with
 * that same state, to MVViewModel.replaceImageCallback. The Ref boxes are mutable holders, so the
 * flag, frame counter and last progress value persist across every call that receives them.
 */
package com.seltanex.soltefen.views.mv

import android.graphics.Bitmap
import android.graphics.RectF
import kotlin.jvm.internal.Ref
import org.libpag.PAGFile

/**
 * 把每帧 Bitmap 交给 MVViewModel 的替换图片回调处理。
 */
class PagBitmapCallback(
    val doneFlag: Ref.BooleanRef,
    val frameCounter: Ref.IntRef,
    val pagFile: PAGFile,
    val lastProgress: Ref.IntRef,
    val viewModel: MVViewModel,
    val onProgress: (Int) -> Unit,
    val clipRect: RectF,
    val totalFrames: Int,
) : (Any?) -> Any? {
    /**
     * The input must be a Bitmap; any other value throws ClassCastException at the cast.
     */
    override fun invoke(input: Any?): Any? =
        MVViewModel.replaceImageCallback(
            doneFlag, frameCounter, pagFile, lastProgress,
            viewModel, onProgress, clipRect, totalFrames,
            input as Bitmap,
        )
}
