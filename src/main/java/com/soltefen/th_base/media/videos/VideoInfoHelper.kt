/*
 * Reads a video's display width, height and duration in whole seconds from a file path, file URI
 * or content URI. It tries MediaMetadataRetriever first, then a prepared MediaPlayer, then a
 * MediaStore query, and stops at the first reader that fills all three values. Each reader returns
 * a fresh VideoInfoBean left at zero for anything it could not read, and it frees its retriever,
 * player or cursor in a finally block. Content URIs are resolved through
 * THBaseApplication.instance, so that instance must be set before those paths are used. Separate
 * helpers read the rotation angle and map the first track's profile to a codec label.
 */
package com.soltefen.th_base.media.videos

import android.database.Cursor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import com.soltefen.th_base.app.THBaseApplication
import com.soltefen.th_base.utils.isContentUri
import com.soltefen.th_base.utils.isFileUri

import java.io.IOException

class VideoInfoHelper {
    companion object {
        /**
         * Column order matters because _getVideoInfoByDB reads duration, width and height by index
         * 7, 9 and 10. Inserting or reordering entries here changes what those reads return.
         */
        private val VIDEO_PROJECTION = arrayOf(
            "_id",
            "_data",
            "datetaken",
            "title",
            "mini_thumb_magic",
            "mime_type",
            "date_modified",
            "duration",
            "orientation",
            "width",
            "height"
        )

        /**
         * A reading counts as complete only when duration, width and height are all nonzero;
         * otherwise the next reader is tried. Results are not merged: the last reader tried gives
         * the answer, so a retriever bean with zero width is replaced wholly by the MediaPlayer
         * bean. For any non-empty path the first bean is non-null, since a failed retriever still
         * yields zeros. An empty or null path makes every reader return null, so the result is
         * null.
         */
        fun getVideoInfo(filePath: String?): VideoInfoBean? {
            var bean: VideoInfoBean? = _getVideoInfoByMMR(filePath)
            if (bean== null || bean!!.durationS == 0 || bean!!.videoWidth == 0 || bean!!.videoHeight == 0) {
                bean = _getVideoInfoByMP(filePath)
            }else {
                return bean
            }
            if (bean== null || bean!!.durationS == 0 || bean!!.videoWidth == 0 || bean!!.videoHeight == 0) {
                bean = _getVideoInfoByDB(filePath)
            }
            return bean
        }

        /**
         * Runs all three readers unconditionally, without the early exit of getVideoInfo, and
         * joins their data-class string forms so they can be compared. An empty path shows null
         * for each reader.
         */
        fun getVideoInfoLog(path : String? ):String {
            val video = _getVideoInfoByMMR(path)
            val video1 = _getVideoInfoByMP(path)
            val video2 = _getVideoInfoByDB(path)
            return "VDB:$video|VMP:$video1|VMS:$video2"
        }

        /**
         * @return rotation in degrees from the video's metadata, 0 when it can't be read
         */
        fun getVideoOrientation(filePath: String?): Int {
            var orientation = 0
            var extractor: MediaMetadataRetriever? = null
            try {
                extractor = MediaMetadataRetriever()
                // A null path skips the content branch and reaches setDataSource with null, which
                // throws and is caught, leaving 0.
                val isContentUri = filePath != null && isContentUri(filePath)
                if (isContentUri) {
                    extractor.setDataSource(
                        THBaseApplication.instance,
                        Uri.parse(filePath)
                    )
                } else {
                    extractor.setDataSource(if (filePath != null && isFileUri(filePath)) Uri.parse(filePath).path else filePath)
                }
                val orientationString = extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                // A missing rotation key makes the !! throw, and a non-numeric value makes toInt
                // throw. Both land in the catch, so 0 is returned.
                orientation = orientationString!!.toInt()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                extractor?.release()
            }
            return orientation
        }

        /**
         * Returns null only for an empty path. If the data source cannot be opened, the catch
         * leaves an all-zero bean, which getVideoInfo treats as incomplete.
         */
        private fun _getVideoInfoByMMR(filePath: String?): VideoInfoBean? {
            if (TextUtils.isEmpty(filePath)) {
                return null
            }
            val video = VideoInfoBean()
            var extractor: MediaMetadataRetriever? = null
            try {
                extractor = MediaMetadataRetriever()
                val isContentUri = isContentUri(filePath!!)
                if (isContentUri) {
                    extractor.setDataSource(
                        THBaseApplication.instance,
                        Uri.parse(filePath)
                    )
                } else {
                    extractor.setDataSource(if (isFileUri(filePath)) Uri.parse(filePath).path else filePath)
                }

                val durationString =
                    extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // Each key is parsed on its own, so a missing duration still leaves width and
                // height usable.
                val duration: Int = try {
                    durationString!!.toInt()
                }catch (e: Throwable) {
                    e.printStackTrace()
                    0
                }

                val widthString =
                    extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val width: Int = try {
                    widthString!!.toInt()
                }catch (e: Throwable) {
                    e.printStackTrace()
                    0
                }

                val heightString =
                    extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val height: Int = try {
                    heightString!!.toInt()
                }catch (e: Throwable) {
                    e.printStackTrace()
                    0
                }

                val orientationString: String? =
                    extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                val orientation: Int = try {
                    orientationString!!.toInt()
                }catch (e: Throwable) {
                    0
                }

                // Width and height are reported as stored, so a quarter-turn rotation swaps them
                // to give the displayed size: 1920x1080 with rotation 90 becomes 1080 wide and
                // 1920 tall. Other angles, including 180, keep the stored order.
                if (orientation == 90 || orientation == 270) {
                    video.videoWidth = height
                    video.videoHeight = width
                } else {
                    video.videoWidth = width
                    video.videoHeight = height
                }
                // Metadata duration is in milliseconds and integer division truncates, so 125900
                // becomes 125. Clips under one second give 0 and therefore count as incomplete.
                video.durationS = (duration / 1000) as Int
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                extractor?.release()
            }
            return video
        }

        private fun _getVideoInfoByMP(filePath: String?): VideoInfoBean? {
            if (TextUtils.isEmpty(filePath)) {
                return null
            }
            val video = VideoInfoBean()
            var mediaPlayer: MediaPlayer? = null
            try {
                val isContentUri = isContentUri(filePath!!)
                if (isContentUri) {
                    // MediaPlayer.create prepares the player itself and returns null on failure;
                    // the ?: 0 fallbacks below turn that null into zeros.
                    mediaPlayer = MediaPlayer.create(
                        THBaseApplication.instance,
                        Uri.parse(filePath)
                    )
                } else {
                    mediaPlayer = MediaPlayer()
                    if (isFileUri(filePath)) {
                        mediaPlayer!!.setDataSource(Uri.parse(filePath).path)
                    } else {
                        mediaPlayer!!.setDataSource(filePath)
                    }
                    // prepare() blocks until the source is parsed, and duration and video size are
                    // only available after it.
                    mediaPlayer!!.prepare()
                }
                // MediaPlayer reports milliseconds
                video.durationS = (mediaPlayer?.getDuration() ?: 0) / 1000
                video.videoWidth = mediaPlayer?.getVideoWidth() ?: 0
                video.videoHeight = mediaPlayer?.getVideoHeight() ?: 0

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Releasing in finally frees the native player on both success and failure.
                mediaPlayer?.release()
            }
            return video
        }


        /**
         * Used as the last resort. A query that matches no row leaves the bean all zero, and any
         * exception is swallowed without logging.
         */
        private fun _getVideoInfoByDB(filePath: String?): VideoInfoBean? {
            if (TextUtils.isEmpty(filePath)) {
                return null
            }
            val video = VideoInfoBean()
            var c: Cursor? = null
            try {
                val isContentUri = isContentUri(filePath!!)
                if (isContentUri) {
                    c = THBaseApplication.instance!!.contentResolver.query(
                        Uri.parse(filePath),
                        VIDEO_PROJECTION,
                        null,
                        null,
                        null
                    )
                } else {
                    // Plain paths and file URIs are matched against the DATA column of the
                    // external video collection, so only files indexed there can be found.
                    c = MediaStore.Images.Media.query(
                        THBaseApplication.instance!!.contentResolver,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        VIDEO_PROJECTION,
                        MediaStore.Video.Media.DATA + "=?",
                        arrayOf(if (isFileUri(filePath)) Uri.parse(filePath).path else filePath),
                        null
                    )
                }

                // A null cursor counts as zero rows, so the bean stays all zero.
                val c_cnt = c?.run { count } ?:0

                if ( c_cnt > 0) {
                    // Only the first matching row is read.
                    c!!.moveToFirst()

                    video.durationS = (c!!.getInt(7) / 1000) as Int
                    // Rotation comes from the file through getVideoOrientation rather than from
                    // the cursor, which opens a second retriever. When that read fails it returns
                    // 0, and the stored width and height order is kept.
                    val orientation = getVideoOrientation(filePath)

                    if (orientation == 90 || orientation == 270) {
                        video.videoWidth = c!!.getInt(10)
                        video.videoHeight = c!!.getInt(9)
                    } else {
                        video.videoWidth = c!!.getInt(9)
                        video.videoHeight = c!!.getInt(10)
                    }

                }

            } catch (e: Exception) {
            } finally {
                c?.close()
            }
            return video
        }

        /**
         * Returns null in any of these cases: there is no application instance, the path is empty,
         * the source can't be opened, or the profile matches none of the listed values. It also
         * returns null when the first track has no integer profile key, because getInteger throws
         * and the exception is caught.
         */
        fun getVideoCodec(path: String?): String? {
            if (THBaseApplication.instance == null || TextUtils.isEmpty(path)) {
                return null
            }
            var videoCodec: String? = null
            val mediaExtractor = MediaExtractor()
            try {
                if (isContentUri(path!!)) {
                    mediaExtractor.setDataSource(
                        THBaseApplication.instance!!.applicationContext,
                        Uri.parse(path),
                        null
                    )
                } else {
                    mediaExtractor.setDataSource(path)
                }
                // Only track 0 is inspected, and its format's profile integer picks the label.
                val mediaFormat = mediaExtractor.getTrackFormat(0)
                when (mediaFormat.getInteger("profile")) {
                    1 -> videoCodec = "HEVC"
                    2 -> videoCodec = "Main10"
                    8 -> videoCodec = "H.264"
                    0x1000 -> videoCodec = "HDR10"
                    0x2000 -> videoCodec = "HDR10+"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs in finally so the extractor is freed even when setDataSource or
                // getTrackFormat throws.
                mediaExtractor.release()
            }

            return videoCodec
        }
    }
}
