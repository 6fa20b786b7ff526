/*
 * Grabs one still frame from a video at a Uri with MediaMetadataRetriever and releases the
 * retriever whenever one was created.
 */
package video.thumb

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

abstract class VideoFrames {
    companion object {

        // Sync frame nearest to 1 ms; null if the source cannot be read.
        fun extractFrame(context: Context, uri: Uri): Bitmap? {
            var bitmap: Bitmap? = null
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(context, uri)
                // The time argument is in microseconds, so 1000 means 1 ms, the very start of the
                // video.
                bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // retriever is still null if its constructor threw, which is why the ?. call is
                // used.
                retriever?.release()
            }

            return bitmap
        }
    }
}
