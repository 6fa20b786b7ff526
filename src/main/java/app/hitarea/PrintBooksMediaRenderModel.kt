/*
 * Render data for one media item: video or GIF flags, duration, QR content and faces.
 */
package app.hitarea

data class PrintBooksMediaRenderModel(
    val isVideo: Boolean,
    val isGif: Boolean,
    val durationSeconds: Long,
    val qrCodeContent: String,
    val faces: List<Any>,
)
