/*
 * Binds yearbook entries into a RecyclerView of detail cards, followed by one trailing footer row.
 * updateItems stores the entries and the review orders. onBindViewHolder then matches each entry's
 * key to an order page and hands the entry and the order id to ItemViewHolder.bind, which fills
 * the labels, the status dot and the cover. Covers load asynchronously: the ImageView's tag holds
 * the URL it should show, and each later step rechecks that tag so a recycled row never receives
 * another row's image. Face cropping runs on the shared two-thread executor, and the result is
 * posted back to the view.
 */
package printbooks.yearbook

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media.url.ImageLoadListener
import app.media.url.ImageLoader2
import app.mv.FaceCropper
import app.ui.binding.DetailCardBinding
import app.ui.binding.RootOnlyBinding
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.views.printbooks.PrintBooksActivity
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookStatus
import com.raldevio.shop.ui.web.PMWebActivity
import formatter.DateRangeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * isReview decides both how keys are matched to order pages and how the first label is formatted;
 * onItemClick receives the entry whose card root was tapped.
 */
class YearbookAdapter(
    private val isReview: Boolean,
    private val onItemClick: (PrintBooksYearbookItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries shown as cards; positions 0 until items.size index into this list directly.
     */
    private var items: List<PrintBooksYearbookItem> = emptyList()
    /**
     * Orders searched by page string for each bound card; an empty list leaves every card without
     * an order id.
     */
    private var reviewOrders: List<com.seltanex.soltefen.repository.server.model.ReviewOrder> =
        emptyList()

    /**
     * Replaces both lists together and rebinds every row, footer included, since no finer change
     * notification is sent.
     */
    fun updateItems(
        items: List<PrintBooksYearbookItem>,
        reviewOrders: List<com.seltanex.soltefen.repository.server.model.ReviewOrder>
    ) {
        this.items = items
        this.reviewOrders = reviewOrders
        notifyDataSetChanged()
    }

    /**
     * One extra row for the footer; with 3 items the count is 4, and position 3 is the footer.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Only the last position, equal to items.size, gets -1; every earlier position gets 1, which
     * onCreateViewHolder turns into a card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            -1
        } else {
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 1 falls through to the footer holder.
        return if (viewType == 1) {
            DetailCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { binding ->
                    ItemViewHolder(binding, onItemClick)
                }
        } else {
            RootOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { bind ->
                    FooterViewHolder(bind)
                }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Footer holders need no binding, so only card holders reach the order lookup.
        if (holder is ItemViewHolder) {
            val key = items[position].key
            // In review mode the order page must equal the key itself; otherwise it must equal key
            // + 1, so an entry with key 0 matches the order whose page is "1". The first matching
            // order wins, and no match gives a null id.
            val orderId = if (isReview) {
                reviewOrders.firstOrNull { order ->
                    order.page == key.toString()
                }?.orderId
            } else {
                reviewOrders.firstOrNull { order ->
                    order.page == (key + 1).toString()
                }?.orderId
            }
            (holder as ItemViewHolder).bind(
                items[position],
                orderId,
                isReview
            )
        }
    }

    /**
     * Holds the footer layout only; it is never bound.
     */
    class FooterViewHolder(
        binding: RootOnlyBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * Recycled across many entries, so bind resets every label, listener and image each time.
     */
    class ItemViewHolder(
        private val binding: DetailCardBinding,
        private val onItemClick: (PrintBooksYearbookItem) -> Unit
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * orderId controls the footer action row; isReview chooses between raw keys and the fixed
         * key texts.
         */
        fun bind(
            item: PrintBooksYearbookItem,
            orderId: String?,
            isReview: Boolean
        ) {
            val context = binding.root.context
            // Review mode shows the key as a number. Otherwise keys -1, 0 and 1 each get their own
            // string, and any other key is formatted into a shared template; key 5, for example,
            // fills that template with 5.
            binding.label1.text = if (isReview) {
                item.key.toString()
            } else {
                when (item.key) {
                    -1 -> context.getString(2131953989)
                    0 -> context.getString(2131954007)
                    1 -> context.getString(2131954006)
                    else -> context.getString(2131954005, item.key)
                }
            }
            val defaultTitle = DateRangeFormatter.format(context, isReview, item.key, item.babyName)
            // A null or blank cover title falls back to the formatted default.
            binding.titleText.text = item.coverTitle?.takeIf { title ->
                title.isNotBlank()
            } ?: defaultTitle
            binding.label2.text = buildCountsText(item)
            binding.label3.text = buildRecordText(item)
            bindCover(item.coverUrl)
            // Copies the title already chosen above, so this must stay after the titleText
            // assignment.
            binding.label4.text = binding.titleText.text
            // A null or blank cover date falls back to the start–end range text.
            val date = item.coverDate?.takeIf { date -> date.isNotBlank() }
                ?: DateRangeFormatter.rangeText(item.startYearMonth, item.endYearMonth)
            binding.label5.text = date
            val statusText =
                statusTextOf(item.status)
            binding.label6.text = statusText.text
            binding.label6.setTextColor(statusText.color)
            // A fresh oval drawable per bind, tinted with the same status color as the label.
            GradientDrawable().let { drawable ->
                drawable.shape = GradientDrawable.OVAL
                drawable.setColor(statusText.color)
                binding.overlayView.background = drawable
            }
            // Hidden when no order matched or its id is blank.
            binding.footerLayout.visibility = if (orderId.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Replaces any earlier listener so the lambda holds this bind's orderId. Nothing opens
            // when orderId is null or no review link template is set; otherwise the ":order_id"
            // placeholder is replaced with the id before the page starts.
            binding.actionText.setOnClickListener { view ->
                if (orderId != null) {
                    PrintBooksActivity.webLinks?.webLinks?.orderReview?.let { template ->
                        PMWebActivity.start(
                            binding.actionText.context,
                            PrintBooksActivity.webLinks?.webLinks?.orderReview?.replace(":order_id", orderId)
                        )
                    }
                }
            }
            // Set on every bind so taps report the entry currently shown, not one from an earlier
            // bind.
            binding.root.setOnClickListener { view ->
                onItemClick(item)
            }
        }

        /**
         * In RECORDING status a single fixed string is returned. Otherwise the first line lists
         * the nonzero photo, diary and video counts joined by "·" (photo 3, diary 0, video 2 gives
         * the photo text, "·", then the video text), and the second line describes interactions.
         */
        private fun buildCountsText(item: PrintBooksYearbookItem): CharSequence {
            val context = binding.root.context
            if (item.status == PrintBooksYearbookStatus.RECORDING) {
                return context.getString(2131953991)
            } else {
                return StringBuilder().apply {
                    if (item.photoCount > 0) {
                        append(
                            context.getString(
                                2131952121,
                                item.photoCount
                            )
                        )
                    }
                    if (item.diaryCount > 0) {
                        if (item.photoCount > 0) {
                            append("·")
                        }
                        append(
                            context.getString(
                                2131952120,
                                item.diaryCount
                            )
                        )
                    }
                    if (item.videoCount > 0) {
                        if (item.photoCount > 0 || item.diaryCount > 0) {
                            append("·")
                        }
                        append(
                            context.getString(
                                2131952124,
                                item.videoCount
                            )
                        )
                    }
                    // The line break is always added, so when all three counts are zero the first
                    // line is empty.
                    append("\n")
                    // With members counted, the string used depends on which of likes and comments
                    // are nonzero, and if both are zero nothing follows the line break. With no
                    // members a fixed fallback string is used.
                    if (item.interactionMemberCount > 0) {
                        if (item.likeCount > 0 && item.commentCount > 0) {
                            append(
                                context.getString(
                                    2131953993,
                                    item.interactionMemberCount,
                                    item.commentCount,
                                    item.likeCount
                                )
                            )
                        } else if (item.likeCount > 0) {
                            append(
                                context.getString(
                                    2131953994,
                                    item.interactionMemberCount,
                                    item.likeCount
                                )
                            )
                        } else if (item.commentCount > 0) {
                            append(
                                context.getString(
                                    2131953992,
                                    item.interactionMemberCount,
                                    item.commentCount
                                )
                            )
                        }
                    } else {
                        append(context.getString(2131953995))
                    }
                }
            }
        }

        /**
         * Enlarges and colors only the earliest place where the count's digits appear in the
         * formatted string; if they don't appear, the text is returned without spans.
         */
        private fun buildRecordText(
            item: PrintBooksYearbookItem
        ): SpannableString {
            val text =
                binding.root.context.getString(2131953990, item.recordCount)
            val span = SpannableString(text)
            val countText = item.recordCount.toString()
            val start = text.indexOf(countText)
            if (start >= 0) {
                val end = start + countText.length
                // The size is 16 density-independent pixels, because the second argument is true.
                span.setSpan(AbsoluteSizeSpan(16, true), start, end, 33)
                span.setSpan(
                    ForegroundColorSpan(ResourceUtils.getColor(2131099755)),
                    start,
                    end,
                    33
                )
            }
            return span
        }

        /**
         * Records the URL in the view's tag first, so later steps can tell whether the view still
         * wants it; a null or empty URL clears the image at once.
         */
        private fun bindCover(url: String?) {
            binding.iconOne.let { imageView ->
                imageView.tag = url
                if (url != null && url.isNotEmpty()) {
                    // Deferred to the view's queue; by the time it runs the holder may have been
                    // rebound, which loadCoverInto checks.
                    imageView.post {
                        loadCoverInto(imageView, url)
                    }
                } else {
                    imageView.setImageDrawable(null)
                }
            }
        }

        private fun loadCoverInto(
            imageView: ImageView,
            url: String
        ) {
            // Stops if the view was rebound to another URL while the post waited.
            if (imageView.tag != url) {
                return
            }
            ImageLoader2.getInstance()
                .preloadWithCallback(
                    null,
                    url,
                    CoverLoadCallback(imageView, url)
                )
        }

        /**
         * Keeps the view and the URL the load was started for, and drops any result whose URL no
         * longer matches the view's tag.
         */
        private class CoverLoadCallback(
            private val imageView: ImageView,
            private val url: String
        ) : ImageLoadListener {
            override fun OnImageLoaderSuccess(
                uri: String?,
                bitmap: Bitmap?
            ) {
                // A null bitmap, or a tag changed during loading, discards the result.
                if (bitmap == null) {
                    return
                }
                if (imageView.tag != url) {
                    return
                }
                // Without a measured size there is no target rectangle, so the loaded bitmap is
                // shown as is.
                if (imageView.width <= 0 || imageView.height <= 0) {
                    imageView.setImageBitmap(bitmap)
                    return
                }
                // The size is read here, before handing off, so the background task works with
                // fixed numbers.
                val width = imageView.width
                val height = imageView.height
                // Cropping runs on the shared pool rather than on the thread that delivered the
                // callback.
                executor.execute {
                    roundAndPost(
                        bitmap,
                        width,
                        height,
                        imageView,
                        url
                    )
                }
            }

            override fun OnImageLoaderFail(
                uri: String?,
                status: Int
            ) {
            }

            /**
             * Runs on an executor thread. cropToFaces receives the view's full bounds as a
             * rectangle, and a null result falls back to the uncropped bitmap.
             */
            private fun roundAndPost(
                bitmap: Bitmap,
                width: Int,
                height: Int,
                imageView: ImageView,
                url: String
            ) {
                val rounded =
                    FaceCropper.cropToFaces(bitmap, RectF(0F, 0F, width.toFloat(), height.toFloat()))
                val resolved = rounded ?: bitmap
                // Views may be touched only on the UI thread, so the result is posted back.
                imageView.post {
                    setBitmapIfTagMatches(
                        imageView,
                        url,
                        resolved
                    )
                }
            }

            private fun setBitmapIfTagMatches(
                imageView: ImageView,
                url: String,
                resolved: Bitmap
            ) {
                // A final tag check, since the row may have been rebound while cropping ran.
                if (imageView.tag == url) {
                    imageView.setImageBitmap(resolved)
                }
            }
        }
    }

    companion object {
        const val SPAN_COUNT = 8
        /**
         * One two-thread pool shared by every adapter instance and callback, so at most two crops
         * run at once.
         */
        val executor: ExecutorService = Executors.newFixedThreadPool(2)
    }
}
