/*
 * Builds print-book page layouts from view-binding layouts and a page model, and returns them
 * either as live Views or as Bitmaps. Bitmap output goes through ViewBitmapRenderer: a createView
 * lambda inflates and fills the layout, and an optional bindAfterLayout step draws images once
 * view sizes are known. Content pages go through buildPageView in three phases. buildDiaryPageView
 * fills the text, fillMediaGrid lays out the media collage and QR code, and collectHitAreas
 * reports each media rect as fractions of the page. A shared Ref carries the collage rects from
 * the second phase to the third. In renderPageBitmap, intermediate bitmaps are collected in a list
 * and recycled after capture.
 */
package com.seltanex.soltefen.views.printbooks.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.ui.binding.CardHeaderBinding
import app.ui.binding.ConstraintItemBinding
import app.ui.binding.DualBlockBinding
import app.ui.binding.ItemInfoBinding
import app.ui.binding.ItemSelectorBinding
import app.ui.binding.SingleImageBinding
import app.token.CollageLayout
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.widgets.RoundImageView
import app.hitarea.HitArea
import app.hitarea.PrintBooksContentPageRenderModel
import app.hitarea.PrintBooksMediaRenderModel
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import ui.media.MediaThumbnailFactory
import ui.media.QrBitmapLoader
import qrcode.QrCodeEncoder

/**
 * bookTitle and coverDate are used only by the two cover builders; every other view takes its text
 * from method arguments or the page model.
 */
