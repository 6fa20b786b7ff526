/*
 * Reads only the cover part of a motion photo, as a downsampled Bitmap or a raw stream, and clips
 * an embedded video range for Media3 playback. openCoverStream wraps the resolver stream in
 * LimitedInputStream so decoders reach end of input where the cover stops.
 * ClippingDataSourceFactory gives the player ClippingDataSource instances that shift every
 * position by startPosition and cap reads at endPosition.
 */
package app.livephoto;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import app.imageload.ImageLoader2;
import app.imageload.ImageUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class MotionPhotoUtil {
    /**
     * A targetEdge of 0 makes decodeSampledBitmap use the image loader's default maximum
     * dimension.
     */
    public static Bitmap decodeBitmap(ContentResolver contentResolver, Uri uri, long endPosition, String oriPath) {
        return decodeSampledBitmap(contentResolver, uri, endPosition, oriPath, 0);
    }

    /**
     * Decodes in two passes and opens the stream twice, because the bounds-only pass consumes it.
     * Returns null if either open or decode fails, or if the bounds are not positive.
     */
    public static Bitmap decodeSampledBitmap(ContentResolver contentResolver, Uri uri, long endPosition, String oriPath, int targetEdge) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        try (InputStream input = openCoverStream(contentResolver, uri, endPosition)) {
            BitmapFactory.decodeStream(input, null, boundsOptions);
        } catch (Exception ignored) {
            return null;
        }
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) return null;

        BitmapFactory.Options  decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops any alpha channel.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inSampleSize = 1;
        int maxEdge = targetEdge <= 0 ? ImageLoader2.Companion.defaultMaxDimension() : targetEdge;
        int largestEdge = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
        while (largestEdge / (decodeOptions.inSampleSize * 2) >= maxEdge) decodeOptions.inSampleSize *= 2;

        Bitmap srcBitmap;
        try (InputStream input = openCoverStream(contentResolver, uri, endPosition)) {
            srcBitmap = BitmapFactory.decodeStream(input, null, decodeOptions);
        } catch (Exception ignored) {
            return null;
        }
        if (srcBitmap == null || srcBitmap.isRecycled()) return null;
        // The EXIF rotation is read from oriPath, not from uri, and a negative result is treated
        // as no rotation.
        int rotate = ImageUtils.Companion.readExifRotation(oriPath);
        return ImageUtils.Companion.rotateBitmap(rotate < 0 ? 0 : rotate, srcBitmap, true);
    }

    public static InputStream openCoverStream(ContentResolver contentResolver, Uri uri, long endPosition) throws IOException {
        InputStream input = contentResolver.openInputStream(uri);
        if (input == null) throw new IOException("Unable to open motion photo cover");
        // -1 means no limit; any other negative value becomes a limit of 0 and yields an empty
        // stream.
        return endPosition == -1L ? input : new LimitedInputStream(input, endPosition);
    }

    public static final class LimitedInputStream extends FilterInputStream {
        /**
         * Bytes still readable before the stream reports end of input; it is clamped at 0 in the
         * constructor.
         */
        public long remaining;

        public LimitedInputStream(InputStream inputStream, long endPosition) {
            super(inputStream);
            remaining = Math.max(0L, endPosition);
        }

        @Override
        public int read() throws IOException {
            if (remaining == 0L) return -1;
            int value = super.read();
            if (value != -1) remaining--;
            return value;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // A zero-length request returns 0 even at the limit, as the InputStream contract
            // requires.
            if (length == 0) return 0;
            if (remaining == 0L) return -1;
            int read = super.read(buffer, offset, (int) Math.min(length, remaining));
            if (read > 0) remaining -= read;
            return read;
        }

        @Override
        public long skip(long byteCount) throws IOException {
            // Capping the skip keeps callers from moving past the limit and keeps remaining in
            // step with the real position.
            long skipped = super.skip(Math.min(byteCount, remaining));
            remaining -= skipped;
            return skipped;
        }

        @Override
        public int available() throws IOException {
            return (int) Math.min(super.available(), remaining);
        }

        @Override
        public boolean markSupported() {
            return false;
        }
    }

    public static final class ClippingDataSourceFactory implements DataSource.Factory {
        public final DataSource.Factory upstreamFactory;
        public final long startPosition;
        public final long endPosition;

        /**
         * startPosition is the absolute upstream offset of the clip, and endPosition is its length
         * measured from startPosition.
         */
        public ClippingDataSourceFactory(DataSource.Factory upstreamFactory, long startPosition, long endPosition) {
            this.upstreamFactory = upstreamFactory;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
        }

        @Override
        public DataSource createDataSource() {
            return new ClippingDataSource(upstreamFactory.createDataSource(), startPosition, endPosition);
        }
    }

    public static final class ClippingDataSource implements DataSource {
        public final DataSource upstream;
        public final long startPosition;
        public final long endPosition;
        /**
         * Set when open finds no bytes left; read then returns end of input and close skips the
         * upstream, which was never opened.
         */
        public boolean empty;

        public ClippingDataSource(DataSource upstream, long startPosition, long endPosition) {
            this.upstream = upstream;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            upstream.addTransferListener(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            if (dataSpec.position > endPosition) {
                throw new DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE);
            }
            long mediaLength = endPosition - dataSpec.position;
            if (mediaLength == 0L) {
                empty = true;
                return 0L;
            }
            empty = false;
            // positions are relative to startPosition in the upstream source
            long length = dataSpec.length == -1L ? mediaLength : Math.min(dataSpec.length, mediaLength);
            upstream.open(dataSpec.buildUpon()
                    .setPosition(startPosition + dataSpec.position)
                    .setLength(length)
                    .build());
            return length;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return empty ? C.RESULT_END_OF_INPUT : upstream.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            return upstream.getUri();
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return upstream.getResponseHeaders();
        }

        @Override
        public void close() throws IOException {
            if (!empty) upstream.close();
            // Cleared so the instance can be opened again.
            empty = false;
        }
    }
}
