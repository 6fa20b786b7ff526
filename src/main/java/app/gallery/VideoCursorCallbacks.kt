package app.gallery

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.support.EventLogger
import com.seltanex.soltefen.views.upload.GaldaRex.loader.MediaDBVideoCursorLoader
import com.soltefen.th_base.thread.ThreadHelper
import java.util.HashSet

/**
 * Collects video rows from the cursor as the loader delivers it and passes the collected pairs to
 * the logger on the IO thread.
 */
class VideoCursorCallbacks(val callback: EventLogger<Any>) : LoaderManager.LoaderCallbacks<Cursor> {

    companion object {

        /**
         * Column 0 is read as the id and column 1 as the data path. Each row becomes a pair of the
         * video content URI and that path, and the HashSet drops duplicate pairs.
         */
        private fun collectVideos(cursor: Cursor?, callbacks: VideoCursorCallbacks) {
            callbacks.pages.clear()
            cursor?.moveToPosition(-1)
            while (cursor != null && cursor.moveToNext()) {
                val id = cursor.getString(0)
                val dataUri = cursor.getString(1)
                val res = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString()
                callbacks.pages.add(Pair(res, dataUri))
            }
            // pages is cleared before reading, so the logged set holds only pairs from this cursor.
            val rows = HashSet(callbacks.pages)
            ThreadHelper.runOnIO {
                callbacks.callback.logEvent(rows)
            }
        }
    }

    var pages = HashSet<Pair<String, String?>>()

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = MediaDBVideoCursorLoader()

    fun deliverCursor(loader: Loader<Cursor>, cursor: Cursor?) {
        // The rows are read here, while the loader still owns the cursor; the logger gets them on
        // the IO thread.
        collectVideos(cursor, this)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        deliverCursor(loader, data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }
}
