/*
 * One entry of SummaryImagesConfig.data: an image string and its age text.
 */
package com.seltanex.soltefen.views.emotion.data

data class SummaryImageData(
    val image: String,
    val age: String
)
