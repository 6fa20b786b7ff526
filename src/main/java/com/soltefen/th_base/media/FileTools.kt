/*
 * Appends the whole of one file to the end of another, keeping what dst already holds; both
 * streams close even when a read or write throws.
 */
package com.soltefen.th_base.media

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileTools {

    companion object {

        @Throws(IOException::class)
        fun append(src: File, dst: File) {
            FileInputStream(src).use { `in` ->
                FileOutputStream(dst, true).use { out ->
                    val buffer = ByteArray(1024)
                    var read = 0
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the bytes just read.
                    while (`in`.read(buffer).also { read = it } > 0) {
                        out.write(buffer, 0, read)
                    }
                }
            }
        }

    }
}
