/*
 * Wraps a native engine that takes a bitmap and five landmark points and returns an aligned face
 * bitmap of the requested size. After release, faceAlign returns null.
 */
package com.soltefen.ailib.face.align

import android.graphics.Bitmap
import android.util.Size
import com.soltefen.ailib.jni.THAI_Align_JNI

class THFaceAlign {

    private var alignEngine: THAI_Align_JNI? = THAI_Align_JNI()

    fun release() {
        alignEngine?.apply {
            alignEngine = null
            release()
        }
    }

    fun faceAlign(bitmap: Bitmap, landmark5: FloatArray, outputSize: Size): Bitmap? {
        return alignEngine?.faceAlign(bitmap, landmark5, outputSize)
    }
}
