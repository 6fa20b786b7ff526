/*
 * Glide bitmap transformation that shrinks a decoded bitmap whose longest side exceeds twice
 * maxSize or whose pixel data exceeds 80 MiB, and returns any other bitmap unchanged. equals,
 * hashCode and the disk cache key all depend on maxSize, so results for different limits are
 * cached apart.
 */
package app.imageload

import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.nio.ByteBuffer
import java.security.MessageDigest

class SizeLimitedBitmapTransformation(private val maxSize: Int) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.maxSize).array())
    }

    /**
     * The requested output size i by i2 is ignored, and only maxSize and the byte count decide the
     * result.
     */
    override fun transform(bitmapPool: BitmapPool, bitmap: Bitmap, i: Int, i2: Int): Bitmap {
        if (bitmap.isRecycled || bitmap.width < 1 || bitmap.height < 1) {
            return bitmap
        }
        val h = Math.max(1, this.maxSize)
        val maxDimension = Math.max(bitmap.width, bitmap.height)
        val exceedsDimensionLimit = maxDimension > (h * 2)
        val exceedsByteCount = bitmap.byteCount > 83886080
        if (!exceedsDimensionLimit && !exceedsByteCount) {
            return bitmap
        }
        // Scale down to the size limit and to at most 80 MiB of pixel data
        val scale = Math.min(1.0f, Math.min(h.toFloat() / maxDimension, Math.sqrt(83886080.0 / bitmap.byteCount).toFloat()))
        val resized = TransformationUtils.fitCenter(
            bitmapPool,
            bitmap,
            Math.max(1, (bitmap.width * scale).toInt()),
            Math.max(1, (bitmap.height * scale).toInt())
        )
        return resized
    }

    override fun equals(other: Any?): Boolean {
        return other is SizeLimitedBitmapTransformation && other.maxSize == this.maxSize
    }

    override fun hashCode(): Int {
        return -2119567716 + this.maxSize
    }

    companion object {
        private const val ID = "com.soltefen.th_base.media.photos.SizeLimitedBitmapTransformation.1"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
