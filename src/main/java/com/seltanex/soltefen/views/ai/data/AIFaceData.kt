package com.seltanex.soltefen.views.ai.data

/**
 * One face found in a photo, as the moment stores it: whether it is a child ("0" no, "1" yes),
 * the detection probability, and the circle around it (centre x and y and radius, as fractions
 * of the photo's width and height). All values are kept as the strings the moment holds.
 */
data class AIFaceData(
    val child: String,
    val prob: String,
    val x: String,
    val y: String,
    val r: String
)
