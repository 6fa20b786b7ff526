/*
 * Holds one print book page media item: image and video URLs, type flags, pixel size, and optional
 * metadata defaulting to empty, zero or null.
 */
package com.seltanex.soltefen.views.printbooks.model

data class PrintBooksPageMedia(
    val momentId: String,
    val url: String,
    val videoUrl: String,
    val isVideo: Boolean,
    val isGif: Boolean,
    val durationSeconds: Long,
    val qrCodeContent: String,
    val width: Int,
    val height: Int,
    val faces: List<List<String>> = emptyList(),
    val takenAt: Long = 0L,
    val content: String? = null,
    val faceScore: Float? = null,
    val relation: String? = null,
)
