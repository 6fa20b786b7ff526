package com.seltanex.soltefen.views.upload.GaldaRex.loader

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.soltefen.th_base.thread.ThreadHelper
import java.util.HashSet

class MediaDBVideoLoaderManager(val callback: DataCallback<HashSet<Pair<String, String>>>) : LoaderManager.LoaderCallbacks<Cursor> {

    var data: HashSet<Pair<String, String>> = hashSetOf()

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return MediaDBVideoCursorLoader()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Reads rows while the cursor is still open, then hands the set to the callback on the
        // IO thread. A null cursor skips the loop, and the callback still receives the set.
        val rows: HashSet<Pair<String, String>> = hashSetOf()
        cursor?.moveToPosition(-1)
        while(cursor?.moveToNext() == true) {
            val id: String = cursor.getString(0)
            val mimeType = cursor.getString(1)
            // Appending the row id to the video content URI gives a URI for that one item.
            val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString()
            rows.add(Pair(uri, mimeType))
        }
        data = rows
        ThreadHelper.runOnIO {
            callback.dataLoadSuccess(rows)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
