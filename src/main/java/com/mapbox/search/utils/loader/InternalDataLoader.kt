/*
 * Keeps raw bytes in files under an app-relative directory that the file system helper resolves,
 * and reads them back whole.
 */
package com.mapbox.search.utils.loader

import android.content.Context
import com.mapbox.search.utils.file.FileSystem
import java.io.IOException

internal class InternalDataLoader(private val context: Context, private val fileHelper: FileSystem) :
    DataLoader<ByteArray> {
    @Throws(IOException::class)
    override fun load(relativeDir: String, fileName: String): ByteArray {
        val dir = fileHelper.getAppRelativeDir(context, relativeDir)
        val file = fileHelper.createFile(dir, fileName)
        // A missing file yields an empty array, not an error, so callers cannot tell an absent
        // file from an empty one.
        return if (!file.exists()) {
            ByteArray(0)
        } else {
            file.readBytes()
        }
    }

    override fun save(relativeDir: String, fileName: String, data: ByteArray) {
        val dir = fileHelper.getAppRelativeDir(context, relativeDir)
        val file = fileHelper.createFile(dir, fileName)
        // writeBytes replaces any earlier content of the file.
        file.writeBytes(data)
    }
}
