/*
 * Groups detected faces with a chosen best one, child flag and source bitmap.
 */
package com.soltefen.ai.data

import android.graphics.Bitmap

data class ImageInfo(
    val child: Boolean,
    val bestFace: BestFace,
    val bestObj: FaceObject,
    val faces: List<FaceObject>,
    var src: Bitmap?
)
