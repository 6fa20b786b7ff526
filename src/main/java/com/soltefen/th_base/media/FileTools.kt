package com.soltefen.th_base.media

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class FileTools {

    companion object {

        @Throws(IOException::class)
        fun append(src: File, dst: File) {
            val `in` = FileInputStream(src)
            try {
                // Append mode keeps dst's existing bytes and writes src after them.
                val out = FileOutputStream(dst, true)
                try {
                    val buffer = ByteArray(1024)
                    var read = 0
                    while (`in`.read(buffer).also { read = it } > 0) {
                        out.write(buffer, 0, read)
                    }
                } finally {
                    out.close()
                }
            } finally {
                `in`.close()
            }
        }

    }
}
