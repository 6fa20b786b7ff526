/*
 * Resolves a video's duration in milliseconds from a file path or URI string by trying three
 * Android sources in turn: MediaMetadataRetriever metadata, a MediaPlayer created for the URI, and
 * a MediaStore query of the duration column. The first non-negative value is returned. Each source
 * maps its own failures to its own negative code, so the result shows which step ran last.
 * getVideoDurationLog queries all three for diagnosis.
 */
package com.soltefen.thcommon.media.videos

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.io.IOException

class VideosInfoHelper {
    companion object {
        /**
         * 同步的方法，请在后台线程调用
         * 单位：毫秒
         *
         * @param path    视频路径，可以是 文件路径/uri
         * @return 负数表示出现异常，
         */
        @Throws(IOException::class)
        fun getVideoDuration(context: Context?, path: String?): Long {
            // A null context gives -2 and a null or empty path gives -1; otherwise the result is
            // whatever the last source tried returned.
            val duration: Long = if (context == null) {
                -2
            } else if (TextUtils.isEmpty(path)) {
                -1
            } else {
                // A leading slash marks an absolute file path, which becomes a file URI; any other
                // string, such as a content URI, is parsed as-is.
                val uri: Uri = if (path!!.startsWith("/")) {
                    Uri.fromFile(File(path))
                } else {
                    Uri.parse(path)
                }
                var duration1 = getVideoDurationInDB(context, uri)
                // Only a negative result moves on to the next source, and 0 counts as success; if
                // metadata gives -11 and the player gives 5000, 5000 is returned without querying
                // MediaStore.
                if (duration1 < 0) {
                    duration1 = getVideoDurationInMP(context, uri)
                }
                if (duration1 < 0) {
                    duration1 = getVideoDurationInMediaStore(context, uri)
                }
                // When every source fails, this is the MediaStore code, -13 or -14.
                duration1
            }
            return duration
        }

        @Throws(IOException::class)
        fun getVideoDurationLog(context: Context, path: String?): String {
            val uri: Uri = if (path!!.startsWith("/")) {
                Uri.fromFile(File(path))
            } else {
                Uri.parse(path)
            }
            // Unlike getVideoDuration, all three sources are queried whatever they return, giving
            // strings like "VDB:-11|VMP:5000|VMS:-13".
            val vdb = getVideoDurationInDB(context, uri)
            val vmp = getVideoDurationInMP(context, uri)
            val vms = getVideoDurationInMediaStore(context, uri)
            return "VDB:$vdb|VMP:$vmp|VMS:$vms"
        }

        @Throws(IOException::class)
        private fun getVideoDurationInDB(context: Context, uri: Uri): Long {
            var duration: Long
            var mmr: MediaMetadataRetriever? = null
            try {
                mmr = MediaMetadataRetriever()
                mmr.setDataSource(context, uri)
                val METADATA_KEY_DURATION =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The metadata value is a millisecond string; a missing key fails at !!, and that,
                // a setDataSource error or a non-numeric value all become -11.
                duration = METADATA_KEY_DURATION!!.toLong()
            } catch (ignored: Throwable) {
                duration = -11
            }
            mmr?.release()
            return duration
        }

        private fun getVideoDurationInMP(context: Context, uri: Uri): Long {
            var duration: Long
            var mp: MediaPlayer? = null
            try {
                // MediaPlayer.create returns null when it cannot open the URI, so reading duration
                // throws and the catch yields -12.
                mp = MediaPlayer.create(context, uri)
                duration = mp.duration.toLong()
            } catch (ignored: Throwable) {
                duration = -12
            }
            mp?.release()
            return duration
        }

        private fun getVideoDurationInMediaStore(context: Context, uri: Uri): Long {
            var duration: Long
            var cursor: Cursor? = null
            try {
                cursor = MediaStore.Video.query(
                    context.contentResolver, uri, arrayOf(
                        MediaStore.Video.VideoColumns.DURATION
                    )
                )
                // A null cursor or zero rows gives -13, a thrown error gives -14, and only the
                // first row's single column is read.
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    duration = cursor.getInt(0).toLong()
                } else {
                    duration = -13
                }
            } catch (ignored: Throwable) {
                duration = -14
            }
            cursor?.close()
            return duration
        }
    }
}
