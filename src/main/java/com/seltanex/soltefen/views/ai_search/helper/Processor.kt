package com.seltanex.soltefen.views.ai_search.helper

import android.graphics.Bitmap
import com.seltanex.soltefen.views.ai_search.encoder.ImageEncoder
import java.nio.FloatBuffer

/**
 * Image preprocessing for the CLIP image model ([ImageEncoder]): the shorter side is scaled to
 * [ImageEncoder.INPUT] pixels, the center square of that size is cut out, and the RGB values are
 * normalized with CLIP's per-channel mean and standard deviation. The result is laid out
 * channel-first (all R, then all G, then all B), matching the tensor shape 1 x 3 x INPUT x INPUT.
 */
class Processor {

    fun preprocess(bitmap: Bitmap): FloatBuffer {
        val size = ImageEncoder.INPUT
        val scale = size.toFloat() / minOf(bitmap.width, bitmap.height)
        val scaledWidth = maxOf(size, Math.round(bitmap.width * scale))
        val scaledHeight = maxOf(size, Math.round(bitmap.height * scale))
        val scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        val left = (scaledWidth - size) / 2
        val top = (scaledHeight - size) / 2
        val pixels = IntArray(size * size)
        scaled.getPixels(pixels, 0, size, left, top, size, size)
        if (scaled !== bitmap) scaled.recycle()

        val area = size * size
        val buffer = FloatBuffer.allocate(3 * area)
        val data = buffer.array()
        for (i in 0 until area) {
            val color = pixels[i]
            val r = (color shr 16 and 0xFF) / 255f
            val g = (color shr 8 and 0xFF) / 255f
            val b = (color and 0xFF) / 255f
            data[i] = (r - MEAN[0]) / STD[0]
            data[area + i] = (g - MEAN[1]) / STD[1]
            data[2 * area + i] = (b - MEAN[2]) / STD[2]
        }
        buffer.rewind()
        return buffer
    }

    private companion object {
        /** CLIP's normalization constants for R, G and B. */
        val MEAN = floatArrayOf(0.48145466f, 0.4578275f, 0.40821073f)
        val STD = floatArrayOf(0.26862954f, 0.26130258f, 0.27577711f)
    }
}
