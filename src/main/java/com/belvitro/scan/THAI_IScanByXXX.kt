/*
 * Contract for a photo scanner: set up with a context, scan a file path into a nullable
 * ScanResult, release resources, and load bitmaps.
 */
package com.belvitro.scan

import android.content.Context
import android.graphics.Bitmap

import java.io.IOException

interface THAI_IScanByXXX {
    fun init(context: Context)

    fun scan(filePath: String): ScanResult?

    fun recycle()

    @Throws(IOException::class)
    fun getBitmapByPath(filePath: String): Bitmap
}
