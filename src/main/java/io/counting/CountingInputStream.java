/*
 * Wraps a stream and counts the bytes each read returns, both in its own field and through the
 * listener. A -1 result triggers onEndOfStream before a zero count is reported. Mark and reset are
 * disabled.
 */
package io.counting;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {

    public final ByteCountListener listener;
    public int bytesRead;

    public CountingInputStream(InputStream in, ByteCountListener listener) {
        super(in);
        this.listener = listener;
    }

    /**
     * Passes the read result through unchanged and signals end of stream only for -1.
     */
    public final synchronized int checkEndOfStream(int read) {
        if (read == -1) {
            listener.onEndOfStream();
        }
        return read;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        // At end of stream, onEndOfStream fires first and onBytesRead(0) follows.
        int read = checkEndOfStream(in.read());
        if (read != -1) {
            bytesRead += 1;
        }
        // The listener hears 1 per byte read and 0 at end of stream.
        listener.onBytesRead(read != -1 ? 1 : 0);
        return read;
    }

    @Override
    public void reset() {
        // Matches markSupported returning false, so the stream can never rewind.
        throw new UnsupportedOperationException("Mark not supported");
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Routes through the three-argument read so each byte is counted once.
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = checkEndOfStream(in.read(b, off, len));
        if (read != -1) {
            // A call with len 0 adds 0 here and reports 0 to the listener.
            bytesRead += read;
        }
        listener.onBytesRead(read != -1 ? read : 0);
        return read;
    }
}
