package files

import java.io.File
import java.nio.charset.Charset

/**
 * Whole-file reads and writes (text in a charset, UTF-8 by default, or raw bytes), for small files
 * such as JSON metadata.
 */
object FileBytes {

    @JvmStatic
    @JvmOverloads
    fun readText(file: File, charset: Charset = Charsets.UTF_8): String = file.readText(charset)

    @JvmStatic
    @JvmOverloads
    fun writeText(file: File, text: String, charset: Charset = Charsets.UTF_8) = file.writeText(text, charset)

    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()
}
