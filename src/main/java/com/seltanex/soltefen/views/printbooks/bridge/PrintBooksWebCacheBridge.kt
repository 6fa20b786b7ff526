/*
 * Answers page requests from RaldeVio with a JSON description of a print book built from the
 * current baby's timeline. register installs a provider that runs createBookCache on an IO
 * coroutine and hands the outcome to the caller's callback as a Result. createBookCache gathers
 * the baby, the per-baby display settings and the saved book config, loads the yearbook content,
 * and builds a string key from every input that shapes the output. It then asks
 * PrintBooksYearbookStructureCache for the JSON under that key, passing a builder. The builder
 * makes a cover, a title page and one entry per content page, each holding photo objects from the
 * media and photo helpers.
 */
package com.seltanex.soltefen.views.printbooks.bridge

import app.babies.BabyCache
import app.babies.UserSession
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.seltanex.soltefen.R
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.Baby
import com.seltanex.soltefen.repository.server.model.Page
import com.seltanex.soltefen.repository.server.model.PhotoInfo
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksSettings
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository
import com.seltanex.soltefen.views.printbooks.data.local.BabyTimelineIndex
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookContentLoader
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookStructureCache
import com.seltanex.soltefen.views.printbooks.model.PrintBooksContentPage
import com.seltanex.soltefen.views.printbooks.model.PrintBooksPageMedia
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookContent
import com.raldevio.shop.utils.RaldeVio
import formatter.DateRangeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PrintBooksWebCacheBridge {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope for later requests, and
     * Dispatchers.IO runs the settings, config and content loading off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun register() {
        // The structure cache and the event bridge are set up before the provider is installed, so
        // a page request coming through the provider finds the cache already initialized.
        PrintBooksYearbookStructureCache.init()
        PrintBooksEventWebBridge.register()
        RaldeVio.setPrintBookCacheProvider { page, callback ->
            fetchPage(page, callback)
        }
    }

    private fun fetchPage(page: Int, callback: (Result<Any>) -> Unit) {
        scope.launch {
            // runCatching turns any exception from createBookCache, including the page check and a
            // missing baby, into a failed Result. The callback then runs on the IO dispatcher
            // thread, not the caller's.
            val result = runCatching { createBookCache(page) }
            callback(result)
        }
    }

    private suspend fun createBookCache(page: Int): JsonObject {
        // Page 0 and negative pages are rejected here and reach the callback as a failure.
        require(page >= 1) { "page 必须大于 0" }
        val context = SolteFenApplication.getInstance()
        val baby = BabyCache.getInstance().currentBaby
            ?: throw IllegalArgumentException("当前孩子不存在")
        // Four-digit page numbers select year mode and are passed on unchanged as the segment. Any
        // other page is one-based and becomes a zero-based segment: page 2024 gives segment 2024
        // in year mode, while page 3 gives segment 2.
        val isYearPage = page in 1000..9999
        val pageIndex = if (isYearPage) page else page - 1
        val birthdayAtEnd = PrintBooksSettings.isBirthdayAtEnd(context, baby.id)
        val likesHidden = PrintBooksSettings.isLikesHidden(context, baby.id)
        val commentsHidden = PrintBooksSettings.isCommentsHidden(context, baby.id)
        val bookConfig = PrintBooksUserConfigRepository.get(baby.id)
        val loader = PrintBooksYearbookContentLoader(
            isYearMode = isYearPage,
            segment = pageIndex,
            birthdayAtEnd = birthdayAtEnd,
            hideLikes = likesHidden,
            hideComments = commentsHidden
        )
        val timelineIndex = BabyTimelineIndex(
            baby.id,
            birthdayAtEnd
        )
        // Hidden event ids come only from config pages whose template is "hidden_events". They are
        // trimmed, blank entries are dropped, and the set removes duplicates, so " a ", "a" and ""
        // become {"a"}.
        val hiddenIds = bookConfig?.pages
            .orEmpty()
            .filter { it.template == "hidden_events" }
            .flatMap { it.hiddenEvents.orEmpty() }
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toSet()
        val content = loader.loadYearbookContent(timelineIndex, hiddenIds)
        // Cover and title settings apply only when their page field equals the requested page
        // number, so each book number carries its own cover and title.
        val coverPage = bookConfig?.pages?.firstOrNull { it.template == "cover" && it.page == page.toLong() }
        val titlePage = bookConfig?.pages?.firstOrNull { it.template == "title" && it.page == page.toLong() }
        // The key joins with ':' everything that can change the output: app version, baby, content
        // revision, page, user, the three display toggles, locale, time zone, name, avatar,
        // birthday millis and the cover and title settings. A change to any of them yields a new
        // key instead of reusing stale JSON. A missing cover or title serializes as "null".
        val cacheKey = buildString {
            append(DensityUtils.getVersionCode()).append(':')
            append(baby.id).append(':')
            append(content.cacheRevision).append(':')
            append(page).append(':')
            append(UserSession.getUserId()).append(':')
            append(birthdayAtEnd.toString()).append(':')
            append(likesHidden.toString()).append(':')
            append(commentsHidden.toString()).append(':')
            append(Locale.getDefault().toLanguageTag()).append(':')
            append(TimeZone.getDefault().id).append(':')
            append(baby.displayName).append(':')
            append(baby.avatar_original.orEmpty()).append(':')
            append(baby.getBirthday()?.time).append(':')
            append(gson.toJson(coverPage)).append(':')
            append(gson.toJson(titlePage)).append(':')
            // Sorting keeps the key stable whatever order the set iterates in.
            append(content.hiddenEventIds.sorted().joinToString(","))
        }
        val defaultTitle = DateRangeFormatter.format(context, isYearPage, pageIndex, baby.displayName)
        // A blank cover text counts as absent and falls back to the formatted date-range title.
        val title = coverPage?.text?.takeIf { it.isNotBlank() } ?: defaultTitle
        // The dates and the book object are built inside the builder lambda, which is passed to
        // the structure cache together with the key.
        return PrintBooksYearbookStructureCache.getOrCreateJson(cacheKey) {
            // The first and last content pages give the date bounds. With no pages, both dates
            // become empty strings.
            val fromDate = formatDate(content.pages.firstOrNull()?.takenAt)
            val toDate = formatDate(content.pages.lastOrNull()?.takenAt)
            buildBookObject(
                baby = baby,
                page = page,
                fromDate = fromDate,
                toDate = toDate,
                title = title,
                content = content,
                isYearPage = isYearPage,
                coverPage = coverPage,
                titlePage = titlePage
            )
        }
    }

    private fun buildBookObject(
        baby: Baby,
        page: Int,
        fromDate: String?,
        toDate: String?,
        title: String?,
        content: PrintBooksYearbookContent,
        isYearPage: Boolean,
        coverPage: Page?,
        titlePage: Page?
    ): JsonObject {
        // pages_count counts only content pages, while the pages array holds two more entries:
        // cover first, then title.
        val result = JsonObject().apply {
            addProperty("baby_id", baby.id)
            addProperty("id", page.toString())
            addProperty("from_date", fromDate)
            addProperty("to_date", toDate)
            addProperty("title", title)
            addProperty("type", "normal")
            addProperty("pages_count", content.pages.size)
            add("options", JsonObject().apply {
                addProperty("age_display", "smart")
                // Year-mode books report the "year" range type, and numbered books report "age".
                addProperty("rangeType", if (isYearPage) "year" else "age")
            })
            val pages = JsonArray()
            pages.add(
                buildCoverObject(
                    coverUrl = content.coverUrl,
                    photos = coverPage?.photos,
                    title = title,
                    date = coverPage?.date?.takeIf { coverPage.customDate == true },
                    content = content
                )
            )
            // The title page always follows the cover, even when the user saved no title settings,
            // so the defaults below fill it.
            pages.add(
                buildTitleObject(
                    baby = baby,
                    title = title,
                    photos = titlePage?.photos,
                    text = titlePage?.text,
                    fromDate = fromDate,
                    toDate = toDate,
                    page = page
                )
            )
            content.pages.forEach { pages.add(buildPageObject(it)) }
            add("pages", pages)
        }
        return result
    }

    private fun buildCoverObject(
        coverUrl: String?,
        photos: List<PhotoInfo>?,
        title: String?,
        date: String?,
        content: PrintBooksYearbookContent
    ): JsonObject {
        val pagePhotos = JsonArray()
        // Saved cover photos take priority. Without them, a non-blank content cover URL becomes
        // the only photo, and with neither the photos array stays empty.
        if (photos.isNullOrEmpty()) {
            coverUrl?.takeIf { it.isNotBlank() }?.let { url ->
                pagePhotos.add(
                    buildMediaObject(
                        media = content.coverMedia,
                        url = url
                    )
                )
            }
        } else {
            photos.forEach { pagePhotos.add(buildPhotoObject(it)) }
        }
        return JsonObject().apply {
            addProperty("template", "cover")
            addProperty("text", title)
            addProperty(
                "date",
                date?.takeIf { it.isNotBlank() }
                    ?: DateRangeFormatter.rangeText(content.startYearMonth, content.endYearMonth)
            )
            // is_default is true whenever no saved cover photos exist, even if the content cover
            // URL supplied a photo.
            addProperty("is_default", photos.isNullOrEmpty())
            add("photos", pagePhotos)
        }
    }

    private fun buildTitleObject(
        baby: Baby,
        title: String?,
        photos: List<PhotoInfo>?,
        text: String?,
        fromDate: String?,
        toDate: String?,
        page: Int
    ): JsonObject {
        return JsonObject().apply {
            addProperty("template", "title")
            addProperty("title", title)
            // Both dates are joined with '-', giving for example "2023-01-05-2023-12-30". With no
            // content pages this is just "-".
            addProperty("date", "$fromDate-$toDate")
            // A blank saved text falls back to a stock phrase picked from the baby id and page.
            addProperty("text", text?.takeIf { it.isNotBlank() } ?: pickDefaultText(baby.id, page))
            val pagePhotos = JsonArray()
            if (photos.isNullOrEmpty()) {
                // Without saved photos, the baby's avatar becomes the single photo, carrying no
                // media data. If no avatar URL exists, the array is empty.
                avatarUrl(baby)?.let {
                    pagePhotos.add(
                        buildMediaObject(
                            media = null,
                            url = it
                        )
                    )
                }
            } else {
                photos.forEach { pagePhotos.add(buildPhotoObject(it)) }
            }
            add("photos", pagePhotos)
        }
    }

    private fun buildPageObject(page: PrintBooksContentPage): JsonObject {
        return JsonObject().apply {
            addProperty("template", "page")
            // Content page numbers are one-based, so page 1 is written as 0.
            addProperty("page", page.pageNumber - 1)
            addProperty("page_id", page.eventId)
            addProperty("taken_at", toSeconds(page.takenAt))
            addProperty("relations", page.relations)
            // Diary entries show their diary text; other entries show the caption.
            addProperty("text", if (page.isDiary) page.diaryText else page.caption)
            addProperty("liked", page.liked)
            // deepCopy gives the output its own comments and likes trees, so later edits to the
            // returned JSON do not touch the loaded content.
            add("comments", page.comments.deepCopy())
            add("likes", page.likes.deepCopy())
            add("counts", JsonObject().apply {
                addProperty("audios", if (page.hasAudio) 1 else 0)
                addProperty("comments", page.commentsCount)
                addProperty("likes", page.likesCount)
                addProperty("pictures", page.picturesCount)
                addProperty("red_likes", page.redLikesCount)
                // rich_texts and texts both carry textsCount.
                addProperty("rich_texts", page.textsCount)
                addProperty("stars", page.starsCount)
                addProperty("texts", page.textsCount)
                addProperty("videos", page.videosCount)
            })
            add("photos", JsonArray().apply {
                page.media.forEach {
                    add(
                        buildMediaObject(
                            media = it,
                            url = it.url,
                            fallbackTakenAt = page.takenAt
                        )
                    )
                }
            })
        }
    }

    private fun buildMediaObject(
        media: PrintBooksPageMedia?,
        url: String?,
        fallbackTakenAt: Long = 0L
    ): JsonObject {
        return JsonObject().apply {
            // With no media, as for the avatar or a content cover URL, the object still has every
            // base field: an empty photo_id, type picture, and zero width and height.
            addProperty("photo_id", media?.momentId ?: "")
            addProperty("type", if (media?.isVideo == true) "video" else "picture")
            addProperty("width", media?.width ?: 0)
            addProperty("height", media?.height ?: 0)
            addProperty("url", url)
            // A missing or non-positive media time falls back to fallbackTakenAt, which is the
            // page's time for content pages and 0 otherwise. Either way it is normalized to
            // seconds.
            addProperty("taken_at", toSeconds(media?.takenAt?.takeIf { it > 0 } ?: fallbackTakenAt))
            // content and duration are always present, set to JSON null when absent. A zero or
            // negative duration also becomes null.
            add("content", media?.content?.let(::JsonPrimitive) ?: JsonNull.INSTANCE)
            add("duration", media?.durationSeconds?.takeIf { it > 0 }?.let(::JsonPrimitive) ?: JsonNull.INSTANCE)
            add("faces", gson.toJsonTree(media?.faces.orEmpty()))
            // faceScore and relation appear only when set, and relation only when non-blank.
            media?.faceScore?.let { addProperty("faceScore", it.toFloat()) }
            media?.relation?.takeIf { it.isNotBlank() }?.let {
                addProperty("relation", it)
            }
            // Media objects always get a centred, unzoomed position. Saved photos in
            // buildPhotoObject carry their own position.
            add("pos", JsonObject().apply {
                addProperty("x", 0.5)
                addProperty("y", 0.5)
                addProperty("zoom", 1.0)
            })
        }
    }

    private fun avatarUrl(baby: Baby): String? {
        // The first non-blank of these four fields wins, tried in this order: original nested,
        // original flat, rounded nested, rounded flat. If all are blank or missing, the result is
        // null.
        return baby.avatar?.original?.takeIf { it.isNotBlank() }
            ?: baby.avatar_original?.takeIf { it.isNotBlank() }
            ?: baby.avatar?.rounded?.takeIf { it.isNotBlank() }
            ?: baby.avatar_rounded?.takeIf { it.isNotBlank() }
    }

    // Values this large are taken as milliseconds and converted to seconds.
    private fun toSeconds(value: Long): Long {
        // The 10_000_000_000 threshold splits the two units: 1_700_000_000_000 becomes
        // 1_700_000_000, while 1_700_000_000 is kept as seconds.
        return if (value > 10_000_000_000L) value / 1000L else value
    }

    private fun buildPhotoObject(photo: PhotoInfo): JsonObject {
        return JsonObject().apply {
            addProperty("photo_id", photo.photoID)
            addProperty("type", photo.type)
            addProperty("width", photo.width)
            addProperty("height", photo.height)
            addProperty("url", photo.url)
            addProperty("taken_at", photo.takenAt)
            addProperty("taken_at_in_ms", photo.takenAtInMS)
            addProperty("relation", photo.relation)
            add("duration", photo.duration ?: JsonNull.INSTANCE)
            add("faces", gson.toJsonTree(photo.faces ?: emptyList<Any>()))
            val pos = photo.pos
            add("pos", JsonObject().apply {
                // Each missing part of a saved position takes the same centred, unzoomed default
                // used for media objects.
                addProperty("x", pos?.x ?: 0.5)
                addProperty("y", pos?.y ?: 0.5)
                addProperty("zoom", pos?.zoom ?: 1.0)
            })
        }
    }

    private fun pickDefaultText(babyId: Long, page: Int): String {
        val textRes = intArrayOf(
            R.string.ph_your_smile_can_light_up_the_whole_world,
            R.string.ph_you_are_my_lovely_treasure,
            R.string.ph_you_are_always_my_sunshine
        )
        // The phrase is chosen by (babyId + page) mod 3, so it stays the same for a given baby and
        // book: baby 10 with page 2 gives 12 mod 3 = 0, the first phrase.
        val index = ((babyId + page) % textRes.size.toLong()).toInt()
        return SolteFenApplication.getInstance().getString(textRes[index])
    }

    private fun formatDate(time: Long?): String {
        // Null, zero and negative times yield an empty string instead of a date.
        val value = time?.takeIf { it > 0 } ?: return ""
        // Locale.US keeps the digits ASCII. The formatter uses the device's default time zone, so
        // the same instant can format to different days on different devices.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(value))
    }
}
