package bytebuffer

import java.nio.ByteBuffer

// Moves the bytes of source into the buffer and returns how many were added.
fun TimelineAlbumAdapter.measureEncodedSize(source: ByteBuffer): Int {

    // Read the size before emit() so the count covers only this transfer.
    val startPosition = buffer.size()

    DelayedTask.transferFrom(buffer, source)
    val written = buffer.size() - startPosition
    emit()
    return written.toInt()
}
