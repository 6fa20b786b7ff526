/*
 * Builds the Android view for one media cell placed at a given Rect inside a FrameLayout, and
 * reports which ImageView the caller should fill and at what size. A non-video item gets a bare
 * center-cropped ImageView. A video gets a padded frame holding the image, a dimming layer and a
 * bottom-start badge, plus two dashed stripes drawn by ShimmerView along the long edges. The badge
 * shows either a fixed icon or a QR placeholder, then a formatted duration and, outside export
 * mode, a hint line. No picture is loaded into the returned ImageView here; only its background is
 * set.
 */
package ui.media

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DensityUtils

import app.hitarea.PrintBooksMediaRenderModel

import java.util.Locale

/**
 * Every view built here is created with this context, and the instance holds no other state, so
 * one factory can build any number of cells.
 */
class MediaThumbnailFactory(
    private val context: Context
) {

    /**
     * Result of createMediaItemView: root is the view to add to the parent, imageView is where the
     * picture goes, and imageWidth and imageHeight give imageView's laid-out size in px, which for
     * videos is smaller than the Rect by the padding.
     */
    data class MediaItemView(
        val root: View,
        val imageView: ImageView,
        val imageWidth: Int,
        val imageHeight: Int
    )

    fun createMediaItemView(
        rect: Rect,
        media: PrintBooksMediaRenderModel?,
        showExportMode: Boolean,
        qrCodeContent: String,
        largeLoadingMode: Boolean
    ): MediaItemView {
        /**
         * Size and margins copy the Rect, so the root is positioned absolutely and must be added
         * to a FrameLayout.
         */
        val layoutParams = FrameLayout.LayoutParams(rect.width(), rect.height())
        layoutParams.leftMargin = rect.left
        layoutParams.topMargin = rect.top
        /**
         * Only a non-null media flagged as video gets the framed layout; null media falls through
         * to the plain image branch.
         */
        if (media != null && media.isVideo) {
            val container = FrameLayout(context)
            container.layoutParams = layoutParams
            container.setBackgroundColor(0xFFF1F0EF.toInt())
            // Clipping keeps the stripes and content drawn inside the cell bounds.
            container.setClipChildren(true)

            // A square cell counts as landscape. Padding starts at 8dp on every side, and the
            // padding across the short axis grows to 9% of that axis when larger. For example, a
            // 300x200 px cell where 8dp is 16 px gets paddingV = max(18, 16) = 18 and paddingH =
            // 16, leaving 268x164 for content.
            val landscape = rect.width() >= rect.height()
            val minPaddingH = DensityUtils.dpToPx(8)
            var paddingH = minPaddingH
            var paddingV = minPaddingH
            if (landscape) {
                val cropInset = (rect.height() * 0.09f).toInt()
                paddingV = maxOf(cropInset, minPaddingH)
            } else {
                val cropInset = (rect.width() * 0.09f).toInt()
                paddingH = maxOf(cropInset, minPaddingH)
            }

            val content = FrameLayout(context)
            // coerceAtLeast(1) keeps the size positive when the cell is smaller than twice the
            // padding. imageWidth and imageHeight in the result repeat this formula and must stay
            // in step with it.
            content.layoutParams = FrameLayout.LayoutParams(
                (rect.width() - paddingH * 2).coerceAtLeast(1),
                (rect.height() - paddingV * 2).coerceAtLeast(1),
                Gravity.CENTER
            )

            val imageView = ImageView(context)
            imageView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setBackgroundColor(0xFFF5F5F5.toInt())
            content.addView(imageView)

            // Children draw in the order they are added, so the image is at the bottom, this
            // overlay covers it, and the badge added next sits above both.
            val overlay = View(context)
            overlay.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            overlay.setBackgroundColor(0x1A000000)
            content.addView(overlay)
            content.addView(
                createBadge(
                    duration = media.durationSeconds,
                    showExportMode = showExportMode,
                    qrCodeString = qrCodeContent,
                    largeLoadingMode = largeLoadingMode
                )
            )
            container.addView(content)
            // Stripes are added after content so they draw above it, centred inside the padding
            // band along the long edges.
            addBorderStripes(container, rect.width(), rect.height(), landscape)

            return MediaItemView(
                root = container,
                imageView = imageView,
                imageWidth = (rect.width() - paddingH * 2).coerceAtLeast(1),
                imageHeight = (rect.height() - paddingV * 2).coerceAtLeast(1)
            )
        }

        /**
         * Non-video path: the ImageView itself is the root, takes the whole Rect and reports the
         * Rect's size.
         */
        val imageView = ImageView(context)
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setBackgroundColor(0xFFF5F5F5.toInt())
        return MediaItemView(
            root = imageView,
            imageView = imageView,
            imageWidth = rect.width(),
            imageHeight = rect.height()
        )
    }

    /**
     * Adds two dashed stripes, 3dp thick, along the cell's long edges. Each is inset 1% of the
     * edge length at both ends, and its centre lies 4.5% of the short side in from its edge, which
     * is half of the 9% padding used by createMediaItemView.
     */
    private fun addBorderStripes(
        parent: FrameLayout,
        cellWidth: Int,
        cellHeight: Int,
        landscape: Boolean
    ) {
        val stripeThicknessPx = DensityUtils.dpToPx(3)
        // Landscape: the stripes run horizontally along the top and bottom, and the true flag
        // makes ShimmerView step its dashes along x, that is, along the stripe. For a 300x200 px
        // cell with a 6 px thickness: hMargin 3, length 294, vMargin 9 - 3 = 6, so the stripes
        // cover y 6..12 and 188..194.
        if (landscape) {
            val stripeHMargin = (cellWidth * 0.01f).toInt()
            val stripeLength = (cellWidth - stripeHMargin * 2).coerceAtLeast(1)
            val stripeVMargin = (cellHeight * 0.045f - stripeThicknessPx / 2f).toInt()
            addOverlayView(parent, true, stripeHMargin, stripeVMargin, stripeLength, stripeThicknessPx)
            addOverlayView(parent, true, stripeHMargin, cellHeight - stripeVMargin - stripeThicknessPx, stripeLength, stripeThicknessPx)
        } else {
            // Portrait mirrors the landscape case with stripes at the left and right, so widths
            // and heights swap and the false flag steps dashes along y.
            val stripeVMargin = (cellHeight * 0.01f).toInt()
            val stripeLength = (cellHeight - stripeVMargin * 2).coerceAtLeast(1)
            val stripeHMargin = (cellWidth * 0.045f - stripeThicknessPx / 2f).toInt()
            addOverlayView(parent, false, stripeHMargin, stripeVMargin, stripeThicknessPx, stripeLength)
            addOverlayView(parent, false, cellWidth - stripeHMargin - stripeThicknessPx, stripeVMargin, stripeThicknessPx, stripeLength)
        }
    }

    /**
     * Negative margins are clamped to 0. They occur when 4.5% of the short side is less than half
     * the thickness: a 20 px tall cell with 6 px stripes gives 0.9 - 3 = -2.1, which truncates to
     * -2 and is placed at 0.
     */
    private fun addOverlayView(parent: FrameLayout, vertical: Boolean, tx: Int, ty: Int, width: Int, height: Int) {
        val stripe = ShimmerView(context, vertical)
        val layoutParams = FrameLayout.LayoutParams(width, height)
        layoutParams.leftMargin = tx.coerceAtLeast(0)
        layoutParams.topMargin = ty.coerceAtLeast(0)
        stripe.layoutParams = layoutParams
        parent.addView(stripe)
    }

    /**
     * Draws a static dashed bar in white at 204/255 alpha. Dashes are 70% of a 9dp period and fill
     * the full other dimension; they step along x when vertical is true and along y otherwise.
     */
    class ShimmerView(context: Context, private val vertical: Boolean) : View(context) {
        private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(204, 255, 255, 255)
        }
        private val stripePeriodPx = resources.displayMetrics.density * 9f
        private val stripeLengthPx = stripePeriodPx * 0.7f

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val span = if (vertical) width.toFloat() else height.toFloat()
            var offset = 0f
            // The last dash is cut off at span, and a view with zero size draws nothing. For
            // example, with a period of 18 px, a dash of 12.6 px and a span of 40, the dashes
            // cover 0 to 12.6, 18 to 30.6 and 36 to 40.
            while (offset < span) {
                val end = (offset + stripeLengthPx).coerceAtMost(span)
                if (vertical) {
                    canvas.drawRect(offset, 0f, end, height.toFloat(), shimmerPaint)
                } else {
                    canvas.drawRect(0f, offset, width.toFloat(), end, shimmerPaint)
                }
                offset += stripePeriodPx
            }
        }
    }

    /**
     * Builds the bottom-start row of a video cell, 4dp from the left and bottom edges. It holds a
     * 14dp icon in export mode or a 20dp QR placeholder otherwise, followed by the time label.
     * qrCodeString and largeLoadingMode only matter in the non-export case.
     */
    private fun createBadge(
        duration: Long,
        showExportMode: Boolean,
        qrCodeString: String,
        largeLoadingMode: Boolean
    ): View {
        val badge = LinearLayout(context)
        val layoutParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            Gravity.START or Gravity.BOTTOM
        )
        layoutParams.leftMargin = DensityUtils.dpToPx(4)
        layoutParams.bottomMargin = DensityUtils.dpToPx(4)
        badge.layoutParams = layoutParams
        badge.gravity = Gravity.CENTER_VERTICAL
        badge.orientation = LinearLayout.HORIZONTAL

        val iconSizePx = DensityUtils.dpToPx(14)
        if (showExportMode) {
            val iconView = ImageView(badge.context)
            val iconLayoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
            iconView.layoutParams = iconLayoutParams
            iconView.setImageResource(R.drawable.icon_video_new_lady)
            iconView.scaleType = ImageView.ScaleType.FIT_CENTER
            badge.addView(iconView)
        } else {
            badge.addView(createQrPlaceholder(qrCodeString, largeLoadingMode))
        }

        val durationView = createTimeLabel(duration, showExportMode)
        badge.addView(durationView)
        return badge
    }

    private fun createQrPlaceholder(
        qrCodeString: String,
        largeLoadingMode: Boolean
    ): View {
        val placeholder = QrPlaceholderFactory.createPlaceholderView(
            context,
            qrCodeString,
            largeLoadingMode
        )
        // QrPlaceholderFactory leaves its container without layout params, so the row sets the
        // 20dp size here, matching the placeholder's background icon.
        placeholder.layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dpToPx(20),
            DensityUtils.dpToPx(20)
        )
        return placeholder
    }

    /**
     * Puts the duration on top and, outside export mode, a one-line hint string below it. Text
     * sizes use dip, so they scale with screen density but not with the user's font-scale setting.
     */
    private fun createTimeLabel(duration: Long, showExportMode: Boolean): View {
        val container = LinearLayout(context)
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = DensityUtils.dpToPx(2)
        }
        container.orientation = LinearLayout.VERTICAL

        val durationView = TextView(container.context)
        durationView.setTextColor(Color.WHITE)
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 5f)
        durationView.text = formatDuration(duration)
        container.addView(durationView)

        if (!showExportMode) {
            val expandView = TextView(container.context)
            val expandLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            expandLayoutParams.topMargin = DensityUtils.dpToPx(2)
            expandView.layoutParams = expandLayoutParams
            expandView.maxLines = 1
            expandView.setTextColor(0xD9FFFFFF.toInt())
            expandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 3f)
            expandView.setText(R.string.label_long_press_to_expand)
            container.addView(expandView)
        }
        return container
    }

    /**
     * Negative values are treated as 0 and give 00:00. Hours appear only when nonzero: 125 gives
     * 02:05 and 3725 gives 01:02:05. Hours have no upper limit, so 360000 gives 100:00:00. Digits
     * follow the default locale's formatting.
     */
    private fun formatDuration(duration: Long): String {
        val safeDuration = duration.coerceAtLeast(0L)
        if (safeDuration == 0L) {
            return "00:00"
        }

        val hours = safeDuration / 3600
        val minutes = (safeDuration % 3600) / 60
        val seconds = safeDuration % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    companion object {
        const val DEFAULT_SPACING = 8
    }
}
