/*
 * Copies one file's bytes onto another using 1 KB reads.
 */
package file

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

abstract class FileUtils {
    companion object Companion {
        @Throws(IOException::class)
        fun copyFile(src: File, dst: File) {
            // dst is opened in append mode, so its existing bytes stay and the copy follows them;
            // use closes both streams even when an IOException is thrown.
            FileInputStream(src).use { `is` ->
                FileOutputStream(dst, true).use { os ->
                    val buf = ByteArray(1024)
                    var len: Int = 0
                    while (`is`.read(buf).also { len = it } > 0) {
                        os.write(buf, 0, len)
                    }
                }
            }
        }
    }
}
