/*
 * Static helper that grabs one frame near a video's start to use as a thumbnail.
 */
package com.h3c.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

class THVideo2022 {

    companion object {
        /**
         * 获取本地视频帧（第一帧）为缩略图
         */
        fun getThumbVideo(context: Context, videoUri: Uri): Bitmap? {
            var bitmap: Bitmap? = null
            var retr: MediaMetadataRetriever? = null
            try {
                retr = MediaMetadataRetriever()
                retr.setDataSource(context, videoUri)
                // Time is in microseconds, so 1000 asks for 1 ms, snapped to the nearest sync
                // frame.
                bitmap = retr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Runs on success or failure; retr is still null if the constructor threw.
                retr?.release()
            }
            return bitmap
        }
    }
}
