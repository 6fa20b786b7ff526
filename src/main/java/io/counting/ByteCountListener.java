/*
 * Receives per-read byte counts and an end-of-stream signal from a stream.
 */
package io.counting;

public interface ByteCountListener {

    void onEndOfStream();

    void onBytesRead(int bytesRead);

}
