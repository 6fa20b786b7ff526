package app.streams

import bytebuffer.ByteSource
import java.io.InputStream
import kotlinx.io.asInputStream as sourceAsInputStream

/**
 * The aliased import makes this call resolve to kotlinx.io's extension instead of recursing into
 * itself.
 */
fun ByteSource.asInputStream(): InputStream =
    sourceAsInputStream()
