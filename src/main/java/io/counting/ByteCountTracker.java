/*
 * Adds up the byte counts reported by reads and passes the running total to a callback each time
 * end of stream is signaled.
 */
package io.counting;

public class ByteCountTracker implements ByteCountListener {
    public interface TotalCallback{
        void reportTotal(long total);
    }
    public final TotalCallback callback;
    /**
     * Kept as an int and widened to long when reported.
     */
    public int totalBytes = 0;

    public ByteCountTracker(TotalCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEndOfStream() {
        // Reports on every end signal, so repeated -1 reads report the same total again.
        callback.reportTotal(totalBytes);
    }

    @Override
    public void onBytesRead(int read) {
        totalBytes +=read;
    }
}
