package app.video.info

import com.soltefen.th_base.media.videos.VideoInfoBean
import com.soltefen.th_base.media.videos.VideoInfoHelper

/**
 * Reads a local video's size, duration and rotation for the upload, share and editor code. The
 * reading itself is done by [VideoInfoHelper] (metadata retriever, then MediaPlayer, then
 * MediaStore); this class gives the names those callers use.
 */
class VideoInfoLoader {
    companion object {
        /** Size and duration of the video at [filePath]; null only for a null or empty path. */
        fun getVideoInfo(filePath: String?): VideoInfoBean? = VideoInfoHelper.getVideoInfo(filePath)

        /** Same as [getVideoInfo]. */
        fun loadVideoInfo(filePath: String?): VideoInfoBean? = VideoInfoHelper.getVideoInfo(filePath)

        /** Rotation in degrees from the video's metadata, 0 when it can't be read. */
        fun getRotation(filePath: String?): Int = VideoInfoHelper.getVideoOrientation(filePath)

        /** Same as [getRotation]. */
        fun readRotation(filePath: String?): Int = VideoInfoHelper.getVideoOrientation(filePath)

        /** What each source reports for the video, for failure reports. */
        fun describeVideoInfo(filePath: String?): String = VideoInfoHelper.getVideoInfoLog(filePath)
    }
}
