/*
 * Holds one face embedding vector with its norm and inference time, and serialises the floats to
 * bytes for storage or comparison.
 */
package com.soltefen.ai.identity

import java.nio.ByteBuffer
import java.nio.ByteOrder

class FaceEmbedding internal constructor(
    val values: FloatArray,
    val vectorNorm: Double,
    val inferenceMilliseconds: Double,
) {
    /**
     * Returns the embedding as contiguous little-endian IEEE-754 binary32
     * values.
     */
    fun toBytes(): ByteArray {
        val bytes = ByteBuffer.allocate(values.size * Float.SIZE_BYTES)
            .order(ByteOrder.LITTLE_ENDIAN)
        // The byte order is set before the float view is created, because the view takes its order
        // at creation; the view writes into the same backing array that is returned, 4 bytes per
        // float, so 512 floats give 2048 bytes.
        bytes.asFloatBuffer().put(values)
        return bytes.array()
    }
}
