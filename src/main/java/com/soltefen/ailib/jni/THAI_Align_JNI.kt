/*
 * Wraps a native face-alignment library. faceAlign makes an ARGB_8888 bitmap of the requested
 * output size. The native call fills it from the source bitmap and the landmark array.
 */
package com.soltefen.ailib.jni

import android.graphics.Bitmap
import android.util.Log
import android.util.Size

class THAI_Align_JNI {

    init {
        try {
            System.loadLibrary("thai_align_lib")
        } catch (t: Throwable) {
            Log.e("THAI_Align_JNI", "Failed to load native library thai_align_lib", t)
        }
    }

    external fun faceAlignBmp(bitmap: Bitmap, landmarks: FloatArray, faceBmp: Bitmap): Boolean

    internal fun faceAlign(bitmap: Bitmap, landmark: FloatArray, outputSize: Size): Bitmap? {
        val outBmp =
            Bitmap.createBitmap(outputSize.width, outputSize.height, Bitmap.Config.ARGB_8888)
        val flag = faceAlignBmp(bitmap, landmark, outBmp)
        // On native failure the new bitmap is recycled and null is returned, so callers never
        // receive an unfilled bitmap.
        if (!flag) {
            outBmp.recycle()
            return null
        }
        return outBmp
    }

    /**
     * 释放所有资源
     */
    external fun release(): Boolean
}
