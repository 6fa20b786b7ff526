/*
 * Builds the list of yearbook items, one per calendar year or per year of age, depending on
 * currentYearOnly. The list is cached in PrintBooksYearbookStructureCache under a key built from
 * the inputs that shape its content. Printed marks are applied to the cached result afterwards.
 * createItem loads each segment's content and derives its page count, statistics, cover and
 * status.
 */
package com.seltanex.soltefen.views.printbooks.data.local

import com.seltanex.soltefen.models.Baby
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookStatus
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PrintBooksYearbookBuilder(
    private val dataSource: BabyTimelineIndex,
    private val baby: Baby?,
    private val currentYearOnly: Boolean,
    private val printedBookKeys: Set<String> = emptySet(),
    private val excludedEventIds: Set<String> = emptySet(),
    private val customCoverUrls: Map<Int, String> = emptyMap(),
    private val customCoverTitles: Map<Int, String> = emptyMap(),
    private val customCoverDates: Map<Int, String> = emptyMap(),
    private val includeRecording: Boolean = true,
    private val hideLikes: Boolean = false,
    private val hideComments: Boolean = false
) {
    companion object {
        /**
         * Reverses the order the data source returns, marks the segment equal to currentSegment as
         * still recording, and drops segments with no content pages. The !! calls throw if the
         * source returns a null list or element.
         */
        internal fun loadVisibleItems(self: PrintBooksYearbookBuilder, currentSegment: Int): List<PrintBooksYearbookItem> {
            val segmentList = if (self.currentYearOnly) self.dataSource.getYears() else self.dataSource.getAges()
            return segmentList!!
                .reversed()
                .map { segment -> self.createItem(segment!!, segment == currentSegment) }
                .filter { it.recordCount > 0 }
        }
    }

    fun getYearbookItems(): List<PrintBooksYearbookItem> {
        val calendar = Calendar.getInstance()
        // In age mode, a baby without a birthday gives -1 here.
        val currentSegment = if (currentYearOnly) calendar.get(Calendar.YEAR) else getAgeInYears()
        // The map keys are turned into strings and sorted, so equal inputs give equal keys
        // whatever their insertion order. currentDateKey is year*10000 + month*100 + day, so March
        // 7 of year Y gives Y0307 and the cached list is rebuilt when the day changes.
        val cacheKey = PrintBooksYearbookStructureCache.ListKey(
            babyId = dataSource.babyId,
            isYearMode = currentYearOnly,
            birthdayAtEnd = if (currentYearOnly) false else includeRecording,
            hideLikes = hideLikes,
            hideComments = hideComments,
            localeTag = Locale.getDefault().toLanguageTag(),
            babyName = baby?.getDisplayName().orEmpty(),
            birthdayTime = baby?.getBirthday()?.time,
            currentDateKey = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH),
            excludedEventIds = excludedEventIds.toSortedSet(),
            customCoverUrls = customCoverUrls.mapKeys { it.key.toString() }.toSortedMap(),
            customCoverTitles = customCoverTitles.mapKeys { it.key.toString() }.toSortedMap(),
            customCoverDates = customCoverDates.mapKeys { it.key.toString() }.toSortedMap(),
            timeZoneId = TimeZone.getDefault().id
        )
        val items = PrintBooksYearbookStructureCache.getListLocked(cacheKey) {
            loadVisibleItems(this, currentSegment)
        }
        // printedBookKeys is not part of the cache key, so printed status is layered on top of the
        // cached list on every call.
        if (printedBookKeys.isEmpty()) {
            return items
        }
        return items.map { item ->
            if (printedBookKeys.contains(item.key.toString())) {
                item.copy(status = PrintBooksYearbookStatus.PRINTED)
            } else {
                item
            }
        }
    }

    private fun createItem(segment: Int, hasRecording: Boolean): PrintBooksYearbookItem {
        val content = PrintBooksYearbookContentLoader(currentYearOnly, segment, includeRecording, hideLikes, hideComments)
            .loadYearbookContent(dataSource, excludedEventIds)
        val statistics = content.statistics
        val pageCount = content.pages.size
        // The branch order matters: a recording segment stays RECORDING even with 40 or more
        // pages; otherwise 39 pages gives NOT_ENOUGH and 40 gives CAN_PRINT.
        val status = when {
            hasRecording -> PrintBooksYearbookStatus.RECORDING
            pageCount < 40 -> PrintBooksYearbookStatus.NOT_ENOUGH
            else -> PrintBooksYearbookStatus.CAN_PRINT
        }
        return PrintBooksYearbookItem(
            key = segment,
            babyName = baby?.getDisplayName().orEmpty(),
            recordCount = pageCount,
            photoCount = statistics.photoCount,
            diaryCount = statistics.diaryCount,
            videoCount = statistics.videoCount,
            likeCount = statistics.likeCount,
            commentCount = statistics.commentCount,
            interactionMemberCount = statistics.interactionMemberCount,
            contentPageEventIds = content.pages.map { it.eventId }.toSet(),
            startYearMonth = statistics.startYearMonth,
            endYearMonth = statistics.endYearMonth,
            coverUrl = customCoverUrls[segment] ?: content.coverUrl,
            coverTitle = customCoverTitles[segment],
            coverDate = customCoverDates[segment],
            status = status
        )
    }

    /**
     * Compares today at midnight with the birthday moved into the current year at midnight.
     */
    private fun getAgeInYears(): Int {
        val birthday = baby?.getBirthday() ?: return -1
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val birthdayCalendar = Calendar.getInstance().apply { time = birthday }
        var age = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR)
        val sameYearBirthday = (birthdayCalendar.clone() as Calendar).apply {
            set(Calendar.YEAR, today.get(Calendar.YEAR))
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Before this year's birthday the count is one too high; on the birthday itself a positive
        // age is also kept at the previous year's value, so a child turning 3 today gets 2.
        if (today.before(sameYearBirthday) || (age > 0 && today == sameYearBirthday)) {
            age--
        }
        return age
    }
}
