/*
 * Mutable scores for one face plus an optional face bitmap.
 */
package com.soltefen.ai.data

import android.graphics.Bitmap

data class BestFace(
    var prob: Float,
    var adult: Float,
    var child: Float,
    var face: Bitmap?,
)
