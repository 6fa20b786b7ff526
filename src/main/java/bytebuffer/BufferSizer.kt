package bytebuffer

import java.nio.ByteBuffer
import okio.BufferedSink

// Moves the bytes of source into the buffer and returns how many were added.
fun BufferedSink.measureEncodedSize(source: ByteBuffer): Int {

    // Read the size before emit() so the count covers only this transfer.
    val startPosition = buffer.size

    buffer.write(source)
    val written = buffer.size - startPosition
    emit()
    return written.toInt()
}
