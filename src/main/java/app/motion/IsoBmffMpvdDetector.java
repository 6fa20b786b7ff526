/*
 * Walks the top-level ISO BMFF boxes from offset 0, reading each 8-byte size-and-type header with
 * pread and jumping ahead by the box size. When it meets an mpvd box that ends exactly at end of
 * file, the box payload is handed to DetectorUtils.extractVideoTrack. A malformed size, a zero
 * size, a short read, or an mpvd box that is not last all give null.
 */
package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.InterruptedIOException;

/**
 * Finds a video stored in a top-level 'mpvd' box that ends the ISO BMFF file.
 */
public final class IsoBmffMpvdDetector implements MotionVideoDetector {
    @Override
    public String getFormatName() {
        return "iso_bmff_mpvd";
    }

    @Override
    public boolean supportsMimeType(String mimeType) {
        return "image/heic".equalsIgnoreCase(mimeType)
                || "image/heif".equalsIgnoreCase(mimeType)
                || "image/avif".equalsIgnoreCase(mimeType);
    }

    @Override
    public Boolean isMotionPhoto(ParcelFileDescriptor fd) throws ErrnoException, InterruptedIOException {
        return findVideoRange(fd) != null;
    }

    @Override
    public MotionPhotoDetector.EmbeddedVideo findVideoRange(ParcelFileDescriptor fd) throws ErrnoException, InterruptedIOException {
        long fileSize = fd.getStatSize();
        long offset = 0;
        int headerBytes = 16;
        byte[] header = new byte[headerBytes];

        // The loop stops once fewer than 8 bytes remain for a header; e.g. boxes of 32 and then
        // 100 bytes are read at offsets 0 and 32, and then at 132.
        while (offset <= fileSize - Integer.BYTES * 2) {
            // ISOBMFF stores boxes as big-endian [size][fourcc].
            if (Os.pread(fd.getFileDescriptor(), header, 0, Integer.BYTES * 2, offset) != Integer.BYTES * 2) {
                return null;
            }
            long boxSize = readBigEndianUint32(header, 0);
            long fullBoxHeaderSize = Integer.BYTES * 2L;
            // A size of 1 means a 64-bit size follows the type, making the header 16 bytes. Those
            // bytes land at header[8..15], so the type bytes at header[4..7] stay intact.
            if (boxSize == 1) {
                if (offset > fileSize - Integer.BYTES * 4L) {
                    return null;
                }
                if (Os.pread(fd.getFileDescriptor(), header, Integer.BYTES * 2, Long.BYTES, offset + Integer.BYTES * 2L)
                        != Long.BYTES) {
                    return null;
                }
                // Reject extended sizes whose high word exceeds Integer.MAX_VALUE.
                if (readBigEndianUint32(header, Integer.BYTES * 2) > Integer.MAX_VALUE) {
                    return null;
                }
                // Because the high word is at most Integer.MAX_VALUE, shifting it 32 bits keeps
                // the combined size positive.
                boxSize = readBigEndianUint32(header, Integer.BYTES * 2) << Integer.SIZE
                        | readBigEndianUint32(header, Integer.BYTES * 3);
                fullBoxHeaderSize = Integer.BYTES * 4L;
            } else if (boxSize == 0) {
                return null;
            }
            // The box must cover its own header and must not run past end of file, which also
            // makes offset advance on each pass.
            if (boxSize < fullBoxHeaderSize || boxSize > fileSize - offset) {
                return null;
            }
            if (header[Integer.BYTES] == 'm'
                    && header[Integer.BYTES + 1] == 'p'
                    && header[Integer.BYTES + 2] == 'v'
                    && header[Integer.BYTES + 3] == 'd') {
                if (offset + boxSize != fileSize) {
                    return null;
                }
                // The payload excludes the 8- or 16-byte header; e.g. a 1000-byte mpvd box with a
                // plain header gives 992 bytes starting 8 bytes into the box.
                long contentSize = boxSize - fullBoxHeaderSize;
                return DetectorUtils.extractVideoTrack(fd, offset + fullBoxHeaderSize, contentSize);
            }
            offset += boxSize;
        }
        return null;
    }

    /**
     * Reads four bytes as an unsigned big-endian value held in a long, so FF FF FF FF stays
     * 4294967295 rather than -1.
     */
    public static long readBigEndianUint32(byte[] data, int offset) {
        return ((long) (data[offset] & 0xff) << 24)
                | ((long) (data[offset + 1] & 0xff) << 16)
                | ((long) (data[offset + 2] & 0xff) << 8)
                | (data[offset + 3] & 0xff);
    }
}