class PrintBookPageRenderer(
    private val context: Context,
    private val bookTitle: String,
    private val coverDate: String
) {
    private val inflater = LayoutInflater.from(context)
    private val mediaLayoutBuilder = MediaThumbnailFactory(context)
    private val bitmapBuilder = ViewBitmapRenderer
    /**
     * The three labels are chosen by pickTimeLabel through a mod-3 index, so the array must keep
     * exactly three entries.
     */
    private val timeLabels = arrayOf(
        context.getString(R.string.print_books_time_1),
        context.getString(R.string.print_books_time_2),
        context.getString(R.string.print_books_time_3)
    )

    /**
     * Renders the SingleImage loading layout as it is inflated, with no binding step.
     */
    fun renderPreviewBitmap(): Bitmap = bitmapBuilder.renderViewToBitmap(createView = { createLoadingView() })

    /**
     * Passes bindImage = null, so fillMediaGrid draws page.images straight into the views and
     * encodes the QR code synchronously. By default the hit areas are discarded.
     */
    fun renderPageBitmap(
        page: PrintBooksContentPageRenderModel,
        releaseFaces: Boolean = true,
        onMediaHitAreas: (List<HitArea>) -> Unit = ::discardHitAreas
    ): Bitmap {
        // Collects the scaled or intermediate bitmaps made while drawing media, so that they can
        // be freed after the capture.
        val temporaryBitmaps = mutableListOf<Bitmap>()
        return try {
            bitmapBuilder.captureViewBitmap(
                buildPageView(page, releaseFaces, onMediaHitAreas, temporaryBitmaps, bindImage = null)
            )
        } finally {
            // This runs in finally, so the bitmaps are freed even if building or capturing throws.
            // Bitmaps that are already recycled are skipped, because recycling twice is not
            // needed.
            temporaryBitmaps.forEach { bitmap ->
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }
    }

    /**
     * Returns the same loading layout as renderPreviewBitmap, but as a View instead of a rendered
     * bitmap.
     */
    fun createBlankView(): View = createLoadingView()

    /**
     * Live-view variant of the page. Because bindImage is non-null, media images are handed to the
     * caller by index and the QR code goes through QrBitmapLoader. Hit areas are dropped.
     */
    fun createPageView(
        page: PrintBooksContentPageRenderModel,
        bindImage: (ImageView, Int) -> Unit
    ): View = buildPageView(
        page = page,
        releaseFaces = true,
        onMediaHitAreas = ::discardMediaRects,
        temporaryBitmaps = mutableListOf(),
        bindImage = bindImage
    )

    /**
     * The image view is passed to bindImage before any layout, so the callback cannot rely on its
     * measured size.
     */
    fun createCoverView(
        bindImage: (ImageView) -> Unit
    ): View {
        val binding = ItemInfoBinding.inflateWithParent(inflater, null, false)
        binding.textTwo.text = bookTitle
        binding.textOne.text = coverDate
        bindImage(binding.imageTwo)
        return binding.root
    }

    /**
     * The cover is drawn in bindAfterLayout because drawBitmapToView needs the measured width and
     * height of imageTwo. isGif turns on a white background behind the image. A null cover is
     * passed through unchanged.
     */
    fun renderCoverBitmap(cover: Bitmap?, isGif: Boolean): Bitmap = bitmapBuilder.renderViewToBitmap(
        createView = {
            val binding = ItemInfoBinding.inflateWithParent(inflater, null, false)
            binding.textTwo.text = bookTitle
            binding.textOne.text = coverDate
            binding.root
        },
        bindAfterLayout = { view, temporaryBitmaps ->
            val imageView = ItemInfoBinding.bind(view).imageTwo
            bitmapBuilder.drawBitmapToView(
                imageView = imageView,
                sourceBitmap = cover,
                measuredWidth = imageView.width,
                measuredHeight = imageView.height,
                temporaryBitmaps = temporaryBitmaps,
                drawWhiteBackground = isGif
            )
        }
    )

    /**
     * showEnd makes bLView visible and hides bLView2. When showEnd is true, it also pins
     * linearLayout to the parent's start and clears its end constraint. When showEnd is false, the
     * layout keeps its inflated constraints.
     */
    private fun createMemberView(
        showEnd: Boolean
    ): View {
        val binding = DualBlockBinding.inflate(inflater, null, false)
        binding.bLView.isVisible = showEnd
        binding.bLView2.isVisible = !showEnd
        if (showEnd) {
            val params = binding.linearLayout.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.linearLayout.layoutParams = params
        }
        return binding.root
    }

    fun renderMemberBitmap(showEnd: Boolean): Bitmap =
        bitmapBuilder.renderViewToBitmap(createView = { createMemberView(showEnd) })

    fun createBabyHeaderView(
        isBaby: Boolean,
        babyName: String,
        showContent: Boolean
    ): View {
        // Both layouts have the same four views: root, two side blocks and the content layout.
        val (root, blockOne, blockTwo, contentLayout) = if (isBaby) {
            // The baby variant also writes babyName into the formatted cover text. The plain
            // variant has no text to fill.
            ItemSelectorBinding.inflate(inflater, null, false).let { binding ->
                binding.coverText.text = context.getString(R.string.print_books_generation_3, babyName)
                listOf(binding.root, binding.blView, binding.blImageview, binding.coverItemItem)
            }
        } else {
            DualBlockBinding.inflate(inflater, null, false).let { binding ->
                listOf(binding.root, binding.bLView, binding.bLView2, binding.linearLayout)
            }
        }
        // Same side rule as createMemberView: showContent picks the visible block and moves the
        // content layout to the parent's start.
        blockOne.isVisible = showContent
        blockTwo.isVisible = !showContent
        if (showContent) {
            val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            contentLayout.layoutParams = params
        }
        return root
    }

    /**
     * Matches the isBaby = true branch of createBabyHeaderView, but renders the result to a
     * bitmap.
     */
    fun renderBabyNameBitmap(babyName: String, showContent: Boolean): Bitmap = bitmapBuilder.renderViewToBitmap(
        createView = {
            val binding = ItemSelectorBinding.inflate(inflater, null, false)
            binding.coverText.text = context.getString(R.string.print_books_generation_3, babyName)
            binding.blView.isVisible = showContent
            binding.blImageview.isVisible = !showContent
            if (showContent) {
                val params = binding.coverItemItem.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                binding.coverItemItem.layoutParams = params
            }
            binding.root
        }
    )

    /**
     * The subtitle falls back to a time label only when author is null. Without a birthday member
     * the label id is -1. For example, with age 2 the index is (-1 + 2).mod(3) = 1, which gives
     * the second label.
     */
    fun renderEventBitmap(
        title: String,
        birthdayMember: IMember?,
        age: Int,
        startDate: String,
        endDate: String,
        author: String?,
        cover: Bitmap?
    ): Bitmap = bitmapBuilder.renderViewToBitmap(
        createView = {
            val binding = CardHeaderBinding.inflate(inflater, null, false)
            binding.editTitle.text = title
            binding.toSee.text = "${startDate} - $endDate"
            binding.roomName.text = author
                ?: pickTimeLabel(birthdayMember?.babyId ?: -1L, age)
            binding.root
        },
        bindAfterLayout = { view, _ ->
            cover?.let {
                // The avatar is set only after layout and only when a cover exists. Otherwise the
                // layout's own image stays in place.
                CardHeaderBinding.bind(view).avatar.setImageBitmap(it)
            }
        }
    )

    /**
     * The same header layout is reused here, with description in roomName and date in toSee. The
     * avatar is left to the caller.
     */
    fun createEventCardView(
        title: String,
        description: String,
        date: String,
        bindImage: (RoundImageView) -> Unit
    ): View {
        val binding = CardHeaderBinding.inflate(inflater, null, false)
        binding.editTitle.text = title
        binding.roomName.text = description
        binding.toSee.text = date
        bindImage(binding.avatar)
        return binding.root
    }

    /**
     * Hides the whole imageView7n block, so only the side decoration chosen by showContent
     * remains.
     */
    fun renderEmptyBitmap(showContent: Boolean): Bitmap = bitmapBuilder.renderViewToBitmap(
        createView = {
            val binding = ConstraintItemBinding.inflate(inflater, null, false)
            binding.imageView7n.isVisible = false
            binding.imegaLayoutView1.isVisible = showContent
            binding.imegaLayoutView2.isVisible = !showContent
            binding.root
        }
    )

    /**
     * Uses the language of the resources' configured locale. It decides the list separator and the
     * extra Korean margin.
     */
    fun getLanguageCode(): String = context.resources.configuration.locale.language

    /**
     * Negative input is clamped to zero, which returns "00:00". For example, 3725 s gives 1 h, 2
     * min, 5 s, so "01:02:05". 125 s has no hours and gives "02:05". Minutes stay below 60 because
     * whole hours are taken out first.
     */
    fun formatDuration(durationSeconds: Long): String {
        val duration = durationSeconds.coerceAtLeast(0L)
        if (duration == 0L) return "00:00"
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val seconds = duration % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * mod always gives 0 to 2, even for a negative sum. For example, topicId -1 with age 0 gives
     * index 2, while % would give -1 and throw.
     */
    fun pickTimeLabel(topicId: Long, age: Int): String = timeLabels[(topicId + age).mod(3)]

    /**
     * Chinese and Japanese lists use the ideographic comma with no space. All other languages use
     * ", ".
     */
    fun getListSeparator(): String = when (getLanguageCode()) {
        Locale.CHINESE.language, Locale.JAPANESE.language -> "、"
        else -> ", "
    }

    /**
     * Fills only the text and visibility of a content page. The collage and QR image are added
     * later by fillMediaGrid, after layout.
     */
    private fun buildDiaryPageView(
        page: PrintBooksContentPageRenderModel,
        releaseFaces: Boolean
    ): View {
        val binding = ConstraintItemBinding.inflate(inflater, null, false)
        if (page.isLeftPage) {
            // Left pages swap the order of the two children and anchor the block to the parent's start
            binding.imageView7n.removeView(binding.imageView7Space)
            binding.imageView7n.removeView(binding.imageView7nLayout1)
            binding.imageView7n.addView(binding.imageView7nLayout1, 0)
            binding.imageView7n.addView(binding.imageView7Space)
            val params = binding.imageView7n.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.imageView7n.layoutParams = params
        }
        // The side decorations appear only when releaseFaces is true. The page side then picks
        // which one is shown.
        binding.imegaLayoutView1.isVisible = releaseFaces && page.isLeftPage
        binding.imegaLayoutView2.isVisible = releaseFaces && !page.isLeftPage
        // The age title is empty when the page has no member or the member has no birthday. Both
        // the birthday and takenAt are read as epoch milliseconds.
        binding.imageView5Title.text = page.member?.mBirthday?.let { birthday ->
            DateUtils2.formatBabyAge(Date(birthday), Date(page.takenAt))
        }.orEmpty()
        binding.imageView5Subtitle.text = DateUtils2.formatDateDefault(Date(page.takenAt))
        // Diary pages show the text counter only for more than one text. Other pages show it for
        // one or more.
        binding.imageView3Layout.isVisible = (page.isDiary && page.textsCount > 1) ||
            (!page.isDiary && page.textsCount > 0)
        // Exactly one text uses the singular label. Every other count, zero included, uses the
        // plural label with the number.
        binding.imageView5Description.text = if (page.textsCount == 1) {
            context.getString(R.string.page_content_text_label1)
        } else {
            context.getString(R.string.page_content_text_labels, page.textsCount)
        }
        binding.imageView2Layout.isVisible = page.isDiary
        binding.imageView5Caption.text = context.getString(R.string.page_content_center_label, page.relations)
        // The full diary text is shown only for a text-only diary, meaning no images and no audio.
        val showPlainDiary = page.isDiary &&
            !page.diaryText.isBlank() &&
            page.imageSizes.isEmpty() &&
            !page.hasAudio
        binding.description.isVisible = showPlainDiary
        binding.description.text = page.diaryText
        // When media sits beside the diary text, a whitespace-collapsed subtitle replaces the full
        // description. Both views get text, and only visibility picks one.
        binding.subtitle.isVisible = page.isDiary && !page.diaryText.isBlank() && !showPlainDiary
        binding.subtitle.text = collapseWhitespace(page.diaryText)
        applyLineHeight(binding.description, 8)
        applyLineHeight(binding.subtitle, 8)
        binding.imageContent.isVisible = page.isDiary && page.hasAudio
        // The duration text is always set, but it is seen only when imageContent is visible, which
        // needs a diary page with audio.
        binding.duration.text = formatDurationSpan(page.audioDurationSeconds)
        binding.imageView7.isVisible = page.imageSizes.isNotEmpty()
        // A visible caption adds a 4 dp gap above imageView6Layout. Without it the gap is 0.
        binding.imageView2Caption.isVisible = !page.isDiary && !page.caption.isBlank()
        binding.imageView2Caption.text = page.caption
        (binding.imageView6Layout.layoutParams as LinearLayout.LayoutParams).let { params ->
            params.topMargin = DensityUtils.dpToPx(if (binding.imageView2Caption.isVisible) 4 else 0)
            binding.imageView6Layout.layoutParams = params
        }
        // On diary pages the label depends on the side: a left page gets page_content_right_label
        // and a right page gets page_content_left_label. Other pages use page_content_left_label2
        // with the relations count, and a larger 5 dip size.
        binding.imageView10Title.text = if (page.isDiary) {
            if (page.isLeftPage) {
                context.getString(R.string.page_content_right_label)
            } else {
                context.getString(R.string.page_content_left_label)
            }
        } else {
            context.getString(R.string.page_content_left_label2, page.relations)
        }
        binding.imageView10Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (page.isDiary) 4f else 5f)
        // Counts are shown after a middle dot and are left empty when zero.
        binding.imageView4Caption.text = if (page.likesCount > 0) "· ${page.likesCount}" else ""
        binding.imageView4Description.text = if (page.commentsCount > 0) "· ${page.commentsCount}" else ""
        // Korean adds a 1 dp top margin to both count views. Other languages use 0.
        val socialTopMargin = DensityUtils.dpToPx(if (getLanguageCode() == Locale.KOREAN.language) 1 else 0)
        listOf(binding.imageView4Caption, binding.imageView4Description).forEach { textView ->
            applyLineHeight(textView, 7)
            (textView.layoutParams as LinearLayout.LayoutParams).let { params ->
                params.topMargin = socialTopMargin
                textView.layoutParams = params
            }
        }
        // The liker names are joined with the locale's separator, for example "A, B" or "A、B".
        binding.imageView9Layout.isVisible = page.likedByNames.isNotEmpty()
        binding.imageView2Description.text = page.likedByNames.joinToString(getListSeparator())
        applyLineHeight(binding.imageView2Description, 8)
        // The author and content are set even when the comment row is hidden. The author gets a
        // trailing colon.
        binding.imageView12Layout.isVisible = page.hasFirstComment
        binding.imageView2Subtitle.text = "${page.firstCommentAuthor}:"
        binding.imageView11Title.text = page.firstCommentContent
        applyLineHeight(binding.imageView2Subtitle, 7)
        applyLineHeight(binding.imageView11Title, 7)
        // The spacer appears only when both rows are shown. The wrapper appears when either row is
        // shown.
        binding.imageView4Space.isVisible = page.likedByNames.isNotEmpty() && page.hasFirstComment
        binding.imageView8Layout.isVisible = page.likedByNames.isNotEmpty() || page.hasFirstComment
        // Each pair is a label resource and a count. setMediaCounts drops the zero entries.
        setMediaCounts(
            binding.imageView7nLayout1Title,
            listOf(
                R.string.durationUnitPicture2 to page.picturesCount,
                R.string.unit_video to page.videosCount,
                R.string.element_types_text to page.textsCount
            )
        )
        binding.imageView20Title.text = context.getString(R.string.page_content_footer_mark_label)
        // Prints the page number as plain digits.
        binding.imageView6Caption.text = page.pageNumber.toString()
        return binding.root
    }

    /**
     * Zero counts are dropped, and the view is hidden when none remain. For example, 3 pictures, 0
     * videos and 2 texts give "<picture label>3+<text label>2".
     */
    fun setMediaCounts(view: TextView, counts: List<Pair<Int, Int>>) {
        val existing = counts.filter { it.second > 0 }
        view.isVisible = existing.isNotEmpty()
        view.text = existing.joinToString("+") { (res, count) ->
            "${context.getString(res)}$count"
        }
    }

    /**
     * The dp value is converted to pixels with DensityUtils before it is set as the line height.
     */
    fun applyLineHeight(textView: TextView, lineHeightDp: Int) {
        TextViewCompat.setLineHeight(textView, DensityUtils.dpToPx(lineHeightDp))
    }

    /**
     * Rects are relative to the media container, so the container's left and top are added before
     * dividing by the root size. For example, with a root of 1000x2000, a container at (100, 200)
     * and a rect of (0, 0, 450, 300), the result is (0.1, 0.1, 0.55, 0.25). Each index matches its
     * media index.
     */
    private fun collectHitAreas(
        onMediaHitAreas: (List<HitArea>) -> Unit,
        mediaRects: Ref.ObjectRef<List<Rect>>,
        rootView: View
    ) {
        // The !! throws if the layout has no frame_thirteenth.
        val container = rootView.findViewById<FrameLayout>(R.id.frame_thirteenth)!!
        // The minimum of 1 avoids division by zero when the root has no size.
        val widthScale = rootView.width.coerceAtLeast(1)
        val heightScale = rootView.height.coerceAtLeast(1)
        // Hit areas are reported as fractions of the page size
        onMediaHitAreas(
            mediaRects.element.mapIndexed { index, rect ->
                HitArea(
                    index,
                    (container.left + rect.left).toFloat() / widthScale,
                    (container.top + rect.top).toFloat() / heightScale,
                    (container.left + rect.right).toFloat() / widthScale,
                    (container.top + rect.bottom).toFloat() / heightScale
                )
            }
        )
    }

    private fun fillMediaGrid(
        mediaRects: Ref.ObjectRef<List<Rect>>,
        page: PrintBooksContentPageRenderModel,
        bindImage: ((ImageView, Int) -> Unit)?,
        rootView: View,
        temporaryBitmaps: MutableList<Bitmap>
    ) {
        val container = rootView.findViewById<FrameLayout>(R.id.frame_thirteenth)!!
        // The image sizes are cast element by element to Int pairs, and any other type throws. The
        // collage fits the container's measured size, with a 2 dp leading.
        mediaRects.element = CollageLayout.layout(
            sizes = page.imageSizes.map { it as Pair<*, *> }.map { (w, h) -> (w as Int) to (h as Int) },
            maxWidth = container.width,
            maxHeight = container.height,
            fixedLeading = DensityUtils.dpToPx(2)
        )
        if (mediaRects.element.isNotEmpty()) {
            // Shrink the container to the height of the collage
            val params = container.layoutParams as LinearLayout.LayoutParams
            // The container takes the lowest rect bottom as its height, and weight 0 stops the
            // LinearLayout from stretching it back. An empty collage leaves the container as laid
            // out.
            params.height = mediaRects.element.maxOf { it.bottom }
            params.weight = 0f
            container.layoutParams = params
        }
        // One item is made per rect. When there are fewer media than rects, media is null and the
        // QR content falls back to the page's own content.
        for (index in mediaRects.element.indices) {
            val media = page.media.getOrNull(index) as PrintBooksMediaRenderModel?
            val binding = mediaLayoutBuilder.createMediaItemView(
                rect = mediaRects.element[index],
                media = media,
                showExportMode = page.isDiary,
                qrCodeContent = media?.qrCodeContent.orEmpty().ifBlank { page.qrCodeContent },
                largeLoadingMode = bindImage != null
            )
            container.addView(binding.root)
            // With a callback, image loading is left to the caller. Otherwise page.images[index]
            // is drawn now, on white for GIFs, with each face entry turned into strings.
            if (bindImage != null) {
                bindImage(binding.imageView, index)
            } else {
                bitmapBuilder.drawBitmapToView(
                    imageView = binding.imageView,
                    sourceBitmap = page.images.getOrNull(index),
                    measuredWidth = binding.imageWidth,
                    measuredHeight = binding.imageHeight,
                    temporaryBitmaps = temporaryBitmaps,
                    drawWhiteBackground = media?.isGif == true,
                    faceRectStrings = media?.faces?.map { face -> (face as List<*>).map(Any?::toString) }
                )
            }
        }

        // The QR code needs content that is not blank and a measured width above zero. Live views
        // load it through QrBitmapLoader, and bitmap rendering encodes it right away. Both use a
        // white foreground.
        val qrCodeView = rootView.findViewById<ImageView>(R.id.image_last)!!
        if (page.qrCodeContent.isNotBlank() && qrCodeView.width > 0) {
            if (bindImage != null) {
                QrBitmapLoader.loadQrBitmap(
                    image = qrCodeView,
                    content = page.qrCodeContent,
                    sizePx = qrCodeView.width,
                    foregroundColor = context.getColor(R.color.white)
                )
            } else {
                qrCodeView.setImageBitmap(
                    QrCodeEncoder.createQrBitmap(
                        page.qrCodeContent,
                        qrCodeView.width,
                        context.getColor(R.color.white)
                    )
                )
            }
        }
    }

    /**
     * The order matters. fillMediaGrid runs after the first layout so that sizes are known, and
     * collectHitAreas runs after the final layout so that the container has its shrunk position.
     */
    fun buildPageView(
        page: PrintBooksContentPageRenderModel,
        releaseFaces: Boolean,
        onMediaHitAreas: (List<HitArea>) -> Unit,
        temporaryBitmaps: MutableList<Bitmap>,
        bindImage: ((ImageView, Int) -> Unit)?
    ): View {
        // This Ref is shared by both lambdas. It starts empty, so no hit areas are reported if the
        // fill step does not run.
        val mediaRects = Ref.ObjectRef<List<Rect>>().apply { element = emptyList() }
        return bitmapBuilder.createLaidOutView(
            temporaryBitmaps = temporaryBitmaps,
            createView = { buildDiaryPageView(page, releaseFaces) },
            bindAfterLayout = { rootView, childBitmaps ->
                fillMediaGrid(
                    mediaRects = mediaRects,
                    page = page,
                    bindImage = bindImage,
                    rootView = rootView,
                    temporaryBitmaps = childBitmaps
                )
            },
            afterFinalLayout = { rootView ->
                collectHitAreas(
                    onMediaHitAreas = onMediaHitAreas,
                    mediaRects = mediaRects,
                    rootView = rootView
                )
            }
        )
    }

    /**
     * Trims the ends and turns each run of whitespace into one space. For example, "  a\n\n b "
     * becomes "a b".
     */
    fun collapseWhitespace(value: String): String = value.trim().replace(
        WHITESPACE_REGEX,
        " "
    )

    /**
     * The elapsed part is always "00:00" and is colored yellow (255, 219, 0). For example, 65 s
     * gives "00:00 / 01:05", with the first five characters colored.
     */
    fun formatDurationSpan(durationSeconds: Long): SpannableString {
        val elapsed = formatDuration(0L)
        val duration = formatDuration(durationSeconds)
        return SpannableString("$elapsed / $duration").apply {
            val color = Color.rgb(255, 219, 0)
            setSpan(
                ForegroundColorSpan(color),
                0,
                elapsed.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Inflated without a parent, so the layout root keeps no parent layout params.
     */
    private fun createLoadingView(): View {
        val binding = SingleImageBinding.inflate(inflater, null, false)
        return binding.root
    }

    companion object {
        private val WHITESPACE_REGEX = Regex("\\s+")

        /**
         * A no-op callback used by createPageView to drop hit areas.
         */
        private fun discardMediaRects(@Suppress("UNUSED_PARAMETER") mediaRects: List<HitArea>) = Unit

        /**
         * A no-op callback used as the default in renderPageBitmap.
         */
        private fun discardHitAreas(@Suppress("UNUSED_PARAMETER") hitAreas: List<HitArea>) = Unit
    }
}
