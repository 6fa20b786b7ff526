/*
 * Builds the printable content of a yearbook for one baby's timeline segment, which is either a
 * year or a month range. loadYearbookContent works out the segment's time range and narrows the
 * exclusions to that range. It then asks PrintBooksYearbookStructureCache for content under a key
 * of baby, segment, locale, time zone and exclusions, with buildYearbookContent passed as the
 * builder. buildYearbookContent reads events in batches of 50, keeps printable events that have
 * uploaded media, picks a cover across batches and hands the sorted events to a day pager that
 * numbers the pages. Like and comment hiding is applied only after the cache step, so built
 * content keeps full counts and the hide flags are not part of the key.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.seltanex.soltefen.helper.StringHelper
import com.seltanex.soltefen.models.CommentModel
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.printbooks.model.PrintBooksBookStatistics
import com.seltanex.soltefen.views.printbooks.model.PrintBooksContentPage
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearMonth
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookContent
import app.printbooks.CoverSelector
import app.printbooks.PrintBooksDayPager
import app.printbooks.PrintBooksEventUtils
import app.printbooks.PrintBooksMediaMapper
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

/**
 * isYearMode chooses between loadYearEvents and loadRangeEvents and also sets the sort order.
 * birthdayAtEnd is only passed to range loading and getYearRange.
 */
