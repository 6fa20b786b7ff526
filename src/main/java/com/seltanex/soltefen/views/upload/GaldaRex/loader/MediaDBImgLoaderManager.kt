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

/**
 * Builds one pair per image row, keyed by a per-item content URI, and passes the whole set to the
 * callback.
 */
class MediaDBImgLoaderManager(val callback: DataCallback<HashSet<Pair<String, String>>>) : LoaderManager.LoaderCallbacks<Cursor> {

    var data: HashSet<Pair<String, String>> = hashSetOf()

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return MediaDBImgCursorLoader()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Rows are read here, while the loader still owns the cursor, and the callback runs on the
        // IO thread. With a null cursor the loop never runs, and the callback receives an empty set.
        val result: HashSet<Pair<String, String>> = hashSetOf()
        cursor?.moveToPosition(-1)
        while(cursor?.moveToNext() == true) {
            val id = cursor.getString(0)
            val mimeType = cursor.getString(1)
            // Appends the row id to the images content URI; for example, id "42" gives that
            // URI with "/42" added.
            val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString()
            // Because this is a set, a pair that is already present is kept only once.
            result.add(Pair(uri, mimeType))
        }
        data = result
        ThreadHelper.runOnIO {
            callback.dataLoadSuccess(result)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
