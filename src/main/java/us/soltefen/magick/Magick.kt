/*
 * Loads the magick native library when the object is first used and exposes two native calls:
 * resource setup, and image compression that returns a nullable Result.
 */
package us.soltefen.magick

import us.soltefen.magick.result.Result

object Magick {
    init {
        System.loadLibrary("magick")
    }

    external fun compressImage(srcPath: String, width: Int, height: Int, dstPath: String, quality: Int): Result?

    external fun init(cacheDir: String, memoryLimit: Long, threadLimit: Int, diskLimit: Long, mapLimit: Long, widthLimit: Int, heightLimit: Int)
}
