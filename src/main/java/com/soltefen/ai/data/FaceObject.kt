/*
 * Immutable detection: bounding rectangle, landmark points and detection probability.
 */
package com.soltefen.ai.data

import android.graphics.PointF
import android.graphics.RectF

data class FaceObject(
    val rect: RectF,
    val landmark: List<PointF>,
    val prob: Float
)
