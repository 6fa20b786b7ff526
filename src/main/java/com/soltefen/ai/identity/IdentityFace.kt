/*
 * Describes one detected face: its box, five landmarks, class probabilities and, when native code
 * produced it, an embedding or the error code that replaced it.
 */
package com.soltefen.ai.identity

import android.graphics.PointF
import android.graphics.RectF

class IdentityFace internal constructor(
    val bounds: RectF,
    landmarks: Array<PointF>,
    val detectionConfidence: Float,
    val classified: Boolean,
    val adultProbability: Float,
    val childProbability: Float,
    val nonFaceProbability: Float,
    val isChild: Boolean,
    val embedding: FaceEmbedding?,
    embeddingErrorCode: Int,
) {
    companion object {
        const val LANDMARK_COUNT = 5
    }

    /**
     * The array is copied into a list, so later changes to the passed array do not show here.
     */
    val landmarks: List<PointF> = landmarks.toList()
    /**
     * A code of 0 means no embedding error, so the property is null.
     */
    val embeddingError: FaceIdentityError? =
        if (embeddingErrorCode == 0) null else FaceIdentityError.fromNativeCode(embeddingErrorCode)
}
