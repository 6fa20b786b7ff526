/*
 * Turns moments into media entries for printbook pages. getMomentsForEvent picks which moment list
 * to use, and toMedia filters it to active pictures and videos. toPageMedia then builds each entry
 * and drops moments without a picture URL. Both public entry points exclude local moments.
 */
package app.printbooks

import app.media.url.ImageLoader2
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.printbooks.model.PrintBooksPageMedia
import java.lang.reflect.Type

object PrintBooksMediaMapper {

    fun getMomentsForEvent(
        event: NEvents,
        diaryFields: List<NMoment>,
        layoutMoments: List<NMoment>?
    ): List<PrintBooksPageMedia> {
        // Diary fields are used only for a diary event that has them; a non-null layoutMoments
        // list is used even when empty, and only a null one falls back to the cover moments.
        val moments = when {
            event.isDiary && diaryFields.isNotEmpty() -> diaryFields
            layoutMoments != null -> layoutMoments
            else -> event.getCoverMoments() ?: emptyList()
        }
        return toMedia(moments, event.baby_id, includeLocal = false)
    }

    fun getMediaForBaby(babyId: Long, moments: List<NMoment>): List<PrintBooksPageMedia> =
        toMedia(moments, babyId, includeLocal = false)

    fun toMedia(
        moments: List<NMoment>,
        babyId: Long,
        includeLocal: Boolean
    ): List<PrintBooksPageMedia> {
        return moments
            .asSequence()
            .filter { it.active }
            .filter { includeLocal || !it.isLocal }
            .filter { it.type == "picture" || it.type == "video" }
            .mapNotNull { moment -> moment.toPageMedia(babyId) }
            .toList()
    }

    private fun NMoment.toPageMedia(babyId: Long): PrintBooksPageMedia? {
        // Moments with an empty picture URL are skipped rather than mapped with a blank image.
        val pictureUrl = getPicture(ImageLoader2.remainingHeight).takeIf { it.isNotEmpty() } ?: return null
        val isVideo = type == "video"
        // The video URL is set only for videos, GIF detection applies only to pictures, and the
        // code content is empty when the id is null or blank.
        return PrintBooksPageMedia(
            momentId = id.orEmpty(),
            url = pictureUrl,
            videoUrl = if (isVideo) videoPath ?: "" else "",
            isVideo = isVideo,
            isGif = !isVideo && pictureUrl.isGifUrl(),
            durationSeconds = duration,
            qrCodeContent = id?.takeIf { it.isNotBlank() }?.let { "soltefen://babies/$babyId/moments/$it" } ?: "",
            width = picture_width,
            height = picture_height,
            faces = getFaceList(),
            takenAt = taken_at_gmt,
            content = content,
            faceScore = getFaceScore(),
            relation = relation
        )
    }

    /**
     * Uses the parsed faces when present, else parses faces_str; a blank string or malformed JSON
     * gives an empty list.
     */
    fun NMoment.getFaceList(): List<List<String>> {
        getFaces().takeIf { it.isNotEmpty() }?.let { return it }
        return faces_str?.takeIf { it.isNotBlank() }
            ?.let {
                runCatching {
                    Global.getGson().fromJson<List<List<String>>>(it, FACES_TYPE)
                }.getOrDefault(emptyList())
            }
            ?: emptyList()
    }

    private val FACES_TYPE: Type = object : TypeToken<List<List<String>>>() {}.type

    /**
     * Drops any query or fragment before checking the extension, e.g. a path ending in .GIF?size=2
     * matches.
     */
    fun String.isGifUrl(): Boolean =
        substringBefore('?').substringBefore('#').endsWith(".gif", ignoreCase = true)
}
