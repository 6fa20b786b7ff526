package file

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

abstract class FileUtils {
    companion object Companion {
        @Throws(IOException::class)
        fun copyFile(src: File, dst: File) {
            // Copies src onto the end of dst in 1 KB chunks. dst is opened in append mode, so its
            // existing bytes are kept.
            val `is`: InputStream = FileInputStream(src)
            try {
                val os: OutputStream = FileOutputStream(dst, true)
                try {
                    val buf = ByteArray(1024)
                    var len: Int = 0
                    // read returns -1 at end of stream, which ends the loop.
                    while (`is`.read(buf).also { len = it } > 0) {
                        os.write(buf, 0, len)
                    }
                } finally {
                    os.close()
                }
            } finally {
                `is`.close()
            }
        }
    }
}
