/*
 * Builds the album cover preview bitmap. get first takes the shadowed base image from
 * DeferedLocalBitmap. Unless the album template exists without has_banner set, it then paints the
 * thBaby avatar centred just above mid-height, the baby's name below it and the album's age range
 * below that. Both text lines pass through splitCharacters to widen their spacing and through
 * getTextWidth to find their width for centring. It reads shared state from
 * PhotoAlbumDataHelper.gAlbumData and RaldeVio.user, and it blocks the calling thread while the
 * avatar loads.
 */
package com.raldevio.shop.ui.products.album.widgets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ScaleXSpan

import com.raldevio.shop.R
import com.raldevio.shop.utils.PMImgUtils
import com.raldevio.shop.utils.RaldeVio

import kotlinx.coroutines.runBlocking

/**
 * Always asks the base class for a full-width shadow; RaldeVio.application must already be set or
 * construction throws.
 */
class DeferedCoverBitmap(
    resID: Int
) : DeferedLocalBitmap(RaldeVio.application!!, resID, DeferedLocalBitmap.SHADOW_FULL) {
    companion object {
        // Inserts a no-break space between characters and scales every inserted space horizontally
        fun splitCharacters(text: String?, proportion: Float): SpannableString? {
            if (text == null) {
                return null
            }

            // Each character is followed by a no-break space except the last, so "abc" becomes a,
            // space, b, space, c, and the spaces sit at the odd indices.
            val builder = StringBuilder()
            var index = 0
            while (index < text.length) {
                builder.append(text[index])
                if (index != text.length - 1) {
                    builder.append('\u00A0')
                }

                index++
            }
            val result = builder.toString()
            val spannableString = SpannableString(result)
            if (result.length > 1) {
                // Starting at 1 and stepping by 2 hits exactly those inserted spaces: for "abc"
                // the spans cover indices 1 and 3, while a one-character or empty string gets no
                // span.
                var i = 1
                while (i < result.length) {
                    spannableString.setSpan(
                        ScaleXSpan(proportion),
                        i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    i += 2
                }
            }
            return spannableString
        }
    }

    // Smallest width in pixels at which the text is no longer ellipsized
    fun getTextWidth(text: CharSequence?, paint: Paint?): Int {
        // Null or empty text is treated as zero width.
        if (text == null || text.length < 1) return 0
        val textPaint = TextPaint(paint)
        var pxWidth = 1
        var result = TextUtils.ellipsize(text, textPaint, pxWidth.toFloat(), TextUtils.TruncateAt.END)
        // Widens one pixel at a time from 1 until ellipsize returns the text unchanged, so the
        // result is the first whole-pixel width that fits the full string.
        while (text != result) {
            pxWidth++
            result = TextUtils.ellipsize(text, textPaint, pxWidth.toFloat(), TextUtils.TruncateAt.END)
        }

        return pxWidth
    }

    override fun get(listener: RemoteLoadingListener?): Bitmap {
        val brush = Paint()
        brush.isAntiAlias = true
        brush.color = Color.parseColor("#332c2b")

        val bitmap = super.get(listener)
        // The overlay is skipped only when a template exists and has_banner is not true; with no
        // album data or no template the overlay is still drawn.
        if (PhotoAlbumDataHelper.gAlbumData?.mTemplate != null &&
                PhotoAlbumDataHelper.gAlbumData?.mTemplate?.has_banner != true)
            return bitmap

        val canvas = Canvas(bitmap)

        // The avatar is a square a seventh of the bitmap width, centred horizontally with its
        // bottom edge at mid-height; for the 512-pixel base that is about 73.1 px wide, with its
        // left edge at 219.4 and its top at 182.9.
        val logoSize = bitmap.width / 7f
        val startX = (bitmap.width - logoSize) / 2
        val startY = (bitmap.height / 2f) - logoSize
        val dstRect = RectF(startX, startY, startX + logoSize, startY + logoSize)

        val avatarUrl = RaldeVio.user.thBaby?.babyAvatar
        val babyName = RaldeVio.user.thBaby?.name
        val isFemale = RaldeVio.user.thBaby?.isFemale ?: false
        var avatar: Bitmap? = null
        // Blocks the calling thread until the URL load finishes.
        runBlocking {
            avatar = PMImgUtils.loadBmpByUrl(avatarUrl)
        }
        // Falls back to the bundled rounded head chosen by isFemale, which defaults to the boy
        // image when there is no thBaby.
        if (avatar == null) {
            val options = BitmapFactory.Options()
            options.inScaled = false
            avatar = BitmapFactory.decodeResource(
                RaldeVio.application!!.resources,
                if (!isFemale) R.mipmap.image_head_babyboy_rounded
                else R.mipmap.image_head_babygirl_rounded,
                options
            )
        }
        if (avatar != null && !avatar!!.isRecycled) {
            val srcRect = Rect(0, 0, avatar!!.width, avatar!!.height)
            canvas.drawBitmap(avatar!!, srcRect, dstRect, brush)
            avatar!!.recycle()
        }

        // A null name becomes an empty string, which draws nothing.
        val name: CharSequence = splitCharacters(babyName, 1.2f) ?: ""
        val winSize = RaldeVio.dpToPx(RaldeVio.application!!, 10f)
        brush.textSize = winSize.toFloat()

        // Dividing by 1.1 makes the centring use a narrower width than measured, so the text
        // starts a little to the right of exact centre.
        var width = getTextWidth(name, brush) / 1.1f
        val nameStartX = (bitmap.width - width) / 2

        val space = bitmap.height / 16f
        // The name baseline sits below the avatar by a sixteenth of the bitmap height plus 5 dp;
        // for 512 px that is 182.9 + 73.1 + 32 = 288 px, plus 5 dp.
        val nameStartY = startY + (dstRect.height() + space + RaldeVio.dpToPx(RaldeVio.application!!, 5f))
        canvas.drawText(name, 0, name.length, nameStartX, nameStartY, brush)

        val fromAge = PhotoAlbumDataHelper.gAlbumData?.fromAge()
        val toAge = PhotoAlbumDataHelper.gAlbumData?.toAge()
        val ageRange: CharSequence
        // Both ends must be non-empty, or the age line is an empty string and nothing visible is
        // drawn; the !! holds because a non-null string is passed in.
        if (!TextUtils.isEmpty(fromAge) && !TextUtils.isEmpty(toAge)) {
            ageRange = splitCharacters("$fromAge - $toAge", 1.6f)!!
        } else {
            ageRange = ""
        }

        // The age text size is 4.5 scaled pixels taken from scaledDensity, so it follows the
        // user's font scale.
        brush.textSize = RaldeVio.application!!.resources.displayMetrics.scaledDensity * 4.5f
        width = getTextWidth(ageRange, brush) / 1.2f
        val textStartX = (bitmap.width - width) / 2
        val marginBottom = bitmap.height / 16f

        // The age baseline sits a further sixteenth of the bitmap height below the name baseline,
        // which is 32 px for a 512-pixel base.
        val contentBottom = nameStartY + marginBottom
        canvas.drawText(ageRange, 0, ageRange.length, textStartX, contentBottom, brush)

        return bitmap
    }
}