internal class PrintBooksYearbookContentLoader(
    private val isYearMode: Boolean,
    private val segment: Int,
    private val birthdayAtEnd: Boolean = true,
    private val hideLikes: Boolean = false,
    private val hideComments: Boolean = false,
) {
    fun loadYearbookContent(
        dataSource: BabyTimelineIndex,
        excludedEventIds: Set<String>,
    ): PrintBooksYearbookContent {
        val yearRange = dataSource.getYearRange(isYearMode, segment, birthdayAtEnd)
        // Keeps only exclusions whose event exists and was taken in the half-open range
        // [yearRange[0], yearRange[1]). The result is sorted, so the key does not depend on input
        // order, and excluding an event from another year leaves the key unchanged.
        val activeExcluded = excludedEventIds
            .mapNotNull { eid ->
                val e = dataSource.getEvent(eid) ?: return@mapNotNull null
                val t = e.taken_at_gmt
                if (t >= yearRange[0] && t < yearRange[1]) eid else null
            }
            .toSortedSet()
        // Year mode never passes birthdayAtEnd to loadYearEvents, so the key fixes it to false
        // there. The builder lambda gets the full excludedEventIds, not the narrowed set.
        val baseContent = PrintBooksYearbookStructureCache.getContentLocked(
            PrintBooksYearbookStructureCache.ContentKey(
                dataSource.babyId,
                isYearMode,
                segment,
                dataSource.birthdayMillis,
                if (isYearMode) false else birthdayAtEnd,
                Locale.getDefault().toLanguageTag(),
                activeExcluded,
                yearRange[0],
                yearRange[1],
                TimeZone.getDefault().id,
            ),
        ) { buildYearbookContent(dataSource, excludedEventIds) }
        // Hiding zeroes only likeCount and commentCount in the statistics. Photo, text, video and
        // unique-user totals stay as built.
        return if (hideLikes || hideComments) {
            baseContent.copy(
                pages = baseContent.pages.map(::applyVisibilityFlags),
                statistics = baseContent.statistics.copy(
                    likeCount = if (hideLikes) 0 else baseContent.statistics.likeCount,
                    commentCount = if (hideComments) 0 else baseContent.statistics.commentCount,
                ),
            )
        } else {
            baseContent
        }
    }

    private fun buildYearbookContent(
        source: BabyTimelineIndex,
        excludedEventIds: Set<String>,
    ): PrintBooksYearbookContent {
        val pages = mutableListOf<PrintBooksContentPage>()
        // These are sentinels. If the pager emits no pages, they reach
        // PrintBooksYearMonth.fromTimeMillis unchanged.
        var startYear = Long.MAX_VALUE
        var endYear = Long.MIN_VALUE
        val printableEvents = mutableListOf<com.seltanex.soltefen.models.NEvents>()
        val allTimelineEventIds = linkedSetOf<String>()
        // Collects the cover selection of every printable, non-excluded event across all batches,
        // keyed by event id. The pager callback looks it up later.
        val excludedEventCovers = mutableMapOf<String, PrintBooksCoverBuilder.CoverSelection>()
        // Runs for each group the pager emits. pageNum is pages.size + 1 at the time of adding, so
        // pages are numbered 1, 2, 3… in emission order. startYear and endYear span only events
        // that became pages.
        val dayPager = PrintBooksDayPager { dayEvents ->
            dayEvents.pageEvents.forEach { event ->
                startYear = min(startYear, event.taken_at_gmt)
                endYear = max(endYear, event.taken_at_gmt)
                pages += toContentPage(
                    event = event,
                    dayCount = dayEvents.diaryCount,
                    pageNum = pages.size + 1,
                    cover = excludedEventCovers[event.id],
                )
            }
        }
        var coverVideoCandidate: CoverSelector.CoverCandidate? = null
        // Paging stops on an empty batch or a short one. For 120 events the batches are 50, 50 and
        // 20, and the loop ends after the third without another query.
        var offset = 0
        val limit = 50
        while (true) {
            val events = if (isYearMode) {
                source.loadYearEvents(segment, offset, limit)
            } else {
                source.loadRangeEvents(segment, offset, limit, birthdayAtEnd)
            }
            if (events.isEmpty()) break
            // Records every non-blank id, including unprintable and excluded events, so
            // sourceEventIds covers the whole loaded segment.
            events.forEach { event -> event.id?.takeIf(String::isNotBlank)?.let(allTimelineEventIds::add) }
            val pageEvents = events.filter { event ->
                PrintBooksEventUtils.isPrintableEvent(event) && event.id.orEmpty() !in excludedEventIds
            }
            val coverMap = PrintBooksCoverBuilder.buildCoverMap(source.babyId, pageEvents)
            excludedEventCovers.putAll(coverMap)
            // An event with no entry in coverMap is checked against an empty uploaded list.
            val eventsWithMedia = pageEvents.filter { event ->
                val uploaded = coverMap[event.id]?.uploaded ?: emptyList()
                PrintBooksEventUtils.hasUploadedMoment(event, uploaded)
            }
            // The running best is passed back in each time, so the chosen candidate carries across
            // batches.
            eventsWithMedia.forEach { event ->
                coverVideoCandidate = CoverSelector.pickBestCoverByScore(
                    coverVideoCandidate,
                    event,
                    coverMap[event.id]?.covers ?: emptyList(),
                )
            }
            printableEvents.addAll(eventsWithMedia)
            // Second pass when the first selector picked no cover
            if (coverVideoCandidate == null) {
                eventsWithMedia.forEach { event ->
                    coverVideoCandidate = CoverSelector.pickBestCoverByFaces(
                        coverVideoCandidate,
                        event,
                        coverMap[event.id]?.covers ?: emptyList(),
                    )
                }
            }
            offset += events.size
            if (events.size < limit) break
        }
        // Year mode orders by capture time. Range mode orders by months first, then time. The
        // pager depends on this order, and flush() is needed to emit the last pending group.
        val pageEvents = if (isYearMode) {
            printableEvents.sortedBy { it.taken_at_gmt }
        } else {
            printableEvents.sortedWith(compareBy<NEvents> { it.months }.thenBy { it.taken_at_gmt })
        }
        pageEvents.forEach(dayPager::addEvent)
        dayPager.flush()
        
        // Totals come from each event's own counters over all printable events, not from the built
        // pages.
        val totalPhotos = printableEvents.sumOf { it.pictures_count }
        val totalTexts = printableEvents.sumOf { it.texts_count }
        val totalVideos = printableEvents.sumOf { it.videos_count }
        val totalLikes = printableEvents.sumOf { it.likes_count }
        val totalComments = printableEvents.sumOf { it.comments_count }
        // Counts distinct positive user_id values across comment_likes, comments and likes. A user
        // who both comments and likes counts once, and ids ≤ 0 are dropped.
        val uniqueUsers = printableEvents.flatMap {
            it.getComment_likes().mapNotNull { x -> if (x.user_id > 0) x.user_id else null }
                .plus(it.comments?.mapNotNull { x -> if (x.user_id > 0) x.user_id else null } ?: listOf())
                .plus(it.likes?.mapNotNull { x -> if (x.user_id > 0) x.user_id else null } ?: listOf())
        }.toSet().size
        
        return PrintBooksYearbookContent(
            pages = pages,
            coverUrl = coverVideoCandidate?.url,
            startYearMonth = PrintBooksYearMonth.fromTimeMillis(startYear),
            endYearMonth = PrintBooksYearMonth.fromTimeMillis(endYear),
            statistics = PrintBooksBookStatistics(
                totalPhotos,
                totalTexts,
                totalVideos,
                totalLikes,
                totalComments,
                uniqueUsers,
                PrintBooksYearMonth.fromTimeMillis(printableEvents.minOfOrNull { it.taken_at_gmt } ?: Long.MAX_VALUE),
                PrintBooksYearMonth.fromTimeMillis(printableEvents.maxOfOrNull { it.taken_at_gmt } ?: Long.MIN_VALUE),
            ),
            sourceEventIds = allTimelineEventIds,
            hiddenEventIds = excludedEventIds intersect allTimelineEventIds,
            coverMedia = coverVideoCandidate?.let { candidate ->
                PrintBooksMediaMapper.getMediaForBaby(source.babyId, listOf(candidate.moment))
                    .firstOrNull()
                    ?.copy(url = candidate.url)
            },
        )
    }

    /**
     * Returns null when the event has no cover selection or no uploaded moment. Unlike the batch
     * path, the hide flags are applied here directly, with dayCount 0 and page number 1.
     */
    internal fun createPageForEvent(event: com.seltanex.soltefen.models.NEvents): PrintBooksContentPage? {
        val selection = PrintBooksCoverBuilder.buildCoverMap(event.baby_id, listOf(event))[event.id] ?: return null
        if (!PrintBooksEventUtils.hasUploadedMoment(event, selection.uploaded)) return null
        return applyVisibilityFlags(
            toContentPage(
                event = event,
                dayCount = 0,
                pageNum = 1,
                cover = selection,
            ),
        )
    }

    private fun toContentPage(
        event: com.seltanex.soltefen.models.NEvents,
        dayCount: Int,
        pageNum: Int,
        cover: PrintBooksCoverBuilder.CoverSelection?,
    ): PrintBooksContentPage {
        val richText = PrintBooksEventUtils.getRichTextFields(event, cover?.uploaded ?: emptyList()).filterIsInstance<NMoment>()
        val commentLikes = event.getComment_likes()
        val eventLikes = event.likes.orEmpty()
        // Names come from event likes. Like-type comment_likes are used only when that list yields
        // no non-blank name.
        val likedByNames = eventLikes
            .mapNotNull { like -> like.display_name?.takeIf(String::isNotBlank) }
            .ifEmpty {
                commentLikes.filter(CommentModel::isTypeLike)
                    .mapNotNull { comment -> comment.display_name?.takeIf(String::isNotBlank) }
            }
        val eventComments = event.comments.orEmpty()
        // Uses comments, or comment-type comment_likes when comments is empty, and takes the one
        // with the greatest created_at. A missing date ranks lowest.
        val firstComment = eventComments.ifEmpty { commentLikes.filter(CommentModel::isTypeComment) }
            .maxByOrNull { it.created_at?.time ?: Long.MIN_VALUE }
        // Counts distinct positive user ids over comment_likes, comments and likes. The result
        // becomes interactionCount.
        val likeCount = commentLikes.mapNotNull { if (it.user_id > 0) it.user_id else null }
            .plus(eventComments.mapNotNull { if (it.user_id > 0) it.user_id else null })
            .plus(eventLikes.mapNotNull { if (it.user_id > 0) it.user_id else null })
            .toSet()
            .size
        val timelineEventId = event.id.orEmpty()
        // At most three media items go on one page.
        val media = PrintBooksMediaMapper.getMomentsForEvent(event, richText, cover?.covers ?: emptyList())
            .take(3)
        return PrintBooksContentPage(
            eventId = timelineEventId,
            media = media,
            takenAt = event.taken_at_gmt,
            months = event.months,
            caption = event.caption.orEmpty(),
            relations = event.getRelations()
                .map(String::trim)
                .filter(String::isNotBlank)
                .joinToString(" & ", transform = StringHelper::getRelationVisibleByKey),
            likesCount = event.likes_count,
            commentsCount = event.comments_count,
            interactionCount = likeCount,
            likedByNames = likedByNames,
            isDiary = event.isDiary(),
            textsCount = dayCount,
            picturesCount = event.pictures_count,
            videosCount = event.videos_count,
            diaryText = richText.firstOrNull { it.type == "text" }?.content
                ?: PrintBooksEventUtils.findRichTextMoment(event, cover?.uploaded ?: emptyList())?.content.orEmpty(),
            hasAudio = richText.any { it.type == "audio" },
            audioDurationSeconds = richText.firstOrNull { it.type == "audio" }?.duration ?: 0L,
            firstCommentAuthor = firstComment?.display_name.orEmpty(),
            firstCommentContent = firstComment?.content.orEmpty(),
            hasFirstComment = firstComment != null,
            pageNumber = pageNum,
            qrCodeContent = "soltefen://babies/${event.baby_id}/events/${event.id}",
            liked = event.isLike,
            comments = gson.toJsonTree(event.comments.orEmpty()).asJsonArray,
            likes = gson.toJsonTree(event.likes.orEmpty()).asJsonArray,
            redLikesCount = event.red_likes_count,
            starsCount = event.stars_count,
        )
    }

    /**
     * Returns the same instance when nothing is hidden. Red likes and stars are cleared together
     * with likes.
     */
    private fun applyVisibilityFlags(page: PrintBooksContentPage): PrintBooksContentPage {
        if (!hideLikes && !hideComments) return page

        return page.copy(
            likesCount = if (hideLikes) 0 else page.likesCount,
            commentsCount = if (hideComments) 0 else page.commentsCount,
            likedByNames = if (hideLikes) emptyList() else page.likedByNames,
            firstCommentAuthor = if (hideComments) "" else page.firstCommentAuthor,
            firstCommentContent = if (hideComments) "" else page.firstCommentContent,
            hasFirstComment = if (hideComments) false else page.hasFirstComment,
            comments = if (hideComments) JsonArray() else page.comments,
            likes = if (hideLikes) JsonArray() else page.likes,
            redLikesCount = if (hideLikes) 0 else page.redLikesCount,
            starsCount = if (hideLikes) 0 else page.starsCount,
        )
    }

    private companion object {
        /**
         * One shared instance converts comments and likes into JsonArray for every page.
         */
        private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    }
}
