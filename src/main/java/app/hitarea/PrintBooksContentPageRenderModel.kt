/*
 * Holds the data needed to draw one content page of a print book: the post's bitmaps and media,
 * timestamp, caption, interaction counts, diary text, audio, first comment, page number, QR
 * content, member and which side the page falls on.
 */
package app.hitarea

import android.graphics.Bitmap
import com.seltanex.soltefen.models.IMember
import util.PairFactory

/**
 * imageSizes is computed from images only when it is not passed; copy() keeps the current
 * imageSizes, so replacing images through copy keeps the earlier sizes unless imageSizes is passed
 * too.
 */
data class PrintBooksContentPageRenderModel(
    val images: List<Bitmap?>,
    val media: List<Any>,
    val takenAt: Long,
    val months: Int,
    val caption: String,
    val relations: String,
    val likesCount: Int,
    val commentsCount: Int,
    val interactionCount: Int,
    val likedByNames: List<Any>,
    val isDiary: Boolean,
    val textsCount: Int,
    val picturesCount: Int,
    val videosCount: Int,
    val diaryText: String,
    val hasAudio: Boolean,
    val audioDurationSeconds: Long,
    val firstCommentAuthor: String,
    val firstCommentContent: String,
    val hasFirstComment: Boolean,
    val pageNumber: Int,
    val qrCodeContent: String,
    val member: IMember?,
    val isLeftPage: Boolean,
    // Missing bitmaps count as 1x1
    val imageSizes: List<Any> = images.map { PairFactory.create(it?.width ?: 1, it?.height ?: 1) }
)
