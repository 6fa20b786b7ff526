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
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import ui.media.MediaThumbnailFactory
import ui.media.QrBitmapLoader
import qrcode.QrCodeEncoder

class PrintBookPageRenderer(
    private val context: Context,
    private val bookTitle: String,
    private val coverDate: String
) {
    private val inflater = LayoutInflater.from(context)
    private val mediaLayoutBuilder = MediaThumbnailFactory(context)
    private val bitmapBuilder = ViewBitmapRenderer
    private val timeLabels = arrayOf(
        context.getString(R.string.print_books_time_1),
        context.getString(R.string.print_books_time_2),
        context.getString(R.string.print_books_time_3)
    )

    fun renderPreviewBitmap(): Bitmap = bitmapBuilder.renderViewToBitmap(inflate = { createLoadingView() })

    fun renderPageBitmap(
        page: PrintBooksContentPageRenderModel,
        releaseFaces: Boolean = true,
        onMediaHitAreas: (List<HitArea>) -> Unit = ::discardHitAreas
    ): Bitmap {
        // Intermediate bitmaps created while drawing are collected here and recycled in `finally`,
        // so they are freed even if capture throws. The returned bitmap is not added to this list.
        val temporaryBitmaps = mutableListOf<Bitmap>()
        return try {
            bitmapBuilder.captureViewBitmap(
                buildPageView(page, releaseFaces, onMediaHitAreas, temporaryBitmaps, bindImage = null)
            )
        } finally {
            temporaryBitmaps.forEach { bitmap ->
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }
    }

    fun createBlankView(): View = createLoadingView()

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

    fun createCoverView(
        bindImage: (ImageView) -> Unit
    ): View {
        val binding = ItemInfoBinding.inflate(inflater, null, false)
        binding.textTwo.text = bookTitle
        binding.textOne.text = coverDate
        bindImage(binding.ivCoverPhoto)
        return binding.root
    }

    /**
     * The cover is scaled to the image view's current width and height when bind runs.
     */
    fun renderCoverBitmap(cover: Bitmap?, isGif: Boolean): Bitmap = bitmapBuilder.renderViewToBitmap(
        inflate = {
            val binding = ItemInfoBinding.inflate(inflater, null, false)
            binding.textTwo.text = bookTitle
            binding.textOne.text = coverDate
            binding.root
        },
        bind = { view, temporaryBitmaps ->
            val imageView = view.findViewById<ImageView>(R.id.image_two)
            bitmapBuilder.drawBitmapToView(
                imageView = imageView,
                bitmap = cover,
                targetWidth = imageView.width,
                targetHeight = imageView.height,
                temporaryBitmaps = temporaryBitmaps,
                isGif = isGif
            )
        }
    )

    private fun createMemberView(
        showEnd: Boolean
    ): View {
        val binding = DualBlockBinding.inflate(inflater, null, false)
        binding.topBlock.isVisible = showEnd
        binding.bottomBlock.isVisible = !showEnd
        // Same start anchoring as the header views: with the end constraint unset the content
        // aligns to the parent's start.
        if (showEnd) {
            val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.contentLayout.layoutParams = params
        }
        return binding.root
    }

    fun renderMemberBitmap(showEnd: Boolean): Bitmap =
        bitmapBuilder.renderViewToBitmap(inflate = { createMemberView(showEnd) })

    fun createBabyHeaderView(
        isBaby: Boolean,
        babyName: String,
        showContent: Boolean
    ): View {
        val root = if (isBaby) {
            ItemSelectorBinding.inflate(inflater, null, false).also { binding ->
                binding.label.text = context.getString(R.string.print_books_generation_3, babyName)
            }.root
        } else {
            DualBlockBinding.inflate(inflater, null, false).root
        }
        // Both inflated layouts must define block_one, block_two and content_layout. Otherwise
        // findViewById returns null and these calls throw.
        root.findViewById<View>(R.id.block_one).isVisible = showContent
        root.findViewById<View>(R.id.block_two).isVisible = !showContent
        // Unsetting the end constraint leaves only the start constraint, so the content hugs the
        // parent's start edge instead of centring between both edges.
        if (showContent) {
            val contentLayout = root.findViewById<View>(R.id.content_layout)
            val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            contentLayout.layoutParams = params
        }
        return root
    }

    fun renderBabyNameBitmap(babyName: String, showContent: Boolean): Bitmap = bitmapBuilder.renderViewToBitmap(
        inflate = {
            val binding = ItemSelectorBinding.inflate(inflater, null, false)
            binding.label.text = context.getString(R.string.print_books_generation_3, babyName)
            binding.blockOne.isVisible = showContent
            binding.blockTwo.isVisible = !showContent
            if (showContent) {
                // Same start anchoring as createBabyHeaderView, applied to this layout's
                // container.
                val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                binding.container.layoutParams = params
            }
            binding.root
        }
    )

    fun renderEventBitmap(
        title: String,
        birthdayMember: IMember?,
        age: Int,
        startDate: String,
        endDate: String,
        author: String?,
        cover: Bitmap?
    ): Bitmap = bitmapBuilder.renderViewToBitmap(
        inflate = {
            val binding = CardHeaderBinding.inflate(inflater, null, false)
            binding.titleText.text = title
            binding.dateText.text = "${startDate} - $endDate"
            binding.subtitleText.text = author
                ?: pickTimeLabel(birthdayMember?.babyId ?: -1L, age)
            binding.root
        },
        bind = { view, _ ->
            cover?.let {
                view.findViewById<ImageView>(R.id.avatar_image).setImageBitmap(it)
            }
        }
    )

    fun createEventCardView(
        title: String,
        description: String,
        date: String,
        bindImage: (RoundImageView) -> Unit
    ): View {
        val binding = CardHeaderBinding.inflate(inflater, null, false)
        binding.titleText.text = title
        binding.subtitleText.text = description
        binding.dateText.text = date
        bindImage(binding.ivAvatar)
        return binding.root
    }

    /**
     * The block that holds the page content is hidden; only one of the two side blocks is shown,
     * chosen by showContent.
     */
    fun renderEmptyBitmap(showContent: Boolean): Bitmap = bitmapBuilder.renderViewToBitmap(
        inflate = {
            val binding = ConstraintItemBinding.inflate(inflater, null, false)
            binding.layoutTenth.isVisible = false
            binding.layoutThirteenth.isVisible = showContent
            binding.blockSecond.isVisible = !showContent
            binding.root
        }
    )

    /**
     * This language code drives the list separator and the Korean margin on the social counts.
     */
    fun getLanguageCode(): String = context.resources.configuration.locale.language

    fun formatDuration(durationSeconds: Long): String {
        val duration = durationSeconds.coerceAtLeast(0L)
        // Negative input is clamped to zero and shows as "00:00". Hours appear only when non-zero:
        // 3725 gives "01:02:05", 125 gives "02:05".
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
     * floorMod-style `mod` keeps the index in 0..2 even for a negative sum. With no birthday
     * member the id is -1, so age 0 gives -1 mod 3 = 2, where `%` would give -1 and throw.
     */
    fun pickTimeLabel(topicId: Long, age: Int): String = timeLabels[(topicId + age).mod(3)]

    fun getListSeparator(): String = when (getLanguageCode()) {
        // Chinese and Japanese use the ideographic comma with no trailing space; all other
        // languages use ", ".
        Locale.CHINESE.language, Locale.JAPANESE.language -> "、"
        else -> ", "
    }

    private fun buildDiaryPageView(
        page: PrintBooksContentPageRenderModel,
        releaseFaces: Boolean
    ): View {
        val binding = ConstraintItemBinding.inflate(inflater, null, false)
        if (page.isLeftPage) {
            // Left pages swap the order of the two children and anchor the block to the parent's start
            binding.layoutTenth.removeView(binding.spaceFirst)
            binding.layoutTenth.removeView(binding.layoutTwelfth)
            binding.layoutTenth.addView(binding.layoutTwelfth, 0)
            binding.layoutTenth.addView(binding.spaceFirst)
            val params = binding.layoutTenth.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.layoutTenth.layoutParams = params
        }
        // Both face blocks stay hidden unless releaseFaces is set. The page side then picks which
        // one shows.
        binding.layoutThirteenth.isVisible = releaseFaces && page.isLeftPage
        binding.blockSecond.isVisible = releaseFaces && !page.isLeftPage
        // An empty age label is shown when there is no member or no birthday.
        binding.textFirst.text = page.member?.mBirthday?.let { birthday ->
            DateUtils2.formatBabyAge(Date(birthday), Date(page.takenAt))
        }.orEmpty()
        binding.textFourth.text = DateUtils2.formatDateDefault(Date(page.takenAt))
        // Diary pages need at least two texts to show this row; other pages need at least one.
        binding.layoutThird.isVisible = (page.isDiary && page.textsCount > 1) ||
            (!page.isDiary && page.textsCount > 0)
        binding.textSixth.text = if (page.textsCount == 1) {
            context.getString(R.string.page_content_text_label1)
        } else {
            context.getString(R.string.page_content_text_labels, page.textsCount)
        }
        binding.layoutSecond.isVisible = page.isDiary
        binding.textFifth.text = context.getString(R.string.page_content_center_label, page.relations)
        // The full diary text is shown only when the page has no images and no audio. Otherwise a
        // whitespace-collapsed excerpt is shown, so at most one of the two is visible.
        val showPlainDiary = page.isDiary &&
            !page.diaryText.isBlank() &&
            page.imageSizes.isEmpty() &&
            !page.hasAudio
        binding.diaryPlainText.isVisible = showPlainDiary
        binding.diaryPlainText.text = page.diaryText
        binding.diaryExcerpt.isVisible = page.isDiary && !page.diaryText.isBlank() && !showPlainDiary
        binding.diaryExcerpt.text = collapseWhitespace(page.diaryText)
        applyLineHeight(binding.diaryPlainText, 8)
        applyLineHeight(binding.diaryExcerpt, 8)
        binding.contentLayout.isVisible = page.isDiary && page.hasAudio
        binding.textSecond.text = formatDurationSpan(page.audioDurationSeconds)
        binding.frameFirst.isVisible = page.imageSizes.isNotEmpty()
        binding.textThirteenth.isVisible = !page.isDiary && !page.caption.isBlank()
        binding.textThirteenth.text = page.caption
        (binding.layoutSixth.layoutParams as LinearLayout.LayoutParams).let { params ->
            params.topMargin = DensityUtils.dpToPx(if (binding.textThirteenth.isVisible) 4 else 0)
            binding.layoutSixth.layoutParams = params
        }
        binding.textFifteenth.text = if (page.isDiary) {
            if (page.isLeftPage) {
                context.getString(R.string.page_content_right_label)
            } else {
                context.getString(R.string.page_content_left_label)
            }
        } else {
            context.getString(R.string.page_content_left_label2, page.relations)
        }
        binding.textFifteenth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (page.isDiary) 4f else 5f)
        // Counts of zero render as empty text, not "· 0".
        binding.textTwelfth.text = if (page.likesCount > 0) "· ${page.likesCount}" else ""
        binding.textThird.text = if (page.commentsCount > 0) "· ${page.commentsCount}" else ""
        // Korean gets a 1 dp top margin on the like and comment counts; every other language gets
        // none.
        val socialTopMargin = DensityUtils.dpToPx(if (getLanguageCode() == Locale.KOREAN.language) 1 else 0)
        listOf(binding.textTwelfth, binding.textThird).forEach { textView ->
            applyLineHeight(textView, 7)
            (textView.layoutParams as LinearLayout.LayoutParams).let { params ->
                params.topMargin = socialTopMargin
                textView.layoutParams = params
            }
        }
        binding.layoutEighth.isVisible = page.likedByNames.isNotEmpty()
        binding.likedBy.text = page.likedByNames.joinToString(getListSeparator())
        applyLineHeight(binding.likedBy, 8)
        binding.layoutFourth.isVisible = page.hasFirstComment
        binding.firstCommentAuthor.text = "${page.firstCommentAuthor}:"
        binding.firstComment.text = page.firstCommentContent
        applyLineHeight(binding.firstCommentAuthor, 7)
        applyLineHeight(binding.firstComment, 7)
        // The spacer separates liked-by names from the first comment, so it shows only when both
        // are present. The enclosing block shows when either is.
        binding.spaceSecond.isVisible = page.likedByNames.isNotEmpty() && page.hasFirstComment
        binding.layoutEleventh.isVisible = page.likedByNames.isNotEmpty() || page.hasFirstComment
        setMediaCounts(
            binding.mediaCountsVertical,
            listOf(
                R.string.durationUnitPicture2 to page.picturesCount,
                R.string.unit_video to page.videosCount,
                R.string.element_types_text to page.textsCount
            )
        )
        binding.verticalTextSecond.text = context.getString(R.string.page_content_footer_mark_label)
        binding.textFourteenth.text = page.pageNumber.toString()
        return binding.root
    }

    fun setMediaCounts(view: TextView, counts: List<Pair<Int, Int>>) {
        // Zero counts are dropped and the view is hidden when nothing remains. For example,
        // pictures 3, videos 0 and texts 2 give the picture label then 3, "+", then the text label
        // then 2.
        val existing = counts.filter { it.second > 0 }
        view.isVisible = existing.isNotEmpty()
        view.text = existing.joinToString("+") { (res, count) ->
            "${context.getString(res)}$count"
        }
    }

    fun applyLineHeight(textView: TextView, lineHeightDp: Int) {
        TextViewCompat.setLineHeight(textView, DensityUtils.dpToPx(lineHeightDp))
    }

    private fun collectHitAreas(
        onMediaHitAreas: (List<HitArea>) -> Unit,
        mediaRects: Ref.ObjectRef<List<Rect>>,
        rootView: View
    ) {
        val container = rootView.findViewById<FrameLayout>(R.id.frame_thirteenth)
        // Clamped to 1 so a root that has not been measured gives no division by zero. Results are
        // page fractions, e.g. container.left 20 + rect.left 30 on a 500 px wide root gives 0.1.
        val widthScale = rootView.width.coerceAtLeast(1)
        val heightScale = rootView.height.coerceAtLeast(1)
        // Hit areas are reported as fractions of the page size
        onMediaHitAreas(
            mediaRects.element.mapIndexed { index, rect ->
                HitArea(
                    mediaIndex = index,
                    left = (container.left + rect.left).toFloat() / widthScale,
                    top = (container.top + rect.top).toFloat() / heightScale,
                    right = (container.left + rect.right).toFloat() / widthScale,
                    bottom = (container.top + rect.bottom).toFloat() / heightScale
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
        val container = rootView.findViewById<FrameLayout>(R.id.frame_thirteenth)
        mediaRects.element = CollageLayout.layout(
            sizes = page.imageSizes,
            width = container.width,
            height = container.height,
            gap = DensityUtils.dpToPx(2)
        )
        // `maxOf` throws on an empty list, so the shrink runs only when the collage produced
        // rects.
        if (mediaRects.element.isNotEmpty()) {
            // Shrink the container to the height of the collage
            val params = container.layoutParams as LinearLayout.LayoutParams
            params.height = mediaRects.element.maxOf { it.bottom }
            // Weight is zeroed so the fixed height set above is used instead of the space
            // LinearLayout would share out by weight.
            params.weight = 0f
            container.layoutParams = params
        }
        for (index in mediaRects.element.indices) {
            // `page.media` and `page.images` may be shorter than the rect list. `getOrNull` then
            // passes null rather than throwing.
            val media = page.media.getOrNull(index)
            val binding = mediaLayoutBuilder.createMediaItemView(
                bounds = mediaRects.element[index],
                media = media,
                isDiary = page.isDiary,
                qrCodeContent = media?.qrCodeContent.orEmpty().ifBlank { page.qrCodeContent },
                showRemoveButton = bindImage != null
            )
            container.addView(binding.root)
            // A bindImage callback means an interactive view: the caller loads each image and a
            // remove button is shown. Otherwise bitmaps are drawn now, with GIF and face data.
            if (bindImage != null) {
                bindImage(binding.imageView, index)
            } else {
                bitmapBuilder.drawBitmapToView(
                    imageView = binding.imageView,
                    bitmap = page.images.getOrNull(index),
                    targetWidth = binding.imageWidth,
                    targetHeight = binding.imageHeight,
                    temporaryBitmaps = temporaryBitmaps,
                    isGif = media?.isGif == true,
                    faceRects = media?.faces
                )
            }
        }

        val qrCodeView = rootView.findViewById<ImageView>(R.id.image_last)
        // Skipped while the view has no width, since the QR bitmap is sized from that width in
        // pixels.
        if (page.qrCodeContent.isNotBlank() && qrCodeView.width > 0) {
            // The interactive view goes through the loader. The bitmap path encodes the code
            // directly within this call.
            if (bindImage != null) {
                QrBitmapLoader.loadQrBitmap(
                    view = qrCodeView,
                    content = page.qrCodeContent,
                    sizePx = qrCodeView.width,
                    color = context.getColor(R.color.white)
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

    fun buildPageView(
        page: PrintBooksContentPageRenderModel,
        releaseFaces: Boolean,
        onMediaHitAreas: (List<HitArea>) -> Unit,
        temporaryBitmaps: MutableList<Bitmap>,
        bindImage: ((ImageView, Int) -> Unit)?
    ): View {
        // The holder lets the rects computed in bind reach afterLayout. It starts empty, so no hit
        // areas are reported if bind never fills it.
        val mediaRects = Ref.ObjectRef<List<Rect>>().apply { element = emptyList() }
        return bitmapBuilder.createLaidOutView(
            temporaryBitmaps = temporaryBitmaps,
            inflate = { buildDiaryPageView(page, releaseFaces) },
            bind = { rootView, childBitmaps ->
                fillMediaGrid(
                    mediaRects = mediaRects,
                    page = page,
                    bindImage = bindImage,
                    rootView = rootView,
                    temporaryBitmaps = childBitmaps
                )
            },
            afterLayout = { rootView ->
                collectHitAreas(
                    onMediaHitAreas = onMediaHitAreas,
                    mediaRects = mediaRects,
                    rootView = rootView
                )
            }
        )
    }

    /**
     * Trims both ends and folds every whitespace run, newlines included, into one space. For
     * example, "  a\n\n b " becomes "a b".
     */
    fun collapseWhitespace(value: String): String = value.trim().replace(
        WHITESPACE_REGEX,
        " "
    )

    /**
     * The elapsed part is always "00:00" and only that prefix is coloured. For example, 95 gives
     * "00:00 / 01:35" with the first five characters yellow.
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

    private fun createLoadingView(): View {
        val binding = SingleImageBinding.inflate(inflater, null, false)
        return binding.root
    }

    companion object {
        private val WHITESPACE_REGEX = Regex("\\s+")

        /**
         * No-op that satisfies the hit-area callback type when the caller has no use for the
         * areas.
         */
        private fun discardMediaRects(@Suppress("UNUSED_PARAMETER") mediaRects: List<HitArea>) = Unit

        private fun discardHitAreas(@Suppress("UNUSED_PARAMETER") hitAreas: List<HitArea>) = Unit
    }
}
