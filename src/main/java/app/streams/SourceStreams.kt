package app.streams

import okio.BufferedSource
import java.io.InputStream

/**
 * An InputStream reading the bytes of this source (okio's inputStream()).
 */
fun BufferedSource.asInputStream(): InputStream =
    inputStream()
