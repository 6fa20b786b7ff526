/*
 * Lays out one year of yearbook content as a book of two-page spreads and maps between spread
 * positions and event ids. Page offsets run cover at 0, title at 2, content pages from 3, the back
 * cover right after the last content page, then an odd end page. getViewAt picks a renderer view
 * for an offset and wraps it in ScaledPageContainer, which lays out a fixed-size page and scales
 * it to the slot. Cover and title text and images come from a matching config page when there is
 * one, else from the content or the member.
 */
package com.seltanex.soltefen.views.printbooks.timeline

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.hitarea.PrintBooksContentPageRenderModel
import app.hitarea.PrintBooksMediaRenderModel
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.model.Page
import com.seltanex.soltefen.repository.server.model.PrintBooksConfig
import com.seltanex.soltefen.views.printbooks.model.PrintBooksContentPage
import com.seltanex.soltefen.views.printbooks.model.PrintBooksPageMedia
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookContent
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem
import com.seltanex.soltefen.views.printbooks.render.PrintBookPageRenderer
import formatter.DateRangeFormatter
import kotlin.math.ceil

internal class YearbookBookAdapter(
    private val context: Context,
    private val member: IMember,
    private val yearIndex: Int,
    private val title: String,
    private val content: PrintBooksYearbookContent,
    private val config: PrintBooksConfig?,
) : TimelineAnchorSource {
    /**
     * Content pages take offsets 3 to size+2, so the back cover follows the last one directly.
     * With 5 pages, content sits at 3..7, the back cover at 8 and the end page at 9.
     */
    private val backCoverIndex = content.pages.size + 3
    // The end page always lands on an odd index.
    private val endPageIndex = if (backCoverIndex % 2 == 0) backCoverIndex + 1 else backCoverIndex + 2
    private val coverPage = findPageByTemplate("cover")
    private val titlePage = findPageByTemplate("title")
    private val renderer = PrintBookPageRenderer(
        context = context,
        bookTitle = coverPage?.text?.takeIf { it.isNotBlank() } ?: title,
        coverDate = coverPage?.date?.takeIf { coverPage.customDate == true } ?: DateRangeFormatter.rangeText(content.startYearMonth, content.endYearMonth),
    )

    /**
     * Two pages per spread. Because endPageIndex is odd, the division is exact: an end page at 9
     * gives 5 spreads.
     */
    override fun getCount(): Int = (endPageIndex + 1) / 2

    override fun getVersion(): Long = content.cacheRevision

    /**
     * A spread at position p shows pages[2p-4] and pages[2p-3]. The earlier page is tried first,
     * and the later one is used when the earlier has no event id or lies out of range. Position 2
     * checks pages[0], then pages[1].
     */
    override fun anchorAt(position: Int): String? {
        val spreadStart = position * 2
        return content.pages.getOrNull(spreadStart - 4)?.eventId ?: content.pages.getOrNull(spreadStart - 3)?.eventId
    }

    /**
     * This is the inverse of anchorAt. Page 0 and page 1 both map to position 2, and page 2 maps
     * to position 3. An unknown id gives null.
     */
    override fun positionOf(eventId: String): Int? {
        val pageIndex = content.pages.indexOfFirst { it.eventId == eventId }
        return if (pageIndex < 0) null else (pageIndex + 4) / 2
    }

    override fun getViewAt(position: Int, fillFirstPage: Boolean): View {
        // fillFirstPage shifts offsets back by one. Position 0 then gives offset -1, which falls
        // to the transparent filler. Offset 1, and the gap before the end page when the back cover
        // index is odd, fall to a white filler.
        val pageOffset = position * 2 - if (fillFirstPage) 1 else 0
        val pageView = when {
            pageOffset == 0 -> renderer.createCoverView(::loadCoverImage)
            pageOffset == 2 -> {
                val headline = titlePage?.text ?: renderer.pickTimeLabel(topicId = member.babyId, age = yearIndex + 1)
                renderer.createEventCardView(
                    title = title,
                    description = headline,
                    date = DateRangeFormatter.rangeText(content.startYearMonth, content.endYearMonth),
                    bindImage = ::loadTitleImage,
                )
            }
            pageOffset >= 3 && pageOffset - 3 < content.pages.size -> createContentPageView(content.pages[pageOffset - 3], fillFirstPage)
            pageOffset == backCoverIndex -> renderer.createBabyHeaderView(
                isBaby = content.pages.size < 40,
                babyName = member.mDisplayName.orEmpty(),
                showContent = fillFirstPage,
            )
            pageOffset == endPageIndex -> renderer.createBlankView()
            else -> FrameLayout(context).apply { setBackgroundColor(if (pageOffset < 0) Color.TRANSPARENT else Color.WHITE) }
        }
        return ScaledPageContainer(context, pageView)
    }

    private fun createContentPageView(page: PrintBooksContentPage, showMonthTag: Boolean): View {
        // Only the first three media are rendered. Sizes are raised to at least 1, so no width or
        // height of 0 reaches the render model.
        val pageMedia = page.media.take(3)
        val media = pageMedia.map { PrintBooksMediaRenderModel(it.isVideo, it.isGif, it.durationSeconds, it.qrCodeContent, it.faces) }
        val uiPage = PrintBooksContentPageRenderModel(
            emptyList(), media, page.takenAt, page.months, page.caption, page.relations, page.likesCount,
            page.commentsCount, page.interactionCount, page.likedByNames, page.isDiary, page.textsCount,
            page.picturesCount, page.videosCount, page.diaryText, page.hasAudio, page.audioDurationSeconds,
            page.firstCommentAuthor, page.firstCommentContent, page.hasFirstComment, page.pageNumber, page.qrCodeContent, member, showMonthTag,
            pageMedia.map { it.width.coerceAtLeast(1) to it.height.coerceAtLeast(1) },
        )
        // loadMediaImage uses getOrNull, so an index past the kept media loads nothing.
        return renderer.createPageView(uiPage) { imageView, index -> loadMediaImage(pageMedia, imageView, index.toInt()) }
    }

    /**
     * Config page numbers count from 1, so year index 0 matches page 1. A null config yields null.
     */
    private fun findPageByTemplate(template: String): Page? = config?.pages.orEmpty().firstOrNull {
        it.template == template && it.page?.toInt() == yearIndex + 1
    }

    private fun loadCoverImage(imageView: ImageView) {
        // The config page's first photo overrides the yearbook cover. Faces fall back to the cover
        // media's faces, or to an empty list.
        TimelineImageLoader.load(
            image = imageView,
            url = coverPage?.photos?.firstOrNull()?.url ?: content.coverUrl,
            faces = coverPage?.photos?.firstOrNull()?.faces ?: content.coverMedia?.faces.orEmpty(),
        )
    }

    private fun loadTitleImage(imageView: ImageView) {
        TimelineImageLoader.load(imageView, titlePage?.photos?.firstOrNull()?.url ?: member.mAvatar, cropFaces = false)
    }

    private fun loadMediaImage(media: List<PrintBooksPageMedia>, imageView: ImageView, index: Int) {
        media.getOrNull(index)?.let { TimelineImageLoader.load(imageView, it.url, it.faces) }
    }

    /**
     * The child is always laid out at one design size, then scaled from the top-left corner to the
     * container's own size. clipChildren is off, so this container does not clip the scaled child.
     */
    private class ScaledPageContainer(context: Context, child: View) : FrameLayout(context) {
        /**
         * If dpToPx(320) is 960, the height is 960 and the width is ceil(960 × 1.01351352) = 973.
         */
        private val pageWidth = ceil(DensityUtils.dpToPx(320) * 1.01351352).toInt()
        private val pageHeight = DensityUtils.dpToPx(320)

        init {
            addView(child)
            clipChildren = false
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY),
            )
            // The container takes whatever size its parent offers, ignoring the measure mode. The
            // child's size never changes.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            getChildAt(0).apply {
                layout(0, 0, pageWidth, pageHeight)
                pivotX = 0f
                pivotY = 0f
                // A container 486 px wide scales a 973 px page by about 0.4995.
                scaleX = this@ScaledPageContainer.width.toFloat() / pageWidth
                scaleY = this@ScaledPageContainer.height.toFloat() / pageHeight
            }
        }
    }

    companion object {
        /**
         * 单封面绑定入口：每次绑定时在内部创建一次性的 [PrintBookPageRenderer]。
         */
        @JvmStatic
        fun bindCover(container: FrameLayout, book: PrintBooksYearbookItem, title: String, date: String) {
            // The container is reset and emptied first, so a reused container ends up holding only
            // this cover.
            TimelineViewUtils.resetView(container)
            container.removeAllViews()
            val coverView = PrintBookPageRenderer(
                context = container.context,
                bookTitle = title,
                coverDate = date,
            ).createCoverView { loadItemCover(book, it) }
            container.addView(
                ScaledPageContainer(container.context, coverView),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
            )
        }

        private fun loadItemCover(item: PrintBooksYearbookItem, imageView: ImageView) {
            TimelineImageLoader.load(imageView, item.coverUrl)
        }
    }
}
