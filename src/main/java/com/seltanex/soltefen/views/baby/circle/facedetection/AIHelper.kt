/*
 * Holds one shared float constant, SIMILARITY, set to 0.8f.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection

object AIHelper {
    const val SIMILARITY = 0.8f
}
