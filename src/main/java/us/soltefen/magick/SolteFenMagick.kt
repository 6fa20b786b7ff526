/*
 * Offers one lazily built instance that prepares directories before calling Magick. init creates a
 * magick folder in the app cache and passes MagickConfig limits once. compressImage chooses or
 * derives a destination path and makes sure its folder exists. The initialized flag is kept in the
 * companion.
 */
package us.soltefen.magick

import android.content.Context

import java.io.File

import kotlin.LazyThreadSafetyMode

import us.soltefen.magick.result.Result

class SolteFenMagick private constructor() {
    companion object {
        /**
         * SYNCHRONIZED builds the instance only once, even when several threads call getInstance
         * at the same time.
         */
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SolteFenMagick() }

        @JvmStatic
        fun getInstance(): SolteFenMagick {
            return instance.value
        }

        private const val CACHE_DIR = "magick"
        private var initialized = false
    }

    fun compressImage(src: String, width: Int, height: Int, dst: String, quality: Int): Result? {
        val dstPath = if (dst.isEmpty()) {
            // An empty dst gives a sibling path, so /a/b.jpg becomes /a/b_compressed.tmp. A src
            // without a dot in its file name keeps its whole name.
            val dot = src.lastIndexOf('.')
            (if (dot > src.lastIndexOf(File.separatorChar)) src.substring(0, dot) else src) + "_compressed.tmp"
        } else {
            dst
        }
        // A bare name such as out.jpg has no parent, so null is returned and nothing is
        // compressed.
        val dstDir = File(dstPath).parentFile ?: return null
        if (!dstDir.exists()) dstDir.mkdirs()
        return Magick.compressImage(src, width, height, dstPath, quality)
    }

    fun init(context: Context, config: MagickConfig): SolteFenMagick {
        // Only the first call's config reaches native code, and the configs of later calls are
        // ignored.
        if (initialized) {
            return this
        }
        val cacheDir = context.cacheDir.absolutePath + File.separator + CACHE_DIR
        if (!File(cacheDir).exists()) File(cacheDir).mkdirs()
        Magick.init(cacheDir, config.memoryLimit, config.threadLimit, config.diskLimit, config.mapLimit, config.widthLimit, config.heightLimit)
        initialized = true
        return this
    }
}
