/*
 * Encodes a QR bitmap on a background pool and hands it to the ImageView on its UI thread. The
 * view's tag holds the content most recently requested, and a result is shown only if the tag
 * still matches. A reused view therefore does not show an older code, and a late bitmap is
 * recycled.
 */
package ui.media

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView

import qrcode.QrCodeEncoder

import schedulers.ThreadPools

import java.lang.ref.WeakReference

object QrBitmapLoader {
    fun loadQrBitmap(
        image: ImageView,
        content: String,
        sizePx: Int,
        foregroundColor: Int = Color.BLACK
    ) {
        val targetRef = WeakReference(image)
        image.tag = content

        ThreadPools.timelinePool().submit {
            // If the encoder throws, the request is dropped without any message.
            val bitmap = runCatching {
                QrCodeEncoder.encodeColored(content, sizePx, foregroundColor)
            }.getOrNull() ?: return@submit

            val target = targetRef.get()
            if (target == null) {
                bitmap.recycle()
                return@submit
            }

            target.post {
                target.applyBitmapIfTagMatches(content, bitmap)
            }
        }
    }

    private fun ImageView.applyBitmapIfTagMatches(content: String, bitmap: Bitmap) {
        if (tag == content) {
            setImageBitmap(bitmap)
        } else {
            bitmap.recycle()
        }
    }
}
