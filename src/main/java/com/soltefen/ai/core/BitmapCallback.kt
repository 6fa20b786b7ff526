/*
 * Callback taking an output Bitmap; as a fun interface, lambdas implement it.
 */
package com.soltefen.ai.core

import android.graphics.Bitmap

fun interface BitmapCallback {

    fun onCallback(outBitmap: Bitmap)
}
