package app.printbooks

import app.media.url.ImageLoader2
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.uploader.beans.THUploadTask

/**
 * Display address of a print-book medium at a given width: a video gets the URL of its first
 * frame (the CDN snapshot), an image its sized variant (the "!hd"/"!xlthumb"… suffix); local
 * paths and blanks come back unchanged.
 */
object VideoUrlHelper {
    /** The helper itself, for callers that reach it as `VideoUrlHelper.instance`. */
    @JvmStatic
    val instance: VideoUrlHelper
        get() = this

    @JvmStatic
    fun processUrl(url: String?, size: Int): String? {
        if (url.isNullOrBlank() || !url.startsWith("http")) return url
        return if (THUploadTask.isMayVideoFilePath(url)) {
            Global.getTHVideoFirstFrameUrl(url, size)
        } else {
            ImageLoader2.withSizeSuffix(url, size)
        }
    }
}
