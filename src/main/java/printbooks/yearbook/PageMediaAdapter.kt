/*
 * Shows a page's media as a grid of square thumbnail cells, with a rounded duration badge over
 * video items. The cell tree is built in code once per holder in onCreateViewHolder. The holder
 * keeps references to the three views that change, so onBindViewHolder only toggles the badge,
 * sets the duration text and starts the thumbnail load. submitList swaps in a new list and redraws
 * every row, and SquareFrameLayout makes each cell's height follow its width.
 */
package printbooks.yearbook

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.url.ImageLoader2
import app.printbooks.VideoUrlHelper
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.views.printbooks.model.PrintBooksPageMedia

class PageMediaAdapter : RecyclerView.Adapter<PageMediaAdapter.MediaViewHolder>() {

    private var items: List<PrintBooksPageMedia> = emptyList()

    fun submitList(media: List<PrintBooksPageMedia>) {
        items = media
        // No diffing is done, so every visible cell is rebound on each submit.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val root = SquareFrameLayout(parent.context)
        // The same drawable is passed as the loader's placeholder on bind, so a cell looks
        // unchanged until its thumbnail arrives.
        root.setBackgroundResource(R.drawable.timebox_placeholder_solid_ser)

        val image = ImageView(parent.context)
        image.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        image.scaleType = ImageView.ScaleType.CENTER_CROP

        val videoInfo = LinearLayout(parent.context)
        videoInfo.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            DensityUtils.dpToPx(20),
            Gravity.TOP or Gravity.START
        ).apply {
            setMargins(
                DensityUtils.dpToPx(4),
                DensityUtils.dpToPx(4),
                DensityUtils.dpToPx(4),
                DensityUtils.dpToPx(4)
            )
        }
        videoInfo.gravity = Gravity.CENTER_VERTICAL
        videoInfo.orientation = LinearLayout.HORIZONTAL
        videoInfo.setPadding(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(6), 0)
        val pillBackground = GradientDrawable()
        // A radius of 10dp is half the badge's 20dp height, so its ends are fully rounded.
        pillBackground.cornerRadius = DensityUtils.dpToPx(10).toFloat()
        pillBackground.setColor(-0x67000000)
        videoInfo.background = pillBackground
        // Hidden by default; onBindViewHolder shows it only for video items.
        videoInfo.visibility = View.GONE

        val playIcon = ImageView(parent.context)
        playIcon.layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dpToPx(10),
            DensityUtils.dpToPx(10)
        )
        playIcon.setImageResource(R.drawable.yb_play_video_small)

        val videoDuration = TextView(parent.context)
        videoDuration.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = DensityUtils.dpToPx(3)
        }
        // Dropping font padding keeps the 10sp text tight inside the fixed 20dp badge height.
        videoDuration.includeFontPadding = false
        videoDuration.setTextColor(Color.WHITE)
        videoDuration.textSize = 10f

        videoInfo.addView(playIcon)
        videoInfo.addView(videoDuration)
        // Order matters in a FrameLayout: the image is added first so the badge draws on top of
        // it.
        root.addView(image)
        root.addView(videoInfo)
        return MediaViewHolder(root, image, videoInfo, videoDuration)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = items[position]
        // Visibility is set in both branches because holders are reused; a cell that last showed a
        // video must hide the badge when it shows a photo.
        holder.videoInfo.visibility = if (media.isVideo) View.VISIBLE else View.GONE
        holder.videoDuration.text = formatDuration(media.durationSeconds)

        val url = VideoUrlHelper.instance.processUrl(media.url, ImageLoader2.thumbSize)
        ImageLoader2.getInstance().displayWithRadius(
            null,
            url,
            holder.image,
            R.drawable.timebox_placeholder_solid_ser,
            null
        )
    }

    /**
     * Splits the value into parts after ensurePositive. For example, 3725 gives 1 hour, (3725 %
     * 3600) / 60 = 2 minutes and 5 seconds, so "01:02:05". 125 gives "02:05" because its hours are
     * zero.
     */
    private fun formatDuration(seconds: Long): String {
        val safeSeconds = DateUtils2.ensurePositive(seconds)
        val hours = safeSeconds / 3600
        val minutes = (safeSeconds % 3600) / 60
        val secs = safeSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format("%02d:%02d", minutes, secs)
        }
    }

    class MediaViewHolder(
        view: View,
        val image: ImageView,
        val videoInfo: View,
        val videoDuration: TextView
    ) : RecyclerView.ViewHolder(view)

    /**
     * Uses the width offered by the parent for both sides and ignores the height spec; for
     * example, a 360px-wide column yields a 360x360 cell.
     */
    class SquareFrameLayout(context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val size = MeasureSpec.getSize(widthMeasureSpec)
            val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            // Children are measured at exactly size by size, and the frame's own size is then set
            // to match.
            super.onMeasure(spec, spec)
            setMeasuredDimension(size, size)
        }
    }
}
