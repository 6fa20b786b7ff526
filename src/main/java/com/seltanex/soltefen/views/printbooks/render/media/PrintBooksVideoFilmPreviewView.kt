/*
 * Builds a film-frame preview: a black frame with an image in its centre, grey perforation squares
 * along both long edges, and a 20 dp QR placeholder inset from the picture's bottom-left corner.
 * Each call to bind rebuilds every child view, and the same public imageView is re-added each
 * time.
 */
package com.seltanex.soltefen.views.printbooks.render.media

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.seltanex.soltefen.helper.DensityUtils
import ui.media.QrPlaceholderFactory

class PrintBooksVideoFilmPreviewView(context: Context) : FrameLayout(context) {
    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    // 沿胶片长边两侧排列齿孔
    private fun addFilmPerforations(isPortrait: Boolean, frameWidth: Int, frameHeight: Int) {
        val size = dp(4)
        val gap = dp(6)
        val length = if (isPortrait) frameHeight else frameWidth
        var cursor = 0
        // Holes are 4 dp wide and start every 6 dp, leaving 2 dp between them, and the last hole
        // must fit fully. In dp, a 138 length gives holes at 0, 6, … 132, which is 23 per side.
        while (cursor + size <= length) {
            if (isPortrait) {
                addHole(dp(3), cursor, size)
                // The far hole mirrors the near one's 3 dp inset from the opposite edge.
                addHole(frameWidth - dp(3) - size, cursor, size)
            } else {
                addHole(cursor, dp(3), size)
                addHole(cursor, frameHeight - dp(3) - size, size)
            }
            cursor += gap
        }
    }

    private fun addHole(left: Int, top: Int, size: Int) {
        addView(View(context).apply {
            background = GradientDrawable().apply {
                // The stroke matches the fill, so each hole reads as a solid square.
                setColor(0xFF979797.toInt())
                setStroke(1, 0xFF979797.toInt())
            }
        }, LayoutParams(size, size).apply {
            leftMargin = left
            topMargin = top
        })
    }

    private fun dp(value: Int) = DensityUtils.dpToPx(value)

    fun bind(qrCodeContent: String, isPortrait: Boolean) {
        // Clearing first drops the old holes and detaches imageView, because adding a view that
        // still has a parent throws.
        removeAllViews()
        setBackgroundColor(android.graphics.Color.BLACK)
        val frameWidth = DensityUtils.dpToPx(if (isPortrait) 92 else 138)
        val frameHeight = DensityUtils.dpToPx(if (isPortrait) 138 else 92)
        val innerWidth = DensityUtils.dpToPx(if (isPortrait) 72 else 128)
        val innerHeight = DensityUtils.dpToPx(if (isPortrait) 128 else 72)
        addView(imageView, LayoutParams(innerWidth, innerHeight, Gravity.CENTER))
        addFilmPerforations(isPortrait, frameWidth, frameHeight)
        val qrView = QrPlaceholderFactory.createPlaceholderView(context, qrCodeContent)
        addView(
            qrView,
            LayoutParams(dp(20), dp(20), Gravity.BOTTOM or Gravity.START).apply {
                // (frame − inner) / 2 is the border around the picture. In portrait that is (92 −
                // 72) / 2 + 4 = 14 dp from the left and (138 − 128) / 2 + 4 = 9 dp from the
                // bottom.
                leftMargin = ((frameWidth - innerWidth) / 2) + dp(4)
                bottomMargin = ((frameHeight - innerHeight) / 2) + dp(4)
            }
        )
    }
}
