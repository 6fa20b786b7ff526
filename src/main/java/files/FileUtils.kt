package files

import java.io.File
import java.security.MessageDigest

/**
 * File helpers of the upload code: [getFileHash] names a file by its content, so the same
 * picture always maps to the same derived file (e.g. its compressed copy).
 */
object FileUtils {

    /** Lower-case hex MD5 of the file's bytes, read in chunks. */
    @JvmStatic
    fun getFileHash(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
