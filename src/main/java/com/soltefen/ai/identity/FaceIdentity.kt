/*
 * Wraps a native face detection and embedding pipeline behind an opaque handle. open first
 * installs and checks the model files, then passes their paths to the native create call and keeps
 * the returned handle. detectFaces and embedFace both pass that handle and the bitmap to native
 * code, and close releases it and sets it to zero. The instance lock is shared by these three
 * methods, so they never overlap on the same handle. Any call made after close fails in
 * requireHandle.
 */
package com.soltefen.ai.identity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import java.io.Closeable
import model.ModelInfo

/** Native detection and embedding pipeline. Close the instance after use. */
class FaceIdentity private constructor(
    private var handle: Long,
    val modelInfo: ModelInfo,
) : Closeable {
    companion object {
        /**
         * Runs when the companion is initialised, so the native library is loaded before open
         * reaches create.
         */
        init {
            System.loadLibrary("soltefen-ai")
        }

        internal fun createHandle(
            detectorModel: String,
            classifierModel: String,
            embedderParameter: String,
            embedderWeights: String,
            inputName: String,
            outputName: String,
            embeddingDimensions: Int,
        ): Long = create(
            detectorModel,
            classifierModel,
            embedderParameter,
            embedderWeights,
            inputName,
            outputName,
            embeddingDimensions,
        )

        /**
         * The model installation can throw IOException before any native code runs. The detector
         * and classifier are passed as path prefixes, while the embedder's `.param` and `.bin`
         * paths are built here from its shared prefix.
         */
        fun open(context: Context): FaceIdentity {
            val models = FaceIdentityModels.load(context)
            val handle = createHandle(
                models.detectorPrefixPath,
                models.classifierPrefixPath,
                "${models.embedderPrefixPath}.param",
                "${models.embedderPrefixPath}.bin",
                models.inputName,
                models.outputName,
                FaceIdentityModels.EXPECTED_EMBEDDING_DIMENSIONS,
            )
            return FaceIdentity(handle, models.modelInfo)
        }

        @JvmStatic
        private external fun create(
            detectorModel: String,
            classifierModel: String,
            embedderParameter: String,
            embedderWeights: String,
            inputName: String,
            outputName: String,
            embeddingDimensions: Int,
        ): Long
    }

    /**
     * The unpremultiply flag is true only for a bitmap that has alpha and whose pixels are not
     * premultiplied. The extractChildEmbeddings choice is passed straight through to native code.
     */
    @Synchronized
    fun detectFaces(
        bitmap: Bitmap,
        extractChildEmbeddings: Boolean,
    ): List<IdentityFace> = detect(
        requireHandle(),
        bitmap,
        requiresUnpremultiply(bitmap),
        extractChildEmbeddings,
    ).toList()

    @Synchronized
    fun embedFace(bitmap: Bitmap, landmarks: List<PointF>): FaceEmbedding {
        val nativeHandle = requireHandle()
        // The handle is checked first, so a closed instance fails with IllegalStateException even
        // when the landmarks are wrong.
        if (landmarks.size != IdentityFace.LANDMARK_COUNT) {
            throw FaceIdentityException(
                FaceIdentityError.INVALID_LANDMARKS.nativeCode,
                "Exactly five landmarks are required",
            )
        }
        // The points are flattened as x0, y0, x1, y1 and so on, so 5 points fill 10 floats and
        // landmark 2 lands in slots 4 and 5.
        val points = FloatArray(IdentityFace.LANDMARK_COUNT * 2)
        for (index in landmarks.indices) {
            points[index * 2] = landmarks[index].x
            points[index * 2 + 1] = landmarks[index].y
        }
        return embed(
            nativeHandle,
            bitmap,
            requiresUnpremultiply(bitmap),
            points,
        )
    }

    @Synchronized
    override fun close() {
        // Zeroing the handle after destroy makes a second close do nothing, and it makes
        // requireHandle reject later calls.
        if (handle != 0L) {
            destroy(handle)
            handle = 0L
        }
    }

    private fun requiresUnpremultiply(bitmap: Bitmap): Boolean {
        return bitmap.hasAlpha() && !bitmap.isPremultiplied
    }

    /**
     * Returns the live handle or throws IllegalStateException once close has zeroed it.
     */
    private fun requireHandle(): Long {
        val current = handle
        if (current == 0L) error("FaceIdentity has been closed")
        return current
    }

    private external fun detect(
        handle: Long,
        bitmap: Bitmap,
        unpremultiplyAlpha: Boolean,
        includeChildEmbeddings: Boolean,
    ): Array<IdentityFace>

    private external fun embed(
        handle: Long,
        bitmap: Bitmap,
        unpremultiplyAlpha: Boolean,
        landmarks: FloatArray,
    ): FaceEmbedding

    private external fun destroy(handle: Long)
}
