/*
 * Turns a content URI into a file-system path by reading the DATA column of the first row. When
 * the resolver returns no cursor, it falls back to the URI's own path.
 */
package com.soltefen.ai.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object PathUtil {
    @JvmStatic
    fun getRealPathFromURI(context: Context, contentURI: Uri): String? {
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(contentURI, null, null, null, null)
        return if (cursor == null) {
            contentURI.path
        } else {
            // use closes the cursor even if reading the row throws.
            cursor.use {
                it.moveToFirst()
                val idx = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                it.getString(idx)
            }
        }
    }
}
